/*
 * Changes the password. After checking that neither field is empty, submit puts the old and new
 * passwords into a MemberEntity and sends it with UserFactory.upDateUserInfo.
 */
package com.elvatra.men.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elvatra.men.R;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.model.MemberEntity;
import com.elvatra.men.model.factory.UserFactory;
import com.jaltarix.utils.XToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 修改密码: closes once the server accepts the old password.
 */
@ContentView(R.layout.men_activity_update_pwd)
public class UpdatePwdActivity extends BaseActivity {
    @ViewInject(R.id.et_old)
    private EditText et_old;
    @ViewInject(R.id.et_new)
    private EditText et_new;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("修改密码");
        setBtn_leftIcon(getString(R.string.ic_back));
        btn_left.setOnClickListener(this::onBtnClick);
    }

    @Event(R.id.bt_submit)
    private void submit(View v) {
        MemberEntity m = new MemberEntity();
        // Both passwords are taken untrimmed, so leading or trailing spaces are sent as typed.
        m.oldpassword = et_old.getText().toString();
        m.newpassword = et_new.getText().toString();
        // Set true here, while UserInfoActivity forces it false for its profile edits. The flag
        // travels with the entity into upDateUserInfo.
        m.isClose = true;
        if (TextUtils.isEmpty(m.oldpassword) || TextUtils.isEmpty(m.newpassword)) {
            XToastUtil.showToast(this, "请输入原密码和新密码");
        } else {
            UserFactory.upDateUserInfo(this, m);
        }
    }
}
