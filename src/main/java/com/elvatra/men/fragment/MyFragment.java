/*
 * Builds the account screen: a portrait and a name line on top, and a set of buttons that each
 * start one activity. User details are fetched through UserFactory when the view is built and
 * again on each onResume, and showData draws them, falling back to the user stored in MyApp. The
 * résumé state is fetched into the static resumeEntity, which onClick reads to choose between the
 * résumé editor and the résumé detail screen. EventBus events for members, résumés and users
 * trigger these same refreshes; registration happens with the view and ends in onDestroy.
 */
package com.elvatra.men.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.men.MyApp;
import com.elvatra.men.R;
import com.elvatra.men.activity.collect.CollectActivity;
import com.elvatra.men.activity.job.ApplyJobActivity;
import com.elvatra.men.activity.job.RedPackActivity;
import com.elvatra.men.activity.resume.EditResumeActivity;
import com.elvatra.men.activity.resume.ResumeDetailActivity;
import com.elvatra.men.activity.user.AboutUsActivity;
import com.elvatra.men.activity.user.AdviceActivity;
import com.elvatra.men.activity.user.UpdatePwdActivity;
import com.elvatra.men.activity.user.UserInfoActivity;
import com.elvatra.men.activity.user.VersionActivity;
import com.elvatra.men.model.MemberEntity;
import com.elvatra.men.model.ResumeEntity;
import com.elvatra.men.model.UserEntity;
import com.elvatra.men.model.factory.ResumeFactory;
import com.elvatra.men.model.factory.UserFactory;
import com.elvatra.men.view.TextImgView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.jaltarix.fragment.XFragment;
import com.jaltarix.http.XResult;
import com.jaltarix.view.round.XRoundImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyFragment extends XFragment implements View.OnClickListener {
    private View view;
    private TextImgView bt_collect;
    private TextImgView bt_redpack;
    private TextImgView bt_resume;
    private TextImgView bt_job;
    private TextImgView bt_changepsd;
    private TextImgView bt_version;
    private TextImgView bt_ask;
    private TextImgView bt_advice;
    private TextView tv_mobile;
    private XRoundImageView round_image;
    private ImageOptions options;
    /**
     * Last user shown; set by a fetch or a UserEntity event, and filled from MyApp by showData
     * when null.
     */
    private UserEntity userEntity;
    /**
     * Static, so the last résumé state fetched by any instance is shared; a null value makes the
     * résumé button open EditResumeActivity.
     */
    public static ResumeEntity resumeEntity;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my, null);
        EventBus.getDefault().register(this);
        initView();
        // The user info is requested here and again in onResume; each answer redraws through
        // showData.
        addData();
        showResume();
        setAbFragmentOnLoadListener(new AbFragmentOnLoadListener() {
            @Override
            public void onLoad() { showContentView(); }
        });
        return view;
    }

    // 初始化
    private void initView() {
        options = new ImageOptions.Builder()
                .setIgnoreGif(true)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setLoadingDrawableId(R.mipmap.userpicture_default)
                .setFailureDrawableId(R.mipmap.userpicture_default)
                .build();

        bt_collect = (TextImgView) view.findViewById(R.id.bt_collect);
        bt_redpack = (TextImgView) view.findViewById(R.id.bt_redpack);
        bt_resume = (TextImgView) view.findViewById(R.id.bt_resume);
        bt_job = (TextImgView) view.findViewById(R.id.bt_job);
        bt_changepsd = (TextImgView) view.findViewById(R.id.bt_changepsd);
        bt_version = (TextImgView) view.findViewById(R.id.bt_version);
        bt_ask = (TextImgView) view.findViewById(R.id.bt_ask);
        bt_advice = (TextImgView) view.findViewById(R.id.bt_advice);
        tv_mobile = (TextView) view.findViewById(R.id.tv_mobile);
        round_image = (XRoundImageView) view.findViewById(R.id.round_image);

        // All ten views share onClick, which dispatches on the view id.
        bt_collect.setOnClickListener(this);
        bt_redpack.setOnClickListener(this);
        bt_resume.setOnClickListener(this);
        bt_job.setOnClickListener(this);
        bt_changepsd.setOnClickListener(this);
        bt_version.setOnClickListener(this);
        bt_ask.setOnClickListener(this);
        bt_advice.setOnClickListener(this);
        round_image.setOnClickListener(this);
        tv_mobile.setOnClickListener(this);

    }

    // 加载数据
    private void addData() {
        UserFactory.getUserInfo(getActivity(), new UserFactory.UserResult() {
            @Override
            public void success(XResult<UserEntity> result) {
                // Replaced on every successful lookup. A lapsed login comes as null; then, as when
                // the data is null, showData falls back to the app's stored (cleared) user.
                userEntity = result == null ? null : result.data;
                showData();
            }
        });
    }
    public void showResume() {
        ResumeFactory.getMyResumeState(getActivity(), new ResumeFactory.oResult() {
            @Override
            public void success(ResumeEntity data) {
                // Stored without a redraw; only onClick reads it, so a tap before this answer
                // arrives sees the previous value.
                resumeEntity = data;
            }
        });
    }


    private void showData() {
        // Falls back to the app's stored user when no fetched or posted user is held.
        if (userEntity == null) {
            userEntity = MyApp.getInstance().getUserEntity();
        }
        // Login state, not the entity, picks the text: logged in with an empty or null name shows
        // a prompt to set one, logged in with a name shows the name, and logged out shows a prompt
        // to log in.
        if (UserFactory.isLogin()) {
            if (TextUtils.isEmpty(userEntity.name)) {
                tv_mobile.setText("设置用户名");
            }else{
                tv_mobile.setText(userEntity.name);
            }
        }else{
           tv_mobile.setText("请登录");
        }

        // The portrait is bound whether or not the user is logged in; the options show the default
        // picture while loading and when loading fails.
        x.image().bind(round_image,userEntity.portrait, options);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MemberEventBus(MemberEntity member) {
        addData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ResumeEventBus(ResumeEntity entity) {
        showResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UserEventBus(UserEntity userEntity) {
        this.userEntity = userEntity;
        showData();
        showResume();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The name and portrait are requested afresh each time the fragment comes back to the
        // foreground.
        addData();
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent;
        switch (v.getId()) {
            case R.id.bt_redpack://红包
                intent = new Intent(getActivity(), RedPackActivity.class);
                // These entries go through UserFactory.isLoginStartActiviry; the version, about
                // and advice entries below call startActivity directly.
                UserFactory.isLoginStartActiviry(getActivity(), intent);
                break;
            case R.id.bt_collect://收藏
                intent = new Intent(getActivity(), CollectActivity.class);
                UserFactory.isLoginStartActiviry(getActivity(), intent);
                break;
            case R.id.bt_resume:
                // Chosen from the cached static state: null, whether no lookup has answered yet or
                // it answered null, opens the editor; otherwise the detail screen opens with the
                // my-résumé title.
                if (resumeEntity == null) {
                    intent = new Intent(getActivity(), EditResumeActivity.class);
                }else{
                    intent = new Intent(getActivity(), ResumeDetailActivity.class);
                    intent.putExtra("title",getString(R.string.my_resume));
                }
                UserFactory.isLoginStartActiviry(getActivity(), intent);
                break;
            case R.id.bt_job:
                intent = new Intent(getActivity(), ApplyJobActivity.class);
                UserFactory.isLoginStartActiviry(getActivity(), intent);
                break;
            case R.id.bt_changepsd:
                intent = new Intent(getActivity(), UpdatePwdActivity.class);
                UserFactory.isLoginStartActiviry(getActivity(), intent);
                break;
            case R.id.bt_version:
                intent = new Intent(getActivity(),VersionActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_ask:
                intent = new Intent(getActivity(),AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_advice:
                intent = new Intent(getActivity(),AdviceActivity.class);
                startActivity(intent);
                break;
            // The portrait and the name line open the same user info screen.
            case R.id.round_image:
            case R.id.tv_mobile:
                intent = new Intent(getActivity(),UserInfoActivity.class);
                UserFactory.isLoginStartActiviry(getActivity(), intent);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
