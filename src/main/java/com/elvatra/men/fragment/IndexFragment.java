/*
 * Home tab screen. It builds a title bar: the left button shows the chosen area and opens area
 * selection, and the right button fetches the current quiz event. Below are a banner carousel,
 * filled first from the local database and then from the server, and a grid of seven shortcuts
 * into practice, exam, favourites, wrong-answer, news and course screens. It also listens for
 * device location and, while no area is stored, turns the located province into an area and
 * broadcasts it over EventBus so other subscribers reload. EventBus registration spans onCreate to
 * onDestroy, while location listening is registered in initView and onStart and dropped in onStop.
 */
package com.elvatra.men.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.elvatra.men.Const;
import com.elvatra.men.MyApp;
import com.elvatra.men.R;
import com.elvatra.men.activity.AreaSelectActivity;
import com.elvatra.men.activity.answer.AnswerActivity;
import com.elvatra.men.activity.answer.ChapterAcitivity;
import com.elvatra.men.activity.answer.ErrorAnswerListActivity;
import com.elvatra.men.activity.answer.PracticeReportActivity;
import com.elvatra.men.activity.answer.SimulationAcitivity;
import com.elvatra.men.activity.collect.CollectActivity;
import com.elvatra.men.activity.job.BannerDetailActivity;
import com.elvatra.men.activity.job.TodayAndStudyActivity;
import com.elvatra.men.model.AreaEntity;
import com.elvatra.men.model.OfflineactivitiesEntity;
import com.elvatra.men.model.TestActivEntity;
import com.elvatra.men.model.factory.AdvsFactory;
import com.elvatra.men.model.factory.LinkageListFactory;
import com.elvatra.men.model.factory.TestActivFactory;
import com.elvatra.men.model.factory.UserFactory;
import com.elvatra.men.utils.UrlUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.jaltarix.db.XDB;
import com.jaltarix.fragment.XFragment;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResult;
import com.jaltarix.http.XResultList;
import com.jaltarix.model.ToolBoxEntity;
import com.jaltarix.utils.XToastUtil;
import com.jaltarix.view.FontIconView;
import com.jaltarix.view.sample.XToolBoxView;
import com.jaltarix.view.sliding.XSlidingPlayView;
import com.mitario.map.LocationService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.ex.DbException;
import org.xutils.x;

public class IndexFragment extends XFragment implements BDLocationListener {
    /**
     * Last province name read from a location fix. It is written only in onReceiveLocation and
     * sent as the title extra when area selection opens, so it is null until a fix with a province
     * arrives. Being static, it is shared by every instance of this fragment.
     */
    public static String areaName;

    /**
     * Kept so banner pages can be inflated later in initSlidingPlayView, including from inside the
     * server callback.
     */
    private LayoutInflater mInflater = null;
    View view;

    XToolBoxView xtoolboxview;
    XSlidingPlayView xSlidingPlayView;
    FontIconView btn_left;

    /**
     * Banner data in carousel order. The carousel click listener indexes into it by page position,
     * so each fill replaces this list and rebuilds the carousel views together.
     */
    private List<OfflineactivitiesEntity> advsEntitys;

