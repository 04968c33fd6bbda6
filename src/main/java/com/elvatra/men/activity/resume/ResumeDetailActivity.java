/*
 * Loads one resume and shows it read-only. The mode is fixed in onCreate by whether the "rid"
 * extra is empty. In own mode the screen fetches via getMyResume, offers an edit button, and
 * reloads whenever a ResumeEntity is posted on the EventBus. Otherwise it fetches that rid via
 * getResumeDetail and shows a contact button. Both modes share one callback: data fills the
 * labelled rows and the certificate grid, error code 5 opens LoginActivity, and any other error is
 * toasted.
 */
package com.elvatra.men.activity.resume;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.activity.user.LoginActivity;
import com.elvatra.men.adapter.UploadFileAdapter;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.model.ResumeEntity;
import com.elvatra.men.model.UploadEntity;
import com.elvatra.men.model.factory.ResumeFactory;
import com.elvatra.men.utils.BottomShowDialog;
import com.elvatra.men.utils.UrlUtils;
import com.elvatra.men.view.CanDoBlankGridView;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResult;
import com.jaltarix.utils.XDateUtil;
import com.jaltarix.utils.XToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历详情. With "rid" another's resume (contact by call/SMS); without it one's own (edit).
 */
@ContentView(R.layout.activity_resume_detail)
public class ResumeDetailActivity extends BaseActivity {
    @ViewInject(R.id.iv_portrait)
    private ImageView iv_portrait;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_sex)
    private TextView tv_sex;
    @ViewInject(R.id.tv_birthday)
    private TextView tv_birthday;
    @ViewInject(R.id.tv_education)
    private TextView tv_education;
    @ViewInject(R.id.tv_year_work)
    private TextView tv_year_work;
    @ViewInject(R.id.tv_position)
    private TextView tv_position;
    @ViewInject(R.id.tv_area)
    private TextView tv_area;
    @ViewInject(R.id.tv_mobile)
    private TextView tv_mobile;
    @ViewInject(R.id.tv_qq)
    private TextView tv_qq;
    @ViewInject(R.id.tv_email)
    private TextView tv_email;
    @ViewInject(R.id.tv_assessment)
    private TextView tv_assessment;
    @ViewInject(R.id.gv_certificate)
    private CanDoBlankGridView gv_certificate;
    @ViewInject(R.id.bt_contact)
    private Button bt_contact;

    /**
     * A null or empty value selects own mode, both here and in load().
     */
    private String rid;
    /**
     * The last resume loaded, null until a load returns data; edit and contact both read it.
     */
    private ResumeEntity resume;
    private UploadFileAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        setBtn_leftIcon(getString(R.string.ic_back));
        rid = getIntent().getStringExtra("rid");
        adapter = new UploadFileAdapter(this);
        adapter.setReview(true);
        gv_certificate.setAdapter(adapter);
        if (TextUtils.isEmpty(rid)) {
            setBtn_rightIcon(getString(R.string.resume_edit_short));
            // Only own mode registers, which is why onDestroy checks registration first.
            EventBus.getDefault().register(this);
        } else {
            bt_contact.setVisibility(View.VISIBLE);
        }
        load();
    }

    private void load() {
        Callback<XResult<ResumeEntity>> callback = new Callback<XResult<ResumeEntity>>() {
            @Override
            public void onSuccess(XResult<ResumeEntity> result) {
                // A success without data leaves resume null and the rows unchanged.
                if (result.data != null) {
                    show(result.data);
                }
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                // Code 5 sends the user to login with checkState set instead of showing the
                // message.
                if (code == 5) {
                    startActivity(new Intent(ResumeDetailActivity.this, LoginActivity.class).putExtra("checkState", true));
                } else {
                    XToastUtil.showToast(ResumeDetailActivity.this, msg);
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        };
        if (TextUtils.isEmpty(rid)) {
            ResumeFactory.getMyResume(this, callback);
        } else {
            ResumeFactory.getResumeDetail(this, rid, callback);
        }
    }

    private void show(ResumeEntity r) {
        resume = r;
        if (!TextUtils.isEmpty(r.getPortrait())) {
            x.image().bind(iv_portrait, UrlUtils.getUrlAll(r.getPortrait()));
        }
        row(tv_name, R.string.resume_name, r.getTrue_name());
        row(tv_sex, R.string.resume_sex, r.getSex_name());
        row(tv_birthday, R.string.resume_birthday, XDateUtil.getStringByFormat(r.getBirthday1000(), "yyyy-MM-dd"));
        row(tv_education, R.string.resume_education, r.getEducation_name());
        row(tv_year_work, R.string.resume_year_work, r.getYear_work_name());
        row(tv_position, R.string.resume_position, r.getPosition_name());
        row(tv_area, R.string.resume_area, r.getArea_name_list());
        row(tv_mobile, R.string.resume_mobile, r.getMobile());
        row(tv_qq, R.string.resume_qq, r.getQq());
        row(tv_email, R.string.resume_email, r.getEmail());
        row(tv_assessment, R.string.resume_assessment, r.getAssessment());
        // The certificate cells are rebuilt on every load, and setPath replaces the previous set.
        List<UploadEntity> list = new ArrayList<>();
        for (String path : r.getCertificate()) {
            UploadEntity u = new UploadEntity();
            u.path = path;
            list.add(u);
        }
        adapter.setPath(list);
    }

    private void row(TextView tv, int label, String value) {
        // Each row is the label, a full-width colon and the value, and a null value leaves just
        // the label and the colon.
        tv.setText(getString(label) + "：" + (value == null ? "" : value));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ResumeEventBus(ResumeEntity entity) {
        load();
    }

    @Event(R.id.btn_left)
    private void back(View v) {
        finish();
    }

    @Event(R.id.btn_right)
    private void edit(View v) {
        // With no resume of one's own yet, the editor opens empty for a new one.
        Intent i = new Intent(this, EditResumeActivity.class);
        startActivity(resume != null ? i.putExtra("resume", resume) : i);
    }

    @Event(R.id.bt_contact)
    private void contact(View v) {
        // Before any resume has loaded, a tap does nothing; afterwards the dialog gets that
        // resume's mobile number.
        if (resume != null) {
            BottomShowDialog.showContactDialog(this, resume.getMobile());
        }
    }

    @Override
    protected void onDestroy() {
        // The check is needed because only own mode registered in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
