/*
 * Lists favourite questions, each row showing the subject's title and topic in the shared title
 * and count row layout. The data is replaced with setList or extended with addList, and callers
 * refresh the list view themselves after either.
 */
package com.elvatra.men.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.model.SubjectEntity;
import com.jaltarix.view.XBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的题目. setList and addList do not notify.
 */
public class CollectAdapter extends BaseAdapter {
    Context mContext;
    private List<SubjectEntity> data;

    public CollectAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setList.
        return data == null ? 0 : data.size();
    }

    @Override
    public SubjectEntity getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public List<SubjectEntity> getData() {
        return data;
    }

    public void setList(List<SubjectEntity> data) {
        // Keeps the caller's list itself, so later changes to that list show on the next refresh.
        this.data = data;
    }

    public void addList(List<SubjectEntity> data) {
        // On a fresh adapter, addList starts a new list. After setList, it appends into the
        // caller's own list.
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.addAll(data);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (null == view) {
            // Rows are inflated once and then recycled; XBaseViewHolder finds the text views on
            // each one.
            view = LayoutInflater.from(mContext).inflate(R.layout.men_item_title_count, null);
        }
        TextView tv_title = XBaseViewHolder.get(view, R.id.tv_title);
        TextView tv_count = XBaseViewHolder.get(view, R.id.tv_count);
        SubjectEntity subjectEntity = data.get(i);
        tv_title.setText(subjectEntity.getTitle());
        // The count field shows the topic text, not a number.
        tv_count.setText(subjectEntity.getTopic());
        return view;
    }
}
