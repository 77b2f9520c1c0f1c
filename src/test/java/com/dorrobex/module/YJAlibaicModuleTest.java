/*
 * Drives YJAlibaicModule through its script methods under Robolectric. It checks both the replies
 * and what the module handed to AlibcTrade, AlibcTradeSDK and AlibcLogin, read back from their
 * public fields. setUp builds a fresh activity whose window holds one UZWebView, creates the
 * module on that view and clears the shared login singleton. call wraps JSON params in a context
 * whose replies go into the replies list, and assertReplies checks that list and then empties it.
 * Trade results are produced by invoking the callback that the module last handed to AlibcTrade.
 */
package com.dorrobex.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcAddCartPage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcPayResult;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.config.AlibcConfigService;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YJAlibaicModuleTest {

    /**
     * This is the reply expected after signing in with the account from putAccountInPlace. That
     * account leaves topAuthCode null and sets topExpireTime to 99L, yet the reply carries them as
     * the strings "null" and "99".
     */
    private static final String SESSION_REPLY = "{\"code\":0,\"nick\":\"nick\",\"avatarUrl\":\"avatar\",\"openSid\":\"sid\","
            + "\"openId\":\"open\",\"userid\":\"42\",\"topAccessToken\":\"token\",\"topAuthCode\":\"null\","
            + "\"topExpireTime\":\"99\",\"isLogin\":true}";

    /**
     * Collects every JSON object the module sends through a context, in the order sent, across all
     * calls of one test.
     */
    private final List<JSONObject> replies = new ArrayList<>();
    private Activity activity;
    /**
     * The UZWebView is child 0; a view that the module adds is expected as child 1.
     */
    private FrameLayout window;
    private YJAlibaicModule module;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        window = new FrameLayout(activity);
        UZWebView uzWebView = new UZWebView(activity);
        window.addView(uzWebView);
        activity.setContentView(window);
        module = new YJAlibaicModule(uzWebView);
        // AlibcLogin is one instance shared by every test, so an account or session left by an
        // earlier test would turn a failing sign-in into a success. The static fields of
        // AlibcTrade and AlibcTradeSDK are not reset here, so tests that read them after a failing
        // call null them first.
        AlibcLogin.getInstance().account = null;
        AlibcLogin.getInstance().session = null;
    }

    private UZModuleContext call(String params) throws JSONException {
        // Each call gets its own context, but all of them reply into the same list.
        return new UZModuleContext(new JSONObject(params), replies::add);
    }

    private void assertReplies(String... expected) {
        // The comparison is on text, so the keys of each reply must come in the order written.
        // With no arguments this expects "[]", which proves that nothing was sent.
        assertEquals(Arrays.toString(expected), replies.toString());
        replies.clear();
    }

    private void putAccountInPlace() {
        Session account = new Session();
        account.nick = "nick";
        account.avatarUrl = "avatar";
        account.openSid = "sid";
        account.openId = "open";
        account.userid = "42";
        account.topAccessToken = "token";
        account.topExpireTime = 99L;
        AlibcLogin.getInstance().account = account;
    }

    private WebView webViewInWindow() {
        // Exactly two children means the module added one view and did not leave an earlier one
        // behind.
        assertEquals(2, window.getChildCount());
        return (WebView) window.getChildAt(1);
    }

    private void assertRect(int w, int h, int x, int y) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) webViewInWindow().getLayoutParams();
        // Arguments are in the order width, height, left margin, top margin; for example,
        // assertRect(300, 400, 10, 20) expects a 300x400 view at 10,20.
        assertEquals(Arrays.asList(w, h, x, y), Arrays.asList(lp.width, lp.height, lp.leftMargin, lp.topMargin));
    }

    @Test
    public void tradeEventsReachTheListenerWhichStaysRegistered() throws Exception {
        // The listener is registered before any page is opened; the open only serves to hand the
        // module's callback to AlibcTrade.lastCallback.
        module.jsmethod_addEventListener(call("{}"));
        module.jsmethod_openPageByUrl(call("{\"url\":\"u\"}"));
        // This drops the open's own reply, so only trade events are checked below.
        replies.clear();
        AlibcTradeResult pay = new AlibcTradeResult();
        pay.resultType = AlibcResultType.TYPEPAY;
        pay.payResult = new AlibcPayResult();
        pay.payResult.paySuccessOrders.add("11");
        pay.payResult.payFailedOrders.add("12");
        AlibcTradeResult cart = new AlibcTradeResult();
        cart.resultType = AlibcResultType.TYPECART;

        // Results arrive by calling the callback the module passed, as the SDK would on
        // completion.
        AlibcTrade.lastCallback.onTradeSuccess(pay);
        AlibcTrade.lastCallback.onTradeSuccess(cart);
        AlibcTrade.lastCallback.onFailure(7, "超时");

        // A pay result gives code 0 with the order lists turned into text, such as "[11]"; a cart
        // result gives code 1; a failure passes its code and message through. The third reply
        // shows the listener is still registered after two events.
        assertReplies("{\"code\":0,\"text\":\"付款成功\",\"paySuccessOrders\":\"[11]\",\"payFailedOrders\":\"[12]\"}",
                "{\"code\":1,\"text\":\"添加购物车\"}", "{\"code\":7,\"text\":\"超时\"}");
    }

    @Test
    public void tradeEventsAreDroppedWhileNobodyListens() throws Exception {
        module.jsmethod_openPageByUrl(call("{\"url\":\"u\"}"));
        replies.clear();
        AlibcTradeResult cart = new AlibcTradeResult();
        cart.resultType = AlibcResultType.TYPECART;

        // With no listener registered, these events must produce no reply at all.
        AlibcTrade.lastCallback.onTradeSuccess(cart);
        AlibcTrade.lastCallback.onFailure(7, "超时");

        assertReplies();
    }

    @Test
    public void initStartsTheSdkForTheApplication() throws Exception {
        module.jsmethod_init(call("{}"));

        assertReplies("{\"code\":0,\"text\":\"淘宝初始化成功\"}");
        // AlibcTradeSDK.asyncInit keeps the Application it was given, which shows the module
        // passes the activity's application and not the activity.
        assertSame(activity.getApplication(), AlibcTradeSDK.application);
    }

    @Test
    public void loginRepliesWithTheSessionOrTheSdkFailure() throws Exception {
        module.jsmethod_login(call("{}"));
        // With no account, AlibcLogin.showLogin fails with -1 and its message, and the module
        // replies with exactly those.
        assertReplies("{\"code\":-1,\"text\":\"no account to sign in\"}");

        putAccountInPlace();
        module.jsmethod_login(call("{}"));
        assertReplies(SESSION_REPLY);
    }

    @Test
    public void logoutSignsOut() throws Exception {
        putAccountInPlace();
        // Signing in first puts a session in place for logout to clear.
        module.jsmethod_login(call("{}"));
        replies.clear();

        module.jsmethod_logout(call("{}"));

        assertReplies("{\"code\":0,\"text\":\"注销成功\"}");
        // isLogin is false once the session is gone.
        assertFalse(AlibcLogin.getInstance().isLogin());
    }

    @Test
    public void getUserGivesTheSessionOnlyWhileSignedIn() throws Exception {
        module.jsmethod_getUser(call("{}"));
        // Before any sign-in there is no session, so getUser fails with -1.
        assertReplies("{\"code\":-1,\"text\":\"获取用户信息失败\"}");

        putAccountInPlace();
        // getUser reads the session that the login call stored, and replies with the same fields
        // as login.
        module.jsmethod_login(call("{}"));
        replies.clear();
        module.jsmethod_getUser(call("{}"));
        assertReplies(SESSION_REPLY);
    }

    @Test
    public void setConfigWritesAllFiveSettingsAndResetsAbsentOnes() throws Exception {
        module.jsmethod_setConfig(call("{\"isForTaoke\":true,\"isAlizfNative\":true,\"isAuthVip\":true,"
                + "\"isvVersion\":\"2.0\",\"isvCode\":\"code\"}"));
        assertReplies("{\"code\":0,\"text\":\"设置成功\"}");
        assertEquals(Arrays.asList(true, true, true, "2.0", "code"), Arrays.asList(AlibcTradeSDK.syncForTaoke,
                AlibcTradeSDK.shouldUseAlipay, AlibcTradeSDK.isAuthVip, AlibcTradeSDK.isvVersion, AlibcTradeSDK.isvCode));

        // An empty call sets the three flags to false and both strings to "", so every setConfig
        // writes all five settings instead of keeping earlier values.
        module.jsmethod_setConfig(call("{}"));
        assertEquals(Arrays.asList(false, false, false, "", ""), Arrays.asList(AlibcTradeSDK.syncForTaoke,
                AlibcTradeSDK.shouldUseAlipay, AlibcTradeSDK.isAuthVip, AlibcTradeSDK.isvVersion, AlibcTradeSDK.isvCode));
    }

    @Test
    public void setChannelSetsTypeAndName() throws Exception {
        module.jsmethod_setChannel(call("{\"typeName\":\"1\",\"channelName\":\"shop\"}"));

        assertReplies("{\"code\":0,\"text\":\"设置成功\"}");
        assertEquals("1", AlibcTradeSDK.channelType);
        assertEquals("shop", AlibcTradeSDK.channelName);
    }

    @Test
    public void openPageByBizCodeOpensDetailShopOrCartNatively() throws Exception {
        module.jsmethod_openPageByBizCode(call("{\"bizCode\":\"detail\",\"itemId\":\"1\"}"));
        assertReplies("{\"code\":0,\"text\":\"成功\"}");
        assertTrue(AlibcTrade.lastPage instanceof AlibcDetailPage);
        assertEquals("1", AlibcTrade.lastPage.id);
        // A null web view means the detail page opens natively, not in the window.
        assertNull(AlibcTrade.lastWebView);
        module.jsmethod_openPageByBizCode(call("{\"bizCode\":\"shop\",\"shopId\":\"2\"}"));
        assertTrue(AlibcTrade.lastPage instanceof AlibcShopPage);
        assertEquals("2", AlibcTrade.lastPage.id);
        module.jsmethod_openPageByBizCode(call("{\"bizCode\":\"cart\",\"itemId\":\"3\"}"));
        assertTrue(AlibcTrade.lastPage instanceof AlibcAddCartPage);
        assertEquals("3", AlibcTrade.lastPage.id);
        replies.clear();

        // AlibcTrade keeps the previous call's page, so it is cleared first; a null afterwards
        // proves the unknown bizCode opened nothing.
        AlibcTrade.lastPage = null;
        module.jsmethod_openPageByBizCode(call("{\"bizCode\":\"other\",\"itemId\":\"1\"}"));
        assertReplies("{\"code\":-1,\"text\":\"失败！\"}");
        assertNull(AlibcTrade.lastPage);
    }

    @Test
    public void openPageByUrlOpensNativelyWithTheModulesClient() throws Exception {
        module.jsmethod_openPageByUrl(call("{\"url\":\"https://a.example/1\"}"));
        assertReplies("{\"code\":0,\"text\":\"成功\"}");
        assertEquals("https://a.example/1", AlibcTrade.lastUrl);
        assertNull(AlibcTrade.lastWebView);
        // The module hands the same WebViewClient object to every open, instead of building one
        // per call.
        Object client = AlibcTrade.lastWebViewClient;
        module.jsmethod_openPageByUrl(call("{\"url\":\"https://a.example/2\"}"));
        assertSame(client, AlibcTrade.lastWebViewClient);
        replies.clear();

        // As with lastPage above, clearing lastUrl lets the null below show that an empty url
        // opened nothing.
        AlibcTrade.lastUrl = null;
        module.jsmethod_openPageByUrl(call("{\"url\":\"\"}"));
        assertReplies("{\"code\":-1,\"text\":\"失败！\"}");
        assertNull(AlibcTrade.lastUrl);
    }

    @Test
    public void openPageByBizCodeWebPutsTheViewIntoTheWindowAtTheRect() throws Exception {
        module.jsmethod_openPageByBizCodeWeb(call("{\"bizCode\":\"shop\",\"shopId\":\"2\","
                + "\"rect\":{\"x\":10,\"y\":20,\"w\":300,\"h\":400}}"));

        assertReplies("{\"code\":0,\"text\":\"成功\"}");
        assertRect(300, 400, 10, 20);
        // The view placed in the window is the one given to the SDK to load the shop page.
        assertSame(webViewInWindow(), AlibcTrade.lastWebView);
        assertEquals("2", AlibcTrade.lastPage.id);

        // An empty bizCode fails with a message of its own, different from the native failure in
        // openPageByBizCode.
        module.jsmethod_openPageByBizCodeWeb(call("{\"bizCode\":\"\"}"));
        assertReplies("{\"code\":-1,\"text\":\"失败bizCode错误！\"}");
    }

    @Test
    public void openPageByUrlWebFillsTheScreenWithoutRect() throws Exception {
        module.jsmethod_openPageByUrlWeb(call("{\"url\":\"https://a.example/1\"}"));

        assertReplies("{\"code\":0,\"text\":\"成功\"}");
        WebView webView = webViewInWindow();
        assertSame(webView, AlibcTrade.lastWebView);
        assertEquals("https://a.example/1", AlibcTrade.lastUrl);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // Without a rect the view fills the screen from 0,0: the width and height come from the
        // display metrics, as in YJjsParamsUtil.
        assertRect(activity.getResources().getDisplayMetrics().widthPixels,
                activity.getResources().getDisplayMetrics().heightPixels, 0, 0);

        // A missing url fails with its own message and nothing is checked in the window.
        module.jsmethod_openPageByUrlWeb(call("{}"));
        assertReplies("{\"code\":-1,\"text\":\"失败,url不能为空！\"}");
    }

    @Test
    public void theSharedWebViewIsDetachedBeforeItIsPutBack() throws Exception {
        module.jsmethod_openPageByUrlWeb(call("{\"url\":\"u\"}"));
        WebView first = webViewInWindow();

        // The second open reuses the first WebView. Android refuses to add a view that still has a
        // parent, so the module must remove it before adding it again; webViewInWindow also checks
        // that no second copy was added.
        module.jsmethod_openPageByBizCodeWeb(call("{\"bizCode\":\"detail\",\"rect\":{\"x\":5,\"y\":6,\"w\":7,\"h\":8}}"));

        assertSame(first, webViewInWindow());
        // The rect of the later call replaces the full-screen size and origin of the first.
        assertRect(7, 8, 5, 6);
    }

    @Test
    public void removeWebDestroysTheViewAndSendsNoReply() throws Exception {
        module.jsmethod_openPageByUrlWeb(call("{\"url\":\"u\"}"));
        WebView webView = webViewInWindow();
        replies.clear();

        // A second removal, with nothing left in the window, must neither throw nor reply.
        module.jsmethod_removeWeb(call("{}"));
        module.jsmethod_removeWeb(call("{}"));

        assertReplies();
        // Only the UZWebView remains.
        assertEquals(1, window.getChildCount());
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void downloadsGoToABrowsableViewIntent() throws Exception {
        module.jsmethod_openPageByUrlWeb(call("{\"url\":\"u\"}"));

        // This invokes the download listener that the module set on its WebView, as the view would
        // when a link starts a download.
        shadowOf(webViewInWindow()).getDownloadListener()
                .onDownloadStart("https://a.example/f.apk", "agent", "", "application/octet-stream", 1);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://a.example/f.apk", intent.getDataString());
        // The intent carries the download's URL, with BROWSABLE as its only category.
        assertEquals(Collections.singleton(Intent.CATEGORY_BROWSABLE), intent.getCategories());
    }

    @Test
    public void onCleanDestroysTheSdkAndDropsTheView() throws Exception {
        module.jsmethod_init(call("{}"));
        module.jsmethod_openPageByUrlWeb(call("{\"url\":\"u\"}"));
        WebView first = AlibcTrade.lastWebView;

        // onClean calls AlibcTradeSDK.destory, which clears the stored application.
        module.onClean();
        assertNull(AlibcTradeSDK.application);

        module.jsmethod_openPageByUrlWeb(call("{\"url\":\"u\"}"));
        // After onClean the module builds a new WebView, so it no longer holds the earlier one.
        assertNotSame(first, webViewInWindow());
    }

    @Test
    public void openTypeAndNativeFailModeMapToTheSdksValues() throws Exception {
        // The numeric params index these arrays. openType 0 gives Auto and 1 gives Native, while 2
        // and 3 both give null. nativeFailMode 0 to 2 give the three modes and 3 gives null; for
        // example, i = 3 sends {"openType":3,"nativeFailMode":3} and expects null for both.
        OpenType[] types = {OpenType.Auto, OpenType.Native, null};
        AlibcFailModeType[] modes = {AlibcFailModeType.AlibcNativeFailModeJumpH5,
                AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD, AlibcFailModeType.AlibcNativeFailModeNONE, null};
        for (int i = 0; i < modes.length; i++) {
            module.jsmethod_openPageByUrl(call("{\"url\":\"u\",\"openType\":" + i + ",\"nativeFailMode\":" + i + "}"));
            assertEquals(i < types.length ? types[i] : null, AlibcTrade.lastShowParams.openType);
            assertEquals(modes[i], AlibcTrade.lastShowParams.nativeOpenFailedMode);
        }

        // Without the two keys, the defaults are Auto and JumpH5.
        module.jsmethod_openPageByUrl(call("{\"url\":\"u\"}"));
        AlibcShowParams params = AlibcTrade.lastShowParams;
        assertEquals(OpenType.Auto, params.openType);
        assertEquals(AlibcFailModeType.AlibcNativeFailModeJumpH5, params.nativeOpenFailedMode);
        // AlibcShowParams leaves a field null until its setter runs, so true here proves all three
        // setters were called.
        assertEquals(Arrays.asList(true, true, true), Arrays.asList(params.pageClose, params.showTitleBar, params.proxyWebview));
    }

    @Test
    public void linkKeyCollapsesToTmallOrTaobao() throws Exception {
        // "tmall_app" maps to "tmall", any other linkKey maps to "taobao", and with no linkKey the
        // client type is left null.
        module.jsmethod_openPageByBizCode(call("{\"bizCode\":\"detail\",\"linkKey\":\"tmall_app\"}"));
        assertEquals("tmall", AlibcTrade.lastShowParams.clientType);
        module.jsmethod_openPageByBizCode(call("{\"bizCode\":\"detail\",\"linkKey\":\"xyz\"}"));
        assertEquals("taobao", AlibcTrade.lastShowParams.clientType);
        module.jsmethod_openPageByBizCode(call("{\"bizCode\":\"detail\"}"));
        assertNull(AlibcTrade.lastShowParams.clientType);
    }

    @Test
    public void taokeParamOverwritesAbsentFieldsAndCustomParamIsTracked() throws Exception {
        module.jsmethod_openPageByUrl(call("{\"url\":\"u\",\"taokeParam\":{\"pid\":\"mm_1\",\"extParams\":{\"k\":\"v\"}},"
                + "\"customParam\":{\"c\":\"d\"}}"));

        // The module fills the SDK's one shared taoke object, not a new one. Fields missing from
        // taokeParam are therefore written as "" so that values from an earlier call cannot
        // remain.
        assertSame(AlibcConfigService.getInstance().getTaokeParams(), AlibcTrade.lastTaokeParams);
        assertEquals(Arrays.asList("mm_1", "", "", ""), Arrays.asList(AlibcTrade.lastTaokeParams.pid,
                AlibcTrade.lastTaokeParams.subPid, AlibcTrade.lastTaokeParams.unionId, AlibcTrade.lastTaokeParams.adzoneid));
        assertEquals(Collections.singletonMap("k", "v"), AlibcTrade.lastTaokeParams.extraParams);
        assertEquals(Collections.singletonMap("c", "d"), AlibcTrade.lastTrackParams);

        // An empty taokeParam and a missing customParam both give empty maps, not null and not the
        // earlier maps.
        module.jsmethod_openPageByUrl(call("{\"url\":\"u\",\"taokeParam\":{}}"));
        assertEquals(Collections.emptyMap(), AlibcTrade.lastTaokeParams.extraParams);
        assertEquals(Collections.emptyMap(), AlibcTrade.lastTrackParams);
    }
}
