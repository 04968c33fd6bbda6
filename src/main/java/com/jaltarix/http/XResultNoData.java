/*
 * Reads only the code and msg fields of a JSON reply and leaves the body to other parsers. JSON
 * that will not parse becomes code -1 with a failure message. The Context constructor also opens a
 * login screen when the code is 5.
 */
package com.jaltarix.http;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class XResultNoData {
    //状态码
    public int code;
    //状态描述
    public String msg;
    public String data;


    public XResultNoData(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.msg = jsonObject.optString("msg");
            // A missing code reads as 0 and a missing msg as the empty string.
            this.code = jsonObject.optInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
            this.code = -1;
            this.msg = "获取数据失败";
        }
    }

    public XResultNoData(String json, Context context) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.msg = jsonObject.optString("msg");
            this.code = jsonObject.optInt("code");
            if (this.code == 5)//未登录
            {
                try {
                    // The login activity is loaded by class name and started with checkState set
                    // to true. If the class is not found, the exception is only printed and the
                    // object is still built.
                    Class clazz = Class.forName("com.elvatra.men.activity.user.LoginActivity");
                    Intent intent=new Intent(context,clazz);
                    intent.putExtra("checkState", true);
                    context.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            this.code = -1;
            this.msg = "获取数据失败";
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
