/*
 * Edits a ResumeEntity in place and sends it with ResumeFactory.editResume. show() copies the
 * entity into the views. Each picker writes both the chosen id or code and its display name back
 * into the entity, and submit copies the free-text fields and certificate paths in before sending.
 * Two photo helpers share a single onActivityResult: CramUtils serves the portrait and
 * CramNoCropUtils serves certificates, and pickingPortrait records which one started the pick.
 * Every picked file is uploaded, and its URL becomes either the portrait or a new certificate
 * cell. The area choice is made in AreaSelectActivity and returns as an AreaEntity on the
 * EventBus, so the screen is registered from onCreate to onDestroy.
 */
package com.elvatra.men.activity.resume;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.men.Const;
import com.elvatra.men.R;
import com.elvatra.men.activity.AreaSelectActivity;
import com.elvatra.men.adapter.UploadFileAdapter;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.model.AllJobEntity;
import com.elvatra.men.model.AreaEntity;
import com.elvatra.men.model.EduAndWorkEntity;
import com.elvatra.men.model.ResumeEntity;
import com.elvatra.men.model.UploadEntity;
import com.elvatra.men.model.factory.ResumeFactory;
import com.elvatra.men.model.factory.UserFactory;
import com.elvatra.men.utils.BottomShowDialog;
import com.elvatra.men.utils.CramNoCropUtils;
import com.elvatra.men.utils.CramUtils;
import com.elvatra.men.utils.DatePickerUtils;
import com.elvatra.men.utils.DialogWheelUtils;
import com.elvatra.men.utils.UrlUtils;
import com.elvatra.men.view.CanDoBlankGridView;
import com.elvatra.men.view.WheelView;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultList;
import com.jaltarix.utils.XDateUtil;
import com.jaltarix.utils.XToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑简历: a new resume, or the one passed as "resume". editResume finishes the screen on success.
 */
@ContentView(R.layout.activity_edit_resume)
public class EditResumeActivity extends BaseActivity {
    @ViewInject(R.id.iv_portrait)
    private ImageView iv_portrait;
    @ViewInject(R.id.et_name)
    private EditText et_name;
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
    @ViewInject(R.id.et_mobile)
    private EditText et_mobile;
    @ViewInject(R.id.et_qq)
    private EditText et_qq;
    @ViewInject(R.id.et_email)
    private EditText et_email;
    @ViewInject(R.id.et_assessment)
    private EditText et_assessment;
    @ViewInject(R.id.gv_certificate)
    private CanDoBlankGridView gv_certificate;

