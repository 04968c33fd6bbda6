/*
 * Adapter for a grid of tool box cells. onCreateViewHolder inflates a cell and gives it the
 * current click listener, and onBindViewHolder hands off to Holder.bind. getItemCount pads the
 * count to whole rows. setData only stores the list, so the caller must refresh the view
 * afterwards.
 */
package com.jaltarix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltarix.R;
import com.jaltarix.manager.XViewManager;
import com.jaltarix.model.ToolBoxEntity;

import java.util.List;

import org.xutils.common.util.LogUtil;

/*
 * 带标题工具栏
 * 空位补齐到整行
 */
public class XToolBoxAdapter extends RecyclerView.Adapter<Holder> {
    private List<ToolBoxEntity> data;
    private View.OnClickListener onClickListener;
    private Context mContext;
    private XViewManager viewManager = null;
    /**
     * Must match the grid's span count, or the padding will not end on a row boundary.
     */
    private int numColumns = 3;//列数

    public XToolBoxAdapter(Context context) {
        this.mContext = context;
        LogUtil.d("xtool_XToolBoxAdapter(Context context)");
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtil.d("xtool_onCreateViewHolder");
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.xy_item_toolbox, null);
        return new Holder(viewItem, onClickListener);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LogUtil.d("xtool_onBindViewHolder");
        holder.bind(data, position);

    }

    @Override
    public int getItemCount() {
        int addcolumns = 0;
        if (data != null) {
            // Example with 7 items and 3 columns: 7 % 3 = 1, so 3 - 1 = 2 blank cells are added
            // and 9 are shown. 6 items add none.
            addcolumns = data.size() % numColumns;
            if (addcolumns != 0) {
                addcolumns = numColumns - addcolumns;
            }
        }
        LogUtil.d("data.size()=" + (data == null ? 0 : data.size()));
        LogUtil.d("addcolumns=" + addcolumns);
        return data == null ? 0 : data.size() + addcolumns;
    }


    /**
     * Read only when a holder is created, so set it before the list first appears; existing
     * holders keep the listener they got.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setData(List<ToolBoxEntity> data) {
        this.data = data;
    }

    public List<ToolBoxEntity> getData() {
        return data;
    }

    /**
     * A negative count is ignored and the previous value stays.
     */
    public void setNumColumns(int numColumns) {
        if (numColumns >= 0)
            this.numColumns = numColumns;
    }
}
