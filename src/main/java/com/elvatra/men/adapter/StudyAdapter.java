/*
 * Fills a list with ten rows of the today-item layout whatever data it holds. On each row the top
 * icon and its label are hidden. The list given through setList or setAllList is read only by
 * getItem. getView sets no text or image on the row.
 */
package com.elvatra.men.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.model.TodayAndStudyEntity;
import com.jaltarix.view.FontIconView;
import com.jaltarix.view.XBaseViewHolder;

import java.util.List;

public class StudyAdapter extends BaseAdapter {
    private Context mContext;
    private List<TodayAndStudyEntity> list;

    public StudyAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // Fixed at ten, so getItem(position) needs a list with at least position + 1 entries.
        return 10;
    }

    public void setList(List<TodayAndStudyEntity> list) {
        this.list = list;
    }

    public void setAllList(List<TodayAndStudyEntity> list) {
        // Appends to the list from setList, which must already be set and must accept additions;
        // the view is not notified.
        this.list.addAll(list);
    }

    @Override
    public TodayAndStudyEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.men_item_today_head, null);
        }

        ImageView iv_thumb = XBaseViewHolder.get(convertView, R.id.iv_thumb);
        TextView tv_title = XBaseViewHolder.get(convertView, R.id.tv_title);
        TextView tv_info = XBaseViewHolder.get(convertView, R.id.tv_info);
        FontIconView fiv_top = XBaseViewHolder.get(convertView, R.id.fiv_top);
        TextView tv_time = XBaseViewHolder.get(convertView, R.id.tv_time);
        TextView tv_zd = XBaseViewHolder.get(convertView, R.id.tv_zd);

        // Hidden on every bind, so a recycled row never shows them.
        fiv_top.setVisibility(View.GONE);
        tv_zd.setVisibility(View.GONE);

        return convertView;
    }
}
