/*
 * Shows one answer option as a row with a letter badge and content text inflated from
 * men_option_text. setInfo fills both texts and keeps the entity. setSelected switches the badge
 * and row background between selected and unselected styles. setAccurate or isTrueError recolor
 * the badge to mark the option right or wrong.
 */
package com.elvatra.men.view.answer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.model.SubjectEntity;
import com.jaltarix.view.FontIconView;

public class OptionTextView extends LinearLayout {

    Context mContext;

    private boolean isSelected = false;

    private TextView tv_content;
    private TextView tv_letter;
    private FontIconView tv_choicebg;
    private SubjectEntity.AnswerListEntity answerEntity;
    private View view;

    public OptionTextView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    public OptionTextView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        setClickable(true);
        // With this as root, the layout is attached and inflate returns this view itself, so view
        // and this are the same object and background changes apply to the whole row.
        view = View.inflate(context, R.layout.men_option_text, this);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_letter = (TextView) view.findViewById(R.id.tv_letter);
    }

    /**
     * Only records the flag and restyles; the override never calls super, so the View's own
     * selected state is left unchanged.
     */
    @Override
    public void setSelected(boolean selected) {
        this.isSelected = selected;
        if(selected){
            tv_letter.setBackgroundResource(R.drawable.bg_circle_pink);
            tv_letter.setTextColor(0xffffffff);
            view.setBackgroundResource(R.color.colorPrimaryDark);
        } else {
            tv_letter.setBackgroundResource(R.drawable.bg_circle_pink_hollow);
            tv_letter.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            view.setBackgroundResource(R.color.transparent);
        }
    }

    /**
     * 设置答案是否正确
     */
    public void setAccurate(boolean istrue) {
        // Only the letter badge changes here; the row background keeps whatever setSelected last
        // set, and the letter text turns opaque white in both cases.
        if(istrue){
            tv_letter.setBackgroundResource(R.drawable.bg_circle_green);
        } else {
            tv_letter.setBackgroundResource(R.drawable.bg_circle_red);
        }
        tv_letter.setTextColor(0xffffffff);
    }

    /**
     * Must be called before isTrue or isTrueError, which read the stored entity and throw a
     * NullPointerException while it is null.
     */
    public void setInfo(SubjectEntity.AnswerListEntity entity) {
        answerEntity = entity;
        tv_letter.setText(entity.getAnser_num());
        tv_content.setText(entity.getAnswer_title());
    }

    public SubjectEntity.AnswerListEntity getAnswerEntity() {
        return answerEntity;
    }

    /**
     * Only the exact string "1" counts as correct, so "0" or "true" give false; as a side effect
     * the badge is restyled green or red.
     */
    public boolean isTrueError() {
        boolean istrue = answerEntity.getIs_true().equals("1");
        setAccurate(istrue);
        return istrue;
    }

    public boolean isTrue() {
        return answerEntity.getIs_true().equals("1");
    }
}