    /**
     * Reused by the toolbox shortcuts at indexes 5 and 6, each of which builds a fresh intent
     * before starting it.
     */
    Intent intent;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so AreaEventBus receives area events for the
        // whole fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        view = inflater.inflate(R.layout.fragment_index, null);
        initView();
        // When the base fragment signals a load, the content view is simply shown; no data is
        // fetched here.
        setAbFragmentOnLoadListener(new AbFragmentOnLoadListener() {
            @Override
            public void onLoad() {
                showContentView();
            }
        });
        return view;
    }

    /**
     * Order matters: initTop assigns btn_left before the location service starts, because
     * onReceiveLocation and its lookup callback write to that button.
     */
    private void initView() {
        initTop();
        xSlidingPlayView = (XSlidingPlayView) view.findViewById(R.id.xSlidingPlayView);
        xSlidingPlayView.setNavPageResources(R.drawable.xy_circle_red_white, R.drawable.xy_circle_red_gray);
        xSlidingPlayView.setNavHorizontalGravity(Gravity.RIGHT);
        initSlidingPlayView();
        xtoolboxview = new XToolBoxView(getActivity());
        LinearLayout vvvv = (LinearLayout) view.findViewById(R.id.vvvv);
        vvvv.addView(xtoolboxview);
        initXToolBoxView();

        // The location service belongs to the application object. This first register-and-start
        // happens here, and onStart repeats it after a stop.
        locationService = ((MyApp) getActivity().getApplication()).locationService;
        locationService.registerListener(this);
        locationService.start();
    }

    private void initTop() {
        btn_left = (FontIconView) view.findViewById(R.id.btn_left);
        FontIconView btn_right = (FontIconView) view.findViewById(R.id.btn_right);
        View top_cat = view.findViewById(R.id.top_cat);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        btn_left.setVisibility(View.VISIBLE);
        btn_right.setVisibility(View.VISIBLE);
        top_cat.setVisibility(View.VISIBLE);
        btn_right.setText(getString(R.string.ic_huodong));
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTestActiv();
            }
        });
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent i = new Intent();
                i.setClass(getActivity(), AreaSelectActivity.class);
                i.putExtra("title", areaName);
                // Action 1, as from the jobs tab: both tabs' area subscribers take the choice.
                i.putExtra("action", Const.AREA_ACTION_INDEXT_ID);
                startActivity(i);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // With a stored area id the button shows that area's name with line breaks removed, plus
        // the arrow glyph. With none it shows a prompt to choose an area until location or
        // selection supplies one.
        if (!TextUtils.isEmpty(MyApp.getInstance().getAreaEntity().getArea_id())) {
            btn_left.setIconText(MyApp.getInstance().getAreaEntity().getArea_name().replace("\n", "") + getString(R.string.ic_arrow_down));
        } else {
            btn_left.setIconText("选择地区" + getString(R.string.ic_arrow_down));
        }
        btn_left.setTextSize(17);
        btn_right.setTextSize(20);
        tv_title.setText(getString(R.string.app_name_all));
    }

    /**
     * 活动: the current prize quiz with its rules and prize. Starting it opens its questions (class
     * 11); once taken, its report instead.
     */
    private void showTestActiv() {
        TestActivFactory.gettestactiv(getActivity(), new Callback<XResult<TestActivEntity>>() {
            @Override
            public void onSuccess(XResult<TestActivEntity> result) {
                // Any participation value other than 1 counts as not taken, so the dialog offers
                // to start the quiz.
                final TestActivEntity activ = result.data;
                final boolean taken = activ.getIs_participate() == 1;
                // The positive button's target is fixed when the answer arrives. The report screen
                // gets only the event id, while the quiz screen also gets the title, class id and
                // allowed answer time.
                new AlertDialog.Builder(getActivity()).setTitle(activ.getActi_name())
                        .setMessage("规则：" + activ.getRules() + "\n奖励：" + activ.getPrize() + "\n" + activ.getIs_participate_name())
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(taken ? "查看成绩" : "开始答题", (dialog, which) -> startActivity(taken
                                ? new Intent(getActivity(), PracticeReportActivity.class).putExtra("activity_id", activ.getKey_id())
                                : new Intent(getActivity(), AnswerActivity.class).putExtra("title", activ.getActi_name())
                                .putExtra("class_id", Const.CLASS_ID_HUODONG).putExtra("activity_id", activ.getKey_id())
                                .putExtra("answer_time", activ.getAnswer_time())))
                        .show();
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                // Fetch errors show only the server message as a toast; no dialog is opened.
                XToastUtil.showToast(getActivity(), msg);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void initXToolBoxView() {
        // Each cell's tag is read as its index, and these indexes match the order in which items
        // are added to the list below. Reordering the list therefore requires reordering the
        // cases.
        xtoolboxview.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The tag must be an Integer set by the toolbox view. An index outside 0 to 6
                // matches no case and does nothing.
                int pos = (int) v.getTag();
                switch (pos) {
                    case 0:
                        // Cases 0 to 4 hand their intent to UserFactory.isLoginStartActiviry,
                        // while cases 5 and 6 start their screens directly without that call.
                        UserFactory.isLoginStartActiviry(getActivity(), new Intent(getActivity(), ChapterAcitivity.class));
                        break;
                    case 1:
                        // Cases 1 and 2 open the same activity and differ only in the class_id
                        // extra.
                        UserFactory.isLoginStartActiviry(getActivity(), new Intent(getActivity(), SimulationAcitivity.class).putExtra("class_id", Const.CLASS_ID_MNKS));
                        break;
                    case 2:
                        UserFactory.isLoginStartActiviry(getActivity(), new Intent(getActivity(), SimulationAcitivity.class).putExtra("class_id", Const.CLASS_ID_RJDH));
                        break;
                    case 3:
                        UserFactory.isLoginStartActiviry(getActivity(), new Intent(getActivity(), CollectActivity.class));
                        break;
                    case 4:
                        UserFactory.isLoginStartActiviry(getActivity(), new Intent(getActivity(), ErrorAnswerListActivity.class));
                        break;
                    case 5:
                        // Cases 5 and 6 share one screen, told apart by the type extra (1 or 2)
                        // and the title.
                        intent = new Intent(getActivity(), TodayAndStudyActivity.class);
                        intent.putExtra("title", getString(R.string.todayHead));
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        break;
                    case 6:
                        intent = new Intent(getActivity(), TodayAndStudyActivity.class);
                        intent.putExtra("title", getString(R.string.study));
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        break;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Seven entries; their order is the tag index the click handler switches on.
        List<ToolBoxEntity> list = new ArrayList<ToolBoxEntity>();
        ToolBoxEntity toolBoxEntity = null;
        toolBoxEntity = new ToolBoxEntity();
        toolBoxEntity.setTitle(getString(R.string.zhangjielianxi));
        toolBoxEntity.setDrawable(getResources().getDrawable(R.mipmap.icon_zhangjielianxi));
        list.add(toolBoxEntity);
        toolBoxEntity = new ToolBoxEntity();
        toolBoxEntity.setTitle(getString(R.string.monikaoshi));
        toolBoxEntity.setDrawable(getResources().getDrawable(R.mipmap.icon_mlks));
        list.add(toolBoxEntity);
        toolBoxEntity = new ToolBoxEntity();
        toolBoxEntity.setTitle("人机对话");
        toolBoxEntity.setDrawable(getResources().getDrawable(R.mipmap.icon_renjiduihua));
        list.add(toolBoxEntity);
        toolBoxEntity = new ToolBoxEntity();
        toolBoxEntity.setTitle("我的收藏");
        toolBoxEntity.setDrawable(getResources().getDrawable(R.mipmap.icon_wodeshouchang));
        list.add(toolBoxEntity);
        toolBoxEntity = new ToolBoxEntity();
        toolBoxEntity.setTitle("错题重做");
        toolBoxEntity.setDrawable(getResources().getDrawable(R.mipmap.icon_cuoti));
        list.add(toolBoxEntity);
        toolBoxEntity = new ToolBoxEntity();
        toolBoxEntity.setTitle("今日头条");
        toolBoxEntity.setDrawable(getResources().getDrawable(R.mipmap.icon_jinritoutiao));
        list.add(toolBoxEntity);
        toolBoxEntity = new ToolBoxEntity();
        toolBoxEntity.setTitle("报班学习");
        toolBoxEntity.setDrawable(getResources().getDrawable(R.mipmap.icon_baobanxuexi));
        list.add(toolBoxEntity);
        xtoolboxview.setData(list);

    }

    /**
     * Fills the carousel twice: synchronously from cached database rows, then again when the
     * server answers. Each fill clears the views first so pages are not duplicated. Because
     * onResume calls this too, every return to the screen repeats both fills.
     */
    private void initSlidingPlayView() {
        xSlidingPlayView.removeAllViews();
        try {
            // If the database read fails, the trace is printed and the carousel stays empty until
            // the server answers.
            advsEntitys = XDB.getDb().selector(OfflineactivitiesEntity.class).findAll();
            if (advsEntitys != null) {
                for (OfflineactivitiesEntity advsEntity : advsEntitys) {
                    View mPlayView = mInflater.inflate(R.layout.xy_play_view_item, null);
                    ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.mPlayImage);
                    // Image paths are resolved into full URLs by UrlUtils.getUrlAll before
                    // binding.
                    x.image().bind(mPlayImage, UrlUtils.getUrlAll(advsEntity.getImg()));
                    xSlidingPlayView.addView(mPlayView);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // On success the server list replaces both advsEntitys and the views. Null data therefore
        // leaves an empty carousel, while an error or cancel keeps the cached pages.
        AdvsFactory.getOfflineactivities(new Callback<XResultList<OfflineactivitiesEntity>>() {
            @Override
            public void onSuccess(XResultList<OfflineactivitiesEntity> result) {
                advsEntitys = result.data;
                xSlidingPlayView.removeAllViews();
                if (advsEntitys != null) {
                    for (OfflineactivitiesEntity advsEntity : advsEntitys) {
                        View mPlayView = mInflater.inflate(R.layout.xy_play_view_item, null);
                        ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.mPlayImage);
                        x.image().bind(mPlayImage, UrlUtils.getUrlAll(advsEntity.getImg()));
                        xSlidingPlayView.addView(mPlayView);
                    }
                }
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

        // Playback starts right after the cached fill, without waiting for the server reply.
        xSlidingPlayView.startPlay();

        // Posted so it runs after pending layout, returning the enclosing ScrollView to the top
        // each time the carousel is rebuilt.
        xSlidingPlayView.post(new Runnable() {

            @Override
            public void run() {
                ScrollView scrollview = (ScrollView) view.findViewById(R.id.scrollview);
                scrollview.scrollTo(0, 0);
            }
        });


        xSlidingPlayView.setOnItemClickListener(new XSlidingPlayView.AbOnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The clicked entity is handed to BannerDetailActivity through MyApp's shared
                // object slot rather than an intent extra.
                MyApp.getInstance().setObject(advsEntitys.get(position));
                Intent intent = new Intent(getActivity(), BannerDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the carousel from cache and server on every resume, including the first after
        // creation.
        initSlidingPlayView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AreaEventBus(AreaEntity areaEntity) {
        if (areaEntity.getAction() == Const.AREA_ACTION_INDEXT_ID) {
            MyApp.getInstance().setAreaEntity(areaEntity);
            btn_left.setText(areaEntity.getArea_name() + " " + getString(R.string.ic_arrow_down));
        }
    }

    /**
     * Null until initView assigns it; onStart checks for that before registering.
     */
    private LocationService locationService;

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (TextUtils.isEmpty(MyApp.getInstance().getAreaEntity().getArea_id())) {
            if (null == bdLocation || bdLocation.getLocType() == BDLocation.TypeServerError) {
                return;
            }
            // Only the province is used; finer location parts are not read.
            areaName = bdLocation.getProvince();
            if (!TextUtils.isEmpty(areaName)) {
                // The province name is looked up as an area. On success two events follow: first
                // the bare id string, which JobFragment.AreaIdEventBus takes, then the entity marked
                // action 1 for AreaEntity subscribers.
                LinkageListFactory.getAreaInfo(getActivity(), areaName, new LinkageListFactory.OResult() {
                    @Override
                    public void success(AreaEntity areaEntity) {
                        btn_left.setText(areaEntity.getArea_name() + getString(R.string.ic_arrow_down));
                        EventBus.getDefault().post(areaEntity.getArea_id());
                        // The action must be set before this second post, or AreaEventBus
                        // subscribers here and in JobFragment would ignore it.
                        areaEntity.setAction(Const.AREA_ACTION_INDEXT_ID);
                        EventBus.getDefault().post(areaEntity);
                    }
                });
            }else{
                // A fix without a province falls back to the choose-area prompt.
                btn_left.setText("选择地区" + getString(R.string.ic_arrow_down));
            }

        }
    }

    /**
     * Undoes onStop when the screen comes back; the first start follows initView's own.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Skipped before initView has run, since the field is still null then.
        if (locationService != null) {
            locationService.registerListener(this);
            locationService.start();
        }
    }

    @Override
    public void onStop() {
        // Undoes the register and start done in initView and onStart.
        locationService.unregisterListener(this); //注销掉监听
        locationService.stop(); //停止定位服务
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
