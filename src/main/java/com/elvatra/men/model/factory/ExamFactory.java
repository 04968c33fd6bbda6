/*
 * Requests exam data through XApi: the paged chapter list for a class and a type, and the
 * practice-page titles as a list of PageTitleEntity. Each result goes to the caller's callback
 * unchanged.
 */
package com.elvatra.men.model.factory;

import android.app.Activity;
import android.content.Context;

import com.elvatra.men.Const;
import com.elvatra.men.base.TokenRequestParams;
import com.elvatra.men.fragment.ChapterFragment;
import com.elvatra.men.model.ExamEntity;
import com.elvatra.men.model.PageTitleEntity;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XApi;

import org.xutils.http.RequestParams;

public class ExamFactory {
    /**
     * Sends class_id, type_id and page_no. Page 1 goes through XApi.getNew and every later page
     * through XApi.get, the same split used by the other paged lists.
     */
    public static void getExamlist(final Context context,int pageno,int class_id,int type_id, final Callback callback) {
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/getchapter");
        params.addParameter("class_id", class_id);
        params.addParameter("type_id", type_id);
        params.addParameter("page_no", pageno);
        if (pageno == 1) {
            XApi.getNew(params, XApi.RESULT_TYPE_PAGE, ExamEntity.class, callback);
        } else {
            XApi.get(params, XApi.RESULT_TYPE_PAGE, ExamEntity.class, callback);
        }
    }

    /**
     * 考核列表页面返回数据
     * @param context
     * @param callbacks
     * @param <T>
     */
    public static <T> void getAssess(final Context context, final Callback<T> callbacks) {
        RequestParams params = new RequestParams();
        XApi.getNew(params, XApi.RESULT_TYPE_LIST, ChapterFragment.class, callbacks);
    }


    /**
     * 练习页面标题
     * @param activity
     * @param callbacks
     * @param <T>
     */
    public static final <T> void getPageTitle(Activity activity, final Callback<T> callbacks) {
        // Only the URL is set, and the reply is read as a list.
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/gettestrole");
        XApi.getNew(params, XApi.RESULT_TYPE_LIST, PageTitleEntity.class, callbacks);
    }

}
