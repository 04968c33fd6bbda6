/*
 * Shows a list of strings as a scroll wheel whose height is exactly 2·offset+1 rows, with offset
 * empty rows padding each end. Scrolling recolours rows live through onScrollChanged. On finger
 * lift, settleTask polls until scrolling stops, snaps to the nearest row and reports it.
 * selectedIndex is 0-based and clamped to the items, and the listener receives it plus one.
 */
package com.elvatra.men.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: a vertical list that snaps to one item, with offset blank rows above and below so
 * the first and last items can sit in the middle.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        /**
         * selectedIndex is 1-based, as DialogWheelUtils reports it.
         */
        void onSelected(int selectedIndex, String item);
    }

    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_NORMAL = 0xFFBBBBBB;

    private LinearLayout views;
    private List<String> items = new ArrayList<>();
    /**
     * Number of padding rows at each end; with offset 1 the view shows three rows, and the middle
     * one is selected.
     */
    private int offset = 1;
    private int selectedIndex = 0;
    private int itemHeight;
    /**
     * -1 means the settle poll has not sampled a position yet; settleTask compares against it to
     * detect that scrolling has stopped.
     */
    private int lastScrollY = -1;
    private OnWheelViewListener onWheelViewListener;
    private final Paint linePaint = new Paint();

    private final Runnable settleTask = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            // The position has changed since the last 50 ms sample, so a fling is still running;
            // check again later.
            if (y != lastScrollY) {
                lastScrollY = y;
                postDelayed(this, 50);
                return;
            }
            lastScrollY = -1;
            // Item i sits in the middle row when scrollY is i·itemHeight, because the padding rows
            // shift both equally. For example, with itemHeight 120 px and y 250, round(2.08) gives
            // 2.
            int index = Math.round(y / (float) itemHeight);
            setIndex(index);
            smoothScrollTo(0, selectedIndex * itemHeight);
            if (onWheelViewListener != null && !items.isEmpty()) {
                // Skipped when items is empty, since setIndex then leaves selectedIndex at 0 with
                // no item to read.
                onWheelViewListener.onSelected(selectedIndex + 1, items.get(selectedIndex));
            }
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // 40 dp per row; onMeasure, the scroll-to-index maths and the frame lines all use this one
        // height.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        linePaint.setColor(0xFF83CDE6);
        linePaint.setStrokeWidth(Math.max(1, itemHeight / 40f));
    }

    public void setItems(List<String> list) {
        items = list == null ? new ArrayList<String>() : new ArrayList<>(list);
        rebuild();
    }

    public void setOffset(int offset) {
        this.offset = Math.max(0, offset);
        rebuild();
    }

    /**
     * position is the 0-based item index; out of range values are clamped.
     */
    public void setSeletion(int position) {
        setIndex(position);
        // Posted because before layout the content has no height, and scrollTo would be clamped to
        // 0.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, selectedIndex * itemHeight);
            }
        });
    }

    /**
     * The 0-based index of the item in the middle.
     */
    public int getSeletedIndex() {
        return selectedIndex;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private void rebuild() {
        views.removeAllViews();
        for (int i = 0; i < offset; i++) {
            views.addView(createItem(""));
        }
        for (String item : items) {
            views.addView(createItem(item));
        }
        for (int i = 0; i < offset; i++) {
            views.addView(createItem(""));
        }
        setIndex(selectedIndex);
        requestLayout();
    }

    private TextView createItem(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    private void setIndex(int index) {
        // Clamps to 0..size-1, so an empty list gives 0. Child i+offset is the row for item i,
        // which skips the leading padding rows.
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex + offset ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly 2·offset+1 rows whatever the parent asks; for example,
        // offset 1 with 40 dp rows gives 120 dp.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int index = Math.round(t / (float) itemHeight);
        if (index != selectedIndex) {
            setIndex(index);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only lifting or cancelling a touch starts the settle poll; a fling after the lift keeps
        // scrollY moving, which the poll waits out.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(settleTask);
            lastScrollY = -1;
            postDelayed(settleTask, 50);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Two lines frame the middle row; the canvas is in content coordinates here.
        float top = getScrollY() + offset * itemHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }
}
