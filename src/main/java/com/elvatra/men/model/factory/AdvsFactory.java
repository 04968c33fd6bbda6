/*
 * Sends three requests: the advert list for a numbered position, the offline-activity list and the
 * sign-up for an activity. The first two are parsed as lists by XApi and passed to the caller's
 * callback. Sign-up is handled here: it reports its outcome by toast and, on success only, posts
 * an EventEntity on the default EventBus, so other screens can react without holding a reference
 * to the caller.
 */
package com.elvatra.men.model.factory;

import android.content.Context;

import com.elvatra.men.Const;
import com.elvatra.men.ConstEvent;
import com.elvatra.men.base.TokenRequestParams;
import com.elvatra.men.model.AdvsEntity;
import com.elvatra.men.model.EventEntity;
import com.elvatra.men.model.OfflineactivitiesEntity;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XApi;
import com.jaltarix.http.XResultNoData;
import com.jaltarix.utils.XToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AdvsFactory {
    //首页广告请求
    public static void getList(int id, Callback callback) {
        RequestParams params = new RequestParams(Const.getHostUrl() + "index.php/App/Adv/index");
        params.addParameter("position", id);
        XApi.getNew(params, XApi.RESULT_TYPE_LIST, AdvsEntity.class, callback);
    }

    /**
     * 线下活动数据请求
     **/
    public static void getOfflineactivities(Callback callback) {
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/offlineactivities");
        XApi.getNew(params, XApi.RESULT_TYPE_LIST, OfflineactivitiesEntity.class, callback);
    }

    //我要报名
    public static void signupuser(final Context context, String activid) {
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/signupuser");
        // The activity id is sent as the query parameter "activid" of a GET.
        params.addParameter("activid", activid);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // XResultNoData is given the context as well as the raw JSON, and its code and msg
                // fields decide the branch below.
                XResultNoData no = new XResultNoData(result,context);
                // Code 0 toasts the server message and posts the success event; code 5 shows
                // nothing; every other code toasts the message without an event.
                if (no.code == 0) {
                    XToastUtil.showToast(context, no.msg);
                    EventEntity entity= new EventEntity(ConstEvent.SUCCESS_XXHDBMCG);
                    EventBus.getDefault().post(entity);
                }else if (no.code!=5){
                    XToastUtil.showToast(context, no.msg);
                }

            }

            // A failed request shows a toast and posts no event; cancellation and finish do nothing.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                XToastUtil.showToast(context, "连接服务器失败");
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
