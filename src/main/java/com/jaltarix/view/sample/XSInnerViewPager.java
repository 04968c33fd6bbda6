/*
 * Lets a horizontal ViewPager sit inside scrolling parents (a ScrollView, ListView or outer
 * ViewPager) that the caller registers through the setters. On each intercepted event it first
 * tells every registered parent not to intercept. It then feeds the event to a gesture detector
 * whose scroll callback compares the horizontal and vertical distances, and a mostly vertical
 * scroll lets the parents intercept again. The pager intercepts only when its own logic and the
 * detector both return true.
 */
package com.jaltarix.view.sample;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * 包含 回弹 的scrollView 与 横向的viewPager 处理事件冲突.
 *
 */
public class XSInnerViewPager extends ViewPager {
    private GestureDetector mGestureDetector = new GestureDetector(new YScrollDetector());

    public XSInnerViewPager(Context context) {
        super(context);
        setFadingEdgeLength(0);
    }

    public XSInnerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        setParentScrollAble(false);
        // The non-short-circuit & lets the detector see every event, the down included, so a
        // vertical scroll hands the gesture back to the parents.
        return super.onInterceptTouchEvent(ev) & mGestureDetector.onTouchEvent(ev);
    }

    private void setParentScrollAble(boolean flag){
        if(parentScrollView!=null){
            // The platform call takes a disallow flag, hence the negation; parents left null are
            // skipped, so unset parents are never touched.
            parentScrollView.requestDisallowInterceptTouchEvent(!flag);
        }
        if(parentListView!=null){
            parentListView.requestDisallowInterceptTouchEvent(!flag);
        }
        if(parentViewPager!=null){
            parentViewPager.requestDisallowInterceptTouchEvent(!flag);
        }
    }

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Ties count as horizontal: distanceX 5 and distanceY 5 keeps the parents blocked,
            // while distanceX 2 and distanceY 9 returns false and hands them the gesture.
            boolean ret = Math.abs(distanceX) >= Math.abs(distanceY);
            if(ret) setParentScrollAble(false); else setParentScrollAble(true);
            return ret;
        }
    }

    private ScrollView parentScrollView;
    private ViewPager  parentViewPager;
    private ListView   parentListView;

    public void setParentScrollView(ScrollView parentScrollView) {
        this.parentScrollView = parentScrollView;
    }

    public void setParentViewPager(ViewPager parentViewPager) {
        this.parentViewPager = parentViewPager;
    }

    public void setParentListView(ListView parentListView) {
        this.parentListView = parentListView;
    }
}
