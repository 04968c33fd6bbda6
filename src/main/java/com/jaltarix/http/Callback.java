/*
 * Result callback for XApi requests: success, error, cancel and finish.
 */
package com.jaltarix.http;

public interface Callback<T> {
    void onSuccess(T t);

    void onError(String msg, int code, boolean isOnCallback);

    void onCancelled(org.xutils.common.Callback.CancelledException cex);

    void onFinished();
}
