/*
 * Runs xUtils HTTP requests and turns each JSON reply into the typed result the caller asked for.
 * post and get differ only in the HTTP method and in get returning a Cancelable. Both send each
 * reply through parseResult, which checks the code and msg envelope, parses the body by resultType
 * and saves its data locally before onSuccess. Transport failures reach onError with code -1,
 * server failures with the server's code. postNew and getNew clear the entity's table first.
 */
package com.jaltarix.http;

import com.jaltarix.db.XDB;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XApi {
    /**
     * These choose the parser in parseResult: a single object, a list, or a page whose items sit
     * in data.data.
     */
    public static final int RESULT_TYPE_DEFAULT = 0;
    public static final int RESULT_TYPE_LIST = 1;
    public static final int RESULT_TYPE_PAGE = 2;

    /**
     * resultType is one of the RESULT_TYPE constants; clazz is the entity class used for parsing
     * and caching.
     */
    public static <T> void post(RequestParams params, final int resultType, final Class clazz, final Callback<T> callback) {
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null result means onError already ran for a non-zero code, or resultType was
                // unknown, so onSuccess is skipped.
                Object xResult = parseResult(resultType, result, clazz, callback);
                if (xResult != null)
                    callback.onSuccess((T) xResult);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("XApi", ex);
                // Code -1 marks a transport failure; the message from the Throwable may be null.
                callback.onError(ex.getMessage(), -1, isOnCallback);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                LogUtil.e("XApi", cex);
                callback.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }

    /**
     * Same flow as post, but the returned Cancelable lets the caller stop the request.
     */
    public static <T> org.xutils.common.Callback.Cancelable get(RequestParams params, final int resultType, final Class clazz, final Callback<T> callback) {
        return x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Object xResult = parseResult(resultType, result, clazz, callback);
                if (xResult != null)
                    callback.onSuccess((T) xResult);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("XApi", ex);
                callback.onError(ex.getMessage(), -1, isOnCallback);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                LogUtil.e("XApi", cex);
                callback.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }

    /**
     * 先删除数据库，在从网络获取数据
     */
    public static <T> void postNew(RequestParams params, final int resultType, final Class clazz, final Callback<T> callback) {
        // The table is dropped before the request starts, so cached rows are gone even if the
        // request then fails.
        XDB.dropTable(clazz);
        post(params, resultType, clazz, callback);
    }

    /**
     * 先删除数据库，在从网络获取数据
     */
    public static <T> void getNew(RequestParams params, final int resultType, final Class clazz, final Callback<T> callback) {
        XDB.dropTable(clazz);
        get(params, resultType, clazz, callback);
    }

    /**
     * @Param RESULT_TYPE常量
     */
    private static <T> Object parseResult(final int resultType, String result, Class clazz, Callback<T> callback) {
        Object object = null;
        // The envelope is read on its own first, so a failure code is reported even when the body
        // would not match clazz.
        XResultNoData xResultNoData = new XResultNoData(result);
        // A reply with no code field reads as 0 here and goes on as a success.
        if (xResultNoData.code != 0) {
            LogUtil.d("XApi " + xResultNoData.msg);
            callback.onError(xResultNoData.msg, xResultNoData.code, false);

        } else {
            // The cached copy is saved before onSuccess runs. A save failure (DbException) is only
            // logged by XDB and does not stop delivery.
            try {
                switch (resultType) {
                    case RESULT_TYPE_DEFAULT:
                        XResult xResult = XResult.fromJson(result, clazz);
                        object = xResult;
                        XDB.save(xResult.data);
                        break;
                    case RESULT_TYPE_LIST:
                        XResultList xResultList = XResultList.fromJson(result, clazz);
                        object = xResultList;
                        XDB.save(xResultList.data);
                        break;
                    case RESULT_TYPE_PAGE:
                        XResultPage xResultPage = XResultPage.fromJson(result, clazz);
                        object = xResultPage;
                        // Only the item list inside the page is saved, not its paging counters.
                        XDB.save(xResultPage.data.data);
                        break;
                }
            } catch (Exception e) {
                // A body that is not the type asked for (bad data, a page without data) is a
                // failure: onError gets code -1, as for an unreadable envelope, and onSuccess
                // nothing.
                LogUtil.e("XApi", e);
                callback.onError("获取数据失败", -1, false);
                object = null;
            }
        }
        return object;

    }
}