    /**
     * The resume being edited; onCreate replaces a missing extra with an empty entity, so the
     * field is not null afterwards.
     */
    private ResumeEntity entity;
    private UploadFileAdapter adapter;
    /**
     * Handles the portrait pick; cramNoCrop below handles certificate picks.
     */
    private final CramUtils cram = new CramUtils();
    private final CramNoCropUtils cramNoCrop = new CramNoCropUtils();
    /** Which picker the photo result belongs to: the portrait or a certificate. */
    private boolean pickingPortrait;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.resume_edit));
        setBtn_leftIcon(getString(R.string.ic_back));
        entity = (ResumeEntity) getIntent().getSerializableExtra("resume");
        if (entity == null) {
            entity = new ResumeEntity();
        }
        adapter = new UploadFileAdapter(this);
        adapter.isdel = true;
        gv_certificate.setAdapter(adapter);
        gv_certificate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<UploadEntity> list = adapter.getPath();
                // The position just past the last certificate is the add cell; with two
                // certificates, positions 0 and 1 are pictures and position 2 adds one.
                if (position == list.size()) {
                    // This is cleared before the dialog opens so that onActivityResult reads the
                    // result with cramNoCrop.
                    pickingPortrait = false;
                    BottomShowDialog.showAddPicAlert(EditResumeActivity.this, cramNoCrop);
                } else if (list.get(position).isdel) {
                    // A marked certificate goes on the second tap.
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                } else {
                    // The first tap only flags the entry and redraws it, and nothing leaves the
                    // list yet.
                    list.get(position).isdel = true;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Registration comes before any area selection can be posted back.
        EventBus.getDefault().register(this);
        show();
    }

    private void show() {
        showPortrait();
        et_name.setText(entity.getTrue_name());
        tv_sex.setText(entity.getSex_name());
        // The birthday is formatted only for a resume that already has a key_id, so a new, empty
        // entity leaves the field blank.
        if (!TextUtils.isEmpty(entity.getKey_id())) {
            tv_birthday.setText(XDateUtil.getStringByFormat(entity.getBirthday1000(), "yyyy-MM-dd"));
        }
        tv_education.setText(entity.getEducation_name());
        tv_year_work.setText(entity.getYear_work_name());
        tv_position.setText(entity.getPosition_name());
        tv_area.setText(entity.getArea_name_list());
        et_mobile.setText(entity.getMobile());
        et_qq.setText(entity.getQq());
        et_email.setText(entity.getEmail());
        et_assessment.setText(entity.getAssessment());
        List<UploadEntity> list = new ArrayList<>();
        // Each stored certificate becomes an entry with only its path set, which is the field
        // submit reads back.
        for (String path : entity.getCertificate()) {
            list.add(upload(path));
        }
        // Replaces whatever the adapter held, so show() can be called again without duplicating
        // cells.
        adapter.setPath(list);
    }

    private void showPortrait() {
        if (!TextUtils.isEmpty(entity.getPortrait())) {
            x.image().bind(iv_portrait, UrlUtils.getUrlAll(entity.getPortrait()));
        }
    }

    /**
     * Wraps a path or URL as a grid entry; url stays unset because this screen reads only path.
     */
    private static UploadEntity upload(String path) {
        UploadEntity u = new UploadEntity();
        u.path = path;
        return u;
    }

    @Event(R.id.iv_portrait)
    private void portrait(View v) {
        // This is set before the dialog opens so that the result is read by cram and stored as the
        // portrait.
        pickingPortrait = true;
        BottomShowDialog.showAddPicAlert(this, cram);
    }

    @Event(R.id.tv_sex)
    private void sex(View v) {
        String[] sexes = getResources().getStringArray(R.array.resume_sexes);
        DialogWheelUtils.show(this, getString(R.string.resume_sex), 0, sexes, new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The wheel counts from 1, as the sex codes do (1 男, 2 女).
                entity.setSex(selectedIndex + "");
                // The display name is stored next to the numeric code so that show() can redisplay
                // it without a lookup.
                entity.setSex_name(item);
                tv_sex.setText(item);
            }
        });
    }

    @Event(R.id.tv_birthday)
    private void birthday(View v) {
        DatePickerUtils.showTimeDialogBirthday(this, new DatePickerUtils.OnResult() {
            @Override
            public void onTime(String time) throws ParseException {
                // The yyyy-MM-dd text is parsed in the default time zone to milliseconds and
                // divided by 1000, so the entity holds whole seconds; a parse failure is thrown
                // out through onTime.
                entity.setBirthday(new SimpleDateFormat("yyyy-MM-dd").parse(time).getTime() / 1000);
                tv_birthday.setText(time);
            }
        }, entity.getBirthday1000());
    }

    @Event(R.id.tv_education)
    private void education(View v) {
        pickEduOrWork(ResumeFactory.EDU_URL, R.string.resume_education, tv_education);
    }

    @Event(R.id.tv_year_work)
    private void yearWork(View v) {
        pickEduOrWork(ResumeFactory.WORK_URL, R.string.resume_year_work, tv_year_work);
    }

    /**
     * Fetches the education or work-years list, shows its names on a wheel and writes the chosen
     * item back. url is compared with EDU_URL to pick the fields, so any other url fills
     * year_work.
     */
    private void pickEduOrWork(final String url, final int title, final TextView tv) {
        ResumeFactory.getEduAndWork(this, url, new ListCallback<EduAndWorkEntity>() {
            @Override
            public void onSuccess(final XResultList<EduAndWorkEntity> result) {
                // names is built parallel to result.data, so a wheel position maps straight back
                // to the entity it came from.
                String[] names = new String[result.data.size()];
                for (int i = 0; i < names.length; i++) names[i] = result.data.get(i).getName();
                wheel(title, names, new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        // The wheel's position is 1-based, so selectedIndex 1 maps to
                        // result.data.get(0).
                        String id = result.data.get(selectedIndex - 1).getKey_id();
                        if (url.equals(ResumeFactory.EDU_URL)) {
                            entity.setEducation(id);
                            entity.setEducation_name(item);
                        } else {
                            entity.setYear_work(id);
                            entity.setYear_work_name(item);
                        }
                        tv.setText(item);
                    }
                });
            }
        });
    }

    @Event(R.id.tv_position)
    private void position(View v) {
        ResumeFactory.getAllJob(this, new ListCallback<AllJobEntity>() {
            @Override
            public void onSuccess(final XResultList<AllJobEntity> result) {
                String[] names = new String[result.data.size()];
                for (int i = 0; i < names.length; i++) names[i] = result.data.get(i).getPosition_name();
                wheel(R.string.resume_position, names, new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        // The same 1-based shift applies here: selectedIndex 3 takes the key_id of
                        // result.data.get(2).
                        entity.setPosition_id(result.data.get(selectedIndex - 1).getKey_id());
                        entity.setPosition_name(item);
                        tv_position.setText(item);
                    }
                });
            }
        });
    }

    /**
     * An empty list opens no dialog at all, so the field keeps its current value.
     */
    private void wheel(int title, String[] names, WheelView.OnWheelViewListener listener) {
        if (names.length > 0) {
            DialogWheelUtils.show(this, getString(title), 0, names, listener);
        }
    }

    @Event(R.id.tv_area)
    private void area(View v) {
        Intent intent = new Intent(this, AreaSelectActivity.class);
        // The current area names and this screen's action id go out, and the id comes back on the
        // event.
        intent.putExtra("title", entity.getArea_name_list());
        intent.putExtra("action", Const.AREA_ACTION_EDIT_RESUME_ID);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AreaEventBus(AreaEntity areaEntity) {
        // Every posted AreaEntity arrives here, but only one carrying this screen's action id
        // changes the resume. The handler runs on the main thread because it writes to tv_area.
        if (areaEntity.getAction() == Const.AREA_ACTION_EDIT_RESUME_ID) {
            entity.setArea_id_list(areaEntity.getArea_id());
            entity.setArea_name_list(areaEntity.getArea_name());
            tv_area.setText(areaEntity.getArea_name());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // pickingPortrait chooses which helper parses the result; a null path means there is
        // nothing to upload.
        String path = (pickingPortrait ? cram : cramNoCrop).onActivityResult(this, requestCode, resultCode, data);
        if (path == null) {
            return;
        }
        // The flag is copied before the asynchronous upload, so a new pick started before the
        // answer cannot redirect where the URL lands.
        final boolean portrait = pickingPortrait;
        UserFactory.uploadIcon(this, path, new UserFactory.oResult() {
            @Override
            public void success(String iconUrl) {
                if (portrait) {
                    entity.setPortrait(iconUrl);
                    showPortrait();
                } else {
                    // The uploaded URL becomes the new cell's path, and that path is what submit
                    // sends.
                    adapter.addPath(upload(iconUrl));
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Event(R.id.btn_left)
    private void back(View v) {
        finish();
    }

    @Event(R.id.bt_submit)
    private void submit(View v) {
        entity.setTrue_name(et_name.getText().toString().trim());
        entity.setMobile(et_mobile.getText().toString().trim());
        entity.setQq(et_qq.getText().toString().trim());
        entity.setEmail(et_email.getText().toString().trim());
        entity.setAssessment(et_assessment.getText().toString().trim());
        List<String> paths = new ArrayList<>();
        for (UploadEntity u : adapter.getPath()) {
            paths.add(u.path);
        }
        // Paths are joined with commas, so a and b become "a,b", and no certificates give an empty
        // string.
        entity.setImgString(TextUtils.join(",", paths));
        // certificate receives the same joined string that was just stored as imgString.
        entity.setCertificate(entity.getImgString());
        ResumeFactory.editResume(this, entity);
    }

    @Override
    protected void onDestroy() {
        // This matches the unconditional registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** A wheel list answer; a failure is only shown. */
    private abstract class ListCallback<T> implements Callback<XResultList<T>> {
        /**
         * A failed list request only shows its message, and no wheel opens.
         */
        @Override
        public void onError(String msg, int code, boolean isOnCallback) {
            XToastUtil.showToast(EditResumeActivity.this, msg);
        }

        /**
         * Cancel and finish do nothing, which leaves subclasses to implement only onSuccess.
         */
        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }
}
