/*
 * Stand-in for the trade SDK (a sign-in and payment service that no registry serves), written from
 * the module's calls.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

/**
 * Opening records the last call and opens nothing. No trade result comes from here: results reach
 * the caller only through a call on {@link #lastCallback}.
 */
public class AlibcTrade {
    public static AlibcBasePage lastPage;
    public static String lastUrl;
    public static WebView lastWebView;
    public static WebViewClient lastWebViewClient;
    public static WebChromeClient lastWebChromeClient;
    public static AlibcShowParams lastShowParams;
    public static AlibcTaokeParams lastTaokeParams;
    public static Map<String, String> lastTrackParams;
    public static AlibcTradeCallback lastCallback;

    /**
     * Unlike the SDK, which opens the page, this ignores activity and bizCode, opens nothing and
     * only overwrites every last* field, with lastUrl set to null.
     */
    public static void openByBizCode(Activity activity, AlibcBasePage page, WebView webView, WebViewClient webViewClient,
                                     WebChromeClient webChromeClient, String bizCode, AlibcShowParams showParams,
                                     AlibcTaokeParams taokeParams, Map<String, String> trackParams,
                                     AlibcTradeCallback callback) {
        record(page, null, webView, webViewClient, webChromeClient, showParams, taokeParams, trackParams, callback);
    }

    /**
     * This ignores activity and identity as well, opens nothing, and sets lastPage to null.
     */
    public static void openByUrl(Activity activity, String identity, String url, WebView webView,
                                 WebViewClient webViewClient, WebChromeClient webChromeClient,
                                 AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                 Map<String, String> trackParams, AlibcTradeCallback callback) {
        record(null, url, webView, webViewClient, webChromeClient, showParams, taokeParams, trackParams, callback);
    }

    private static void record(AlibcBasePage page, String url, WebView webView, WebViewClient webViewClient,
                               WebChromeClient webChromeClient, AlibcShowParams showParams,
                               AlibcTaokeParams taokeParams, Map<String, String> trackParams,
                               AlibcTradeCallback callback) {
        lastPage = page;
        lastUrl = url;
        lastWebView = webView;
        lastWebViewClient = webViewClient;
        lastWebChromeClient = webChromeClient;
        lastShowParams = showParams;
        lastTaokeParams = taokeParams;
        lastTrackParams = trackParams;
        lastCallback = callback;
    }
}
