/*
 * Loads the comments on a question page by page and submits a new comment. Loading sends page 1
 * through XApi.getNew and later pages through XApi.get, and both are parsed as pages of
 * AssessEntity. Submitting shows a progress dialog and POSTs the text. On code 0 it builds an
 * AssessEntity locally from the current user, posts it on EventBus and finishes the activity, so
 * the list can show the new comment without reloading. The dialog is removed in onFinished, after
 * success and error alike.
 */
package com.elvatra.men.model.factory;

import android.app.Activity;
import android.content.Context;

import com.elvatra.men.Const;
import com.elvatra.men.MyApp;
import com.elvatra.men.base.TokenRequestParams;
import com.elvatra.men.model.AssessEntity;
import com.elvatra.men.model.UserEntity;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XApi;
import com.jaltarix.http.XResultNoData;
import com.jaltarix.utils.XDialogUtil;
import com.jaltarix.utils.XToastUtil;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

/**
 * 题目评价
 */

public class AssessFactory {
    /**
     * 带参数根据页码选择
     * @param context
     * @param titleId
     * @param pageNo
     * @param callback
     */
    public static void getList(Context context, String titleId, int pageNo, Callback callback){
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/gettitleevaluation");
        params.addParameter("titleid", titleId);
        params.addParameter("page_no", pageNo);
        // Page numbers start at 1, and only the first page goes through getNew.
        if (pageNo == 1) {
            XApi.getNew(params, XApi.RESULT_TYPE_PAGE, AssessEntity.class, callback);
        } else {
            XApi.get(params, XApi.RESULT_TYPE_PAGE, AssessEntity.class, callback);
        }
    }

    /**
     * 发送
     * @param context
     * @param id
     * @param content
     */
    public static void sumbit( final Activity context, final String id, final String content) {
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/submitevaluation");
        params.addParameter("title_id", id);
        params.addParameter("content",content);
        XDialogUtil.showProgressDialog(context, 0,"正在发送...");
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                if (xResultNoData.code == 0) {
                    // This assumes a logged-in user, because the author fields come from the
                    // entity MyApp holds, not from the server reply.
                    UserEntity userEntity= MyApp.getInstance().getUserEntity();
                    AssessEntity assessEntity= new AssessEntity();
                    assessEntity.setTitle_id(id);
                    assessEntity.setContent(content);
                    assessEntity.setUid(userEntity.uid+"");
                    // The time is seconds since the epoch as a string; for example, 12345678 ms
                    // becomes "12345".
                    assessEntity.setAdd_time(new Date().getTime()/1000+"");
                    assessEntity.setUimg(userEntity.portrait);
                    assessEntity.setUname(userEntity.name);
                    assessEntity.setTime_difference("刚刚");
                    EventBus.getDefault().post(assessEntity);
                    // The submit screen closes only after success; on a non-zero code it stays
                    // open and shows the server message.
                    context.finish();
                } else{
                    XToastUtil.showToast(context, xResultNoData.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                XToastUtil.showToast(context, "发送超时");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                XDialogUtil.removeDialog(context);
            }
        });
    }
}
