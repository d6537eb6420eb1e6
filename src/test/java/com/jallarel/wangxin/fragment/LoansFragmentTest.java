/*
 * Robolectric tests for MainActivity's loans tab, whose fragment holds a WebView that loads the
 * server's h5/loan-market page. Each test starts MainActivity, finds that WebView and drives it
 * with the page's named calls, such as sendClientPramas, pageLeave_enter and NativeLogin. It then
 * checks what the app does in return: the URL loaded, the last script evaluated, the tab bar's
 * visibility, the next screen started or the toast shown.
 */
package com.jallarel.wangxin.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.TabTestCase;
import com.jallarel.wangxin.activity.MainActivity;
import com.jallarel.wangxin.activity.login.LoginActivity;
import com.jallarel.wangxin.activity.webview.CommonWebViewActivity;
import com.jallarel.wangxin.stub.Launch;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoansFragmentTest extends TabTestCase {

    /**
     * The tab is found by its radio button id and the fragment tag "LoansFragment", and the
     * WebView comes from that fragment's R.id.webview.
     */
    private static WebView loansPage(MainActivity main) {
        return page(tab(main, R.id.rb_loans, "LoansFragment").getView().findViewById(R.id.webview));
    }

    @Test
    public void loansTabShowsTheMarketWhosePageDrivesTheTabBarAndBack() throws Exception {
        MainActivity main = startMain();
        WebView page = loansPage(main);
        // A fresh start is logged out, so the client params the page asks for carry loginStatus 0,
        // client "android" and version "1.0.0".
        assertEquals(server.baseUrl() + "h5/loan-market", shadowOf(page).getLastLoadedUrl());
        JSONObject client = new JSONObject((String) js(page, "sendClientPramas"));
        assertEquals(0, client.getInt("loginStatus"));
        assertEquals("android", client.getString("client"));
        assertEquals("1.0.0", client.getString("version"));

        View tabs = main.findViewById(R.id.rg_tab);
        // is_enter arrives as the string "false" or "true", not a JSON boolean; the tab bar goes
        // GONE for the first and VISIBLE again for the second.
        js(page, "pageLeave_enter", "{\"is_enter\":\"false\"}");
        assertEquals(View.GONE, tabs.getVisibility());
        js(page, "pageLeave_enter", "{\"is_enter\":\"true\"}");
        assertEquals(View.VISIBLE, tabs.getVisibility());

        // Back goes to the page as androidButtonBack(), so MainActivity must stay open instead of
        // finishing.
        main.onBackPressed();
        assertEquals("javascript:androidButtonBack()", shadowOf(page).getLastEvaluatedJavascript());
        assertFalse(main.isFinishing());
    }

    @Test
    public void loggedOutNativeLoginOpensLoginAndTheLoginSendsThePageItsClientParams() throws Exception {
        MainActivity main = startMain();
        WebView page = loansPage(main);
        js(page, "NativeLogin");
        // NativeLogin while logged out must start LoginActivity and show the login_first toast.
        Intent next = Launch.waitForNextScreen(2000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(main.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());

        login();
        // The main looper is idled so the setClientParams call queued after login runs; the page
        // then gets params with loginStatus 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().startsWith("javascript:setClientParams('"));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"loginStatus\":1"));
    }

    @Test
    public void aPictureTheMarketAsksForReachesThePage() throws Exception {
        MainActivity main = startMain();
        Uri[] picture = pictureForThePage(main, loansPage(main));
        // The one content Uri picked for the page must reach it unchanged, as a one-element array.
        assertEquals("[content://media/external/images/media/7]", Arrays.toString(picture));
    }

    @Test
    public void aWindowTheMarketOpensShowsInTheCommonWebPageWithItsTitle() throws Exception {
        MainActivity main = startMain();
        WebView page = loansPage(main);
        WebView.WebViewTransport transport = page.new WebViewTransport();
        // Called as a page opening a new window would: the message carries the WebViewTransport,
        // and idling the main looper delivers it, so the new WebView can then be read from the
        // transport.
        shadowOf(page).getWebChromeClient().onCreateWindow(page, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, transport));
        shadowOf(Looper.getMainLooper()).idle();
        WebView window = transport.getWebView();
        // A link loaded in the new window must open CommonWebViewActivity with that URL instead of
        // loading in the window.
        shadowOf(window).getWebViewClient().shouldOverrideUrlLoading(window, server.baseUrl() + "h5/article?id=1");
        CommonWebViewActivity common = (CommonWebViewActivity) Launch.start(started());
        WebView commonPage = page(common.findViewById(R.id.webview));
        assertEquals(server.baseUrl() + "h5/article?id=1", shadowOf(commonPage).getLastLoadedUrl());
        // The common page's title bar shows the title the page reports.
        shadowOf(commonPage).getWebChromeClient().onReceivedTitle(commonPage, "个人征信报告怎么看");
        assertEquals("个人征信报告怎么看", ((TextView) common.findViewById(R.id.tv_title)).getText().toString());
        // On this page, back must finish CommonWebViewActivity.
        common.onBackPressed();
        assertTrue(common.isFinishing());
    }
}
