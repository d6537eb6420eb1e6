/*
 * Tests for the share dialog's targets. weChatInstalled() registers a package that passes the
 * WeChat SDK's install, signature and Moments checks. shareArticle() opens the home page's first
 * article, tells its web chrome client that loading is complete, taps share and launches the
 * dialog that this starts. One test follows a Moments share out to WeChat and the SDK response
 * back to the entry activity. Another checks that a logo which fails to load leaves no thumbnail
 * in the request, and a third checks the toast each target shows when no app is installed.
 */
package com.jallarel.wangxin.dialog.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.TabTestCase;
import com.jallarel.wangxin.activity.webview.ShareWebViewActivity;
import com.jallarel.wangxin.stub.Launch;
import com.jallarel.wangxin.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareDialogActivityTest extends TabTestCase {

    /** Shares the home page's first article, once its page has loaded, as a person does. */
    private static ShareDialogActivity shareArticle() throws Exception {
        ShareWebViewActivity article = openFromHome(false);
        WebView page = page(article.findViewById(R.id.webview));
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        article.findViewById(R.id.iv_right).performClick();
        // Launch.start runs the intent that the share tap produced, so the returned dialog carries
        // the article's extras.
        return (ShareDialogActivity) Launch.start(started());
    }

    private static View item(ShareDialogActivity dialog, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // dialog's list must already be showing the item.
        return ((RecyclerView) dialog.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Shows WeChat as installed (its package, signed as the SDK checks, supporting Moments). */
    private static void weChatInstalled() throws Exception {
        // The SDK's own expected signature is read by reflection, so the fake package matches
        // whatever value the SDK checks.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        // Declaring TIMELINE_SUPPORTED_SDK_INT as the open SDK version makes the SDK treat Moments
        // as supported.
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.TIMELINE_SUPPORTED_SDK_INT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    @Test
    public void momentsShareSendsWeChatTheArticleAndWeChatsAnswerIsShown() throws Exception {
        weChatInstalled();
        ShareDialogActivity dialog = shareArticle();
        // Item 1 is the Moments target, so the request's scene must be WXSceneTimeline.
        item(dialog, 1).performClick();
        Intent request = started();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        // The SDK serializes the request into these extra keys; -1 is used as the default, so a
        // missing scene also fails.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, request.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals("年底申请房贷的准备", request.getStringExtra("_wxobject_title"));
        assertEquals("提前半年养好征信", request.getStringExtra("_wxobject_description"));
        assertEquals(server.baseUrl() + "h5/article?id=7", request.getStringExtra("_wxwebpageobject_webpageUrl"));

        // WeChat answers the app's entry activity
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = dialog.getPackageName();
        answer.content = "weixin://sendresp?appid=";
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(RuntimeEnvironment.getApplication(), answer);
        // The intent that send() started is launched as the entry activity, which must show the
        // share complete toast and finish.
        WXEntryActivity entry = (WXEntryActivity) Launch.start(started());
        assertEquals(entry.getString(R.string.share_complete), ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a device does: no picture, no bitmap
    public void aLogoThatIsMissingOrNoPictureIsLeftOutOfTheWeChatShare() throws Exception {
        weChatInstalled();
        // One logo URL is missing and the other is an HTML page, not an image; neither decodes to
        // a bitmap, and the share must still go out without thumbnail data.
        for (String logo : new String[]{"img/missing.png", "h5/invite"}) {
            Intent share = new Intent(RuntimeEnvironment.getApplication(), ShareDialogActivity.class)
                    .putExtra("url", server.baseUrl() + "h5/invite").putExtra("logo", server.baseUrl() + logo);
            item((ShareDialogActivity) Launch.start(share), 0).performClick();
            // The logo is fetched before the request is sent, so the test waits up to three
            // seconds for it.
            Intent request = Launch.waitForNextScreen(3000);
            assertEquals("com.tencent.mm", request.getComponent().getPackageName());
            assertNull(request.getByteArrayExtra("_wxobject_thumbdata"));
        }
    }

    @Test
    public void withoutWeChatQqOrWeiboEachShareSaysSo() throws Exception {
        ShareDialogActivity dialog = shareArticle();
        // With nothing installed, the first two items toast that WeChat is missing and the
        // remaining three toast share failure, in list order.
        String[] toasts = {dialog.getString(R.string.wechat_not_install), dialog.getString(R.string.wechat_not_install),
                dialog.getString(R.string.share_fail), dialog.getString(R.string.share_fail), dialog.getString(R.string.share_fail)};
        for (int i = 0; i < toasts.length; i++) {
            item(dialog, i).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // No target may start a screen when its app is missing.
        assertNull(started());
    }
}
