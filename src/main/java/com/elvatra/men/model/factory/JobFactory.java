/*
 * Requests job data: resume and headhunter lists filtered by area, the user's applied jobs, one
 * job's detail, a company's other jobs, and the delivery of a resume to a job. The three paged
 * lists send page 1 through the New variant of XApi and later pages through the plain one. Applied
 * jobs use POST, and the other two paged lists use GET. The first two methods use plain
 * RequestParams and every other request uses TokenRequestParams. Delivery parses its own reply and
 * reports it only by toast.
 */
package com.elvatra.men.model.factory;

import android.app.Activity;

import com.elvatra.men.Const;
import com.elvatra.men.base.TokenRequestParams;
import com.elvatra.men.model.ApplyJobEntity;
import com.elvatra.men.model.HuntEntity;
import com.elvatra.men.model.JobDetailEntity;
import com.elvatra.men.model.JobEntity;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XApi;
import com.jaltarix.http.XResultNoData;
import com.jaltarix.utils.XToastUtil;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 工作类
 */

public class JobFactory {
    /**
     * 简历列表
     * @param act
     * @param callbacks
     */
    public static <T> void getJobList(Activity act, String areaId, int pageNo, final Callback<T> callbacks) {
        RequestParams params = new RequestParams(Const.getHostUrl() + "index.php/App/Service/resumewanted");
        // areaId filters the list, and pageNo is sent as a string; for example, 2 becomes "2".
        params.addBodyParameter("page_no", pageNo + "");
        params.addBodyParameter("areaid", areaId);
        if (pageNo == 1) {
            XApi.getNew(params, XApi.RESULT_TYPE_PAGE, JobEntity.class, callbacks);
        } else {
            XApi.get(params, XApi.RESULT_TYPE_PAGE, JobEntity.class, callbacks);
        }
    }

    /**
     * 猎头公司列表
     */
    public static <T> void getHuntList(Activity act, String areaId, int pageNo, final Callback<T> callbacks) {
        RequestParams params = new RequestParams(Const.getHostUrl() + "index.php/App/Service/jobwanted");
        params.addBodyParameter("areaid", areaId);
        params.addBodyParameter("page_no", pageNo + "");
        if (pageNo == 1) {
            XApi.getNew(params, XApi.RESULT_TYPE_PAGE, HuntEntity.class, callbacks);
        } else {
            XApi.get(params, XApi.RESULT_TYPE_PAGE, HuntEntity.class, callbacks);
        }
    }

    /**
     * 投递职位列表
     * @param act
     * @param pageNo
     * @param callbacks
     * @param <T>
     */
    public static <T> void applyJobList(Activity act, int pageNo, final Callback<T> callbacks) {
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/getmyjobs");
        params.addBodyParameter("page_no", pageNo + "");
        if (pageNo == 1) {
            // Uses the same page-1 split as the lists above, but through POST.
            XApi.postNew(params, XApi.RESULT_TYPE_PAGE, ApplyJobEntity.class, callbacks);
        } else {
            XApi.post(params, XApi.RESULT_TYPE_PAGE, ApplyJobEntity.class, callbacks);
        }
    }

    /**
     * Fetches one job by its id, which is sent as "jobid".
     */
    public static <T> void getJobDetail(Activity act, String jid, final Callback<T> callbacks) {
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/jobdetail");
        params.addBodyParameter("jobid", jid);
        // RESULT_TYPE_DEFAULT reads the reply as one JobDetailEntity, not as a list or a page.
        XApi.getNew(params, XApi.RESULT_TYPE_DEFAULT, JobDetailEntity.class, callbacks);
    }

    /**
     * 详情模块内的列表
     * @param act
     * @param companyId
     * @param callbacks
     * @param <T>
     */
    public static <T> void getDetailJobList(Activity act, String companyId, final Callback<T> callbacks) {
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/jobabout");
        params.addBodyParameter("companyid", companyId);
        // The company's jobs are parsed as HuntEntity items, the same type the headhunter list
        // uses.
        XApi.getNew(params, XApi.RESULT_TYPE_LIST, HuntEntity.class, callbacks);
    }
    /**
     * 投递简历
     * @param act
     * @param jobId
     */
    public static void deliveryResume(final Activity act, String jobId) {
        // The job id goes as "jobid". The caller gets no callback, so the outcome reaches the user
        // only through toasts.
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/delivery");
        params.addBodyParameter("jobid", jobId);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // XResultNoData is given the activity along with the JSON, and its code and msg
                // drive the toasts below.
                XResultNoData xResult = new XResultNoData(result,act);
                // Code 0 and any code other than 5 both toast the server message. Code 5 alone
                // shows nothing, and network errors show nothing either.
                if (xResult.code == 0) {
                    XToastUtil.showToast(act, xResult.msg);
                } else if (xResult.code!=5){
                    XToastUtil.showToast(act, xResult.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
