/*
 * Lists papers that have wrong answers, one row per ErrorListEntity with the paper name and its
 * wrong-question count followed by 道. It uses the same row layout as the favourites list, and its
 * data is swapped in with setList.
 */
package com.elvatra.men.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.model.ErrorListEntity;
import com.jaltarix.view.XBaseViewHolder;

import java.util.List;

/**
 * 错题试卷: paper name and its number of wrong questions. setList does not notify.
 */
public class ErrorListAdapter extends BaseAdapter {
    Context mContext;
    private List<ErrorListEntity> data;

    public ErrorListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // Null counts as empty, so the adapter can be attached before any data arrives.
        return data == null ? 0 : data.size();
    }

    @Override
    public ErrorListEntity getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setList(List<ErrorListEntity> data) {
        // Stores the caller's list itself. The view needs a refresh after this call.
        this.data = data;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (null == view) {
            view = LayoutInflater.from(mContext).inflate(R.layout.men_item_title_count, null);
        }
        TextView tv_title = XBaseViewHolder.get(view, R.id.tv_title);
        TextView tv_count = XBaseViewHolder.get(view, R.id.tv_count);
        ErrorListEntity entity = data.get(i);
        tv_title.setText(entity.getPaper_name());
        // count is a String and is shown as sent, so "3" gives "3道".
        tv_count.setText(entity.getCount() + "道");
        return view;
    }
}
