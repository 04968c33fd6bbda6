/*
 * Shows applied-job records, read from the local database when the adapter is built. Each row
 * shows the job name, the time, the salary and an area-company line. setList replaces the list and
 * setAllList appends to it; neither redraws, so callers must call notifyDataSetChanged afterwards.
 */
package com.elvatra.men.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.model.ApplyJobEntity;
import com.jaltarix.db.XDB;
import com.jaltarix.view.XBaseViewHolder;

import java.util.List;

public class ApplyJobAdapter extends BaseAdapter {
    private Context mContext;
    private List<ApplyJobEntity> list;

    public ApplyJobAdapter(Context mContext) {
        this.mContext = mContext;
        // The first content is whatever is stored at construction time. If the lookup gives null,
        // getCount reports zero.
        list = XDB.findAll(ApplyJobEntity.class);
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public void setList(List<ApplyJobEntity> list) {
        this.list = list;
    }

    public void setAllList(List<ApplyJobEntity> list) {
        // Appends into the current list object, so this needs a non-null list from the constructor
        // or from setList.
        this.list.addAll(list);
    }

    public ApplyJobEntity getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // Inflating with the parent but attachToRoot false applies the parent's layout params
            // without attaching the view; the AdapterView attaches it itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.men_item_appliy, parent, false);
        }

        TextView tv_job = XBaseViewHolder.get(convertView, R.id.tv_appliy_jobname);
        TextView tv_time = XBaseViewHolder.get(convertView, R.id.tv_appliy_time);
        TextView tv_salary = XBaseViewHolder.get(convertView, R.id.tv_appliy_salary);
        TextView tv_company = XBaseViewHolder.get(convertView, R.id.tv_appliy_companyname);

        ApplyJobEntity applyJobEntity = list.get(position);

        tv_job.setText(applyJobEntity.getJobo_name());
        tv_time.setText(applyJobEntity.getAdd_time());
        // Area "A" and company "B" give "A-B". The salary line below appends a fixed suffix to the
        // range name.
        tv_company.setText(applyJobEntity.getArea_name() + "-" + applyJobEntity.getCompany_name());
        tv_salary.setText(applyJobEntity.getSalary_range_name() + "/元");

        return convertView;
    }
}
