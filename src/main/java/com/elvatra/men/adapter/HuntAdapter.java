/*
 * Shows job-hunt entries, each with a job name, salary, area-company line and posting time.
 * setList replaces the list and setAllList appends to it. Neither redraws, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.elvatra.men.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.model.HuntEntity;
import com.jaltarix.view.XBaseViewHolder;

import java.util.List;

public class HuntAdapter extends BaseAdapter {
    private Context mContext;
    private List<HuntEntity> data;

    public HuntAdapter(Context mContext) {
        this.mContext = mContext;
    }
    public int getCount() {
        return data == null ? 0 : data.size();
    }
    public void setList(List<HuntEntity> list) {
        this.data = list;
    }
    public void setAllList(List<HuntEntity> list) {
        // Appends into the list stored by setList, so setList must run first.
        this.data.addAll(list);
    }
    public HuntEntity getItem(int position) {
        return data.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.men_item_hunt, null);
        }
        TextView tv_jobName = XBaseViewHolder.get(convertView, R.id.tv_job_name);
        TextView tv_salary = XBaseViewHolder.get(convertView, R.id.tv_salary);
        TextView tv_company = XBaseViewHolder.get(convertView, R.id.tv_company_name);
        TextView tv_time = XBaseViewHolder.get(convertView, R.id.tv_time);

        HuntEntity huntEntity = data.get(position);

        tv_jobName.setText(huntEntity.getJobo_name());
        // The salary range name gets a fixed currency suffix.
        tv_salary.setText(huntEntity.getSalary_range_name() + "/元");
        // Area list "A" and company "B" give "A-B".
        tv_company.setText(huntEntity.getArea_name_list() + "-" + huntEntity.getCompany_name());
        tv_time.setText(huntEntity.getAdd_time());

        return convertView;
    }
}
