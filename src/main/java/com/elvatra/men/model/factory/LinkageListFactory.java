/*
 * Looks up areas for cascading region pickers: the child areas under a parent id, and one area
 * found by name. The name lookup uses its own XApi callback. On code 0 it passes the AreaEntity to
 * OResult and also stores it in MyApp, so later screens can read the current area without another
 * request.
 */
package com.elvatra.men.model.factory;

import android.content.Context;

import com.elvatra.men.Const;
import com.elvatra.men.MyApp;
import com.elvatra.men.model.AreaEntity;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XApi;
import com.jaltarix.http.XResult;

import org.xutils.http.RequestParams;

/**
 * 三级联动 或者 二级联动
 */

public class LinkageListFactory {
    /**
     * Children are fetched by "parentid" and returned as a list of AreaEntity.
     */
    public static final <T> void getAreaList(Context context,String areaId,String parentId, final Callback<T> callbacks) {
        RequestParams params = new RequestParams(Const.getHostUrl() + "index.php/App/Area/getarealist");
        params.addBodyParameter("parentid", parentId);
        XApi.getNew(params, XApi.RESULT_TYPE_LIST, AreaEntity.class, callbacks);
    }

    public static final <T> void getAreaInfo(Context context, String areaname, final OResult oResult){
        RequestParams params = new RequestParams(Const.getHostUrl() + "index.php/App/Area/getareainfo");
        params.addBodyParameter("areaname",areaname);
        XApi.getNew(params, XApi.RESULT_TYPE_DEFAULT, AreaEntity.class, new Callback<XResult<AreaEntity>>() {
            @Override
            public void onSuccess(XResult<AreaEntity> result) {
                if (result.code == 0) {
                    // The listener runs before MyApp is updated, so code inside success still sees
                    // the previous area in MyApp.
                    oResult.success(result.data);
                    MyApp.getInstance().setAreaEntity(result.data);
                }
            }

            @Override
            public void onError(String msg, int errorCode, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public interface OResult{
        void success(AreaEntity entity);
    }
}
