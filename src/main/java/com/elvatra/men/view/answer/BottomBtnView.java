/*
 * Bottom bar of the answer screen: a 1px divider above a horizontal row of five icon-over-label
 * buttons. The pause button toggles an internal stopped flag, recolors its icon and reports the
 * new state through OnBottomEvent; the second button opens a popup whose item clicks are forwarded
 * the same way. The other three buttons get no listener here; callers fetch them by position with
 * getView.
 */
package com.elvatra.men.view.answer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.elvatra.men.R;
import com.elvatra.men.utils.PopupUtils;

/**
 * 答题界面的底部
 */

public class BottomBtnView extends LinearLayout {

    private ImgTopTextView zhanting;
    private ImgTopTextView shezhi;
    private ImgTopTextView jiaojuan;
    private ImgTopTextView fenxiang;
    private ImgTopTextView shoucang;


    /**
     * The constructor context is cast to Activity, so this view must be created with an Activity
     * context or construction throws ClassCastException.
     */
    Activity mContext;
    /**
     * Paused state; starts false and is changed only through setZhantingzhuangtai.
     */
    private boolean isstop = false;

    public BottomBtnView(Context context) {
        super(context);
        initView(context);
    }

    public BottomBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    private void initView(final Context context) {
        mContext = (Activity) context;
        setOrientation(VERTICAL);
        LinearLayout linearLayout = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // 1px-high full-width divider, added above the button row.
        View view = new View(context);
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        view.setBackgroundResource(R.color.colorPrimary);
        view.setLayoutParams(params1);

        zhanting = new ImgTopTextView(context);
        // The first argument is the icon glyph shown by the font icon view, the second the label
        // below it.
        zhanting.setInfo(context.getString(R.string.ic_zhanting), context.getString(R.string.zhanting));
        zhanting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopcount();
            }
        });
        linearLayout.addView(zhanting);

        shezhi = new ImgTopTextView(context);
        shezhi.setInfo(context.getString(R.string.ic_yanjing), context.getString(R.string.shezhi));
        shezhi.setFontIconSize(26);
        shezhi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popup item clicks are passed to checkbgitem with the clicked view, only while a
                // listener is set.
                PopupUtils.showPopup(context, shezhi, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onBottomEvent != null) {
                            onBottomEvent.checkbgitem(view);
                        }
                    }
                });
            }
        });
        linearLayout.addView(shezhi);

        // These three buttons get no listener here; callers attach one after getView(3),
        // getView(4) or getView(5).
        jiaojuan = new ImgTopTextView(context);
        jiaojuan.setInfo(context.getString(R.string.ic_gou), context.getString(R.string.jiaojuan));
        linearLayout.addView(jiaojuan);

        fenxiang = new ImgTopTextView(context);
        fenxiang.setInfo(context.getString(R.string.ic_fenxiang), context.getString(R.string.fenxiang));
        linearLayout.addView(fenxiang);

        shoucang = new ImgTopTextView(context);
        shoucang.setInfo(context.getString(R.string.ic_shouchang), context.getString(R.string.shouchuang));
        linearLayout.addView(shoucang);


        addView(view);
        addView(linearLayout);

    }


    /**
     * Sets the paused flag and recolors only the icon: text_color_ad while paused, colorPrimary
     * while running.
     */
    public void setZhantingzhuangtai(boolean stop) {
        this.isstop = stop;
        Resources res = mContext.getResources();
        if (stop) {
            zhanting.getTv_img().setTextColor(res.getColor(R.color.text_color_ad));
        } else {
            zhanting.getTv_img().setTextColor(res.getColor(R.color.colorPrimary));
        }
    }

    /**
     * Flips the paused flag, then reports the new value, so updatestop receives true right after a
     * pause.
     */
    public  void stopcount(){
        setZhantingzhuangtai(!isstop);
        if (onBottomEvent !=null){
            onBottomEvent.updatestop(isstop);
        }
    }
    /**
     * Optional; every call site checks it for null before use.
     */
    OnBottomEvent onBottomEvent;

    public interface OnBottomEvent {
        void checkbgitem(View view);

        void updatestop(boolean isstop);
    }

    public void setOnBottomEvent(OnBottomEvent onBottomEvent) {
        this.onBottomEvent = onBottomEvent;
    }

    /**
     * Buttons are numbered 1 to 5 from left to right in the order added; any other number returns
     * null.
     */
    public ImgTopTextView getView(int num) {
        switch (num) {
            case 1:
                return zhanting;
            case 2:
                return shezhi;
            case 3:
                return jiaojuan;
            case 4:
                return fenxiang;
            case 5:
                return shoucang;
        }
        return null;
    }
}
