/*
 * Two requests: getRedPack fetches one page from the getpeoperation endpoint and leaves the
 * response to the caller's own xUtils callback, while getMoney posts a withdrawal and reports the
 * outcome itself with toasts. getMoney shows a progress dialog before sending and closes it in
 * onFinished.
 */
package com.elvatra.men.model.factory;

import android.app.Activity;
import android.content.Context;

import com.elvatra.men.Const;
import com.elvatra.men.base.TokenRequestParams;
import com.jaltarix.fragment.XProgressDialogFragment;
import com.jaltarix.http.XResultNoData;
import com.jaltarix.utils.XDialogUtil;
import com.jaltarix.utils.XToastUtil;

import org.xutils.common.Callback;
import org.xutils.x;

public class RedPackFactory {

    public static <T> void getRedPack(Context context, int page, Callback.CommonCallback callback){
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/getpeoperation");
        // The page number goes as a string, e.g. 3 becomes "3"; the response is passed unparsed to
        // the caller's callback.
        params.addBodyParameter("page_no",page + "");
        x.http().get(params, callback);
    }

    public static void getMoney(final Activity activity, String type,String account,String name,String mobile,String money){
        // All five values are sent as given, with no checks here.
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/withdrawaluser");
        params.addParameter("type",type);
        params.addParameter("account",account);
        params.addParameter("name",name);
        params.addParameter("mobile",mobile);
        params.addParameter("money",money);
        // Shown before the request starts and dismissed only in onFinished, so it stays up until
        // the response or failure has been handled.
        final XProgressDialogFragment dialog = XDialogUtil.showProgressDialog(activity, 0, "正在提交...");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData x = new XResultNoData(result, activity);
                // Success and failure both show the server's msg, except code 5, which shows
                // nothing. Transport errors show a toast of their own.
                if (x.code == 0) {
                    XToastUtil.showToast(activity,x.msg);
                } else {
                    if (x.code != 5) {
                        XToastUtil.showToast(activity, x.msg);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport failures get a fixed toast rather than a server msg.
                XToastUtil.showToast(activity, "连接服务器失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }
}
