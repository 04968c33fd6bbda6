/*
 * Builds and sends the post-board requests: fetching one post, paging posts and their replies,
 * liking, publishing, replying and reporting. Every method creates a TokenRequestParams from
 * Const.getHostUrl() plus a service path and adds its parameters. It then either passes the params
 * to XApi with a result type and entity class, or sends them straight through x.http() with the
 * caller's callback or an inline one. The inline callbacks turn the server's code into success or
 * error calls, toasts or an EventBus event. The class holds no state, so the methods can be called
 * in any order.
 */
package com.elvatra.men.model.factory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.elvatra.men.Const;
import com.elvatra.men.base.TokenRequestParams;
import com.elvatra.men.model.EventEntity;
import com.elvatra.men.model.PostDerailsEntity;
import com.elvatra.men.model.PostListEntity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XApi;
import com.jaltarix.http.XResultNoData;
import com.jaltarix.http.XResultPage;
import com.jaltarix.utils.XToastUtil;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

public class PostFactory {
    /**
     * 获取帖子详情
     * @param activity
     * @param barid
     */
    public static void getTitle(final Context activity, String barid, final Callback callback) {
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/getonepostbar");
        params.addParameter("barid", barid);
        // Parsed with the default result type into a PostListEntity and handed to the caller's
        // callback.
        XApi.get(params, XApi.RESULT_TYPE_DEFAULT, PostListEntity.class, callback);
    }

    /**
     * 获取帖子列表
     *
     * @param context
     */
    public static void getPostList(final Context context, String keyid, final Callback callback) {
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/getlistpostbar");
        params.addParameter("last_id",keyid);
        // With no last id the request goes through XApi.getNew, otherwise through XApi.get; both
        // parse a page of PostListEntity, and last_id is added above in either case.
        if(keyid == null){
            XApi.getNew(params, XApi.RESULT_TYPE_PAGE, PostListEntity.class, callback);
        }else {
            XApi.get(params, XApi.RESULT_TYPE_PAGE, PostListEntity.class, callback);
        }
    }

    /**
     * 获取回复列表
     *
     * @param activity
     */
    public static void getReplyList(final Activity activity, int page, String parentid, String last_id, final Callback callback) {
        // Same endpoint as getPostList, but sent with parentid and page_no, and the response is
        // read as PostDerailsEntity items rather than PostListEntity.
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/getlistpostbar");
        // Both branches send parentid and page_no (page 2 becomes "2"); last_id is added only when
        // it is not null.
        if(last_id == null){
            params.addParameter("parentid",parentid);
            params.addParameter("page_no",page + "");
        }else {
            params.addParameter("parentid",parentid);
            params.addParameter("page_no",page + "");
            params.addParameter("last_id",last_id);
        }
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A Gson with PostDerailsDeserializer registered parses the body as
                // XResultPage<PostDerailsEntity>, the generic type built by XResultPage.type. The
                // local named x shadows the xUtils x class from here to the end of this method.
                GsonBuilder builder = new GsonBuilder();
                builder.registerTypeAdapter(PostDerailsEntity.class, new PostDerailsDeserializer());
                Gson gson = builder.create();
                Type objecttype = XResultPage.type(XResultPage.class, PostDerailsEntity.class);
                XResultPage<PostDerailsEntity> x = (XResultPage<PostDerailsEntity>) NBSGsonInstrumentation.fromJson(gson, result, objecttype);
                // Code 0 passes the whole page to onSuccess; any other code forwards the server's
                // msg and code to onError.
                if (x.code == 0) {
                    callback.onSuccess(x);
                } else {
                    callback.onError(x.msg, x.code, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Every transport failure reaches the caller as the same fixed message with code
                // -1.
                callback.onError("加载数据失败", -1, false);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The caller's onFinished is driven by xUtils' own onFinished, so it runs after
                // the success or error call above.
                callback.onFinished();
            }
        });
    }

    /**
     * 点赞
     *
     * @param activity
     * @param callback
     */
    public static void clickThumb(final Context activity, String barid, org.xutils.common.Callback.CommonCallback callback) {
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/thumbposbar");
        params.addParameter("barid", barid);
        // The response goes unparsed to the caller's xUtils callback.
        x.http().get(params, callback);
    }

    /**
     * 发帖
     *
     * @param activity
     * @param title
     * @param content
     * @param callback
     */
    public static void postTie(final Activity activity, String title, final String content, String img, org.xutils.common.Callback.CommonCallback callback) {
        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/releasepostbar");
        params.addParameter("title",title);
        params.addParameter("content",content);
        // imglist is sent only when img is non-empty and is not exactly "[" or "]": null, "" and
        // "]" are dropped, while "[a.jpg]" is sent.
        if(!TextUtils.isEmpty(img)) {
            if (!img.equals("[") && !img.equals("]")) {
                params.addBodyParameter("imglist", img);
            }
        }
        x.http().post(params, callback);
    }

    /**
     * 回复评论
     *
     * @param activity
     * @param barid
     * @param content
     */
    public static void replyList(final Activity activity, String barid, String content, Object replyname) {

        TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/replypostbar");
        // replyname is added only when it is not null; barid and content go in every case.
        if(replyname == null){
            params.addParameter("barid",barid);
            params.addParameter("content",content);
        }else {
            params.addParameter("barid",barid);
            params.addParameter("content",content);
            params.addParameter("replyname",replyname);
        }
        // The outcome is shown as a toast, and a success posts EventEntity 33 so the lists reload.
        // Transport errors and cancellation show nothing.
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData x = new XResultNoData(result, activity);
                if (x.code == 0) {
                    XToastUtil.showToast(activity, "回复成功");
                    EventBus.getDefault().post(new EventEntity(33));
                } else {
                    // Code 5 is the only failure code that shows no toast here.
                    if (x.code != 5) {
                        XToastUtil.showToast(activity, x.msg);
                    }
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

    /**
     * 举报
     *
     * @param postID
     */
    public static void report(final Context context, String postID) {
        // A confirm dialog comes first; the report request is sent only if the positive button is
        // pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("举报内容");
        builder.setMessage("是否举报该内容");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both values go as POST body parameters: a fixed report text and the post id
                // captured from report's argument.
                TokenRequestParams params = new TokenRequestParams(Const.getHostUrl() + "index.php/App/Service/barreport");
                params.addBodyParameter("content","举报");
                params.addBodyParameter("barid",postID);
                x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>(){
                    @Override
                    public void onSuccess(String result) {
                        // Parsed with the one-argument XResultNoData constructor; code 0 toasts a
                        // fixed success text, and any other code, code 5 included, toasts the
                        // server's msg.
                        XResultNoData x = new XResultNoData(result);
                        if (x.code == 0) {
                            XToastUtil.showToast(context, "举报成功");
                        } else {
                            XToastUtil.showToast(context, x.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Transport failures show a fixed toast; cancellation shows nothing.
                        XToastUtil.showToast(context, "连接网络超时");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                // The dialog is closed as soon as the request is started, without waiting for the
                // response, whose toast is shown later with the same context.
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
