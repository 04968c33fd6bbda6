/*
 * Adds and removes favourite questions, lists favourites page by page and fetches one question.
 * Add and cancel share a pattern: on server code 0 they toast, set is_favorite to "1" or "0" on
 * the passed SubjectEntity and post that same object on EventBus, so any screen holding it sees
 * the new state. The list sends page 1 through XApi.getNew and later pages through XApi.get. The
 * single-question fetch parses the reply with Gson itself and calls the caller's callback only on
 * code 0.
 */
package com.elvatra.men.model.factory;

import android.app.Activity;

import com.elvatra.men.Const;
import com.elvatra.men.base.TokenRequestParams;
import com.elvatra.men.model.CollectTitleEntity;
import com.elvatra.men.model.SubjectEntity;
import com.google.gson.Gson;
import com.jaltarix.http.XApi;
import com.jaltarix.http.XResultNoData;
import com.jaltarix.http.XResultPage;
import com.jaltarix.utils.XToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 收藏夹
 */

public class CollectFactory {
    /**
     * 添加收藏
     * @param activity
     * @param entity
     */
    public static <T> void addCollect(final Activity activity, final SubjectEntity entity) {
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/addcollection");
        // The question's key_id is sent as "titleid".
        params.addBodyParameter("titleid", entity.getKey_id());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                // Any non-zero code is reported as already favourited, whatever the server's
                // message says.
                if (xResultNoData.code == 0) {
                    XToastUtil.showToast(activity, "添加成功");
                    // The entity is changed in place before posting, so the posted object and the
                    // caller's object are the same instance.
                    entity.setIs_favorite("1");
                    EventBus.getDefault().post(entity);
                } else {
                    XToastUtil.showToast(activity, "该题目已收藏");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                XToastUtil.showToast(activity, "收藏失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取列表
     * @param activity
     * @param pageNo
     * @param callbacks
     * @param <T>
     */
    public static final <T> void getListDetail(Activity activity, int pageNo, final com.jaltarix.http.Callback<XResultPage<SubjectEntity>> callbacks) {
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/getcollection");
        // The page number is sent as a string, and page 1 starts a new list.
        params.addParameter("page_no", pageNo + "");
        if (pageNo == 1) {
            XApi.getNew(params, XApi.RESULT_TYPE_PAGE, SubjectEntity.class, callbacks);
        } else {
            XApi.get(params, XApi.RESULT_TYPE_PAGE, SubjectEntity.class, callbacks);
        }
    }

    /**
     * 取消收藏
     * @param activity
     * @param entity
     * @param <T>
     */
    public static <T> void cancelCollect(final Activity activity, final SubjectEntity entity) {
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/cancelcollection");
        params.addBodyParameter("titleid", entity.getKey_id());
        // Unlike addCollect, which uses GET, cancellation is a POST with the same titleid field.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                if (xResultNoData.code == 0) {
                    XToastUtil.showToast(activity, "取消成功");
                    // Setting "0" mirrors the "1" set in addCollect, so receivers can tell an add
                    // from a cancel by this field.
                    entity.setIs_favorite("0");
                    EventBus.getDefault().post(entity);
                } else {
                    // A non-zero server code and a network error below give the same toast.
                    XToastUtil.showToast(activity, "取消失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                XToastUtil.showToast(activity, "取消失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Fetches the full data of one question. The caller's callback only ever receives onSuccess,
     * and only when the reply's code is 0, so on a non-zero code or a network error it is never
     * called.
     */
    public static void getTitle(Activity activity,String titleid,final Callback.CommonCallback<CollectTitleEntity> commonCallback){
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/gettitle");
        params.addParameter("titelid", titleid+"");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson g = new Gson();
                // The whole response string is mapped to CollectTitleEntity, and its code field is
                // checked directly rather than through XResultNoData.
                CollectTitleEntity entity = g.fromJson(result, CollectTitleEntity.class);
               if(entity.getCode()==0){
                   commonCallback.onSuccess(entity);
               }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
