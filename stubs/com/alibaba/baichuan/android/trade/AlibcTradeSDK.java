/*
 * Stand-in for the trade SDK (a sign-in and payment service that no registry serves), written from
 * the module's calls.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

/** Keeps the settings and the channel it is given; init succeeds for the Application given. */
public class AlibcTradeSDK {
    public static Application application;
    public static boolean syncForTaoke;
    public static String isvCode;
    public static String isvVersion;
    public static boolean shouldUseAlipay;
    public static boolean isAuthVip;
    public static String channelType;
    public static String channelName;

    public static void asyncInit(Application app, AlibcTradeInitCallback callback) {
        application = app;
        callback.onSuccess();
    }

    public static void destory() {
        application = null;
    }

    public static void setSyncForTaoke(boolean value) {
        syncForTaoke = value;
    }

    public static void setISVCode(String value) {
        isvCode = value;
    }

    public static void setISVVersion(String value) {
        isvVersion = value;
    }

    public static void setShouldUseAlipay(boolean value) {
        shouldUseAlipay = value;
    }

    public static void setIsAuthVip(boolean value) {
        isAuthVip = value;
    }

    public static void setChannel(String type, String name) {
        channelType = type;
        channelName = name;
    }
}
