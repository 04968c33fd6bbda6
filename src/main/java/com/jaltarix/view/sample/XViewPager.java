package com.jaltarix.view.sample;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止viewPager 滑动.
 */
public class XViewPager extends ViewPager {
    // 禁止滑动拦截事件.
    private boolean scrollable = true;
    // 是否进行拦截事件.
    private boolean enabled = true;

    public XViewPager(Context context) {
        super(context);
    }

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When scrollable is false, every touch is consumed and nothing else happens. When only enabled
     * is false, touches are left unhandled for the parents.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //禁止滑动拦截不做操作
        if (!scrollable) return true;
        return enabled ? super.onTouchEvent(event) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The pager intercepts only when both flags are true. Otherwise its children keep the
        // gesture.
        return scrollable && enabled ? super.onInterceptTouchEvent(event) : false;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setPagingEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
