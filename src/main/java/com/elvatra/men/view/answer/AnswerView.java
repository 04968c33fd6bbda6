/*
 * Shows one quiz question: a styled title, an optional tappable image, a divider, and a vertical
 * list of OptionTextView answers. setInfo fills the view and restores an answer already recorded
 * on the entity; onClick takes the first tap, records it on the entity, reports it through
 * OnChoice and submits it via SubjectFactory. For some class ids a wrong tap also highlights the
 * correct option. setOnChoice and setClaseID should be called before setInfo and before any tap,
 * since both paths read onChoice and class_id.
 */
package com.elvatra.men.view.answer;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.men.Const;
import com.elvatra.men.R;
import com.elvatra.men.model.SubjectEntity;
import com.elvatra.men.model.factory.SubjectFactory;
import com.elvatra.men.utils.UrlUtils;
import com.elvatra.men.utils.ViewUtils;
import com.jaltarix.activity.ShowImageActivity;
import com.jaltarix.utils.XViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class AnswerView extends LinearLayout implements View.OnClickListener {
    private TextView title;
    private ImageView img;
    private LinearLayout linearLayout;
    private View LineView;
    private List<SubjectEntity.AnswerListEntity> answerEntitys;
    private Context mContext;
    private SubjectEntity subjectEntity;
    private OnChoice onChoice;
    /**
     * Defaults to 0 until setClaseID is called; onClick compares it with three Const ids to decide
     * whether to reveal the correct option.
     */
    private int class_id;
    /**
     * Mirrors the option views in linearLayout so onClick can search them for the correct one;
     * setInfo clears and refills both together.
     */
    private List<OptionTextView> list = new ArrayList<>();
    /**
     * Full image URL from the last setInfo; the image click handler opens it only when non-empty.
     */
    private String ImageUrl;

    public AnswerView(Context context) {
        super(context);
        initview(context);
    }

    public AnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    /**
     * Builds the fixed children once in order title, image, divider, options; setInfo only changes
     * their content, so this order is the on-screen order.
     */
    private void initview(final Context context) {
        mContext = context;

        setLayoutParams(ViewUtils.getParamesMW());
        setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        title.setLayoutParams(ViewUtils.getParamesMW());
        title.setLineSpacing(0, 1.3f);
        title.setTextSize(16);
        int px = (int) XViewUtil.dip2px(context, 10);
        title.setPadding(px, px, px, px);

        img = new ImageView(context);
        LinearLayout.LayoutParams imglayoutParams = ViewUtils.getParamesMW();
        imglayoutParams.setMargins(px * 2, 0, px * 2, px);
        img.setAdjustViewBounds(true);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setLayoutParams(imglayoutParams);

        // Opens ShowImageActivity with the URL under the "image" extra; while there is no URL the
        // tap does nothing.
        img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(ImageUrl)) {
                    context.startActivity(new Intent(context, ShowImageActivity.class).putExtra("image", ImageUrl));

                }
            }
        });


        LineView = new View(context);
        LinearLayout.LayoutParams layoutParams = ViewUtils.getParamesHL();
        // These margins are raw pixels, unlike the dip-converted padding used for the title.
        layoutParams.setMargins(10, 20, 10, 20);
        LineView.setLayoutParams(layoutParams);
        LineView.setBackgroundResource(R.color.color_adadad);

        linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(ViewUtils.getParamesMW());
        linearLayout.setOrientation(VERTICAL);


        addView(title);
        addView(img);
        addView(LineView);
        addView(linearLayout);


    }


    /**
     * Title text is the topic plus a tab in light grey, then the title in darker grey; when a
     * question text exists it goes on a new line indented by two tabs.
     */
    public void setInfo(SubjectEntity subjectEntity) {
        SpannableStringBuilder titles = new SpannableStringBuilder();
        SpannableString sp = new SpannableString(subjectEntity.getTopic() + "\t");
        sp.setSpan(new ForegroundColorSpan(0xffadadad), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titles.append(sp);
        SpannableString zw = new SpannableString(subjectEntity.getTitle());
        zw.setSpan(new ForegroundColorSpan(0xff6d6d6d), 0, zw.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titles.append(zw);
        if (!TextUtils.isEmpty(subjectEntity.getQustion())) {
            SpannableString kg = new SpannableString("\n");
            // AbsoluteSizeSpan with an int size is in pixels, so the line break is sized at 11px.
            kg.setSpan(new AbsoluteSizeSpan(11), 0, kg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titles.append(kg);
            SpannableString sj = new SpannableString("\t\t" + subjectEntity.getQustion());
            sj.setSpan(new ForegroundColorSpan(0xff6d6d6d), 0, sj.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titles.append(sj);
        }
        title.setText(titles);


        if (TextUtils.isEmpty(subjectEntity.getTitle_img())) {
            img.setVisibility(GONE);
        } else {
            img.setVisibility(VISIBLE);
            // Relative image paths become full URLs through UrlUtils before binding with xUtils.
            ImageUrl = UrlUtils.getUrlAll(subjectEntity.getTitle_img());
            x.image().bind(img, ImageUrl);
        }
        this.subjectEntity = subjectEntity;

        // Clearing both the layout and the list lets the same view be reused for another question
        // without duplicate options.
        linearLayout.removeAllViews();
        list.clear();
        answerEntitys = subjectEntity.getAnswer_list();
        try {

            for (int i = 0; i < answerEntitys.size(); i++) {
                OptionTextView optionTextView = new OptionTextView(mContext);
                SubjectEntity.AnswerListEntity thisAnswerEntity = answerEntitys.get(i);
                optionTextView.setInfo(answerEntitys.get(i));
                optionTextView.setOnClickListener(this);
                // A non-empty thisAnswer means the question was already answered: the chosen
                // option is marked selected, and the correct option is marked accurate and
                // reported through trueAnswer.
                if (!TextUtils.isEmpty(subjectEntity.getThisAnswer())) {
                    if (subjectEntity.getThisAnswer().equals(thisAnswerEntity.getKey_id())) {
                        optionTextView.setSelected(true);
                        optionTextView.isTrueError();
                    }
                    if (optionTextView.isTrue()) {
                        optionTextView.setAccurate(true);
                        // onChoice is not null-checked here; any exception in this loop ends it
                        // and is ignored, leaving only the options added so far.
                        onChoice.trueAnswer(thisAnswerEntity);
                    }
                }

                list.add(optionTextView);
                linearLayout.addView(optionTextView,
                        ViewUtils.getParamesMW());
            }
        } catch (Exception e) {

        }
    }

    public void setOnChoice(OnChoice onChoice) {
        this.onChoice = onChoice;
    }


    /**
     * Option click: ignored once thisAnswer is set, so only the first tap per question counts.
     */
    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(subjectEntity.getThisAnswer())) {
            return;
        }
        OptionTextView textView = (OptionTextView) v;
        textView.setSelected(true);
        final SubjectEntity.AnswerListEntity thisanswerListEntity = textView.getAnswerEntity();

        // For these three class ids a wrong choice also marks the first correct option found and
        // reports it through trueAnswer.
        if (class_id == Const.CLASS_ID_ZJLX || class_id == Const.CLASS_ID_SHOUCANG || class_id == Const.CLASS_ID_ERROR) {
            if (!textView.isTrueError()) {
                for (OptionTextView optionTextView : list) {
                    if (optionTextView.isTrue()) {
                        optionTextView.setAccurate(true);
                        onChoice.trueAnswer(optionTextView.getAnswerEntity());
                        break;
                    }
                }
            }
        }
        // Recording the answer first makes later taps return at the top of this method.
        subjectEntity.setThisAnswer(thisanswerListEntity.getKey_id());
        if (onChoice != null) {
            onChoice.choiceEvent(thisanswerListEntity, textView.isTrue());
        }

        // Submits the chosen key id for the question and class id via SubjectFactory.
        SubjectFactory.submitAnswer(mContext, subjectEntity, thisanswerListEntity.getKey_id(), class_id);


    }

    /**
     * Stores the class id that onClick uses to choose reveal behaviour and passes to submitAnswer.
     */
    public void setClaseID(int class_id) {
        this.class_id = class_id;

    }

    /**
     * choiceEvent reports the tapped option and whether it is correct; trueAnswer reports the
     * correct option when it is revealed.
     */
    public interface OnChoice {
        void choiceEvent(SubjectEntity.AnswerListEntity thisanswerListEntity, boolean isTrue);

        void trueAnswer(SubjectEntity.AnswerListEntity answerListEntity);
    }
}
