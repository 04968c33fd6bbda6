/*
 * Touch handling moves the whole content by changing the header's top margin.
 * onInterceptTouchEvent records the down position and takes over a move once startPull accepts it.
 * onTouchEvent then follows the finger at half speed and, on a release past one bar height, enters
 * REFRESHING or LOADING and calls the matching listener. The caller ends either phase with
 * onHeaderRefreshFinish or onFooterLoadFinish, which reset both bars and tuck the header away
 * again. state, startY and offset are shared by these handlers.
 */
package com.jaltarix.view.pullview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Vertical layout around a list child from XML: pulling down at the top refreshes, pulling up at
 * the bottom loads more. The header sits above the list behind a negative margin, the footer
 * below it; both are built here. Only one refresh or load runs at a time.
 */
public class XPullToRefreshView extends LinearLayout {
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(XPullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(XPullToRefreshView view);
    }

    /**
     * NONE is idle, PULL_DOWN and PULL_UP last while a finger drags, and REFRESHING and LOADING
     * last until a finish call; startPull only leaves NONE, so a running refresh or load blocks
     * any new pull.
     */
    private static final int NONE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private OnHeaderRefreshListener onHeaderRefreshListener;
    private OnFooterLoadListener onFooterLoadListener;
    private boolean pullRefreshEnable = true;
    private boolean loadMoreEnable = true;
    private AbsListView listView;
    private LinearLayout header, footer;
    private ProgressBar headerProgress, footerProgress;
    private TextView headerText, footerText;
    private int barHeight;
    private int touchSlop;
    private int state = NONE;
    private float startY;
    private int offset;

    public XPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The bar height is 50dp in pixels, for example 100 at density 2; it is also the release
        // threshold and the header's hidden margin.
        barHeight = (int) (50 * getResources().getDisplayMetrics().density);
        header = newBar();
        headerProgress = (ProgressBar) header.getChildAt(0);
        headerText = (TextView) header.getChildAt(1);
        footer = newBar();
        footerProgress = (ProgressBar) footer.getChildAt(0);
        footerText = (TextView) footer.getChildAt(1);
    }

    private LinearLayout newBar() {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(GONE);
        bar.addView(progress);
        TextView text = new TextView(getContext());
        text.setTextColor(Color.GRAY);
        text.setTextSize(14);
        text.setPadding(barHeight / 5, 0, 0, 0);
        bar.addView(text);
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsListView)
                listView = (AbsListView) getChildAt(i);
        }
        // The header goes first, behind a negative margin equal to its height, so at rest it sits
        // above the visible area and the list starts at the top.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        lp.topMargin = -barHeight;
        addView(header, 0, lp);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        reset();
    }

    /**
     * Moves the content up or down: 0 shows the whole header, -2 * barHeight the whole footer.
     */
    private void setHeaderMargin(int margin) {
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        lp.topMargin = margin;
        header.setLayoutParams(lp);
    }

    private void reset() {
        state = NONE;
        headerProgress.setVisibility(GONE);
        footerProgress.setVisibility(GONE);
        headerText.setText("下拉刷新");
        footerText.setText("上拉加载更多");
        // Before onFinishInflate the header has no layout params, so the margin is only set once
        // the header is attached.
        if (header.getParent() == this)
            setHeaderMargin(-barHeight);
    }

    private boolean isAtTop() {
        // An absent or empty list counts as being at the top; otherwise the first item must be
        // visible and not scrolled under the top padding.
        return listView == null || listView.getChildCount() == 0
                || (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    private boolean isAtBottom() {
        if (listView == null || listView.getChildCount() == 0)
            return true;
        View last = listView.getChildAt(listView.getChildCount() - 1);
        // The same test at the end: the last item is visible and its bottom is within the bottom
        // padding.
        return listView.getLastVisiblePosition() == listView.getCount() - 1
                && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }

    /**
     * Starts a pull when the finger moved far enough in a direction the list allows.
     */
    private boolean startPull(float y) {
        float dy = y - startY;
        if (state == NONE && dy > touchSlop && pullRefreshEnable && onHeaderRefreshListener != null && isAtTop())
            state = PULL_DOWN;
        else if (state == NONE && dy < -touchSlop && loadMoreEnable && onFooterLoadListener != null && isAtBottom())
            state = PULL_UP;
        return state == PULL_DOWN || state == PULL_UP;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the down position is recorded here; the child keeps the touch until a move passes
        // startPull.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
            return false;
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && startPull(ev.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down keeps the rest of the gesture coming here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves that have not started a pull are swallowed without moving anything: too
                // short, the wrong direction, or a refresh already running.
                if (!startPull(ev.getY()))
                    return true;
                // Content follows the finger at half speed; with barHeight 100, a 241.6 px drag
                // gives offset 120, which is past the release threshold.
                offset = (int) Math.abs(ev.getY() - startY) / 2;
                if (state == PULL_DOWN) {
                    setHeaderMargin(-barHeight + offset);
                    headerText.setText(offset >= barHeight ? "松开刷新" : "下拉刷新");
                } else {
                    // Upward pulls shift the content up by offset, capped at two bar heights;
                    // offset 150 gives margin -250, and offset 300 gives -300.
                    setHeaderMargin(-barHeight - Math.min(offset, barHeight * 2));
                    footerText.setText(offset >= barHeight ? "松开加载更多" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel is handled like a release, so it can also start a refresh or load; a
                // short pull snaps back through reset.
                if (state == PULL_DOWN && offset >= barHeight) {
                    headerRefreshing();
                    onHeaderRefreshListener.onHeaderRefresh(this);
                } else if (state == PULL_UP && offset >= barHeight) {
                    state = LOADING;
                    setHeaderMargin(-barHeight * 2);
                    footerProgress.setVisibility(VISIBLE);
                    footerText.setText("正在加载...");
                    onFooterLoadListener.onFooterLoad(this);
                } else if (state == PULL_DOWN || state == PULL_UP) {
                    reset();
                }
                // Cleared so that the next gesture starts from zero.
                offset = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Shows the refreshing header only; the caller loads the data itself.
     */
    public void headerRefreshing() {
        state = REFRESHING;
        // Margin 0 brings the whole header into view above the list.
        setHeaderMargin(0);
        headerProgress.setVisibility(VISIBLE);
        headerText.setText("正在刷新...");
    }

    /**
     * Ends a refresh or load; harmless when none runs.
     */
    public void onHeaderRefreshFinish() {
        // Skipped while a finger is dragging, so the bars do not snap back under it; otherwise
        // either finish method resets both bars.
        if (state != PULL_DOWN && state != PULL_UP)
            reset();
    }

    public void onFooterLoadFinish() {
        if (state != PULL_DOWN && state != PULL_UP)
            reset();
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        onHeaderRefreshListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        onFooterLoadListener = listener;
    }
}
