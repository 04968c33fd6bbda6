/*
 * One screen handles login, registration and password reset, switching between them with setMode
 * instead of opening new activities. mode indexes TITLES and SUBMITS and decides which fields
 * show. submit validates the fields in a fixed order and routes to UserFactory.login, register or
 * forgotPwd. Back and finish are overridden so that leaving register or reset mode returns to
 * login rather than closing the activity.
 */
package com.elvatra.men.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.model.UserEntity;
import com.elvatra.men.model.factory.UserFactory;
import com.jaltarix.utils.XToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 登录; 注册 and 忘记密码 are modes of this screen: the code sent to the mobile, then the password.
 */
@ContentView(R.layout.men_activity_login)
public class LoginActivity extends BaseActivity {
    /**
     * These values index TITLES and SUBMITS, so they must stay 0 to 2 and keep the arrays' order.
     */
    private static final int MODE_LOGIN = 0, MODE_REGISTER = 1, MODE_FORGET = 2;
    private static final String[] TITLES = {"登录", "注册", "找回密码"};
    private static final String[] SUBMITS = {"登录", "注册", "重置密码"};

    @ViewInject(R.id.et_mobile)
    private EditText et_mobile;
    @ViewInject(R.id.ll_code)
    private View ll_code;
    @ViewInject(R.id.et_code)
    private EditText et_code;
    @ViewInject(R.id.et_password)
    private EditText et_password;
    @ViewInject(R.id.bt_submit)
    private Button bt_submit;
    @ViewInject(R.id.ll_links)
    private View ll_links;

    /**
     * Read from the intent extra. It is passed unchanged to login and negated for register.
     */
    private boolean checkState;
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkState = getIntent().getBooleanExtra("checkState", false);
        setBtn_leftIcon(getString(R.string.ic_back));
        btn_left.setOnClickListener(this::onBtnClick);
        setMode(MODE_LOGIN);
    }

    private void setMode(int mode) {
        // Stored first because onBtnClick, submit and finish all branch on it.
        this.mode = mode;
        setTitle(TITLES[mode]);
        bt_submit.setText(SUBMITS[mode]);
        // Login hides the code row and shows the register and forget links. Register and reset
        // show the code row and hide the links, so their way back is the back button.
        ll_code.setVisibility(mode == MODE_LOGIN ? View.GONE : View.VISIBLE);
        ll_links.setVisibility(mode == MODE_LOGIN ? View.VISIBLE : View.GONE);
        et_password.setHint(mode == MODE_FORGET ? "请输入新密码" : "请输入密码");
    }

    @Event(R.id.tv_register)
    private void toRegister(View v) {
        setMode(MODE_REGISTER);
    }

    @Event(R.id.tv_forget)
    private void toForget(View v) {
        setMode(MODE_FORGET);
    }

    @Event(R.id.tv_code)
    private void getCode(View v) {
        UserEntity user = new UserEntity();
        user.mobile = et_mobile.getText().toString().trim();
        if (TextUtils.isEmpty(user.mobile)) {
            XToastUtil.showToast(this, "请输入手机号");
            return;
        }
        // Only the mobile is checked here. When the callback fires, focus moves to the code field
        // ready for the received code.
        UserFactory.getCode(this, user, code -> et_code.requestFocus());
    }

    @Event(R.id.bt_submit)
    private void submit(View v) {
        UserEntity user = new UserEntity();
        user.mobile = et_mobile.getText().toString().trim();
        // Unlike mobile and code, the password is not trimmed, so its spaces are kept.
        user.password = et_password.getText().toString();
        user.code = et_code.getText().toString().trim();
        // Checks run in this order: mobile and password for every mode, then login goes out with
        // no code, and only register or reset require one. For example, in register mode with
        // everything but the code filled, the user sees 请输入验证码.
        if (TextUtils.isEmpty(user.mobile) || TextUtils.isEmpty(user.password)) {
            XToastUtil.showToast(this, "请输入手机号和密码");
        } else if (mode == MODE_LOGIN) {
            UserFactory.login(this, user, checkState);
        } else if (TextUtils.isEmpty(user.code)) {
            XToastUtil.showToast(this, "请输入验证码");
        } else if (mode == MODE_REGISTER) {
            // register starts MainActivity on true, login on false: the same cases either way
            UserFactory.register(this, user, !checkState);
        } else {
            UserFactory.forgotPwd(this, user);
        }
    }

    /** Back from 注册 / 找回密码 returns to 登录. */
    @Override
    public void onBtnClick(View v) {
        // In register or reset mode, back returns to login. Only in login mode does the base
        // handler run.
        if (mode != MODE_LOGIN) {
            setMode(MODE_LOGIN);
        } else {
            super.onBtnClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through the same logic as the title bar button.
        onBtnClick(btn_left);
    }

    /** forgotPwd closes its screen on success: that screen is a mode here, so log in next. */
    @Override
    public void finish() {
        // In reset mode only the code is cleared before switching to login, so mobile and the new
        // password stay filled in for logging in. Other modes close normally.
        if (mode == MODE_FORGET) {
            et_code.setText("");
            setMode(MODE_LOGIN);
        } else {
            super.finish();
        }
    }
}
