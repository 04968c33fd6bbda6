/*
 * Static helpers that run the app's account flows against the server's index.php/App endpoints:
 * login, registration, SMS code requests, password reset, avatar upload, profile update and
 * profile fetch. Each request method builds its parameters and often shows a progress dialog. It
 * then posts or gets through the xUtils HTTP client or XApi. On result code 0 it updates the
 * current user held by MyApp, the XDB table for UserEntity, or EventBus subscribers, and most
 * other outcomes are shown as toasts. Login state comes only from that current user: isLogin needs
 * a positive uid and a non-empty token, and the navigation helpers open LoginActivity with
 * checkState true when it fails.
 */
package com.elvatra.men.model.factory;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.elvatra.men.Const;
import com.elvatra.men.MyApp;
import com.elvatra.men.activity.MainActivity;
import com.elvatra.men.activity.user.LoginActivity;
import com.elvatra.men.base.TokenRequestParams;
import com.elvatra.men.model.MemberEntity;
import com.elvatra.men.model.PrivacyEntity;
import com.elvatra.men.model.UserEntity;
import com.jaltarix.db.XDB;
import com.jaltarix.fragment.XProgressDialogFragment;
import com.jaltarix.http.XApi;
import com.jaltarix.http.XResult;
import com.jaltarix.http.XResultNoData;
import com.jaltarix.utils.XAESHelper;
import com.jaltarix.utils.XDialogUtil;
import com.jaltarix.utils.XToastUtil;

import java.io.File;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 用户相关
 */
public class UserFactory {

