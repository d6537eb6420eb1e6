/*
 * Plays the promotion page's script by hand through the JavaScript interface the screen registers
 * as "android". It gets the token from sendClientPramas, fetches the invitation over HTTP with
 * that token and passes it back with ZxShare and enterQRcode. It then checks that the bottom bar's
 * copy, share and save actions use the invitation's data.
 */
package com.jallarel.wangxin.activity.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.base.widget.webview.X5WebView;
import com.jallarel.wangxin.dialog.activity.ShareDialogActivity;
import com.jallarel.wangxin.jshook.MyJShook;
import com.jallarel.wangxin.stub.Launch;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecommendationActivityTest extends MineTestCase {

    @Test
    public void thePromotionPageGetsTheTokenAndItsBarSavesThePosterCopiesTheLinkAndShares() throws Exception {
        RecyclerView grid = openMine().getView().findViewById(R.id.recycler_horizontal);
        RecommendationActivity invite = (RecommendationActivity) Launch.start(clickOpens(item(grid, 1), RecommendationActivity.class));
        // The X5WebView's getView is cast to a platform WebView so that Robolectric's shadow can
        // report the loaded URL and the registered interfaces.
        ShadowWebView page = shadowOf((WebView) ((X5WebView) invite.findViewById(R.id.webview)).getView());
        assertEquals("https://app.example/app/promotion", page.getLastLoadedUrl());

        // what the served page's script does: ask the app for its token, fetch the invitation, hand it back
        MyJShook bridge = (MyJShook) page.getJavascriptInterface("android");
        // sendClientPramas returns a JSON string, and its token must be the one stored in
        // AppPrefs.
        String token = new JsonParser().parse(bridge.sendClientPramas()).getAsJsonObject().get("token").getAsString();
        assertEquals(AppPrefs.getInstance().getToken(), token);
        JsonObject invitation;
        // A plain URL request to the server, as the page's own script would make it;
        // try-with-resources closes the reader.
        try (InputStreamReader in = new InputStreamReader(new URL(server.baseUrl() + "app/promotion/share?token=" + token).openStream(), StandardCharsets.UTF_8)) {
            invitation = new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("data");
        }
        // ZxShare hands over the share data, and enterQRcode with isenter "true" is what makes the
        // bottom bar visible after idling.
        bridge.ZxShare(invitation.toString());
        bridge.enterQRcode("{\"isenter\":\"true\"}");
        idle();
        assertEquals(View.VISIBLE, invite.findViewById(R.id.bottom_bar_ll).getVisibility());

        // Both copying and sharing use the invitation's shareUrl. Sharing also carries its
        // introduction as "des".
        String link = invitation.get("shareUrl").getAsString();
        invite.findViewById(R.id.copy_url_tv).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Intent share = clickOpens(invite.findViewById(R.id.share_friends_tv), ShareDialogActivity.class);
        assertEquals(link, share.getStringExtra("url"));
        assertEquals(invitation.get("introduction").getAsString(), share.getStringExtra("des"));

        // Saving the poster writes to external storage, so the permissions are granted before the
        // click.
        grantStorageAndCamera();
        invite.findViewById(R.id.save_post_tv).performClick();
        waitUntil(() -> invite.getString(R.string.save_pic_success).equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one non-empty file is expected in the "wangxin" folder of external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "wangxin").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}
