/*
 * Base activity that applies the theme, injects views with xUtils and looks up the optional header
 * views btn_left, tv_title and btn_right by resource name. The setters fill a header view and show
 * it only when the layout has it. onBtnClick closes the screen for btn_left, a touch hides the
 * keyboard, and resume and pause are reported to the analytics agent.
 */
package com.jaltarix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.umeng.analytics.MobclickAgent;
import com.jaltarix.utils.XTheme;
import com.jaltarix.view.FontIconView;

import org.xutils.x;

public class XActivity extends Activity {
    protected Resources res;
    protected FontIconView btn_left, btn_right, tv_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before the view injection that inflates the layout, so
        // the theme is set first.
        XTheme.getThemeToThis(this);
		super.onCreate(savedInstanceState);
        x.view().inject(this);
        res = this.getResources();
        // Looked up by name, so this base class needs no compile-time id. A layout without the id
        // gives null here, and the setters check for that.
        btn_left = (FontIconView) findViewById(res.getIdentifier("btn_left", "id", getPackageName()));
        tv_title = (FontIconView) findViewById(res.getIdentifier("tv_title", "id", getPackageName()));
        btn_right = (FontIconView) findViewById(res.getIdentifier("btn_right", "id", getPackageName()));
	}

    public void setTitle(String title){
        if(tv_title != null){
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        }
    }

    public void setBtn_leftIcon(String icon){
        if(btn_left != null){
            btn_left.setText(icon);
            btn_left.setVisibility(View.VISIBLE);
        }
    }

    public void setBtn_rightIcon(String icon){
        if(btn_right != null){
            btn_right.setText(icon);
            btn_right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the left header button is handled here, and it closes the activity.
     */
    public void onBtnClick(View v) {
        if(v.getId() == res.getIdentifier("btn_left", "id", getPackageName())) {
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // With nothing focused, getCurrentFocus returns null and the call throws, so the catch
        // passes the event to the default handling.
        try {
            View v =getCurrentFocus();
            result  = imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }catch (Exception e){
            result = super.onTouchEvent(event);
        }
        return result;
    }

    /**
     * 当页面显示时调用
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 当页面不可见时调用
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
