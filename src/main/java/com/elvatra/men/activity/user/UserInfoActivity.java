/*
 * Shows and edits the user's profile from MyApp's cached UserEntity. It paints the cache at once,
 * then refreshes it with getUserInfo and paints again. Edits go out as a partial MemberEntity
 * through upDateUserInfo: the portrait once CramUtils yields a picked image path and uploadIcon
 * returns its URL, and the area when AreaSelectActivity posts an AreaEntity on EventBus. A posted
 * MemberEntity triggers another reload. The name dialog and sign-out are handed to
 * DialogWheelUtils and UserFactory.
 */
package com.elvatra.men.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.men.Const;
import com.elvatra.men.MyApp;
import com.elvatra.men.R;
import com.elvatra.men.activity.AreaSelectActivity;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.model.AreaEntity;
import com.elvatra.men.model.MemberEntity;
import com.elvatra.men.model.UserEntity;
import com.elvatra.men.model.factory.UserFactory;
import com.elvatra.men.utils.BottomShowDialog;
import com.elvatra.men.utils.CramUtils;
import com.elvatra.men.utils.DialogWheelUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 个人资料: 头像, 用户名, 地区, 退出登录.
 */
@ContentView(R.layout.men_activity_user_info)
public class UserInfoActivity extends BaseActivity {
    @ViewInject(R.id.iv_portrait)
    private ImageView iv_portrait;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_mobile)
    private TextView tv_mobile;
    @ViewInject(R.id.tv_area)
    private TextView tv_area;

    /**
     * One instance lives as long as the screen, because it both opens the picker in portrait() and
     * reads the picker's result in onActivityResult.
     */
    private final CramUtils cram = new CramUtils();
    private ImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("个人资料");
        setBtn_leftIcon(getString(R.string.ic_back));
        btn_left.setOnClickListener(this::onBtnClick);
        // The default picture shows while the portrait loads and also when loading fails.
        options = new ImageOptions.Builder()
                .setLoadingDrawableId(R.mipmap.userpicture_default)
                .setFailureDrawableId(R.mipmap.userpicture_default)
                .build();
        // Registered before any request goes out, so onArea and onMember cannot miss a post. It is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Painting the cached user first fills the screen while getUserInfo runs. Its callback
        // repaints with the refreshed cache.
        showUser();
        UserFactory.getUserInfo(this, r -> showUser());
    }

    private void showUser() {
        UserEntity user = MyApp.getInstance().getUserEntity();
        // An empty name or area shows a prompt instead of a blank label.
        tv_name.setText(TextUtils.isEmpty(user.name) ? "设置用户名" : user.name);
        tv_mobile.setText(user.mobile);
        tv_area.setText(TextUtils.isEmpty(user.area_list_name) ? "请选择" : user.area_list_name);
        x.image().bind(iv_portrait, user.portrait, options);
    }

    @Event(R.id.ll_portrait)
    private void portrait(View v) {
        BottomShowDialog.showAddPicAlert(this, cram);
    }

    @Event(R.id.ll_name)
    private void name(View v) {
        DialogWheelUtils.showUpDateDialog(this, MyApp.getInstance().getUserEntity().name, "修改用户名");
    }

    @Event(R.id.ll_area)
    private void area(View v) {
        // The action id comes back on the posted AreaEntity and lets onArea tell this screen's
        // choice from others.
        startActivity(new Intent(this, AreaSelectActivity.class).putExtra("action", Const.AREA_ACTION_USER_INFO_ID));
    }

    @Event(R.id.bt_sign_out)
    private void signOut(View v) {
        UserFactory.signOut(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null path means there is no image to upload, so nothing is sent.
        String path = cram.onActivityResult(this, requestCode, resultCode, data);
        if (path != null) {
            UserFactory.uploadIcon(this, path, iconUrl -> {
                // Only portrait is set, so this update carries just that field.
                MemberEntity m = new MemberEntity();
                m.portrait = iconUrl;
                update(m);
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArea(AreaEntity area) {
        // Areas posted with any other action are ignored.
        if (area.getAction() == Const.AREA_ACTION_USER_INFO_ID) {
            MemberEntity m = new MemberEntity();
            m.areaid = area.getArea_id();
            update(m);
        }
    }

    private void update(MemberEntity m) {
        // Forced false for every edit from this screen, unlike the password screen, which sets it
        // true.
        m.isClose = false;
        UserFactory.upDateUserInfo(this, m);
    }

    /** Posted by upDateUserInfo on success: reload the profile. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMember(MemberEntity member) {
        // Reloads the profile instead of merging the posted member, so the view shows what
        // getUserInfo returns.
        UserFactory.getUserInfo(this, r -> showUser());
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so that no post reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