    /**
     * login        登录
     */
    public static void login(final Activity mContext, final UserEntity user, final boolean checkState) {

        // The mobile number is sent under the username key, and the password is added through
        // addBodyParameter.
        RequestParams params = new RequestParams(Const.getHostUrl() + "index.php/App/Login/index");
        params.addParameter("username", user.mobile);
        params.addBodyParameter("password", user.password);

        //正在登录...
        XDialogUtil.showProgressDialogOnTouchOutside(mContext, 0, "正在登录...");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The raw response is first parsed as XResultNoData only to read code and msg; the
                // typed UserEntity parse is done only when code is 0.
                XResultNoData resultNoData = new XResultNoData(result);
                if (resultNoData.code == 0) {
                    XResult<UserEntity> xResult = XResult.fromJson(result, UserEntity.class);

                    MyApp app = (MyApp) x.app();
                    UserEntity userEntity = xResult.data;
                    String token = userEntity.token;
                    // The token is encrypted only for the stored copy: it is swapped in before
                    // XDB.save and restored right after, so the in-memory user given to MyApp and
                    // EventBus keeps the plain token that isLogin checks.
                    userEntity.token = XAESHelper.encrypt(userEntity.token, Const.XAESpassword);
                    XDB.save(userEntity);
                    userEntity.token = token;
                    app.setUser(userEntity);

                    // The push alias is the numeric uid turned into a string, e.g. uid 57 becomes
                    // "57"; the callback ignores the outcome, so a failed alias does not affect
                    // login.
                    JPushInterface.setAlias(mContext, xResult.data.uid + "", new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String s, Set<String> set) {

                        }
                    });
                    EventBus.getDefault().post(userEntity);
                    // checkState true means LoginActivity was opened on top of an existing screen,
                    // as signOut and the login helpers below do, so finishing it returns there;
                    // false means login is the entry screen and MainActivity must be started
                    // first.
                    if (!checkState) {
                        mContext.startActivity(new Intent(mContext, MainActivity.class));
                    }
                    mContext.finish();
                } else {
                    XToastUtil.showToast(mContext, resultNoData.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Every error, whatever its cause, shows this one fixed message.
                XToastUtil.showToast(mContext, "连接服务器超时");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancel, so the progress dialog is
                // removed in each case.
                XDialogUtil.removeDialog(mContext);
            }
        });
    }

    /**
     * signOut      退出登录
     */
    public static void signOut(final Activity mContext) {

        // An empty UserEntity is set instead of null, so getUserEntity().uid reads 0 and isLogin()
        // returns false.
        MyApp.getInstance().setUser(new UserEntity());
        // Dropping the table removes the stored user, including the encrypted token saved by
        // login.
        XDB.dropTable(UserEntity.class);

        // Subscribers receive an empty user, which they can treat as the logged-out state.
        EventBus.getDefault().post(new UserEntity());

        // Passing checkState true makes the next successful login just finish and return, without
        // starting MainActivity.
        mContext.startActivity(new Intent(mContext, LoginActivity.class)
                .putExtra("checkState", true));
        mContext.finish();
    }

    /**
     * register      注册
     */
    public static void register(final Activity activity, final UserEntity user, final boolean checkState) {
        RequestParams entity = new RequestParams(Const.getHostUrl() + "index.php/App/Register/index");
        entity.addParameter("mobile", user.mobile);
        entity.addParameter("password", user.password);
        entity.addBodyParameter("code", user.code);
        // The referrer mobile is sent only when it is non-empty.
        if (!TextUtils.isEmpty(user.parentmobile)) {
            entity.addBodyParameter("parentmobile", user.parentmobile);
        }

        XProgressDialogFragment dialogFragment = XDialogUtil.showProgressDialog(activity, 0, "正在注册...");
        XApi.post(entity, XApi.RESULT_TYPE_DEFAULT, UserEntity.class, new com.jaltarix.http.Callback<XResult<UserEntity>>() {
            @Override
            public void onSuccess(XResult<UserEntity> result) {
                // On code 0 the returned user is stored and becomes the current user, so isLogin
                // turns true when it carries a positive uid and a token.
                if (result.code == 0) {
                    //保存到数据库
                    //保存用户信息
                    MyApp app = (MyApp) x.app();
                    UserEntity userEntity = result.data;
                    String token = userEntity.token;
                    XDB.save(userEntity);
                    app.setUser(userEntity);

                    XToastUtil.showToast(activity, result.msg);
                    // Here checkState has the opposite sense from login: true starts MainActivity
                    // before finishing, false just finishes.
                    if (checkState) {
                        activity.startActivity(new Intent(activity,MainActivity.class));
                    }
                    // RESULT_OK lets an activity that started registration for a result act on the
                    // success.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else if (result.code == 402) {
                    XToastUtil.showToast(activity, result.msg);
                }
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                XToastUtil.showToast(activity, msg);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                dialogFragment.dismiss();
            }
        });

    }

    /**
     * getCode      获取验证码
     */
    public static void getCode(final Activity activity, UserEntity user, final MsgOResult oResult) {
        RequestParams entity = new RequestParams(Const.getHostUrl() + "index.php/App/SendSMS/index");
        entity.addParameter("mobile", user.mobile);
        // The type parameter is added only when user.update is non-empty.
        if (!TextUtils.isEmpty(user.update)) {
            entity.addBodyParameter("type", user.update);
        }

        // This request is a GET with no progress dialog, so onFinished has nothing to remove.
        x.http().get(entity, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData resultNoData = new XResultNoData(result);
                if (resultNoData.code == 0) {
                    // oResult is called only on code 0. Other codes show the server message, and
                    // network errors a toast of their own.
                    oResult.success(resultNoData.code);
                    XToastUtil.showToast(activity, resultNoData.msg);
                } else {
                    XToastUtil.showToast(activity, resultNoData.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                XToastUtil.showToast(activity, "连接服务器超时");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * forgotPwd      忘记密码
     */
    public static void forgotPwd(final Activity activity, UserEntity user) {
        // The reset sends the mobile as username with the SMS code and new password; no stored
        // user state is touched.
        RequestParams entity = new RequestParams(Const.getHostUrl() + "index.php/App/Service/updatenewpass");
        entity.addParameter("username", user.mobile);
        entity.addParameter("code", user.code);
        entity.addParameter("password", user.password);

        XProgressDialogFragment dialogFragment = XDialogUtil.showProgressDialog(activity, 0, "正在提交...");
        XApi.post(entity, XApi.RESULT_TYPE_DEFAULT, UserEntity.class, new com.jaltarix.http.Callback<XResult<UserEntity>>() {
            @Override
            public void onSuccess(XResult<UserEntity> result) {
                if (result.code == 0) {
                    XToastUtil.showToast(activity, result.msg);
                    // On code 0 the screen closes after the toast; otherwise it stays open with
                    // the server message shown.
                    activity.finish();
                } else {
                    XToastUtil.showToast(activity, result.msg);
                }
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                XToastUtil.showToast(activity, msg);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                dialogFragment.dismiss();
            }
        });
    }

    /**
     * uploadIcon      上传头像
     */
    public static void uploadIcon(final Activity activity, String filePath, final oResult oResult) {
        // TokenRequestParams is used here and in the profile calls below, unlike the login,
        // register, code and reset requests.
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/upload_image");
        params.addParameter("file", new File(filePath));
        XProgressDialogFragment dialogFragment = XDialogUtil.showProgressDialog(activity, 0, "正在上传...");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResult<MemberEntity> xResult = XResult.fromJson(result, MemberEntity.class);
                if (xResult.code == 0) {
                    // On code 0 the caller receives only the file_name field of the returned
                    // MemberEntity.
                    oResult.success(xResult.data.file_name);
                } else if (xResult.code == 5) {
                    XToastUtil.showToast(activity, xResult.msg);
                } else {
                    XToastUtil.showToast(activity, xResult.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                XToastUtil.showToast(activity, "上传失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                dialogFragment.dismiss();
            }
        });
    }

    /**
     * upDateUserInfo      修改用户资料
     */
    public static void upDateUserInfo(final Activity activity, final MemberEntity memberEntity) {
        // Only non-empty fields are sent, so one MemberEntity can carry just what changes, e.g.
        // only name, or oldpassword with newpassword.
        final TokenRequestParams requestParams = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/updatemembermassage");
        if (!TextUtils.isEmpty(memberEntity.mobile)) {
            requestParams.addBodyParameter("mobile", memberEntity.mobile);
        }
        if (!TextUtils.isEmpty(memberEntity.name)) {
            requestParams.addBodyParameter("name", memberEntity.name);
        }
        if (!TextUtils.isEmpty(memberEntity.portrait)) {
            requestParams.addBodyParameter("portrait", memberEntity.portrait);
        }
        if (!TextUtils.isEmpty(memberEntity.areaid)) {
            requestParams.addBodyParameter("areaid", memberEntity.areaid);
        }
        if (!TextUtils.isEmpty(memberEntity.newpassword)) {
            requestParams.addBodyParameter("newpassword", memberEntity.newpassword);
        }
        if (!TextUtils.isEmpty(memberEntity.oldpassword)) {
            requestParams.addBodyParameter("oldpassword", memberEntity.oldpassword);
        }
        if (!TextUtils.isEmpty(memberEntity.code)) {
            requestParams.addBodyParameter("code", memberEntity.code);
        }
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // This parse also receives the activity, unlike the other XResultNoData uses in
                // this class.
                XResultNoData resultNoData = new XResultNoData(result, activity);
                if (resultNoData.code == 0) {
                    XToastUtil.showToast(activity, resultNoData.msg);
                    // Subscribers receive the MemberEntity that was sent, not data from the
                    // response.
                    EventBus.getDefault().post(memberEntity);

                    // isClose lets the caller decide whether the editing screen closes after a
                    // successful update.
                    if(memberEntity.isClose){
                        activity.finish();
                    }

                } else if (resultNoData.code == 5) {

                } else {
                    XToastUtil.showToast(activity, resultNoData.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                XToastUtil.showToast(activity, "连接服务器超时");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * getUserInfo      获取用户资料
     */
    public static void getUserInfo(final Activity activity, final UserResult userResult) {
        final TokenRequestParams requestParams = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/getmembermassage");
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                XResultNoData resultNoData = new XResultNoData(result);
                if (resultNoData.code == 0) {

                    XResult<UserEntity> xResult = XResult.fromJson(result, UserEntity.class);

                    // The fetched profile takes token and uid from the "user" SharedPreferences
                    // file, not from the response; a missing uid key gives 0 and a missing token
                    // gives an empty string, so isLogin then returns false.
                    SharedPreferences usershared = activity.getSharedPreferences("user", Activity.MODE_PRIVATE);
                    xResult.data.token = usershared.getString("token","");
                    xResult.data.uid = usershared.getInt("uid", 0);
                    MyApp.getInstance().setUser(xResult.data);
                    //发送成功接口
                    if (userResult != null) {
                        userResult.success(xResult);
                    }
                    JPushInterface.setAlias(activity, xResult.data.uid + "", new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String s, Set<String> set) {

                        }
                    });

                } else if (resultNoData.code == 5) {
                    // On code 5 the current user is cleared and the caller receives null; codes
                    // other than 0 and 5 call back nothing.
                    MyApp.getInstance().setUser(null);
                    if (userResult != null) {
                        userResult.success(null);
                    }
                }
            }

            // Network errors are ignored, so userResult is never called in that case.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * isLogin      是否登录
     */
    public static boolean isLogin() {
        // Both parts must hold: a user with uid 12 but an empty token still counts as logged out.
        return MyApp.getInstance().getUserEntity().uid > 0 && !TextUtils.isEmpty(MyApp.getInstance().getUserEntity().token);
    }

    /**
     * notLoginToLoginActivity      如果未登录,跳转至登录
     */
    public static boolean notLoginToLoginActivity(Activity mContext) {
        // Returns true when logged in; otherwise it opens LoginActivity with checkState true and
        // returns false so the caller can skip its own navigation.
        boolean b = false;
        if (!isLogin()) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class)
                    .putExtra("checkState", true));
        } else {
            b = true;
        }
        return b;
    }

    /**
     * startLoginActivity      跳转至登录
     */
    public static void startLoginActivity() {

        // CLEAR_TOP removes activities above an existing LoginActivity in its task instead of
        // stacking a new one on top.
        x.app().startActivity(new Intent(x.app(), LoginActivity.class)
                .putExtra("checkState", true)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));//Application使用startActivity需要
    }


    /**
     * isLoginStartActiviry      如果已登录,跳转至下一页
     */
    public static void isLoginStartActiviry(Activity activity, Intent intent) {

        // The intent is started only when already logged in; otherwise the login screen opens and
        // this intent is dropped, not started after login.
        if (notLoginToLoginActivity(activity)) {
            activity.startActivity(intent);
        }

    }

    /**
     * getPrivacy 隐私政策
     */
    public static <T> void getPrivacy(final Activity activity, com.jaltarix.http.Callback<T> callback) {
        RequestParams entity = new RequestParams(Const.getHostUrl() + "index.php/App/Service/getprivacy");
        // No token is sent and no dialog is shown; the caller's callback receives the
        // PrivacyEntity result directly.
        XApi.getNew(entity, XApi.RESULT_TYPE_DEFAULT, PrivacyEntity.class, callback);
    }

    /**
     * 查询登录  发送成功
     */
    public interface UserResult {
        /**
         * xResult is null when getUserInfo sees code 5; it is the parsed profile on code 0.
         */
        public void success(XResult<UserEntity> xResult);
    }


    /**
     * 上传头像  成功
     */
    public interface oResult {
        /**
         * iconUrl receives the file_name field of the upload response.
         */
        public void success(String iconUrl);
    }


    public interface MsgOResult {
        /**
         * getCode calls this only after a code 0 response, so code is always 0 there.
         */
        public void success(int code);
    }

}
