/*
 * Collects feedback text and sends it. submit trims the input and refuses an empty one with a
 * toast. It then posts the text through AdviceFactory.submitAdvice and parses the raw reply with
 * XResultNoData. The server's msg is toasted for every reply, and the screen finishes only when
 * code is 0. A transport error shows a fixed message instead.
 */
package com.elvatra.men.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elvatra.men.R;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.model.factory.AdviceFactory;
import com.jaltarix.http.XResultNoData;
import com.jaltarix.utils.XToastUtil;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 意见反馈: closes once the server has taken the text.
 */
@ContentView(R.layout.men_activity_advice)
public class AdviceActivity extends BaseActivity {
    @ViewInject(R.id.et_content)
    private EditText et_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");
        setBtn_leftIcon(getString(R.string.ic_back));
        btn_left.setOnClickListener(this::onBtnClick);
    }

    @Event(R.id.bt_submit)
    private void submit(View v) {
        // The text is trimmed, so input made only of spaces counts as empty and is refused below.
        String text = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            XToastUtil.showToast(this, "请输入反馈内容");
            return;
        }
        AdviceFactory.submitAdvice(this, text, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // code 5 opens LoginActivity from here
                XResultNoData resultNoData = new XResultNoData(result, AdviceActivity.this);
                // The toast shows msg whatever the code, so a rejection also shows the server's
                // reason. Any code other than 0 keeps the screen and its text for another try.
                XToastUtil.showToast(AdviceActivity.this, resultNoData.msg);
                if (resultNoData.code == 0) {
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Every Throwable, not only a timeout, gets this same fixed message.
                XToastUtil.showToast(AdviceActivity.this, "连接服务器超时");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
