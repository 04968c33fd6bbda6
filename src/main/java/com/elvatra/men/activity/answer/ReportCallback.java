/*
 * Fills ReportActivity's score views from a points result and picks the layout by class_id. For
 * the expert-tour class it shows a percentage plus an answered/total count with the percent sign
 * visible. Otherwise it shows the raw score and the total score and hides the percent sign. Errors
 * show the server message, and onFinished removes the loading dialog.
 */
package com.elvatra.men.activity.answer;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.elvatra.men.Const;
import com.elvatra.men.R;
import com.elvatra.men.model.PointsdetailEntity;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResult;
import com.jaltarix.utils.XDialogUtil;
import com.jaltarix.utils.XToastUtil;

class ReportCallback implements Callback<XResult<PointsdetailEntity>> {
  final ReportActivity activity;

  ReportCallback(ReportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(XResult<PointsdetailEntity> result) {
    PointsdetailEntity  entity = result.data;
    if(activity.class_id == Const.CLASS_ID_ZJLX){
      // Float division then truncation: 2 of 3 gives 66.66, shown as "66". A zero total doesn't
      // throw, because the cast turns NaN into 0 and infinity into Integer.MAX_VALUE.
      activity.tv_df.setText(""+(int)(100.0F * entity.getCountInt() / entity.getTotal_countInt()));
      SpannableStringBuilder titles = new SpannableStringBuilder();
      // Count 7 of 10 renders as "7道/" in colorPrimary followed by "10道" in the fixed gray
      // 0xff6d6d6d.
      SpannableString sp = new SpannableString(entity.getCount()+"道/");
      sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary)), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      titles.append(sp);
      SpannableString zw = new SpannableString(entity.getTotal_count()+"道");
      zw.setSpan(new ForegroundColorSpan(0xff6d6d6d), 0, zw.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      titles.append(zw);
      activity.tv_count_s.setText(titles);
      activity.tv_bfh.setVisibility(View.VISIBLE);
    }else{
      activity.tv_count_s.setText("总分:" + result.data.getTotal_score());
      activity.tv_df.setText("" + result.data.getScore());
      // The percent sign is hidden explicitly so the view never keeps the other branch's
      // visibility.
      activity.tv_bfh.setVisibility(View.GONE);
    }
  }

  @Override
  public void onError(String msg, int code, boolean isOnCallback) {
    XToastUtil.showToast(activity, msg);
  }

  @Override
  public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
  }

  @Override
  public void onFinished() {
      XDialogUtil.removeDialog(activity);
  }
}
