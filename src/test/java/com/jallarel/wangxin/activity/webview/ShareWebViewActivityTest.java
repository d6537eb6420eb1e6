/*
 * Tests for the share web screen opened from the home page, acting as its page's script through
 * js(). The invitation test feeds share data and the QR flag to the page, then follows each bottom
 * bar action in turn: copying the link, sharing through the share dialog, saving the poster and
 * asking for login. saved() reads the app's folder on external storage, where both saved images
 * are looked for. A second test checks the picture chosen for the page's file request.
 */
package com.jallarel.wangxin.activity.webview;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.jallarel.wangxin.R;
import com.jallarel.wangxin.TabTestCase;
import com.jallarel.wangxin.activity.login.LoginActivity;
import com.jallarel.wangxin.dialog.activity.ShareDialogActivity;
import com.jallarel.wangxin.stub.Launch;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareWebViewActivityTest extends TabTestCase {

    /**
     * File.list() returns null when the folder does not exist yet; an empty array lets the stream
     * checks below simply find nothing.
     */
    private static String[] saved() {
        String[] names = new File(Environment.getExternalStorageDirectory(), "wangxin").list();
        return names == null ? new String[0] : names;
    }

    @Test
    public void invitationPageSharesCopiesSavesItsPosterAndAsksForLogin() throws Exception {
        ShareWebViewActivity activity = openFromHome(true);
        WebView page = page(activity.findViewById(R.id.webview));
        assertEquals(server.baseUrl() + "h5/invite", shadowOf(page).getLastLoadedUrl());
        // the page's script hands over its share data and shows the bottom bar
        JsonObject invite = server.state().getAsJsonObject("invite");
        // This is the JSON that the page's script hands to ZxShare, with the logo, introduction,
        // share URL and poster URL taken from the server.
        JsonObject share = new JsonObject();
        share.addProperty("logo", server.baseUrl() + "img/invite-logo.png");
        share.add("introduction", invite.get("introduction"));
        share.addProperty("shareUrl", server.baseUrl() + "h5/invite");
        share.addProperty("imgUrl", server.baseUrl() + "img/poster.png");
        js(page, "ZxShare", share.toString());
        // The bottom bar is shown only after enterQRcode reports isenter as true, and the looper
        // idle lets that UI change run before visibility is checked.
        js(page, "enterQRcode", "{\"isenter\":\"true\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_bar_ll).getVisibility());

        activity.findViewById(R.id.copy_url_tv).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the shareUrl from ZxShare on the clipboard.
        assertEquals(server.baseUrl() + "h5/invite", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.share_friends_tv).performClick();
        // The share dialog receives the share data under its own extra names: url from shareUrl,
        // the app name as title, des from introduction, and logo.
        Intent dialog = started();
        assertEquals(ShareDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals(server.baseUrl() + "h5/invite", dialog.getStringExtra("url"));
        assertEquals(activity.getString(R.string.app_name), dialog.getStringExtra("title"));
        assertEquals(invite.get("introduction").getAsString(), dialog.getStringExtra("des"));
        assertEquals(server.baseUrl() + "img/invite-logo.png", dialog.getStringExtra("logo"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.save_post_tv).performClick();
        // The poster is fetched from imgUrl and saved asynchronously, so the test polls until a
        // file whose name is all digits with .jpg appears.
        waitUntil(() -> Arrays.stream(saved()).anyMatch(name -> name.matches("\\d+\\.jpg")));
        try (InputStream poster = new URL(server.baseUrl() + "img/poster.png").openStream()) {
            // The page's answer carries the same poster as a base64 PNG data URL, and it must be
            // saved as a separate all-digit .png file.
            js(page, "GETIMG", "{\"imgData\":\"data:image/png;base64," + Base64.getEncoder().encodeToString(poster.readAllBytes()) + "\"}");
        }
        // The folder listing is the failure message, so a failed run shows what was actually
        // saved.
        assertTrue(Arrays.toString(saved()), Arrays.stream(saved()).anyMatch(name -> name.matches("\\d+\\.png")));

        js(page, "NativeLogin");
        // NativeLogin must open the login screen within two seconds and finish this screen.
        assertEquals(LoginActivity.class.getName(), Launch.waitForNextScreen(2000).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPictureThePageAsksForReachesThePage() throws Exception {
        ShareWebViewActivity activity = openFromHome(false);
        Uri[] picture = pictureForThePage(activity, page(activity.findViewById(R.id.webview)));
        // Exactly one content URI is expected to be handed back to the page for its file request.
        assertEquals("[content://media/external/images/media/7]", Arrays.toString(picture));
    }
}
