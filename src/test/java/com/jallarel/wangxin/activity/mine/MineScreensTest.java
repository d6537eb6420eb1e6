/*
 * Opens Settings, About and the WeChat official account dialog from the Mine tab and checks what
 * each one shows and its main action. Each test goes through openMine, follows one click with
 * clickOpens and then starts the returned intent with Launch.start to get the live screen. The
 * cache test prepares a file of known size, so both the shown size and the result of clearing can
 * be checked exactly.
 */
package com.jallarel.wangxin.activity.mine;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.mine.setting.SettingActivity;
import com.jallarel.wangxin.activity.webview.CommonWebViewActivity;
import com.jallarel.wangxin.dialog.activity.WechatOfficialAccountDialogActivity;
import com.jallarel.wangxin.stub.Launch;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings and the cache, About, and the WeChat official account, each opened from the Mine tab. */
public class MineScreensTest extends MineTestCase {

    @Test
    public void settingsShowTheCacheSizeAndClearingAsksThenEmptiesIt() throws Exception {
        View mine = openMine().getView();
        // A file of 3 * 1024 bytes under the cache dir makes the size shown in Settings
        // predictable: "3KB".
        File cached = new File(mine.getContext().getCacheDir(), "pictures/a.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[3 * 1024]);
        Activity setting = Launch.start(clickOpens(mine.findViewById(R.id.ll_setting), SettingActivity.class));
        TextView size = setting.findViewById(R.id.cache_size_tv);
        assertEquals("3KB", size.getText().toString());

        grantStorageAndCamera();
        setting.findViewById(R.id.clear_cache_ll).performClick();
        // The click only asks. Nothing is deleted until the positive button is pressed.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(setting.getString(R.string.clear_cache_sure), messageOf(ask));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the main looper run the work posted by clearing before the size and the file are
        // checked.
        idle();
        // After clearing, the size reads "0K", in a different form from "3KB". The file is gone,
        // but the cache dir itself is kept.
        assertEquals("0K", size.getText().toString());
        assertFalse(cached.exists());
        assertTrue(mine.getContext().getCacheDir().exists());
    }

    @Test
    public void aboutShowsTheVersionAndEachRowOpensItsPage() throws Exception {
        Activity about = Launch.start(clickOpens(openMine().getView().findViewById(R.id.ll_about), AboutActivity.class));
        // The version text is the app name directly followed by the version name, with no
        // separator.
        assertEquals(about.getString(R.string.app_name) + "1.0.0", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
        RecyclerView rows = about.findViewById(R.id.recycler_view);
        // Rows in list order. Each opens the web screen with the row's own title and a URL made of
        // the base path plus this page name.
        String[] pages = {"newFeatures", "serviceAgreement", "privacyAgreement", "version"};
        for (int i = 0; i < pages.length; i++) {
            View row = item(rows, i);
            Intent page = clickOpens(row, CommonWebViewActivity.class);
            assertEquals(((TextView) row.findViewById(R.id.tv_title)).getText().toString(), page.getStringExtra("title"));
            assertEquals("https://app.company.example/app/" + pages[i], page.getStringExtra("url"));
        }
    }

    @Test
    public void officialAccountShowsTheQrCodeAndNextCopiesTheNameAndCloses() throws Exception {
        // the seed's service has no QR code: any picture the stand-in serves will do
        userInfo().getAsJsonObject("service").addProperty("open_wechat_qrcode", server.baseUrl() + "app/promotion/poster.png?inviter=1");
        // The dialog reads its QR code URL from the service info set just above.
        Activity dialog = Launch.start(clickOpens(openMine().getView().findViewById(R.id.ll_wechat), WechatOfficialAccountDialogActivity.class));
        ImageView qrCode = dialog.findViewById(R.id.iv_pic);
        // The picture loads asynchronously. Only a BitmapDrawable on the image view shows that the
        // download finished.
        waitUntil(() -> qrCode.getDrawable() instanceof BitmapDrawable);

        // Next copies the account name to the clipboard and finishes the dialog.
        dialog.findViewById(R.id.btn_next).performClick();
        ClipboardManager clipboard = (ClipboardManager) dialog.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("旺信服务号", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(dialog.isFinishing());
    }
}
