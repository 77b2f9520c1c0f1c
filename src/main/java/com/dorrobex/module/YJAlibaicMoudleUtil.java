/*
 * Packs login-session data or a status code with optional text into a JSONObject and hands it to
 * the script side through the module context's success callback, passing isDel through unchanged.
 * sessionBack reads fields from the given Session. statusBack, failureBack and successBack build
 * the same code/text shape and differ only in name.
 */
package com.dorrobex.module;

import android.text.TextUtils;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

public class YJAlibaicMoudleUtil {
    //返回登录回调
    public static void sessionBack(UZModuleContext mContext, Session session,boolean isDel){
        JSONObject json=new JSONObject();
        try {
            json.put("code",0);
            json.put("nick",session.nick);
            json.put("avatarUrl",session.avatarUrl);
            json.put("openSid",session.openSid);
            json.put("openId",session.openId);
            json.put("userid",session.userid);
            // Appending "" sends the token, auth code and expiry as strings, so a null one becomes
            // the text "null", while a null nick or openId leaves its key out.
            json.put("topAccessToken",session.topAccessToken+"");
            json.put("topAuthCode",session.topAuthCode+"");
            json.put("topExpireTime",session.topExpireTime+"");
            // The login flag is read live from the AlibcLogin singleton, not from the passed
            // session.
            json.put("isLogin", AlibcLogin.getInstance().isLogin());
            mContext.success(json,isDel);
        } catch (JSONException e) {
            // A JSON error is only logged, and success is never called, so the caller gets no
            // reply.
            e.printStackTrace();
        }
    }
    //返回登录状态
    public static void statusBack(int code, String text,UZModuleContext mContext,boolean isDel){
        JSONObject json=new JSONObject();
        try {
            json.put("code",code);
            // A null or empty text leaves the "text" key out, so the result holds only "code".
            if (!TextUtils.isEmpty(text)){
                json.put("text",text);
            }
            mContext.success(json,isDel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //错误返回
    public static void failureBack(int code, String text,UZModuleContext mContext,boolean isDel){
        JSONObject ret=new JSONObject();
        try {
            ret.put("code",code);
            if (!TextUtils.isEmpty(text)){
                ret.put("text",text);
            }
            mContext.success(ret,isDel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //成功返回
    public static void successBack(int code, String text,UZModuleContext mContext,boolean isDel){
        JSONObject ret=new JSONObject();
        try {
            ret.put("code",code);
            if (!TextUtils.isEmpty(text)){
                ret.put("text",text);
            }
            mContext.success(ret,isDel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
