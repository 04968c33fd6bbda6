/*
 * Shows one offline activity's image, title and content from the object MyApp holds, and signs the
 * user up for it by its key_id through AdvsFactory.signupuser.
 */
package com.elvatra.men.activity.job;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.men.MyApp;
import com.elvatra.men.R;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.model.OfflineactivitiesEntity;
import com.elvatra.men.model.factory.AdvsFactory;
import com.elvatra.men.utils.UrlUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * An offline activity from the home banner, handed over through MyApp.getObject().
 */
@ContentView(R.layout.activity_banner_detail)
public class BannerDetailActivity extends BaseActivity {
    @ViewInject(R.id.iv_banner)
    private ImageView iv_banner;
    @ViewInject(R.id.tv_banner_title)
    private TextView tv_banner_title;
    @ViewInject(R.id.tv_banner_content)
    private TextView tv_banner_content;
    /**
     * Set only when MyApp held an OfflineactivitiesEntity; onSignup reads its key_id.
     */
    private OfflineactivitiesEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.banner_detail));
        setBtn_leftIcon(getString(R.string.ic_back));
        Object object = MyApp.getInstance().getObject();
        // Any other object, null included, closes the screen; the return keeps the rest of
        // onCreate from reading a null entity.
        if (!(object instanceof OfflineactivitiesEntity)) {
            finish();
            return;
        }
        entity = (OfflineactivitiesEntity) object;
        // The image path goes through UrlUtils.getUrlAll before xUtils binds it to iv_banner.
        x.image().bind(iv_banner, UrlUtils.getUrlAll(entity.getImg()));
        tv_banner_title.setText(entity.getTitle());
        tv_banner_content.setText(entity.getContent());
    }

    @Event(R.id.btn_left)
    private void onBack(View v) {
        finish();
    }

    @Event(R.id.bt_signup)
    private void onSignup(View v) {
        AdvsFactory.signupuser(this, entity.getKey_id());
    }
}
