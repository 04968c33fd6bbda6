/*
 * Resume requests against the service host: fetching a resume by id or from the myjianli endpoint,
 * saving an edited resume, and loading the option lists for education, working years, withdrawal
 * types and positions. The fetches go through XApi.getNew with a result type and entity class, so
 * parsing happens there and the caller's Callback gets the result. editResume instead posts
 * through x.http() with its own callback and shows a progress dialog; on success it posts the
 * edited entity on EventBus and finishes the activity. getMyResumeState reuses the myjianli
 * request but reports only a successful resume, through oResult.
 */
package com.elvatra.men.model.factory;

import android.app.Activity;
import android.text.TextUtils;

import com.elvatra.men.Const;
import com.elvatra.men.base.TokenRequestParams;
import com.elvatra.men.model.AllJobEntity;
import com.elvatra.men.model.EduAndWorkEntity;
import com.elvatra.men.model.ResumeEntity;
import com.jaltarix.fragment.XProgressDialogFragment;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XApi;
import com.jaltarix.http.XResult;
import com.jaltarix.http.XResultNoData;
import com.jaltarix.utils.XDialogUtil;
import com.jaltarix.utils.XToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

public class ResumeFactory {
    /**
     * Receives the parsed resume from getMyResumeState; it is called only for server code 0 and
     * never on failure.
     */
    public interface oResult{
        void success(ResumeEntity resume);
    }
    /**
     * Relative service paths for getEduAndWork, which appends them to Const.getHostUrl(). They are
     * public and not final, so any code can reassign them.
     */
    public static String EDU_URL ="index.php/App/Service/geteducation";
    public static String WORK_URL ="index.php/App/Service/getyearwork";
    public static String TX_URL ="index.php/App/Service/withdrawaltype";
    public static<T> void getResumeDetail(Activity activity,String resumeid,Callback<T> callback){
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/resumedetail");
        // resumeid goes as a body parameter; the response is parsed as a single ResumeEntity with
        // the default result type.
        params.addBodyParameter("resumeid", resumeid);
        XApi.getNew(params, XApi.RESULT_TYPE_DEFAULT, ResumeEntity.class, callback);
    }

    /**
     * 编辑简历
     * @param activity
     * @param entity
     */
    public static void editResume(final Activity activity, final ResumeEntity entity){
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/editjob");
        // resumeid is sent only when the entity already has a key id; the fields below, up to
        // areaid, are sent every time.
        if(!TextUtils.isEmpty(entity.getKey_id())) {
            params.addBodyParameter("resumeid", entity.getKey_id());
        }
        params.addBodyParameter("truename",entity.getTrue_name());
        params.addBodyParameter("sex",entity.getSex());
        params.addBodyParameter("birthday",entity.getBirthday() + "");
        params.addBodyParameter("yearworkid",entity.getYear_work());
        params.addBodyParameter("educationid",entity.getEducation());
        params.addBodyParameter("mobile",entity.getMobile());
        params.addBodyParameter("positionid",entity.getPosition_id());
        params.addBodyParameter("areaid",entity.getArea_id_list());
        // certificate (from getImgString), assessment, email, qq and portrait are each sent only
        // when non-empty.
        if(!TextUtils.isEmpty(entity.getImgString())){
            params.addBodyParameter("certificate",entity.getImgString());
        }
        if(!TextUtils.isEmpty(entity.getAssessment())){
            params.addBodyParameter("assessment",entity.getAssessment());
        }
        if(!TextUtils.isEmpty(entity.getEmail())){
            params.addBodyParameter("email",entity.getEmail());
        }
        if(!TextUtils.isEmpty(entity.getQq())){
            params.addBodyParameter("qq",entity.getQq());
        }
        if(!TextUtils.isEmpty(entity.getPortrait())){
            params.addBodyParameter("portrait",entity.getPortrait());
        }
        final XProgressDialogFragment dialog = XDialogUtil.showProgressDialog(activity, 0, "正在提交...");
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData x = new XResultNoData(result, activity);
                if (x.code == 0) {
                    XToastUtil.showToast(activity,x.msg);
                    // On success the same entity object is posted on EventBus before the activity
                    // is finished, so subscribers receive the edited values.
                    EventBus.getDefault()
                            .post(entity);
                    activity.finish();
                } else {
                    // Code 5 shows no toast. Transport errors show a toast of their own below.
                    if (x.code != 5) {
                        XToastUtil.showToast(activity, x.msg);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                XToastUtil.showToast(activity, "连接服务器失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The progress dialog shown before the request is closed here, after the response
                // or failure has been handled.
                dialog.dismiss();
            }
        });
    }
    public static<T> void getMyResume(Activity activity,Callback<T> callback){
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/myjianli");
        XApi.getNew(params, XApi.RESULT_TYPE_DEFAULT, ResumeEntity.class, callback);
    }
    public static<T> void getMyResumeState(Activity activity,final oResult resumeResult){
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/myjianli");
        // Same request as getMyResume, but only code 0 reaches resumeResult; error codes,
        // transport failures and cancellation are dropped without notice.
        XApi.getNew(params, XApi.RESULT_TYPE_DEFAULT, ResumeEntity.class, new Callback<XResult<ResumeEntity>>() {
            @Override
            public void onSuccess(XResult<ResumeEntity> result) {
                if(result.code==0){
                    resumeResult.success(result.data);
                }
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    public static<T> void getEduAndWork(Activity activity,String url,Callback<T> callback){
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + url);
        // Whichever path is passed, the body is read as a list of EduAndWorkEntity.
        XApi.getNew(params, XApi.RESULT_TYPE_LIST, EduAndWorkEntity.class, callback);
    }
    public static<T> void getAllJob(Activity activity,Callback<T> callback){
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/getpositionwork");
        // Parsed as a list of AllJobEntity.
        XApi.getNew(params, XApi.RESULT_TYPE_LIST, AllJobEntity.class, callback);
    }
}
