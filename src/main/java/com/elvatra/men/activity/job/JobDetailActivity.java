/*
 * Shows one job and the other jobs of the same company, using the intent extras "jid" and "cid".
 * onCreate starts two independent JobFactory requests: one fills the detail text views and one
 * fills a HuntAdapter. Neither waits for the other, so they may finish in either order. Tapping a
 * listed job opens a new JobDetailActivity for that job on top of this one, and the delivery
 * button sends the current jid to JobFactory.deliveryResume.
 */
package com.elvatra.men.activity.job;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.adapter.HuntAdapter;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.model.HuntEntity;
import com.elvatra.men.model.JobDetailEntity;
import com.elvatra.men.model.factory.JobFactory;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResult;
import com.jaltarix.http.XResultList;
import com.jaltarix.utils.XToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位详情: the job ("jid"), the company's other jobs ("cid") and 投递简历.
 */
@ContentView(R.layout.activity_job_detail)
public class JobDetailActivity extends BaseActivity {
    @ViewInject(R.id.tv_job_name)
    private TextView tv_job_name;
    @ViewInject(R.id.tv_salary)
    private TextView tv_salary;
    @ViewInject(R.id.tv_company_name)
    private TextView tv_company_name;
    @ViewInject(R.id.tv_require)
    private TextView tv_require;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_content)
    private TextView tv_content;
    @ViewInject(R.id.lv_jobs)
    private ListView lv_jobs;

    /**
     * jid picks the job shown and is left out of the company list; cid picks whose jobs are
     * listed.
     */
    private String jid, cid;
    private HuntAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.job_detail));
        setBtn_leftIcon(getString(R.string.ic_back));
        jid = getIntent().getStringExtra("jid");
        cid = getIntent().getStringExtra("cid");
        adapter = new HuntAdapter(this);
        lv_jobs.setAdapter(adapter);
        // lv_jobs has no header view, so position indexes the adapter directly.
        lv_jobs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap stacks another detail screen, and back returns through them one by one.
                Intent intent = new Intent(JobDetailActivity.this, JobDetailActivity.class);
                intent.putExtra("jid", adapter.getItem(position).getKey_id());
                intent.putExtra("cid", adapter.getItem(position).getCompany_id());
                startActivity(intent);
            }
        });
        getDetail();
        getOtherJobs();
    }

    private void getDetail() {
        JobFactory.getJobDetail(this, jid, new Callback<XResult<JobDetailEntity>>() {
            @Override
            public void onSuccess(XResult<JobDetailEntity> result) {
                JobDetailEntity job = result.data;
                tv_job_name.setText(job.getJobo_name());
                // The salary range name with "/元" appended, so a range named 5000-8000 shows as
                // "5000-8000/元".
                tv_salary.setText(job.getSalary_range_name() + "/元");
                // Reads as the area list, a dash, then the company name.
                tv_company_name.setText(job.getArea_name_list() + "-" + job.getCompany_name());
                // Education and working-years names, split by " | ".
                tv_require.setText(job.getEducation_name() + " | " + job.getYear_work_name());
                tv_time.setText(job.getAdd_time());
                tv_content.setText(job.getContent());
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                // Only a toast; the text views are left unset.
                XToastUtil.showToast(JobDetailActivity.this, msg);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void getOtherJobs() {
        JobFactory.getDetailJobList(this, cid, new Callback<XResultList<HuntEntity>>() {
            @Override
            public void onSuccess(XResultList<HuntEntity> result) {
                // The company's list holds this job too; only the others are shown.
                List<HuntEntity> others = new ArrayList<>();
                if (result.data != null) {
                    for (HuntEntity h : result.data) {
                        // For example, with jid "7" and a company list of ids 5, 7 and 9, only 5
                        // and 9 are shown.
                        if (!h.getKey_id().equals(jid)) others.add(h);
                    }
                }
                // A null list still reaches here as an empty list, which clears the adapter.
                adapter.setList(others);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Event(R.id.btn_left)
    private void back(View v) {
        finish();
    }

    @Event(R.id.bt_delivery)
    private void delivery(View v) {
        JobFactory.deliveryResume(this, jid);
    }
}
