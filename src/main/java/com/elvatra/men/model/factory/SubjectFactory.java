/*
 * Static helpers that build token-carrying GET or POST requests to the exam service, send them
 * with xUtils, and turn the JSON replies into entities for a caller's Callback, a toast or an
 * EventBus post. Most handlers follow one pattern. The reply is first read into XResultNoData for
 * its code and message. On code 0 the same string is parsed again into a typed page, list or
 * single result. Any code other than 0 or 5 is reported, and code 5 produces no further reaction.
 * Every handler that takes a Callback and builds its own listener forwards onFinished, every
 * onCancelled is empty, and the class holds no fields, so calls share no state and can run in any
 * order.
 */
package com.elvatra.men.model.factory;

import android.content.Context;
import android.text.TextUtils;

import com.elvatra.men.Const;
import com.elvatra.men.base.TokenRequestParams;
import com.elvatra.men.model.ErrorListEntity;
import com.elvatra.men.model.EventExamAddEntity;
import com.elvatra.men.model.PointsdetailEntity;
import com.elvatra.men.model.ScheduleEntity;
import com.elvatra.men.model.SubjectEntity;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XApi;
import com.jaltarix.http.XResult;
import com.jaltarix.http.XResultList;
import com.jaltarix.http.XResultNoData;
import com.jaltarix.http.XResultPage;
import com.jaltarix.utils.XDialogUtil;
import com.jaltarix.utils.XNetworkUtil;
import com.jaltarix.utils.XToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class SubjectFactory {
    /**
     * Dispatches on ljt. A value of 0 requests a numbered page through starttest. Any other value
     * requests a random set through getLaijiti, with ljt sent as rand, and page and activity_id
     * are dropped. For example, ljt=0 with page=3 fetches page 3, while ljt=10 sends rand=10 and
     * ignores page.
     */
    public static void getList(final Context context, String paper_id, int page, int ljt, int class_id, String activity_id, final Callback callback) {
        if (ljt == 0) {
            getList(context, paper_id, page, class_id, activity_id, callback);
        } else {
            getLaijiti(context, paper_id, ljt, class_id, callback);
        }
    }

    public static void getList(final Context context, String paper_id, int page, int class_id, String activity_id, final Callback callback) {
        TokenRequestParams tokenRequestParams = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/starttest");
        // On the activity path only activity_id is sent, so paper_id, class_id and page_no never
        // reach the server. Any other class sends those three and no activity_id.
        if (class_id == Const.CLASS_ID_HUODONG) {//活动进入
            tokenRequestParams.addParameter("activity_id", activity_id);
        } else {
            tokenRequestParams.addParameter("paper_id", paper_id);
            tokenRequestParams.addParameter("class_id", class_id);
            tokenRequestParams.addParameter("page_no", page);
        }

        x.http().get(tokenRequestParams, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply is read twice: once as XResultNoData to get code and msg, and only on
                // code 0 again as a paged SubjectEntity result for the caller.
                XResultNoData resultNoData = new XResultNoData(result, context);
                if (resultNoData.code == 0) {
                    XResultPage<SubjectEntity> data = XResultPage.fromJson(result, SubjectEntity.class);
                    callback.onSuccess(data);
                } else if (resultNoData.code != 5) {
                    callback.onError(resultNoData.msg, resultNoData.code, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The exception is discarded. The caller gets an empty message with code -1 and
                // false, and isOnCallback is not examined.
                callback.onError("", -1, false);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // xUtils calls this after success, error or cancel, so it is the one hook the
                // caller can use to end loading state on every outcome.
                callback.onFinished();
            }
        });
    }

    /**
     * Errors reach the callback as on the page path: server codes other than 5 with their message,
     * transport failures with code -1. The paper key is "paperid", not the "paper_id" used by
     * starttest.
     */
    public static void getLaijiti(final Context context, String paper_id, int rand, int class_id, final Callback callback) {
        TokenRequestParams tokenRequestParams = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/randomtest");
        // rand carries the nonzero ljt passed to getList unchanged.
        tokenRequestParams.addParameter("rand", rand);
        tokenRequestParams.addParameter("class_id", class_id);
        tokenRequestParams.addParameter("paperid", paper_id);

        x.http().get(tokenRequestParams, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData resultNoData = new XResultNoData(result, context);
                if (resultNoData.code == 0) {
                    XResultPage<SubjectEntity> data = XResultPage.fromJson(result, SubjectEntity.class);
                    callback.onSuccess(data);
                } else if (resultNoData.code != 5) {
                    callback.onError(resultNoData.msg, resultNoData.code, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onError("", -1, false);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }

    /**
     * Chooses the endpoint first. The error-book class always uses againsubmitwrongredo. Otherwise
     * an empty unique (null or "") selects submitanswer and a non-empty one selects
     * submitrandmtitle. All three receive the same four parameters.
     */
    public static void submitAnswer(final Context activity, final SubjectEntity subjectEntity, String answerid, int class_id) {
        String url;
        if (class_id == Const.CLASS_ID_ERROR) {
            url = "index.php/App/Service/againsubmitwrongredo";
        } else {
            if (TextUtils.isEmpty(subjectEntity.getUnique())) {//综合练习
                url = "index.php/App/Service/submitanswer";
            } else {//随机题
                url = "index.php/App/Service/submitrandmtitle";
            }
        }

        TokenRequestParams tokenRequestParams = new TokenRequestParams(Const.getHostUrl() + url);
        tokenRequestParams.addParameter("titleid", subjectEntity.getKey_id());
        tokenRequestParams.addParameter("categoryid", subjectEntity.getCategory_id());
        // unique is added on every endpoint, even when it is empty.
        tokenRequestParams.addParameter("unique", subjectEntity.getUnique());
        tokenRequestParams.addParameter("answerid", answerid);

        x.http().get(tokenRequestParams, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d(result);
                XResultNoData resultNoData = new XResultNoData(result, activity);
                if (resultNoData.code == 0) {
                    // There is no callback here. Success is announced by posting an
                    // EventExamAddEntity that holds the subject's paper id on the default
                    // EventBus, for any subscriber.
                    EventExamAddEntity examAddEntity = new EventExamAddEntity();
                    examAddEntity.id = subjectEntity.getPaper_id();
                    EventBus.getDefault().post(examAddEntity);
                } else if (resultNoData.code != 5) {
                    // The toast uses the application context from x.app() rather than the context
                    // passed in.
                    XToastUtil.showToast(x.app(), resultNoData.msg);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A transport failure only calls setNetworkMethod with the passed context and
                // true. No toast or retry follows.
                XNetworkUtil.setNetworkMethod(activity, true);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * ljt 0 calls createpointsdetail with paper_id alone. Any other ljt calls randmtitleanswer and
     * adds unique and categoryid, so those two arguments only matter on the random path.
     */
    public static void createpointsdetail(final Context context, String paper_id, int ljt, String unique, String categoryid, final Callback callback) {
        TokenRequestParams tokenRequestParams;
        if (ljt == 0) {//综合练习
            tokenRequestParams = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/createpointsdetail");
        } else {//随机题
            tokenRequestParams = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/randmtitleanswer");
            tokenRequestParams.addParameter("unique", unique);
            tokenRequestParams.addParameter("categoryid", categoryid);
        }
        // Added after the branch so that both endpoints carry paper_id.
        tokenRequestParams.addParameter("paper_id", paper_id);

        x.http().get(tokenRequestParams, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData resultNoData = new XResultNoData(result, context);
                if (resultNoData.code == 0) {
                    // Unlike the list loaders, the payload here is one PointsdetailEntity wrapped
                    // in XResult.
                    XResult<PointsdetailEntity> data = XResult.fromJson(result, PointsdetailEntity.class);
                    callback.onSuccess(data);
                } else if (resultNoData.code != 5) {
                    callback.onError(resultNoData.msg, resultNoData.code, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport failure passes a fixed message, not the empty one used by getList,
                // together with code -1, so the caller can show it as is.
                callback.onError("生成报告失败", -1, false);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }

    /**
     * Sends activityid to submittestactiv and on code 0 returns a PointsdetailEntity, the same
     * shape as createpointsdetail.
     */
    public static void submittestactiv(final Context context, String activityid, final Callback callback) {
        TokenRequestParams tokenRequestParams = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/submittestactiv");
        tokenRequestParams.addParameter("activityid", activityid);

        x.http().get(tokenRequestParams, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData resultNoData = new XResultNoData(result, context);
                if (resultNoData.code == 0) {
                    XResult<PointsdetailEntity> data = XResult.fromJson(result, PointsdetailEntity.class);
                    callback.onSuccess(data);
                } else if (resultNoData.code != 5) {
                    // Server errors other than 5 become a toast and never reach callback.onError.
                    // Transport errors do reach it, with an empty message and code -1.
                    XToastUtil.showToast(context, resultNoData.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onError("", -1, false);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }


    /**
     * 获取进度安排
     *
     * @param callback
     */
    public static void getSchedule(Callback callback) {
        // Only the token is sent. Parsing and dispatch to the callback are left to XApi.getNew
        // with the default single-result type.
        TokenRequestParams tokenRequestParams = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/getschedule");
        XApi.getNew(tokenRequestParams, XApi.RESULT_TYPE_DEFAULT, ScheduleEntity.class, callback);
    }

    //获取题目
    public static void getErrorAnswer(final Context context, String paper_id, final Callback callback) {
        TokenRequestParams tokenRequestParams = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/getmyerrortitle");
        tokenRequestParams.addParameter("paper_id", paper_id);

        x.http().get(tokenRequestParams, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d(result);
                XResultNoData resultNoData = new XResultNoData(result, context);
                if (resultNoData.code == 0) {
                    // This endpoint is parsed as a plain XResultList of SubjectEntity, not as a
                    // page.
                    XResultList<SubjectEntity> data = XResultList.fromJson(result, SubjectEntity.class);
                    callback.onSuccess(data);
                } else if (resultNoData.code != 5) {
                    XToastUtil.showToast(context, resultNoData.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The callback never gets onError from this method. Both server and transport
                // failures end in a toast, and this branch also logs the exception, while
                // onFinished still reaches the caller.
                XToastUtil.showToast(context, "获取题目失败");
                LogUtil.d("getErrorAnswer", ex);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }

    /**
     * The progress dialog opens before the request and closes in onFinished, so every branch
     * leaves it closed. oCallBack receives the same processid only on code 0. Server and transport
     * errors show a fixed "remove failed" toast instead of the server message.
     */
    public static void deletetitle(final Context context, final String processid, final OCallBack oCallBack) {
        XDialogUtil.showProgressDialog(context, 0, "操作中...");

        TokenRequestParams tokenRequestParams = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/deletetitle");
        tokenRequestParams.addParameter("processid", processid);

        x.http().get(tokenRequestParams, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData resultNoData = new XResultNoData(result, context);

                if (resultNoData.code == 0) {
                    // Reached only on code 0. The id handed back is the same one the caller passed
                    // in.
                    oCallBack.onSuccess(processid);
                } else if (resultNoData.code != 5) {
                    XToastUtil.showToast(context, "移除失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                XToastUtil.showToast(context, "移除失败");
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

    /**
     * Sends the same categoryid, titleid and answerid trio as submitAnswer's error-book path, but
     * by POST. Every handler is empty, so the caller learns nothing of the outcome.
     */
    public static void againsubmitwrongredo(Context context, String categoryid, String titleid, String answerid) {
        TokenRequestParams tokenRequestParams = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/againsubmitwrongredo");
        tokenRequestParams.addParameter("categoryid", categoryid);
        tokenRequestParams.addParameter("titleid", titleid);
        tokenRequestParams.addParameter("answerid", answerid);

        x.http().post(tokenRequestParams, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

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

    //获取章节
    public static void getChapter(Context context, Callback callback) {
        // Parsed by XApi as a list of ErrorListEntity and delivered to the callback.
        TokenRequestParams tokenRequestParams = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/getmyerrorpaper");

        XApi.getNew(tokenRequestParams, XApi.RESULT_TYPE_LIST, ErrorListEntity.class, callback);
    }

    /**
     * Listener used only by deletetitle. Only success is reported through it; failures appear as
     * toasts.
     */
    public interface OCallBack {
        void onSuccess(String processid);
    }
}
