/*
 * Builds and sends the two requests of the feedback screen: a POST of the user's feedback text
 * that goes to the caller's callback, and a GET of the about-us list parsed as AboutEntity items.
 */
package com.elvatra.men.model.factory;

import android.app.Activity;

import com.elvatra.men.Const;
import com.elvatra.men.base.TokenRequestParams;
import com.elvatra.men.model.AboutEntity;
import com.jaltarix.http.XApi;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 意见反馈
 */

public class AdviceFactory {
    /**
     * 提交意见反馈
     * @param act
     * @param field
     */
    public static void submitAdvice(Activity act, String field, Callback.CommonCallback CallBack)
    {
        // The text goes as the body field "content", and the raw response string is handed
        // straight to the caller's callback.
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/submitfeedback");
        params.addBodyParameter("content",field);
        x.http().post(params, CallBack);

    }


    /**
     * 关于我们
     * @param act
     */
    public static final <T> void aboutUs(Activity act, final com.jaltarix.http.Callback<T> callbacks){
        RequestParams params= new RequestParams(Const.getHostUrl() + "index.php/App/Service/aboutme");
        XApi.getNew(params, XApi.RESULT_TYPE_LIST, AboutEntity.class, callbacks);
    }
}
