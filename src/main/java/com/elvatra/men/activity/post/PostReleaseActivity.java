/*
 * Lets the user compose a forum post from a title, a body and any number of uploaded pictures.
 * Each picture goes through the CramNoCropUtils picker, is uploaded with UserFactory.uploadIcon,
 * and its returned URL is appended to the UploadFileAdapter behind the grid. release later reads
 * the URLs back out of that adapter. No request is sent unless both trimmed text fields are
 * non-empty.
 */
package com.elvatra.men.activity.post;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.elvatra.men.R;
import com.elvatra.men.adapter.UploadFileAdapter;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.model.EventEntity;
import com.elvatra.men.model.UploadEntity;
import com.elvatra.men.model.factory.PostFactory;
import com.elvatra.men.model.factory.UserFactory;
import com.elvatra.men.utils.BottomShowDialog;
import com.elvatra.men.utils.CramNoCropUtils;
import com.jaltarix.http.XResultNoData;
import com.jaltarix.utils.XToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 发帖: title, content and uploaded pictures sent through PostFactory.postTie. A success posts
 * EventEntity 33 (the forum list reloads) and closes.
 */
@ContentView(R.layout.men_activity_post_release)
public class PostReleaseActivity extends BaseActivity {
    @ViewInject(R.id.et_title)
    private EditText et_title;
    @ViewInject(R.id.et_content)
    private EditText et_content;
    @ViewInject(R.id.gridImage)
    private GridView gridImage;
    /**
     * The same instance is handed to the add-picture dialog and then asked to read the result in
     * onActivityResult, so both steps must go through this field.
     */
    private final CramNoCropUtils cram = new CramNoCropUtils();
    /**
     * Holds the uploaded pictures; its getPath size also tells onItemClick where the trailing add
     * cell sits.
     */
    private UploadFileAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.post_release));
        setBtn_leftIcon(getString(R.string.ic_back));
        btn_left.setOnClickListener(this::onBtnClick);
        setBtn_rightIcon(getString(R.string.post_publish));
        adapter = new UploadFileAdapter(this);
        gridImage.setAdapter(adapter);
    }

    @Event(value = R.id.gridImage, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the trailing camera cell adds a picture.
        if (position == adapter.getPath().size()) {
            BottomShowDialog.showAddPicAlert(this, cram);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null path means there is no picture to upload, and nothing further happens.
        String path = cram.onActivityResult(this, requestCode, resultCode, data);
        if (path != null) {
            UserFactory.uploadIcon(this, path, new UserFactory.oResult() {
                @Override
                public void success(String iconUrl) {
                    UploadEntity entity = new UploadEntity();
                    // url and path both take the uploaded URL; release reads only url, so a
                    // picture appears in the post only after its upload has succeeded.
                    entity.url = iconUrl;
                    entity.path = iconUrl;
                    adapter.addPath(entity);
                    // The grid redraws only after this notify, which also moves the add cell one
                    // place to the right.
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Event(R.id.btn_right)
    private void release(View v) {
        String title = et_title.getText().toString().trim();
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            XToastUtil.showToast(this, getString(R.string.post_title_hint));
            return;
        }
        if (TextUtils.isEmpty(content)) {
            XToastUtil.showToast(this, getString(R.string.post_content_hint));
            return;
        }
        // The URLs are sent as List.toString, so u1 and u2 become "[u1, u2]"; with no pictures
        // null is sent instead of "[]".
        List<String> images = new ArrayList<>();
        for (UploadEntity entity : adapter.getPath()) {
            images.add(entity.url);
        }
        PostFactory.postTie(this, title, content, images.isEmpty() ? null : images.toString(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The server message is shown whatever the code is.
                XResultNoData x = new XResultNoData(result, PostReleaseActivity.this);
                XToastUtil.showToast(PostReleaseActivity.this, x.msg);
                // Any code other than 0 keeps the screen open with its inputs, so the user can try
                // again.
                if (x.code == 0) {
                    EventBus.getDefault().post(new EventEntity(33));
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request only shows a toast; the title, body and pictures stay in place.
                XToastUtil.showToast(PostReleaseActivity.this, getString(R.string.post_publish_failed));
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
