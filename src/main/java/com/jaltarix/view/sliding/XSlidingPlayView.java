/*
 * Keeps its own page list, which feeds a PagerAdapter on an inner pager, and rebuilds the dot row
 * each time the pages or the selected page change. addView(View) and removeAllViews are repurposed
 * to edit that list, so the pager and the dot row are added through the three-argument
 * super.addView instead. A Runnable posted on the view reposts itself to advance the pages;
 * startPlay starts it and detaching removes it. When the view is attached, the nearest ScrollView
 * ancestor is handed to the inner pager.
 */
package com.jaltarix.view.sliding;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.jaltarix.view.sample.XSInnerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: pages in an inner pager with a row of dots over its bottom edge, turned every few
 * seconds. addView adds a page and removeAllViews clears the pages.
 */
public class XSlidingPlayView extends FrameLayout {
    public interface AbOnItemClickListener {
        void onClick(int position);
    }

    private static final long PLAY_DELAY = 5000;

    private final List<View> pages = new ArrayList<View>();
    private XSInnerViewPager viewPager;
    private LinearLayout navLayout;
    private int currentDot, otherDot;
    private AbOnItemClickListener onItemClickListener;

    private final Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            // The page index wraps to the first page; with 3 pages, item 2 goes to 0. With one
            // page or none, the timer keeps posting but never moves.
            if (pages.size() > 1)
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
            postDelayed(this, PLAY_DELAY);
        }
    };

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            // A page may still be attached to a pager container, for example after the pages were
            // rebuilt, and adding a view that already has a parent throws.
            if (page.getParent() instanceof ViewGroup)
                ((ViewGroup) page.getParent()).removeView(page);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged,
            // so a cleared or grown list shows at once.
            return POSITION_NONE;
        }
    };

    public XSlidingPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new XSInnerViewPager(context);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
        // The pager and the dot row go straight into the frame, not into the page list; the dot
        // row, added second, is drawn over the pager's bottom edge.
        super.addView(viewPager, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        navLayout = new LinearLayout(context);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        navLayout.setPadding(pad, pad, pad, pad);
        navLayout.setGravity(Gravity.CENTER);
        super.addView(navLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Walks up the parents and stops at the first ScrollView, even when an outer one exists.
        for (ViewParent p = getParent(); p != null; p = p.getParent()) {
            if (p instanceof ScrollView) {
                viewPager.setParentScrollView((ScrollView) p);
                break;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so it does not keep posting while off screen; reattaching does not
        // restart it, and only startPlay does.
        removeCallbacks(playRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Dot drawables for the current page and the others.
     */
    public void setNavPageResources(int currentDot, int otherDot) {
        this.currentDot = currentDot;
        this.otherDot = otherDot;
        updateDots();
    }

    public void setNavHorizontalGravity(int gravity) {
        // OR-ing in CENTER_VERTICAL keeps the dots vertically centred, whatever horizontal gravity
        // is given.
        navLayout.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

    /**
     * Adds one page; a tap on it reports its index.
     */
    @Override
    public void addView(View page) {
        // The index is fixed at add time, so a tap reports the page's order of addition; after
        // removeAllViews the numbering restarts at 0.
        final int position = pages.size();
        pages.add(page);
        page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onClick(position);
            }
        });
        adapter.notifyDataSetChanged();
        updateDots();
    }

    /**
     * Removes all pages; the pager and dots stay.
     */
    @Override
    public void removeAllViews() {
        pages.clear();
        adapter.notifyDataSetChanged();
        updateDots();
    }

    private void updateDots() {
        navLayout.removeAllViews();
        // A single page or no page shows no dots.
        if (pages.size() < 2)
            return;
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            // While currentDot is still 0, the dots are empty ImageViews.
            if (currentDot != 0)
                dot.setImageResource(i == viewPager.getCurrentItem() ? currentDot : otherDot);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            navLayout.addView(dot, lp);
        }
    }

    /**
     * (Re)starts the auto-play timer; calling it again keeps a single timer.
     */
    public void startPlay() {
        removeCallbacks(playRunnable);
        postDelayed(playRunnable, PLAY_DELAY);
    }

    public void setOnItemClickListener(AbOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
