/*
 * Shows a full-width popup with five image options above an anchor view. One click listener serves
 * all five images, so it has to tell them apart by view id.
 */
package com.elvatra.men.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.elvatra.men.R;

public class PopupUtils {

    public static void showPopup(Context context,View view_group,View.OnClickListener onClickListener){
        View view = LayoutInflater.from(context).inflate(R.layout.popup_backgroup,null);

        ImageView iv1 =(ImageView) view.findViewById(R.id.iv_bg1);
        ImageView iv2 =(ImageView) view.findViewById(R.id.iv_bg2);
        ImageView iv3 =(ImageView) view.findViewById(R.id.iv_bg3);
        ImageView iv4 =(ImageView) view.findViewById(R.id.iv_bg4);
        ImageView iv5 =(ImageView) view.findViewById(R.id.iv_bg5);
        // The same listener is attached to each of the five images.
        iv1.setOnClickListener(onClickListener);
        iv2.setOnClickListener(onClickListener);
        iv3.setOnClickListener(onClickListener);
        iv4.setOnClickListener(onClickListener);
        iv5.setOnClickListener(onClickListener);
        PopupWindow popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //这使得点击窗口外部时，窗口消失。
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //允许响应窗口外部的点击
        popupWindow.setOutsideTouchable(true);
        //获得焦点，否则无焦点
        popupWindow.setTouchable(true);
        // Making the popup focusable lets it take key events, so the back key dismisses it.
        popupWindow.setFocusable(true);
        view.measure(0, 0);
        int[] location = new int[2];
        // Gets the anchor's on-screen position; location[1] is its top edge in screen pixels.
        view_group.getLocationOnScreen(location);
        // With NO_GRAVITY the offsets are measured from the screen's top-left corner. The popup
        // sits at the left edge, 1.6 anchor heights above the anchor's top. For example, an anchor
        // at y=1000 with height 100 places the popup's top at 840.
        popupWindow.showAtLocation(view_group, Gravity.NO_GRAVITY, 0,
                (int) (location[1] - view_group.getHeight() * 1.6));
    }
}
