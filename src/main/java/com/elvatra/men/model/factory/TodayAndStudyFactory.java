/*
 * Requests for the headline list, a single headline and a study sign-up. The list goes through
 * XApi with a paged result type. Detail replies are handed unparsed to a caller-supplied xUtils
 * callback. Sign-up reports on its own with toasts and an EventBus event.
 */
package com.elvatra.men.model.factory;

import android.app.Activity;
import android.content.Context;

import com.elvatra.men.Const;
import com.elvatra.men.ConstEvent;
import com.elvatra.men.base.TokenRequestParams;
import com.elvatra.men.model.EventEntity;
import com.elvatra.men.model.TodayAndStudyEntity;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XApi;
import com.jaltarix.http.XResultNoData;
import com.jaltarix.utils.XToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

/**
 *【今日与学习】
 */

public class TodayAndStudyFactory {

    /**
     * 获取列表
     *
     * @param activity
     * @param page
     * @param type
     */
    public static <T> void getTodayStudyList(Activity activity, int page, int type, Callback<T> callback) {
        TokenRequestParams requestParams = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/getheadline");
        requestParams.addParameter("page_no", "" + page);
        requestParams.addParameter("type", type);

        // Only page 1 goes through XApi.getNew. Page 2 and on, and also 0 or negative values, go
        // through XApi.get. Both parse a page of TodayAndStudyEntity into the same callback.
        // page_no is sent as a string and type as an int.
        if (page == 1) {
            XApi.getNew(requestParams, XApi.RESULT_TYPE_PAGE, TodayAndStudyEntity.class, callback);
        } else {
            XApi.get(requestParams, XApi.RESULT_TYPE_PAGE, TodayAndStudyEntity.class, callback);
        }
    }

    /**
     * 获取详情
     *
     * @param activity
     * @param modelId
     * @param callback
     */
    public static void getTodayStudyDetails(Activity activity, String modelId, org.xutils.common.Callback.CommonCallback callback) {
        TokenRequestParams requestParams = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/getheadlineone");
        // Nothing is parsed here. The caller's CommonCallback receives the reply exactly as xUtils
        // delivers it.
        requestParams.addBodyParameter("headlineid", modelId);
        x.http().get(requestParams, callback);
    }

    public static void addstudyapply(final Context context, String obj_id) {
        TokenRequestParams requestParams = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/addstudyapply");
        requestParams.addParameter("obj_id", obj_id);
        x.http().get(requestParams, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Built without a context, unlike the handlers in the other factories.
                XResultNoData resultNoData = new XResultNoData(result);
                if (resultNoData.code == 0) {
                    XToastUtil.showToast(context, "报名成功");
                    // The method takes no callback, so this EventEntity tagged SUCCESS_BBXX,
                    // posted on the default EventBus, is how other code learns that the sign-up
                    // succeeded.
                    EventEntity event = new EventEntity(ConstEvent.SUCCESS_BBXX);
                    EventBus.getDefault().post(event);
                } else if (resultNoData.code != 5) {
                    XToastUtil.showToast(context, resultNoData.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any transport failure shows only this fixed toast. Code 5 replies, by contrast,
                // produce no toast or event at all.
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
