/*
 * Exposes a trade SDK to a script layer as a UZModule: each jsmethod_ method initializes or
 * configures the SDK, logs in or out, reads the session, or opens an item, shop, add-to-cart or
 * URL page. Each call answers once on its own UZModuleContext through YJAlibaicMoudleUtil. Trade
 * outcomes arrive later in the shared callback field, which forwards them to the context last
 * stored by jsmethod_addEventListener. The four open methods build the same AlibcShowParams and
 * referral and tracking maps. The two Web variants also place one reused WebView in the current
 * window; jsmethod_removeWeb or onClean tears it down, and onClean also destroys the SDK that
 * jsmethod_init started.
 */
package com.dorrobex.module;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcAddCartPage;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.config.AlibcConfigService;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YJAlibaicModule extends UZModule {

    /**
     * Script context set by jsmethod_addEventListener. While it is null, callback drops every
     * trade event. A new registration replaces the old one, so only the latest listener gets
     * events.
     */
    private UZModuleContext listener;

    /**
     * The one embedded view shared by openPageByBizCodeWeb and openPageByUrlWeb. It is created on
     * the first Web call, detached and reused on later ones, and set back to null by
     * jsmethod_removeWeb and onClean so the next Web call builds a fresh one.
     */
    private WebView webView;
    private WebViewClient client = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            // Returning false lets the WebView load each navigated URL itself instead of passing
            // it elsewhere. This client is shared by both URL open methods, while the bizCode
            // methods pass a new WebViewClient on each call.
            return false;
        }
    };

    /**
     * Used only by the Web variants to read the values that become the embedded view's layout
     * params.
     */
    private YJjsParamsUtil mJsParamsUtil = YJjsParamsUtil.getInstance();

    /**
     * Shared by all four open methods. It turns SDK outcomes into JSON events: code 0 for a
     * payment, code 1 for an add-to-cart, and the SDK's own code for a failure. Failures are also
     * sent with success(), so the script tells outcomes apart only by code and text.
     */
    private AlibcTradeCallback callback = new AlibcTradeCallback() {
        /**
         * 交易成功
         *
         * @param tradeResult 返回订单信息
         */
        @Override
        public void onTradeSuccess(AlibcTradeResult tradeResult) {
            // A result type other than TYPEPAY or TYPECART sends no event.
            if (tradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
                if (listener != null) {
                    try {
                        //付款成功
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", 0);
                        jsonObject.put("text", "付款成功");
                        // Both order lists go out as their toString() text rather than as JSON
                        // arrays, so the script receives strings.
                        jsonObject.put("paySuccessOrders", tradeResult.payResult.paySuccessOrders.toString());
                        jsonObject.put("payFailedOrders", tradeResult.payResult.payFailedOrders.toString());
                        // The listener is passed false here, while the one-shot replies made
                        // through YJAlibaicMoudleUtil pass true.
                        listener.success(jsonObject, false);
                    } catch (JSONException e) {
                    }
                }
            } else if (tradeResult.resultType.equals(AlibcResultType.TYPECART)) {
                if (listener != null) {
                    try {
                        //添加到购物车
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", 1);
                        jsonObject.put("text", "添加购物车");
                        listener.success(jsonObject, false);
                    } catch (JSONException e) {
                    }
                }
            }
        }

        /**
         * 失败信息
         *
         * @param code 错误码
         * @param msg  错误信息
         */
        @Override
        public void onFailure(int code, String msg) {
            if (listener != null) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // For example, onFailure(code, "msg") yields {"code": code, "text": "msg"},
                    // with the SDK's message passed through unchanged.
                    jsonObject.put("code", code);
                    jsonObject.put("text", msg);
                    listener.success(jsonObject, false);
                } catch (JSONException e) {
                }
            }
        }
    };


    public YJAlibaicModule(UZWebView webView) {
        super(webView);
    }

    @Override
    public void onClean() {
        // The embedded view is detached and destroyed; the next Web call builds a new WebView.
        if (webView != null) {
            // removeViewFromCurWindow runs only while the view is attached. destroy() still runs
            // when it is not.
            if (webView.getParent() != null) {
                removeViewFromCurWindow(webView);
            }
            webView.destroy();
        }
        webView = null;
        //销毁sdk
        AlibcTradeSDK.destory();
    }


    /**
     * 事件监听
     *
     * @param moduleContext
     */
    public void jsmethod_addEventListener(UZModuleContext moduleContext) {
        // Only stores the context and sends no reply. The trade callback reads this field each
        // time an event arrives.
        listener = moduleContext;
    }

    /**
     * 初始化
     *
     * @param moduleContext
     */
    public void jsmethod_init(final UZModuleContext moduleContext) {
        // The init is asynchronous, so the script's reply comes later from one of the two SDK
        // callbacks rather than from this method.
        AlibcTradeSDK.asyncInit(activity().getApplication(), new AlibcTradeInitCallback() {

            @Override
            public void onSuccess() {
                YJAlibaicMoudleUtil.successBack(0, "淘宝初始化成功", moduleContext, true);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The SDK's message is appended to a fixed prefix, so the script sees both the
                // prefix and the SDK's reason.
                YJAlibaicMoudleUtil.failureBack(code, "淘宝初始化失败:" + msg, moduleContext, true);
            }
        });
    }

    /**
     * 登录
     *
     * @param moduleContext
     */
    public void jsmethod_login(final UZModuleContext moduleContext) {
        // The SDK shows its login UI. The script's reply is sent only when one of the two
        // callbacks below fires.
        AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
            @Override
            public void onFailure(int errCode, String msg) {
                YJAlibaicMoudleUtil.failureBack(errCode, msg, moduleContext, true);
            }

            @Override
            public void onSuccess(int result, String userId, String nick) {
                // The reply carries the session read after login succeeds, not the userId and nick
                // arguments passed to this callback.
                Session session = AlibcLogin.getInstance().getSession();

                YJAlibaicMoudleUtil.sessionBack(moduleContext, session, true);
            }
        });
    }


    /**
     * 注销
     *
     * @param moduleContext
     */
    public void jsmethod_logout(final UZModuleContext moduleContext) {
        // Success sends a status with code 0 and the SDK's own code and message are dropped.
        // Failure sends the SDK's code and message.
        AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
            @Override
            public void onFailure(int code, String msg) {
                //退出登录失败
                YJAlibaicMoudleUtil.failureBack(code, msg, moduleContext, true);
            }

            @Override
            public void onSuccess(int code, String msg, String openId) {
                //退出成功
                YJAlibaicMoudleUtil.statusBack(0, "注销成功", moduleContext, true);
            }
        });
    }

    /**
     * 获取user
     *
     * @param moduleContext
     */
    public void jsmethod_getUser(final UZModuleContext moduleContext) {
        // A session is returned only when getSession() is non-null and isLogin() is true. Both
        // other cases send the same -1 status, so the script cannot tell them apart.
        Session session = AlibcLogin.getInstance().getSession();
        if (session != null) {
            if (AlibcLogin.getInstance().isLogin()) {
                YJAlibaicMoudleUtil.sessionBack(moduleContext, session, true);
            } else {
                YJAlibaicMoudleUtil.statusBack(-1, "获取用户信息失败", moduleContext, true);
            }
        } else {
            YJAlibaicMoudleUtil.statusBack(-1, "获取用户信息失败", moduleContext, true);
        }
    }

    /**
     * 设置
     *
     * @param moduleContext
     */
    public void jsmethod_setConfig(final UZModuleContext moduleContext) {
        // Missing flags default to false and missing strings to "". All five setters run on every
        // call, so an omitted key sends its default rather than keeping an earlier setting.
        boolean isForTaoke = moduleContext.optBoolean("isForTaoke", false);
        boolean isAlizfNative = moduleContext.optBoolean("isAlizfNative", false);
        boolean isAuthVip = moduleContext.optBoolean("isAuthVip", false);
        String isvVersion = moduleContext.optString("isvVersion", "");
        String isvCode = moduleContext.optString("isvCode", "");
        AlibcTradeSDK.setSyncForTaoke(isForTaoke);
        AlibcTradeSDK.setISVCode(isvCode);
        AlibcTradeSDK.setISVVersion(isvVersion);
        AlibcTradeSDK.setShouldUseAlipay(isAlizfNative);
        AlibcTradeSDK.setIsAuthVip(isAuthVip);
        YJAlibaicMoudleUtil.statusBack(0, "设置成功", moduleContext, true);
    }

    /**
     * 设置channel
     *
     * @param moduleContext
     */
    public void jsmethod_setChannel(final UZModuleContext moduleContext) {
        String typeName = moduleContext.optString("typeName");
        String channelName = moduleContext.optString("channelName");
        AlibcTradeSDK.setChannel(typeName, channelName);
        // Replies through successBack, while setConfig replies through statusBack.
        YJAlibaicMoudleUtil.successBack(0, "设置成功", moduleContext, true);
        moduleContext.interrupt();
    }

    /**
     * 通过 bizCode 的方式唤起百川页面（商品详情、店铺、加购）
     *
     * @param moduleContext
     */
    public void jsmethod_openPageByBizCode(final UZModuleContext moduleContext) {
        // "detail" builds a detail page from itemId, "shop" a shop page from shopId, and "cart" an
        // add-to-cart page from itemId. Any other bizCode, including a missing one, leaves page
        // null and sends failure -1. A missing id is passed as "".
        String bizCode = moduleContext.optString("bizCode", "");
        AlibcBasePage page = null;
        if (bizCode.equals("detail")) {
            page = new AlibcDetailPage(moduleContext.optString("itemId", ""));
        } else if (bizCode.equals("shop")) {
            page = new AlibcShopPage(moduleContext.optString("shopId", ""));
        } else if (bizCode.equals("cart")) {
            page = new AlibcAddCartPage(moduleContext.optString("itemId", ""));
        }
        if (page != null) {
            AlibcShowParams alibcShowParams = new AlibcShowParams();
            // The three display flags default to true when the script omits them.
            boolean pageClose = moduleContext.optBoolean("pageClose", true);
            boolean showTitleBar = moduleContext.optBoolean("showTitleBar", true);
            boolean proxyWebview = moduleContext.optBoolean("proxyWebview", true);
            alibcShowParams.setPageClose(pageClose);
            alibcShowParams.setShowTitleBar(showTitleBar);
            alibcShowParams.setProxyWebview(proxyWebview);
            // The default 0 selects Auto and 1 selects Native. Any other number sets no open type,
            // so AlibcShowParams keeps whatever it was built with.
            int openType = moduleContext.optInt("openType", 0);
            if (openType == 0) {
                alibcShowParams.setOpenType(OpenType.Auto);
            } else if (openType == 1) {
                alibcShowParams.setOpenType(OpenType.Native);
            }
            // Only 0, 1 and 2 are mapped. Any other value sets no fail mode.
            int nativeFailMode = moduleContext.optInt("nativeFailMode", 0);
            if (nativeFailMode == 0) {
                //使用native打开失败后，使用h5打开
                alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
            } else if (nativeFailMode == 1) {
                //使用native打开失败后，使用downloadUrl打开
                alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);
            } else if (nativeFailMode == 2) {
                //使用native打开失败则不再打开
                alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeNONE);
            }
            String linkKey = moduleContext.optString("linkKey");
            // A non-empty linkKey containing "tmall" becomes "tmall", and any other non-empty
            // value becomes "taobao". For example, "tmall_app" becomes "tmall" and "tb" becomes
            // "taobao". An empty or missing key sets no client type.
            if (!TextUtils.isEmpty(linkKey)) {
                if (!linkKey.contains("tmall")){
                    linkKey = "taobao";
                }else{
                    linkKey = "tmall";
                }
                alibcShowParams.setClientType(linkKey);
            }
            String backUrl = moduleContext.optString("backUrl");
            String degradeUrl = moduleContext.optString("degradeUrl");
            // Each URL is set only when optString returns non-null.
            if (backUrl != null) {
                alibcShowParams.setBackUrl(backUrl);
            }
            if (degradeUrl != null) {
                alibcShowParams.setDegradeUrl(degradeUrl);
            }

            // **************************淘客参数设置*****************************************
            JSONObject taokeParamjs = moduleContext.optJSONObject("taokeParam");
            JSONObject customParamjs = moduleContext.optJSONObject("customParam");
            // A missing taokeParam returns the config service's params unchanged. A missing
            // customParam yields an empty tracking map.
            AlibcTaokeParams taokeParams = getTaokeParam(taokeParamjs);
            Map<String, String> trackParams = getTrackParams(customParamjs);
            // Passes null for the WebView, unlike openPageByBizCodeWeb, and passes bizCode both as
            // the page choice and as a separate argument.
            AlibcTrade.openByBizCode(activity(), page, null, new WebViewClient(), new WebChromeClient(), bizCode, alibcShowParams, taokeParams, trackParams, callback);
            // The reply is sent as soon as the open call returns, before any trade outcome.
            // Outcomes reach the script only through listener.
            YJAlibaicMoudleUtil.successBack(0, "成功", moduleContext, true);
        } else {
            YJAlibaicMoudleUtil.failureBack(-1, "失败！", moduleContext, true);
        }
    }

    /**
     * 通过 URL 的方式唤起百川页面
     *
     * @param moduleContext
     */
    public void jsmethod_openPageByUrl(final UZModuleContext moduleContext) {
        String url = moduleContext.optString("url", "");
        // An empty or missing url skips all setup and sends failure -1. Any non-empty string is
        // passed to the SDK as it is.
        if (url.length() > 0) {
            AlibcShowParams alibcShowParams = new AlibcShowParams();
            boolean pageClose = moduleContext.optBoolean("pageClose", true);
            boolean showTitleBar = moduleContext.optBoolean("showTitleBar", true);
            boolean proxyWebview = moduleContext.optBoolean("proxyWebview", true);
            alibcShowParams.setPageClose(pageClose);
            alibcShowParams.setShowTitleBar(showTitleBar);
            alibcShowParams.setProxyWebview(proxyWebview);
            int openType = moduleContext.optInt("openType", 0);
            if (openType == 0) {
                alibcShowParams.setOpenType(OpenType.Auto);
            } else if (openType == 1) {
                alibcShowParams.setOpenType(OpenType.Native);
            }
            int nativeFailMode = moduleContext.optInt("nativeFailMode", 0);
            if (nativeFailMode == 0) {
                //使用native打开失败后，使用h5打开
                alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
            } else if (nativeFailMode == 1) {
                //使用native打开失败后，使用downloadUrl打开
                alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);
            } else if (nativeFailMode == 2) {
                //使用native打开失败则不再打开
                alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeNONE);
            }
            String linkKey = moduleContext.optString("linkKey");
            if (!TextUtils.isEmpty(linkKey)) {
                if (!linkKey.contains("tmall")){
                    linkKey = "taobao";
                }else{
                    linkKey = "tmall";
                }
                alibcShowParams.setClientType(linkKey);
            }
            String backUrl = moduleContext.optString("backUrl");
            String degradeUrl = moduleContext.optString("degradeUrl");
            if (backUrl != null) {
                alibcShowParams.setBackUrl(backUrl);
            }
            if (degradeUrl != null) {
                alibcShowParams.setDegradeUrl(degradeUrl);
            }

            // **************************淘客参数设置*****************************************
            JSONObject taokeParamjs = moduleContext.optJSONObject("taokeParam");
            JSONObject customParamjs = moduleContext.optJSONObject("customParam");
            AlibcTaokeParams taokeParams = getTaokeParam(taokeParamjs);
            Map<String, String> trackParams = getTrackParams(customParamjs);

            // The "trade" argument is fixed for every URL open, and the shared client field is
            // passed as the WebViewClient.
            AlibcTrade.openByUrl(activity(),"trade", url, null, client, new WebChromeClient(), alibcShowParams, taokeParams, trackParams, callback);
            YJAlibaicMoudleUtil.successBack(0, "成功", moduleContext, true);
        } else {
            YJAlibaicMoudleUtil.failureBack(-1, "失败！", moduleContext, true);
        }
    }

    /**
     * 通过 bizCode 的方式唤起百川页面（商品详情、店铺、加购）  web版本
     *
     * @param moduleContext
     */
    public void jsmethod_openPageByBizCodeWeb(final UZModuleContext moduleContext) {
        String bizCode = moduleContext.optString("bizCode", "");
        AlibcBasePage page = null;
        if (bizCode.equals("detail")) {
            page = new AlibcDetailPage(moduleContext.optString("itemId", ""));
        } else if (bizCode.equals("shop")) {
            page = new AlibcShopPage(moduleContext.optString("shopId", ""));
        } else if (bizCode.equals("cart")) {
            page = new AlibcAddCartPage(moduleContext.optString("itemId", ""));
        }
        if (page != null) {
            AlibcShowParams alibcShowParams = new AlibcShowParams();
            boolean pageClose = moduleContext.optBoolean("pageClose", true);
            boolean showTitleBar = moduleContext.optBoolean("showTitleBar", true);
            boolean proxyWebview = moduleContext.optBoolean("proxyWebview", true);
            alibcShowParams.setPageClose(pageClose);
            alibcShowParams.setShowTitleBar(showTitleBar);
            alibcShowParams.setProxyWebview(proxyWebview);
            int openType = moduleContext.optInt("openType", 0);
            if (openType == 0) {
                alibcShowParams.setOpenType(OpenType.Auto);
            } else if (openType == 1) {
                alibcShowParams.setOpenType(OpenType.Native);
            }
            int nativeFailMode = moduleContext.optInt("nativeFailMode", 0);
            if (nativeFailMode == 0) {
                //使用native打开失败后，使用h5打开
                alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
            } else if (nativeFailMode == 1) {
                //使用native打开失败后，使用downloadUrl打开
                alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);
            } else if (nativeFailMode == 2) {
                //使用native打开失败则不再打开
                alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeNONE);
            }
            String linkKey = moduleContext.optString("linkKey");
            if (!TextUtils.isEmpty(linkKey)) {
                if (!linkKey.contains("tmall")) {
                    linkKey = "taobao";
                } else {
                    linkKey = "tmall";
                }
                alibcShowParams.setClientType(linkKey);
            }
            String backUrl = moduleContext.optString("backUrl");
            String degradeUrl = moduleContext.optString("degradeUrl");
            if (backUrl != null) {
                alibcShowParams.setBackUrl(backUrl);
            }
            if (degradeUrl != null) {
                alibcShowParams.setDegradeUrl(degradeUrl);
            }

            // **************************淘客参数设置*****************************************
            JSONObject taokeParamjs = moduleContext.optJSONObject("taokeParam");
            JSONObject customParamjs = moduleContext.optJSONObject("customParam");
            AlibcTaokeParams taokeParams = getTaokeParam(taokeParamjs);
            Map<String, String> trackParams = getTrackParams(customParamjs);

            // First use builds the view with JavaScript and DOM storage enabled. Later calls reuse
            // it, so those settings persist across pages.
            if (webView == null) {
                webView = new WebView(context());
                // 允许与js交互
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
            } else {
                // Android throws when a View that already has a parent is added again, so an
                // attached view is removed from its parent before insertViewToCurWindow below.
                if (webView.getParent() != null) {
                    webView.removeAllViews();
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
            }
            // 下载链接交给系统浏览器打开
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent,
                                            String contentDisposition, String mimetype,
                                            long contentLength) {
                    // Every download the page starts becomes an ACTION_VIEW intent in the
                    // BROWSABLE category. The user agent, MIME type and length are ignored.
                    AlibcLogger.i("WebViewActivity", "url=" + url);
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    startActivity(intent);
                }
            });

            // fixed defaults to true and fixedOn to "". Both go straight to insertViewToCurWindow.
            boolean fixed = moduleContext.optBoolean("fixed", true);
            String fixedOn = moduleContext.optString("fixedOn", "");
            int w = mJsParamsUtil.w(moduleContext, context());
            int h = mJsParamsUtil.h(moduleContext, context());
            int x = mJsParamsUtil.x(moduleContext);
            int y = mJsParamsUtil.y(moduleContext);
            // The first two helper values become the FrameLayout width and height, and the last
            // two become the left and top margins.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
            lp.leftMargin = x;
            lp.topMargin = y;

            // The view is placed in the window before AlibcTrade receives it, so the page loads
            // into a view that is already on screen.
            insertViewToCurWindow(webView, lp, fixedOn, fixed);

            // Same call as openPageByBizCode except that the embedded webView is passed in place
            // of null.
            AlibcTrade.openByBizCode(activity(), page, webView, new WebViewClient(), new WebChromeClient(), bizCode, alibcShowParams, taokeParams, trackParams, callback);
            YJAlibaicMoudleUtil.successBack(0, "成功", moduleContext, true);
        } else {
            YJAlibaicMoudleUtil.failureBack(-1, "失败bizCode错误！", moduleContext, true);
        }
    }

    /**
     * 通过 URL 的方式唤起百川页面 web版本
     *
     * @param moduleContext
     */
    public void jsmethod_openPageByUrlWeb(final UZModuleContext moduleContext) {
        // Same parameter handling as jsmethod_openPageByUrl. Only the view setup and the WebView
        // argument differ.
        String url = moduleContext.optString("url", "");
        if (url.length() > 0) {
            AlibcShowParams alibcShowParams = new AlibcShowParams();
            boolean pageClose = moduleContext.optBoolean("pageClose", true);
            boolean showTitleBar = moduleContext.optBoolean("showTitleBar", true);
            boolean proxyWebview = moduleContext.optBoolean("proxyWebview", true);
            alibcShowParams.setPageClose(pageClose);
            alibcShowParams.setShowTitleBar(showTitleBar);
            alibcShowParams.setProxyWebview(proxyWebview);
            int openType = moduleContext.optInt("openType", 0);
            if (openType == 0) {
                alibcShowParams.setOpenType(OpenType.Auto);
            } else if (openType == 1) {
                alibcShowParams.setOpenType(OpenType.Native);
            }
            int nativeFailMode = moduleContext.optInt("nativeFailMode", 0);
            if (nativeFailMode == 0) {
                //使用native打开失败后，使用h5打开
                alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
            } else if (nativeFailMode == 1) {
                //使用native打开失败后，使用downloadUrl打开
                alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);
            } else if (nativeFailMode == 2) {
                //使用native打开失败则不再打开
                alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeNONE);
            }
            String linkKey = moduleContext.optString("linkKey");
            if (!TextUtils.isEmpty(linkKey)) {
                if (!linkKey.contains("tmall")) {
                    linkKey = "taobao";
                } else {
                    linkKey = "tmall";
                }
                alibcShowParams.setClientType(linkKey);
            }
            String backUrl = moduleContext.optString("backUrl");
            String degradeUrl = moduleContext.optString("degradeUrl");
            if (backUrl != null) {
                alibcShowParams.setBackUrl(backUrl);
            }
            if (degradeUrl != null) {
                alibcShowParams.setDegradeUrl(degradeUrl);
            }

            // **************************淘客参数设置*****************************************
            JSONObject taokeParamjs = moduleContext.optJSONObject("taokeParam");
            JSONObject customParamjs = moduleContext.optJSONObject("customParam");
            AlibcTaokeParams taokeParams = getTaokeParam(taokeParamjs);
            Map<String, String> trackParams = getTrackParams(customParamjs);

            if (webView == null) {
                webView = new WebView(context());
                // 允许与js交互
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
            } else {
                if (webView.getParent() != null) {
                    webView.removeAllViews();
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
            }
            // 下载链接交给系统浏览器打开
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent,
                                            String contentDisposition, String mimetype,
                                            long contentLength) {
                    AlibcLogger.i("WebViewActivity", "url=" + url);
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    startActivity(intent);
                }
            });

            boolean fixed = moduleContext.optBoolean("fixed", true);
            String fixedOn = moduleContext.optString("fixedOn", "");
            int w = mJsParamsUtil.w(moduleContext, context());
            int h = mJsParamsUtil.h(moduleContext, context());
            int x = mJsParamsUtil.x(moduleContext);
            int y = mJsParamsUtil.y(moduleContext);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
            lp.leftMargin = x;
            lp.topMargin = y;

            insertViewToCurWindow(webView, lp, fixedOn, fixed);

            // Same arguments as openPageByUrl except that the embedded webView is passed in place
            // of null.
            AlibcTrade.openByUrl(activity(),"trade", url, webView, client, new WebChromeClient(), alibcShowParams, taokeParams, trackParams, callback);
            YJAlibaicMoudleUtil.successBack(0, "成功", moduleContext, true);
        } else {
            // The failure text names the empty url, unlike the other URL variant.
            YJAlibaicMoudleUtil.failureBack(-1, "失败,url不能为空！", moduleContext, true);
        }
    }

    /**
     * web版本
     * @param moduleContext
     */
    public void jsmethod_removeWeb(final UZModuleContext moduleContext) {
        if (webView != null) {
            // Loading an empty HTML document first blanks the current page before the history is
            // cleared and the view is removed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            //        清空Webview历史记录
            webView.clearHistory();
//        移除Webview
            if (webView.getParent() != null) {
                removeViewFromCurWindow(webView);
            }
//        销毁Webview实例
            webView.removeAllViews();
            // After destroy() the instance cannot be reused, which is why the field is cleared and
            // the next Web call builds a new view.
            webView.destroy();

            webView = null;
        }
        // Runs whether or not a view existed. This method sends no success or failure reply.
        moduleContext.interrupt();
    }

    /**
     * ************************淘客参数设置*****************************************
     */
    private AlibcTaokeParams getTaokeParam(JSONObject jsonObject) {
        // The null check returns the config service's params untouched. Otherwise pid, subPid,
        // unionId and adzoneid are overwritten on that same returned object, with missing keys
        // becoming "".
        AlibcTaokeParams taokeParams = AlibcConfigService.getInstance().getTaokeParams();
        if (jsonObject == null) {
            return taokeParams;
        }
        taokeParams.pid = jsonObject.optString("pid", "");
        taokeParams.subPid = jsonObject.optString("subPid", "");
        taokeParams.unionId = jsonObject.optString("unionId", "");
        taokeParams.adzoneid = jsonObject.optString("adzoneid", "");
        // A missing extParams object becomes an empty map rather than null.
        taokeParams.extraParams = getMapForJson(jsonObject.optJSONObject("extParams"));
        return taokeParams;
    }

    /**
     * ************************埋点追踪以及用户透传参数设置*****************************************
     */
    private Map<String, String> getTrackParams(JSONObject jsonObject) {
        //用户自定义透传参数
        return getMapForJson(jsonObject);
    }

    /**
     * Every top-level key is copied as a string by getString. Numbers keep their text form, and
     * nested objects become their JSON text. For example, {"a":1,"b":{"c":2}} gives a="1" and
     * b="{\"c\":2}". A null input returns an empty map, never null.
     */
    private Map<String, String> getMapForJson(JSONObject jsonObject) {
        Map<String, String> mapQuery = new HashMap<>();
        if (null != jsonObject) {
            Iterator it = jsonObject.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                try {
                    // A key whose read throws is skipped. The keys already copied stay in the map.
                    String value = jsonObject.getString(key);
                    mapQuery.put(key, value);
                } catch (JSONException e) {
                    // 读取失败的键跳过
                }
            }
        }

        return mapQuery;
    }

}
