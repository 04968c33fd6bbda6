/*
 * Takes comment text for the question whose title_id came in the Intent and hands it to
 * AssessFactory.sumbit when btn_send is pressed.
 */
package com.elvatra.men.activity.answer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elvatra.men.R;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.model.factory.AssessFactory;
import com.jaltarix.utils.XToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 评论一道题. AssessFactory posts the new comment to the question page and closes this screen.
 */
@ContentView(R.layout.men_activity_edit_comment)
public class EditCommentActivity extends BaseActivity {
    @ViewInject(R.id.et_content)
    private EditText et_content;
    private String title_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.pinglun));
        setBtn_leftIcon(getString(R.string.ic_back));
        btn_left.setOnClickListener(this::onBtnClick);
        // If the caller gave no title_id, null is passed on as is.
        title_id = getIntent().getStringExtra("title_id");
    }

    @Event(R.id.btn_send)
    private void send(View view) {
        // Trimming makes whitespace-only input count as empty, so it is refused with a toast
        // before any request.
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            XToastUtil.showToast(this, "请输入评论内容");
            return;
        }
        AssessFactory.sumbit(this, title_id, content);
    }
}
