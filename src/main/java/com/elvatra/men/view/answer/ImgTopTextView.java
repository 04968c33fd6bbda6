/*
 * Compound button with a font icon above a text label, inflated from men_img_top_text into this
 * layout. It sizes itself to share width equally in a horizontal LinearLayout, and setInfo and
 * setFontIconSize change what it shows.
 */
package com.elvatra.men.view.answer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.men.R;
import com.jaltarix.view.FontIconView;

import org.xutils.common.util.LogUtil;

/**
 * 上边是一个字体图标下边是文字
 */

public class ImgTopTextView extends RelativeLayout  {
    private FontIconView tv_img;
    private TextView tv_title;

    public ImgTopTextView(Context context) {
        super(context);
        initView(context);
    }

    public ImgTopTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // A failure to set the ripple background is logged and construction continues without it.
        try {
            setBackgroundResource(R.drawable.bg_ripple);
        } catch (Exception e) {
            LogUtil.d("ImgTop",e);
        }
        // Weight 1 with MATCH_PARENT makes sibling buttons in a horizontal LinearLayout, such as
        // the bottom bar, split the width equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        setClickable(true);
        setLayoutParams(params);
        setGravity(Gravity.CENTER);
        setClickable(true);
        // Inflates with this view as the parent, so the lookups below search its own children.
        View view = View.inflate(context, R.layout.men_img_top_text, this);
        tv_img = (FontIconView) view.findViewById(R.id.tv_img);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
    }


    public void setInfo(String tv_img, String title) {
        this.tv_img.setText(tv_img);
        this.tv_title.setText(title);
    }

    public FontIconView getTv_img() {
        return tv_img;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    /**
     * Sets the icon text size in sp units, as TextView.setTextSize(float) does.
     */
    public void setFontIconSize(float size) {
        tv_img.setTextSize(size);
    }


}
