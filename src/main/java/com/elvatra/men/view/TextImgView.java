/*
 * Row layout with a text label on the left and a font icon on the right, plus an optional number
 * and a hint, inflated from text_img_view. XML attributes fill all four texts at construction, and
 * setNum later shows or hides the number.
 */
package com.elvatra.men.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.men.R;
import com.jaltarix.view.FontIconView;

/**
 * 左边文字  右边图片
 */

public class TextImgView extends RelativeLayout {

    private TextView tvContent;
    private TextView tvNum;
    private FontIconView nextImage;
    private TextView tvTishi;
    private Context mContext;

    public TextImgView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Only this constructor reads the styled attributes; the one-argument constructor leaves all
     * four texts empty.
     */
    public TextImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        mContext = context;
        // The attributes give the content, number, icon text and hint.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextImgView);
        tvContent.setText(typedArray.getString(R.styleable.TextImgView_content));
        tvNum.setText(typedArray.getString(R.styleable.TextImgView_num));
        nextImage.setText(typedArray.getString(R.styleable.TextImgView_icon));
        tvTishi.setText(typedArray.getString(R.styleable.TextImgView_hint));
        // The number view is shown only when the num attribute is non-empty and is removed from
        // layout (GONE) otherwise.
        if (!TextUtils.isEmpty(typedArray.getString(R.styleable.TextImgView_num))) {
            tvNum.setVisibility(VISIBLE);
        } else {
            tvNum.setVisibility(GONE);
        }
        typedArray.recycle();
    }

    /**
     * Inflates with this view as the parent, so the returned view is this layout and the lookups
     * search its children.
     */
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.text_img_view, this);
        nextImage = (FontIconView) view.findViewById(R.id.iv_next);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvNum = (TextView) view.findViewById(R.id.tv_num);
        tvTishi = (TextView) view.findViewById(R.id.tv_tishi);
    }

    /**
     * Null or empty hides the number view without clearing its old text; any other value shows it
     * and sets the text.
     */
    public void setNum(String num) {
        if (num != null && !num.equals("")) {
            tvNum.setVisibility(VISIBLE);
            tvNum.setText(num);
        } else {
            tvNum.setVisibility(GONE);
        }
    }


}
