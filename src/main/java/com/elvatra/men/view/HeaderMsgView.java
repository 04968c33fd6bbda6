/*
 * A horizontally centred container holding an inflated "no data" message view that starts hidden.
 * Callers set the text with setText and toggle visibility with showhide. Both constructors run
 * initView, so the inner view and its text field exist before either method is called.
 */
package com.elvatra.men.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.men.R;

/**
 * 自定义无数据提示 View
 */
public class HeaderMsgView extends LinearLayout {
    View view;
    private TextView textView;
    public HeaderMsgView(Context context) {
        super(context);
        initView(context);
    }

    public HeaderMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, so the layout root's layout attributes are ignored and
        // addView applies default LinearLayout params.
        view = LayoutInflater.from(context).inflate(R.layout.men_nodata_msg_view, null);
        this.textView = (TextView) view.findViewById(R.id.textview);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        // GONE rather than INVISIBLE, so the hidden message takes up no space.
        view.setVisibility(View.GONE);
        this.addView(view);
    }

    /**
     * 设置提示显示或隐藏
     */
    public void showhide(boolean showhide) {
        if(showhide == true){
            view.setVisibility(View.VISIBLE);
        }else{
            view.setVisibility(View.GONE);
        }
    }

    public void setText(String str){
        this.textView.setText(str);
    }
}
