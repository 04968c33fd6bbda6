/*
 * Fetches the ranking detail for a paper, an activity or both, and reports the parsed result or an
 * error to a Callback.
 */
package com.elvatra.men.model.factory;

import android.text.TextUtils;

import com.elvatra.men.Const;
import com.elvatra.men.base.TokenRequestParams;
import com.elvatra.men.model.RankingdetailEntity;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResult;

import org.xutils.x;

public class RankingdetailFactory {

    public static void getrankingdetail(String paperid,String activity_id,  final Callback callback) {
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/getrankingdetail");
        // Empty or null ids are left out, so with both empty the request carries neither.
        if(!TextUtils.isEmpty(paperid)){
            params.addParameter("paperid", paperid);
        }
        if(!TextUtils.isEmpty(activity_id)){
            params.addParameter("activity_id", activity_id);
        }
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Parsed as XResult<RankingdetailEntity>; code 0 goes to onSuccess, any other code
                // forwards the server's msg and code to onError.
                XResult<RankingdetailEntity> x = XResult.fromJson(result, RankingdetailEntity.class);
                if (x.code == 0) {
                    callback.onSuccess(x);
                } else {
                    callback.onError(x.msg, x.code, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any transport failure is reported with a fixed message and code -1.
                callback.onError("解析数据错误", -1, false);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }

}
