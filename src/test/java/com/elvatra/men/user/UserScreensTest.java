/*
 * Tests the account screens against the test server in `ServerRule`. Registration and password
 * reset read the verification code the server recorded for the number. `login()` reports success
 * only when the screen finishes and `UserFactory` shows a login. Every click goes through
 * `click()`, which waits longer than xUtils' repeat-click window. Tests start from `registered()`
 * and then clear the user with `setUser(null)` before logging in again.
 */
package com.elvatra.men.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatra.men.Const;
import com.elvatra.men.MyApp;
import com.elvatra.men.R;
import com.elvatra.men.ServerRule;
import com.elvatra.men.activity.AreaSelectActivity;
import com.elvatra.men.activity.user.AboutUsActivity;
import com.elvatra.men.activity.user.AdviceActivity;
import com.elvatra.men.activity.user.LoginActivity;
import com.elvatra.men.activity.user.UpdatePwdActivity;
import com.elvatra.men.activity.user.UserInfoActivity;
import com.elvatra.men.activity.user.VersionActivity;
import com.elvatra.men.model.AreaEntity;
import com.elvatra.men.model.factory.UserFactory;

import java.io.File;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {
    private static final String MOBILE = "13900000001";
    @Rule
    public ServerRule server = new ServerRule();

    private static LoginActivity loginScreen() {
        // `checkState` is set the same way the app sets it when sending a logged-out user to
        // login.
        return Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("checkState", true)).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** xUtils' @Event drops a click within 300 ms of the one before. */
    private static void click(Activity a, int id) {
        try {
            // 310 ms is just over the 300 ms window, so back-to-back clicks in a test are not
            // dropped.
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        a.findViewById(id).performClick();
    }

    /** Fills the screen and taps its button; true when that logged in. */
    private static boolean login(String mobile, String password) {
        LoginActivity login = loginScreen();
        type(login, R.id.et_mobile, mobile);
        type(login, R.id.et_password, password);
        // The toast is reset so that the wait below is not satisfied by a toast left over from an
        // earlier step.
        ShadowToast.reset();
        click(login, R.id.bt_submit);
        ServerRule.waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        // Finishing alone is not enough; `UserFactory.isLogin()` must also report a login.
        return login.isFinishing() && UserFactory.isLogin();
    }

    /** In 注册 or 找回密码 mode: asks for the code and types what the server sent. */
    private void typeSentCode(LoginActivity login, String mobile) {
        type(login, R.id.et_mobile, mobile);
        click(login, R.id.tv_code);
        // The code is sent asynchronously, so the test waits until the server has one recorded for
        // this number before typing it.
        ServerRule.waitFor(() -> server.server.lastCode(mobile) != null);
        type(login, R.id.et_code, server.server.lastCode(mobile));
    }

    private void registered(String password) {
        LoginActivity login = loginScreen();
        // `tv_register` switches the screen to register mode before the code is requested.
        click(login, R.id.tv_register);
        typeSentCode(login, MOBILE);
        type(login, R.id.et_password, password);
        click(login, R.id.bt_submit);
        ServerRule.waitFor(login::isFinishing);
        assertTrue(UserFactory.isLogin());
    }

    @Test
    public void registerWithTheSentCodeThenLogIn() {
        registered("pass1");
        assertEquals(MOBILE, MyApp.getInstance().getUserEntity().mobile);
        MyApp.getInstance().setUser(null);
        assertTrue(login(MOBILE, "pass1"));
        assertEquals(MOBILE, MyApp.getInstance().getUserEntity().mobile);
    }

    @Test
    public void wrongPasswordStaysLoggedOut() {
        registered("pass1");
        MyApp.getInstance().setUser(null);
        assertFalse(login(MOBILE, "nope"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        registered("pass1");
        MyApp.getInstance().setUser(null);
        LoginActivity login = loginScreen();
        // `tv_forget` switches to reset mode, which also asks for a code.
        click(login, R.id.tv_forget);
        typeSentCode(login, MOBILE);
        type(login, R.id.et_password, "pass2");
        click(login, R.id.bt_submit);
        // forgotPwd's finish brings the screen back to logging in, fields kept
        ServerRule.waitFor(() -> login.findViewById(R.id.ll_code).getVisibility() == View.GONE);
        assertFalse(login.isFinishing());
        // The second submit logs in with the kept number and new password.
        click(login, R.id.bt_submit);
        ServerRule.waitFor(login::isFinishing);
        assertTrue(UserFactory.isLogin());
        MyApp.getInstance().setUser(null);
        // After the reset, the old password must be refused.
        assertFalse(login(MOBILE, "pass1"));
    }

    @Test
    public void changeNameAvatarAndArea() throws Exception {
        registered("pass1");
        ActivityController<UserInfoActivity> c = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity info = c.get();
        TextView name = info.findViewById(R.id.tv_name);
        // `设置用户名` is the placeholder shown while the user has no name.
        assertEquals("设置用户名", name.getText().toString());

        click(info, R.id.ll_name);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_content)).setText("小王");
        edit.findViewById(R.id.bt_sure).performClick();
        ServerRule.waitFor(() -> "小王".contentEquals(name.getText()));

        click(info, R.id.ll_portrait);
        ShadowDialog.getLatestDialog().findViewById(R.id.select_photo_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picked = new File(info.getCacheDir(), "picked.png");
        // The file goes into the activity's cache directory and starts with the PNG signature
        // bytes.
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ServerRule.waitFor(() -> MyApp.getInstance().getUserEntity().portrait.startsWith(server.server.baseUrl() + "/Uploads/"));
        // Uploading a portrait must not reset the name set just before.
        assertEquals("小王", MyApp.getInstance().getUserEntity().name);

        click(info, R.id.ll_area);
        Intent select = shadowOf(info).getNextStartedActivity();
        assertEquals(AreaSelectActivity.class.getName(), select.getComponent().getClassName());
        assertEquals(Const.AREA_ACTION_USER_INFO_ID, select.getIntExtra("action", 0));
        AreaEntity area = new AreaEntity();
        // Posting an `AreaEntity` with the user-info action stands in for the chooser's answer.
        // Area id `110105` is then shown as `北京市 朝阳区`.
        area.setArea_id("110105");
        area.setAction(Const.AREA_ACTION_USER_INFO_ID);
        EventBus.getDefault().post(area);
        TextView areaName = info.findViewById(R.id.tv_area);
        ServerRule.waitFor(() -> "北京市 朝阳区".contentEquals(areaName.getText()));
        c.destroy();
    }

    @Test
    public void changePassword() {
        registered("pass1");
        UpdatePwdActivity pwd = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        type(pwd, R.id.et_old, "wrong");
        type(pwd, R.id.et_new, "pass2");
        // Reset so the wait below sees only the toast from this submit.
        ShadowToast.reset();
        click(pwd, R.id.bt_submit);
        ServerRule.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong old password keeps the screen open.
        assertFalse(pwd.isFinishing());
        type(pwd, R.id.et_old, "pass1");
        click(pwd, R.id.bt_submit);
        ServerRule.waitFor(pwd::isFinishing);
        MyApp.getInstance().setUser(null);
        assertTrue(login(MOBILE, "pass2"));
    }

    @Test
    public void signOut() {
        registered("pass1");
        ActivityController<UserInfoActivity> c = Robolectric.buildActivity(UserInfoActivity.class).setup();
        click(c.get(), R.id.bt_sign_out);
        assertFalse(UserFactory.isLogin());
        // Signing out finishes the info screen and opens login with `checkState` set.
        assertTrue(c.get().isFinishing());
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("checkState", false));
        c.destroy();
    }

    @Test
    public void versionCheckBothWays() throws Exception {
        File apk = File.createTempFile("new", ".apk");
        // 20000 zero bytes serve as the file whose path `update.url` points to, so the download
        // has real content.
        Files.write(apk.toPath(), new byte[20000]);
        try {
            // These properties supply the version check's answer. The same version `1.0` yields
            // `已是最新版本` and a hidden update button.
            System.setProperty("update.version", "1.0");
            VersionActivity same = Robolectric.buildActivity(VersionActivity.class).setup().get();
            assertEquals("当前版本：V1.0", ((TextView) same.findViewById(R.id.tv_version)).getText().toString());
            assertEquals("已是最新版本", ((TextView) same.findViewById(R.id.tv_update)).getText().toString());
            assertEquals(View.GONE, same.findViewById(R.id.bt_update).getVisibility());

            System.setProperty("update.version", "1.1");
            System.setProperty("update.changelog", "修复若干问题");
            System.setProperty("update.url", apk.getPath());
            VersionActivity newer = Robolectric.buildActivity(VersionActivity.class).setup().get();
            // For a newer version, the version and the changelog are joined by a newline.
            assertEquals("发现新版本：V1.1\n修复若干问题", ((TextView) newer.findViewById(R.id.tv_update)).getText().toString());
            click(newer, R.id.bt_update);
            // The button text changes to `立即安装` when the download completes, with progress at 100.
            ServerRule.waitFor(() -> "立即安装".contentEquals(((TextView) newer.findViewById(R.id.bt_update)).getText()));
            assertEquals(100, ((android.widget.ProgressBar) newer.findViewById(R.id.pb_download)).getProgress());
            // The install intent is started from the application, not the activity, and carries a
            // `content` URI with the APK MIME type.
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("content", install.getData().getScheme());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            // Cleared in `finally` so a failed assertion cannot leave update properties behind for
            // other tests.
            System.clearProperty("update.version");
            System.clearProperty("update.changelog");
            System.clearProperty("update.url");
            apk.delete();
        }
    }

    @Test
    public void aboutUs() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView content = about.findViewById(R.id.tv_content);
        // The text loads asynchronously, so the test waits for it to be non-empty.
        ServerRule.waitFor(() -> content.length() > 0);
        assertTrue(content.getText().toString().startsWith("关于我们\n"));
    }

    @Test
    public void feedback() {
        registered("pass1");
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        // Submitting with no content only shows a toast and leaves the screen open.
        click(advice, R.id.bt_submit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(advice.isFinishing());
        type(advice, R.id.et_content, "题目解析希望更详细");
        click(advice, R.id.bt_submit);
        ServerRule.waitFor(advice::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
