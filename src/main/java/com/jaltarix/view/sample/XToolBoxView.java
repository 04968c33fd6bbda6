/*
 * Shows ToolBoxEntity items as a vertical grid by wrapping a RecyclerView with its own adapter and
 * grid layout. Construction builds the adapter and a three-column layout. Data and click listeners
 * pass straight to the adapter, and changing the column count updates both the adapter and the
 * layout. Nested scrolling is off and the height is measured without a real limit, so the grid
 * lays out all its rows and leaves scrolling to its parent.
 */
package com.jaltarix.view.sample;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.jaltarix.adapter.XToolBoxAdapter;
import com.jaltarix.model.ToolBoxEntity;

import java.util.List;

/**
 * 按照 GridView 的文档 --> RecyclerView 让网格效果足够的丰富，自定义View.
 */
public class XToolBoxView extends RecyclerView {
    private int columnsNum = 3;

    private XToolBoxAdapter xToolBoxAdapter;

    public XToolBoxView(Context context) {
        super(context);
        init();
    }

    public XToolBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setNestedScrollingEnabled(false);
        // columnsNum is still its default of 3 here, since init runs from the constructor before
        // any setter can change it.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columnsNum);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        this.setLayoutManager(layoutManager);
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        xToolBoxAdapter = new XToolBoxAdapter(getContext());
        this.setAdapter(xToolBoxAdapter);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // 高度按 AT_MOST 测量，使内容全部展开.
        heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MAX_VALUE shifted right by 2 keeps the size within the bits a MeasureSpec holds, because
        // the top two bits carry the mode; with AT_MOST the view wraps its content up to that
        // bound.
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * 重新设置列数 , 重置 layoutManager 的spanCount .
     *
     * @param columnsNum : 列数目.
     */
    public void setColumnsNum(final int columnsNum) {
        this.columnsNum = columnsNum;
        // The adapter gets the same count as the new layout's span count, and a fresh
        // GridLayoutManager replaces the old one rather than the old one being changed.
        xToolBoxAdapter.setNumColumns(columnsNum);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columnsNum);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        this.setLayoutManager(layoutManager);
    }

    // ------> 适配器 设置.

    /**
     * item data.
     *
     * @param data : the parse data list.
     */
    public void setData(List<ToolBoxEntity> data) {
        this.xToolBoxAdapter.setData(data);
        // notifyDataSetChanged rebinds every item, so each call refreshes the whole grid.
        this.xToolBoxAdapter.notifyDataSetChanged();
    }

    /**
     * addOnItemClickListener.
     *
     * @param l : 点击事件.
     */
    public void setOnItemClickListener(OnClickListener l) {
        this.xToolBoxAdapter.setOnClickListener(l);
    }

    /**
     * 返回List<ToolBoxEntity> .
     *
     * @return ToolBoxEntity list.
     */
    public List<ToolBoxEntity> getData() {
        return xToolBoxAdapter.getData();
    }
}
