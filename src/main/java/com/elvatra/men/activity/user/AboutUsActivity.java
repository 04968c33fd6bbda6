/*
 * Shows the about-us text. On create it asks the server for the sections through
 * AdviceFactory.aboutUs, and on success joins them into one string for tv_content. On error the
 * message is toasted.
 */
package com.elvatra.men.activity.user;

import android.os.Bundle;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.model.AboutEntity;
import com.elvatra.men.model.factory.AdviceFactory;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultList;
import com.jaltarix.utils.XToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 关于我们: the server's sections, title over content.
 */
@ContentView(R.layout.men_activity_about_us)
public class AboutUsActivity extends BaseActivity {
    @ViewInject(R.id.tv_content)
    private TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于我们");
        setBtn_leftIcon(getString(R.string.ic_back));
        btn_left.setOnClickListener(this::onBtnClick);
        AdviceFactory.aboutUs(this, new Callback<XResultList<AboutEntity>>() {
            @Override
            public void onSuccess(XResultList<AboutEntity> result) {
                StringBuilder text = new StringBuilder();
                for (AboutEntity about : result.data) {
                    // Each section is its title, a newline, then its content. Every section after
                    // the first is preceded by a blank line, so two entries A and B give
                    // "A.title\nA.content\n\nB.title\nB.content".
                    text.append(text.length() == 0 ? "" : "\n\n").append(about.getTitle()).append('\n').append(about.getContent());
                }
                // The builder is passed as is. An empty list leaves the builder empty, which
                // clears the text view.
                tv_content.setText(text);
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                // Only msg is shown; the request is not retried and the screen stays open.
                XToastUtil.showToast(AboutUsActivity.this, msg);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
