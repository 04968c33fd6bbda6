/*
 * Runs the job and resume screens against the ServerRule server, with a user registered before
 * each test. One test opens a job and sees that delivery needs a resume; it then saves one through
 * ResumeFactory, delivers once, is refused the second time, and finds the job in the applied list.
 * The other fills EditResumeActivity through its pickers, date dialog, area event and certificate
 * photo. It reads the resume back from the talent list, the detail screen's call button and the
 * owner's view, then checks that a second account starts with no resume.
 */
package com.elvatra.men.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.ServerRule;
import com.elvatra.men.activity.job.ApplyJobActivity;
import com.elvatra.men.activity.job.JobDetailActivity;
import com.elvatra.men.activity.resume.EditResumeActivity;
import com.elvatra.men.activity.resume.ResumeDetailActivity;
import com.elvatra.men.fragment.JobFragment;
import com.elvatra.men.model.AreaEntity;
import com.elvatra.men.model.ApplyJobEntity;
import com.elvatra.men.model.HuntEntity;
import com.elvatra.men.model.JobEntity;
import com.elvatra.men.model.ResumeEntity;
import com.elvatra.men.model.UserEntity;
import com.elvatra.men.model.factory.ResumeFactory;
import com.elvatra.men.model.factory.UserFactory;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void login() {
        server.register("13900000011");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** xUtils drops an @Event click within 300 ms of the last one. */
    private static void click(Activity a, int id) {
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        a.findViewById(id).performClick();
    }

    /**
     * Clears recorded toasts first, so the wait ends only on a toast raised while r ran, and
     * returns that toast's text.
     */
    private static String toastAfter(Runnable r) {
        ShadowToast.reset();
        r.run();
        // Any new toast ends the wait; the caller checks which one arrived.
        ServerRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void jobDetailDeliveryThenAppliedList() {
        Intent i = new Intent().putExtra("jid", "2").putExtra("cid", "1");
        JobDetailActivity a = Robolectric.buildActivity(JobDetailActivity.class, i).setup().get();
        ListView others = a.findViewById(R.id.lv_jobs);
        // Waits on both loads, the other-jobs list and the job name, since either may finish
        // first.
        ServerRule.waitFor(() -> others.getCount() > 0 && text(a, R.id.tv_job_name).length() > 0);
        assertEquals("儿科护士", text(a, R.id.tv_job_name));
        // Only one other job is listed; the shown job 2 is not repeated there.
        assertEquals(1, others.getCount());
        HuntEntity other = (HuntEntity) others.getItemAtPosition(0);
        assertEquals("急诊科护士", other.getJobo_name());

        // The same Runnable serves all three delivery tries, each going through click's pause.
        Runnable send = () -> click(a, R.id.bt_delivery);
        assertEquals("请先完善简历", toastAfter(send));
        // A bare Activity receives editResume, and its finishing is taken as the save having gone
        // through.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResumeEntity r = new ResumeEntity();
        r.setTrue_name("李四");
        r.setSex("1");
        r.setBirthday(694224000);
        r.setYear_work("1");
        r.setEducation("2");
        r.setMobile("13900000011");
        r.setPosition_id("1");
        r.setArea_id_list("440100");
        ResumeFactory.editResume(host, r);
        ServerRule.waitFor(host::isFinishing);
        // With a resume saved, the first delivery succeeds and the repeat is refused.
        assertEquals("投递成功", toastAfter(send));
        assertEquals("您已投递过该职位", toastAfter(send));

        // Clicking the other job starts its detail screen with jid 1.
        shadowOf(others).performItemClick(0);
        assertEquals("1", shadowOf(a).getNextStartedActivity().getStringExtra("jid"));

        ApplyJobActivity ap = Robolectric.buildActivity(ApplyJobActivity.class).setup().get();
        ListView applied = ap.findViewById(R.id.job_list);
        // Count 2: the extra row and the delivered job at position 1.
        ServerRule.waitFor(() -> applied.getCount() == 2);
        ApplyJobEntity row = (ApplyJobEntity) applied.getItemAtPosition(1);
        assertEquals("儿科护士", row.getJobo_name());
        assertEquals("广州仁爱医院", row.getCompany_name());
    }

    private static void pickFirst(Activity a, int id) {
        // Kept so the wait can detect that a new picker dialog became the latest.
        Dialog before = ShadowDialog.getLatestDialog();
        click(a, id);
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted before the next field is picked.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void writeResumeSeenInTalentListAndDetails() throws Exception {
        // The controller is kept so the editor can be destroyed once it has finished.
        ActivityController<EditResumeActivity> ec = Robolectric.buildActivity(EditResumeActivity.class).setup();
        EditResumeActivity e = ec.get();
        ((EditText) e.findViewById(R.id.et_name)).setText("张敏");
        ((EditText) e.findViewById(R.id.et_mobile)).setText("13900000011");
        pickFirst(e, R.id.tv_sex);
        pickFirst(e, R.id.tv_education);
        pickFirst(e, R.id.tv_year_work);
        pickFirst(e, R.id.tv_position);
        // Each picker keeps its first entry, which gives these four values.
        assertEquals("男 大专 应届生 护士", text(e, R.id.tv_sex) + " " + text(e, R.id.tv_education) + " "
                + text(e, R.id.tv_year_work) + " " + text(e, R.id.tv_position));
        click(e, R.id.tv_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so 4 is May, shown as 1995-05-20.
        date.updateDate(1995, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1995-05-20", text(e, R.id.tv_birthday));

        click(e, R.id.tv_area);
        // The area field starts a picker with action 35, then an AreaEntity carrying that same
        // action is posted on EventBus and the editor takes it as the chosen area.
        assertEquals(35, shadowOf(e).getNextStartedActivity().getIntExtra("action", 0));
        AreaEntity area = new AreaEntity();
        area.setArea_id("440106");
        area.setArea_name("天河区");
        area.setAction(35);
        EventBus.getDefault().post(area);

        GridView certs = e.findViewById(R.id.gv_certificate);
        // Position 0 of the certificate grid opens the photo dialog; a null view and id 0 are
        // enough for performItemClick.
        certs.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.select_photo_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(e).getNextStartedActivityForResult();
        Uri img = Uri.parse("content://media/external/images/1");
        // The content URI gets a three-byte stream so the editor can read the picked image.
        shadowOf(e.getContentResolver()).registerInputStream(img, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(e).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(img));
        // Two cells after the pick, while the detail grid later shows one certificate, so the
        // editor grid has one cell beyond the images.
        ServerRule.waitFor(() -> certs.getCount() == 2);
        click(e, R.id.bt_submit);
        ServerRule.waitFor(e::isFinishing);
        ec.destroy();

        ActivityController<Activity> hc = Robolectric.buildActivity(Activity.class).setup();
        Activity host = hc.get();
        // JobFragment is hosted in a bare Activity; commitNow attaches it at once, so job_list can
        // be found right away.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new JobFragment()).commitNow();
        ListView talents = host.findViewById(R.id.job_list);
        // Position 0 is the extra row, and position 1 must be the resume just saved.
        ServerRule.waitFor(() -> talents.getCount() > 1);
        assertEquals("张敏", ((JobEntity) talents.getItemAtPosition(1)).getTrue_name());
        shadowOf(talents).performItemClick(1);
        Intent detail = shadowOf(host).getNextStartedActivity();
        ResumeDetailActivity d = Robolectric.buildActivity(ResumeDetailActivity.class, detail).setup().get();
        ServerRule.waitFor(() -> text(d, R.id.tv_name).contains("张敏"));
        assertEquals("出生日期：1995-05-20", text(d, R.id.tv_birthday));
        assertTrue(text(d, R.id.tv_area).contains("天河区"));
        // One certificate: the uploaded image.
        assertEquals(1, ((GridView) d.findViewById(R.id.gv_certificate)).getCount());
        assertEquals(View.VISIBLE, d.findViewById(R.id.bt_contact).getVisibility());
        // CALL_PHONE must be declared in the manifest, then it is granted on the application's
        // shadow so the test can reach the call.
        assertTrue(Arrays.asList(d.getPackageManager().getPackageInfo(d.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).contains(Manifest.permission.CALL_PHONE));
        shadowOf(d.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(d, R.id.bt_contact);
        // In the contact dialog, photograph_btn starts the call to the resume's mobile number.
        ShadowDialog.getLatestDialog().findViewById(R.id.photograph_btn).performClick();
        Intent call = shadowOf(d).getNextStartedActivity();
        // Action and data are joined so one assertion checks both.
        assertEquals(Intent.ACTION_CALL + " tel:13900000011", call.getAction() + " " + call.getData());

        hc.destroy();
        // With the title 我的简历 the screen shows the user's own resume, and btn_right starts the
        // editor with it as the resume extra.
        ActivityController<ResumeDetailActivity> oc = Robolectric.buildActivity(ResumeDetailActivity.class,
                new Intent().putExtra("title", "我的简历")).setup();
        ResumeDetailActivity own = oc.get();
        ServerRule.waitFor(() -> text(own, R.id.tv_name).contains("张敏"));
        click(own, R.id.btn_right);
        ResumeEntity mine = (ResumeEntity) shadowOf(own).getNextStartedActivity().getSerializableExtra("resume");
        // The area posted on EventBus reached the saved resume.
        assertEquals("440106", mine.getArea_id_list());
        oc.destroy();

        // Another account on the same app: its own resume is empty and 编辑 opens an empty editor.
        server.register("13900000012");
        ResumeDetailActivity other = Robolectric.buildActivity(ResumeDetailActivity.class,
                new Intent().putExtra("title", "我的简历")).setup().get();
        click(other, R.id.btn_right);
        Intent fresh = shadowOf(other).getNextStartedActivity();
        assertEquals(EditResumeActivity.class.getName(), fresh.getComponent().getClassName());
        assertNull(fresh.getSerializableExtra("resume"));
    }
}
