/*
 * Handles the practice-report response by posting an answer-prize event, then filling the
 * activity's score, total and rank views and building a coloured red-packet message. On error it
 * shows a fixed failure toast, and onFinished removes the loading dialog. It writes the activity's
 * view fields directly, so those views must be bound before the request completes.
 */
package com.elvatra.men.activity.answer;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.elvatra.men.Const;
import com.elvatra.men.R;
import com.elvatra.men.model.EventEntity;
import com.elvatra.men.model.PointsdetailEntity;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResult;
import com.jaltarix.utils.XDialogUtil;
import com.jaltarix.utils.XToastUtil;

import org.greenrobot.eventbus.EventBus;

class PracticeReportCallback implements Callback<XResult<PointsdetailEntity>> {
  final PracticeReportActivity activity;

  PracticeReportCallback(PracticeReportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(XResult<PointsdetailEntity> result) {
    // The prize event is posted before any view is touched.
    EventEntity eventEntity = new EventEntity(Const.EVENT_PRIZE_ANSWER);
    EventBus.getDefault().post(eventEntity);
    PointsdetailEntity  entity = result.data;
    activity.tv_df.setText("" + entity.getScore());
    activity.tv_count_s.setText("总分:" + result.data.getTotal_score());
    activity.tv_pm.setText("排名第" + result.data.getRanking() + "名");
    // Built from three spans, each covering its whole piece: money 5 gives "恭喜,你获得5元的红包奖励!" with
    // only "5" in colorPrimary. EXCLUSIVE_EXCLUSIVE keeps text inserted at a span's edges from
    // taking its colour.
    SpannableStringBuilder jiexi = new SpannableStringBuilder();
    SpannableString sp = new SpannableString("恭喜,你获得");
    sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_color_6d)), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    jiexi.append(sp);
    SpannableString jiexit = new SpannableString(""+result.data.getMoney());
    jiexit.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary)), 0, jiexit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    jiexi.append(jiexit);
    SpannableString jiexzw = new SpannableString("元的红包奖励!");
    jiexzw.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_color_6d)), 0, jiexzw.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    jiexi.append(jiexzw);
    activity.tv_hongbao.setText(jiexi);
  }

  @Override
  public void onError(String msg, int code, boolean isOnCallback) {
    // The server message is ignored here, unlike in ReportCallback.
    XToastUtil.showToast(activity, "生成报告失败");
  }

  @Override
  public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
  }

  /**
   * Dismissing the dialog here keeps that cleanup in one place for both outcomes.
   */
  @Override
  public void onFinished() {
      XDialogUtil.removeDialog(activity);
  }
}
