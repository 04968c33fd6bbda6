/*
 * Loads test-activity data behind a progress dialog. The dialog opens before the GET to
 * gettestactiv and is removed in onFinished, which then forwards to the callback. Code 0 yields an
 * XResult of TestActivEntity. Other codes except 5 show the server message as a toast, and
 * transport failures reach callback.onError with a fixed message and code -1.
 */
package com.elvatra.men.model.factory;

import android.app.Activity;

import com.elvatra.men.Const;
import com.elvatra.men.base.TokenRequestParams;
import com.elvatra.men.model.TestActivEntity;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResult;
import com.jaltarix.http.XResultNoData;
import com.jaltarix.utils.XDialogUtil;
import com.jaltarix.utils.XToastUtil;

import org.xutils.x;

public class TestActivFactory {
    public static void gettestactiv(final Activity activity, final Callback callback) {
        XDialogUtil.showProgressDialog(activity, 0, "加载数据...");
        TokenRequestParams tokenRequestParams = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/gettestactiv");
        x.http().get(tokenRequestParams, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData resultNoData = new XResultNoData(result, activity);
                if (resultNoData.code == 0) {
                    XResult<TestActivEntity> data = XResult.fromJson(result, TestActivEntity.class);
                    callback.onSuccess(data);
                } else if (resultNoData.code != 5) {
                    XToastUtil.showToast(activity, resultNoData.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onError("获取失败", -1, false);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The dialog is removed before callback.onFinished runs, so caller code there
                // already sees it gone.
                XDialogUtil.removeDialog(activity);
                callback.onFinished();
            }
        });
    }
}
