/*
 * Builds three kinds of dialogs. The first is a wheel picker inside an AlertDialog that reports
 * the confirmed item. The second is a login prompt whose confirm button opens LoginActivity. The
 * third is an edit box that submits a new user name through UserFactory. The last two share one
 * pattern: inflate a layout, clear the window background, show the dialog, then wire buttons that
 * dismiss it on click.
 */
package com.elvatra.men.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatra.men.R;
import com.elvatra.men.activity.user.LoginActivity;
import com.elvatra.men.model.MemberEntity;
import com.elvatra.men.model.factory.UserFactory;
import com.elvatra.men.view.WheelView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.jaltarix.utils.XToastUtil;

import java.util.Arrays;

/**
 * 提示框
 *
 */
public class DialogWheelUtils {

    /**
     * Shows items on a wheel with item pos preselected. On confirm the listener gets a 1-based
     * position and the item.
     */
    public static void show(Context context, String title, int pos, final String[] items, final WheelView.OnWheelViewListener onWheelViewListener) {
        View outerView = LayoutInflater.from(context).inflate(R.layout.wheel_view, null);
        final WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        wv.setItems(Arrays.asList(items));
        wv.setOffset(1);
        wv.setSeletion(pos);
        // The same listener is handed to the wheel and is also invoked directly by the confirm
        // button below.
        wv.setOnWheelViewListener(onWheelViewListener);

        // Only a positive button is added; the dialog is otherwise closed by the AlertDialog's
        // default cancel behaviour.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(outerView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For example, index 2 reports (3, items[2]).
                        int p = wv.getSeletedIndex();
                        if (p >= 0 && p < items.length) {
                            onWheelViewListener.onSelected(p + 1, items[p]);
                        } else {
                            // An out-of-range index falls back to the first item. This requires
                            // items to be non-empty.
                            onWheelViewListener.onSelected(1, items[0]);
                        }
                    }
                }).show();
    }

    /**
     * Login prompt showing the given title. Confirming opens LoginActivity with checkState set to
     * true; cancelling only closes the prompt.
     */
    public static void showDialog(final Activity activity, String title) {
        final Dialog dialog = new Dialog(activity, R.style.myDialogTheme);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_islogin, null);
        // A fully transparent window background lets the inflated layout's own shape show instead
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialog.setContentView(view);
        dialog.show();
        // The views are looked up on the inflated view kept above, so looking them up after show()
        // still finds them.
        TextView tv_title = (TextView) view.findViewById(R.id.title);
        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        Button bt_sure = (Button) view.findViewById(R.id.bt_sure);
        tv_title.setText(title);
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                dialog.dismiss();
                activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("checkState",true));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }
    /*编辑框*/
    public static void showUpDateDialog(final Activity activity, String content, String title) {
        final Dialog dialog = new Dialog(activity, R.style.myDialogTheme);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialog.setContentView(view);
        dialog.show();
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title_info);
        final EditText et_content =(EditText)  view.findViewById(R.id.et_content);

        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        Button bt_sure = (Button) view.findViewById(R.id.bt_sure);
        tv_title.setText(title);
        et_content.setText(content);
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // A fresh MemberEntity carries only the new name; its other fields keep their
                // defaults when it is passed to upDateUserInfo.
                MemberEntity memberEntity  =new MemberEntity();
                memberEntity.name = et_content.getText().toString();
                // Empty input shows a toast ("用户名不能为空") and skips the update.
                if(TextUtils.isEmpty(memberEntity.name)){
                    XToastUtil.showToast(activity, "用户名不能为空");
                }else{
                    UserFactory.upDateUserInfo(activity,memberEntity);
                }
                // The dialog closes whether or not the update was sent, so after an empty-name
                // toast the user has to reopen it.
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }
}
