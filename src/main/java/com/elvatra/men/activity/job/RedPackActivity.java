/*
 * Shows the user's red-packet balance and paged ledger, and sends withdrawal requests. Each ledger
 * reply is first checked through XResultNoData; only code 0 leads to a Gson parse into
 * XResult<Pages<RedPackEntity>>. That result's all_money fills the balance, and its rows replace
 * or extend the MoneyRedAdapter. The page field is raised by pull-up, reset by pull-down and
 * lowered by failed(). Withdrawal needs a channel first: chooseType loads channels from
 * ResumeFactory.TX_URL and sets type, which withdraw checks before calling
 * RedPackFactory.getMoney.
 */
package com.elvatra.men.activity.job;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.base.BaseActivity;
import com.elvatra.men.model.EduAndWorkEntity;
import com.elvatra.men.model.RedPackEntity;
import com.elvatra.men.adapter.MoneyRedAdapter;
import com.elvatra.men.model.factory.RedPackFactory;
import com.elvatra.men.model.factory.ResumeFactory;
import com.elvatra.men.utils.DialogWheelUtils;
import com.elvatra.men.utils.Pages;
import com.elvatra.men.view.HeaderMsgView;
import com.elvatra.men.view.WheelView;
import com.google.gson.Gson;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResult;
import com.jaltarix.http.XResultList;
import com.jaltarix.http.XResultNoData;
import com.jaltarix.utils.XToastUtil;
import com.jaltarix.view.pullview.XPullToRefreshView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 我的红包: the balance (all_money), the paged ledger and a withdrawal form.
 */
@ContentView(R.layout.activity_red_pack)
public class RedPackActivity extends BaseActivity implements XPullToRefreshView.OnHeaderRefreshListener, XPullToRefreshView.OnFooterLoadListener {
    @ViewInject(R.id.tv_all_money)
    private TextView tv_all_money;
    @ViewInject(R.id.tv_tx_type)
    private TextView tv_tx_type;
    @ViewInject(R.id.et_account)
    private EditText et_account;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_mobile)
    private EditText et_mobile;
    @ViewInject(R.id.et_money)
    private EditText et_money;
    @ViewInject(R.id.lv_red_pack)
    private ListView lv_red_pack;
    @ViewInject(R.id.xPullToRefreshView)
    private XPullToRefreshView xPullToRefreshView;

    private MoneyRedAdapter adapter;
    private HeaderMsgView headerMsgView;
    /**
     * Page of the last ledger request; the callbacks read it when they run, not when the request
     * was made.
     */
    private int page = 1;
    /** key_id of the chosen withdrawal channel. */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.red_pack));
        setBtn_leftIcon(getString(R.string.ic_back));
        headerMsgView = new HeaderMsgView(this);
        lv_red_pack.addHeaderView(headerMsgView, null, false);
        adapter = new MoneyRedAdapter(this);
        lv_red_pack.setAdapter(adapter);
        xPullToRefreshView.setOnHeaderRefreshListener(this);
        xPullToRefreshView.setOnFooterLoadListener(this);
        xPullToRefreshView.setLoadMoreEnable(false);
        addData();
    }

    private void addData() {
        RedPackFactory.getRedPack(this, page, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData resultNoData = new XResultNoData(result, RedPackActivity.this);
                // Any non-zero code ends here; code 5 skips the toast, and both paths give back a
                // later page through failed().
                if (resultNoData.code != 0) {
                    if (resultNoData.code != 5) {
                        XToastUtil.showToast(RedPackActivity.this, resultNoData.msg);
                    }
                    failed();
                    return;
                }
                // The nested type tells Gson that data is a Pages whose rows are RedPackEntity.
                XResult<Pages<RedPackEntity>> x = new Gson().fromJson(result,
                        XResult.type(XResult.class, XResult.type(Pages.class, RedPackEntity.class)));
                // The balance is refreshed from every successful page, not only the first.
                tv_all_money.setText(x.data.all_money);
                if (page == 1) {
                    // Page 1 replaces the rows; later pages append and are then redrawn with
                    // notifyDataSetChanged.
                    adapter.setData(x.data.data);
                } else {
                    adapter.setAllList(x.data.data);
                    adapter.notifyDataSetChanged();
                }
                xPullToRefreshView.setLoadMoreEnable(x.data.page < x.data.totalPages);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport failures get a fixed connection-failed message instead of a server
                // message.
                XToastUtil.showToast(RedPackActivity.this, "连接服务器失败");
                failed();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (page == 1) {
                    xPullToRefreshView.onHeaderRefreshFinish();
                } else {
                    xPullToRefreshView.onFooterLoadFinish();
                }
                headerMsgView.showhide(adapter.getCount() == 0);
            }
        });
    }

    /** A failed later page is given back, so the next load-more asks for it again. */
    private void failed() {
        // Page 3 failing leaves page at 2; a failing page 1 stays at 1.
        if (page > 1) {
            page--;
        }
    }

    @Event(R.id.btn_left)
    private void back(View v) {
        finish();
    }

    @Event(R.id.tv_tx_type)
    private void chooseType(View v) {
        // The channel list is fetched again on every tap.
        ResumeFactory.getEduAndWork(this, ResumeFactory.TX_URL, new Callback<XResultList<EduAndWorkEntity>>() {
            @Override
            public void onSuccess(XResultList<EduAndWorkEntity> result) {
                final List<EduAndWorkEntity> types = result.data;
                // No channels means no dialog, and type stays as it was.
                if (types == null || types.isEmpty()) {
                    return;
                }
                // names is built in the same order as types, so a wheel index maps back to the
                // same entry.
                String[] names = new String[types.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = types.get(i).getName();
                }
                DialogWheelUtils.show(RedPackActivity.this, getString(R.string.tx_type), 0, names, new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        // The wheel's index is treated as one past the list index: selectedIndex 1
                        // picks types.get(0).
                        type = types.get(selectedIndex - 1).getKey_id();
                        tv_tx_type.setText(item);
                    }
                });
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                XToastUtil.showToast(RedPackActivity.this, msg);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Event(R.id.bt_withdraw)
    private void withdraw(View v) {
        // If no channel has been picked yet, no request is sent, only the hint toast.
        if (TextUtils.isEmpty(type)) {
            XToastUtil.showToast(this, getString(R.string.tx_type_hint));
            return;
        }
        // The four fields are sent as typed, untrimmed, in the order account, name, mobile, money.
        RedPackFactory.getMoney(this, type, et_account.getText().toString(), et_name.getText().toString(),
                et_mobile.getText().toString(), et_money.getText().toString());
    }

    @Override
    public void onHeaderRefresh(XPullToRefreshView view) {
        page = 1;
        addData();
    }

    @Override
    public void onFooterLoad(XPullToRefreshView view) {
        page++;
        addData();
    }
}
