/*
 * Shows job-seeker entries, each with a real name, an area/sex/education summary and a wanted
 * position. setList replaces the list and setAllList appends to it. Neither redraws, so the caller
 * must call notifyDataSetChanged afterwards.
 */
package com.elvatra.men.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.model.JobEntity;
import com.jaltarix.view.XBaseViewHolder;

import java.util.List;

public class JobAdapter extends BaseAdapter {
    private Context mContext;
    private List<JobEntity> data;

    public JobAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public void setList(List<JobEntity> list) {
        this.data = list;
    }

    public void setAllList(List<JobEntity> list) {
        // Appends into the list stored by setList, so setList must run first.
        this.data.addAll(list);
    }

    public JobEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.men_item_job, null);
        }
        TextView tv_name = XBaseViewHolder.get(convertView, R.id.tv_name);
        TextView tv_info = XBaseViewHolder.get(convertView, R.id.tv_user_info);
        TextView tv_job = XBaseViewHolder.get(convertView, R.id.tv_job);

        JobEntity jobEntity = data.get(position);

        tv_name.setText(jobEntity.getTrue_name());
        // Area "A", sex "B" and education "C" become "A/B/C". A null part shows as "null" because
        // of string concatenation.
        tv_info.setText(jobEntity.getArea_name_list() + "/" + jobEntity.getSex_name() + "/" + jobEntity.getEducation_name());
        tv_job.setText(jobEntity.getPosition_name());
        return convertView;
    }
}
