/*
 * Robolectric tests of the profile screen, opened from the Mine tab, and of the real-name prompt
 * that the Mine tab can show. Each test edits the profile form and saves it, or picks a new
 * avatar, and reads the result back from the toasts and the server's user info. When the profile
 * closes, its result is handed to the main screen by hand, so the Mine tab reloads the user and
 * shows the new nickname or avatar. Pictures are written to files in the app's external cache and
 * returned through the picker's result.
 */
package com.jallarel.wangxin.activity.mine;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.fragment.MineFragment;
import com.jallarel.wangxin.stub.Launch;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MemberInfoActivityTest extends MineTestCase {

    /** A PNG of one red pixel. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");

    /** Opens the profile from the Mine tab's avatar. */
    private MemberInfoActivity openProfile(MineFragment mine) throws Exception {
        // Opens the profile by tapping the avatar on the Mine tab and starting the screen that the
        // tap asks for.
        return (MemberInfoActivity) Launch.start(clickOpens(mine.getView().findViewById(R.id.iv_avatar), MemberInfoActivity.class));
    }

    /**
     * Sets the field's text directly; each call replaces whatever the field held before.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks save and checks the message shown (the button takes one click per 2 s). */
    private static void saveSays(Activity profile, int message) throws InterruptedException {
        Thread.sleep(2100);
        profile.findViewById(R.id.btn_save).performClick();
        assertEquals(profile.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /** A picture file the person picks. */
    static File picture(String name, byte[] bytes) throws Exception {
        // Writes the bytes into the app's external cache, replacing an earlier file with the same
        // name.
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** Taps the avatar, picks the album in the chooser and answers the picker with the file. */
    private static void pickAvatar(MemberInfoActivity profile, File file) {
        profile.findViewById(R.id.iv_head_img).performClick();
        idle();
        // The avatar tap shows a chooser dialog under the "choose_dia" tag, and its second choice
        // opens the album.
        DialogFragment choose = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("choose_dia");
        choose.getDialog().findViewById(R.id.tv_choice_two).performClick();
        idle();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The album is asked for with ACTION_GET_CONTENT, and the file's URI is returned as the
        // answer's data.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void realNamePromptOpensTheProfileAndTheSavedValuesComeBack() throws Exception {
        Field shown = MineFragment.class.getDeclaredField("realNameDialogShown");
        shown.setAccessible(true);
        // Clears the static flag that records whether the prompt has been shown, since it would
        // otherwise carry over from an earlier test in the same process.
        shown.set(null, false); // as in a new process
        // Removing real_info from the server's user info is what makes the Mine tab show the
        // prompt.
        userInfo().remove("real_info");
        MineFragment mine = openMine();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(mine.getString(R.string.not_yet_real_name_authentication), messageOf(prompt));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits up to 3000 ms for the screen that the prompt's confirm button starts.
        Intent open = Launch.waitForNextScreen(3000);
        MemberInfoActivity profile = (MemberInfoActivity) Launch.start(open);
        assertEquals(profile.getString(R.string.not_real_name_authentication), ((TextView) profile.findViewById(R.id.tv_is_info)).getText().toString());

        // A backslash is allowed in the nickname, whereas a double quote is refused in the next
        // test.
        type(profile, R.id.et_nick_name, "小\\旺");
        type(profile, R.id.et_true_name, "李四");
        type(profile, R.id.et_id_card_num, "11010519491231002X");
        profile.findViewById(R.id.btn_save).performClick();
        waitUntil(profile::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李四", userInfo().getAsJsonObject("real_info").get("realname").getAsString());

        // Hands the profile's RESULT_OK to the main screen, which then reloads the user info into
        // the Mine tab and into AppPrefs.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, null);
        TextView nickname = mine.getView().findViewById(R.id.btn_no_login);
        waitUntil(() -> "小\\旺".equals(nickname.getText().toString()));
        assertEquals("11010519491231002X", AppPrefs.getInstance().getUserInfo().getReal_info().getId_card());
    }

    @Test
    public void eachProfileRuleHasItsMessageAndNothingIsSent() throws Exception {
        userInfo().remove("real_info");
        MemberInfoActivity profile = openProfile(openMine());
        // A double quote in the nickname is refused before any other field is checked.
        type(profile, R.id.et_nick_name, "小\"旺");
        profile.findViewById(R.id.btn_save).performClick();
        assertEquals(profile.getString(R.string.nick_name_no_special_character), ShadowToast.getTextOfLatestToast());
        type(profile, R.id.et_nick_name, "小旺");
        type(profile, R.id.et_true_name, "李四");
        // A name without an ID number asks for the ID number.
        saveSays(profile, R.string.please_id_num);
        type(profile, R.id.et_true_name, "Li Si");
        type(profile, R.id.et_id_card_num, "11010519491231002X");
        // A name in Latin letters is refused even when the ID number is one that is accepted
        // elsewhere.
        saveSays(profile, R.string.please_input_real_name);
        type(profile, R.id.et_true_name, "李四");
        // The same ID number with a different last character is refused as a wrong ID number.
        type(profile, R.id.et_id_card_num, "110105194912310021");
        saveSays(profile, R.string.please_input_right_id_num);
        idle();
        assertFalse(profile.isFinishing());
        // None of the refused saves reached the server, so real_info is still missing.
        assertFalse(userInfo().has("real_info"));
    }

    @Test
    public void leavingWithUnsavedEditsAsksFirst() throws Exception {
        MineFragment mine = openMine();
        MemberInfoActivity profile = openProfile(mine);
        // With nothing edited, back closes the profile without asking.
        profile.onBackPressed();
        assertTrue(profile.isFinishing());

        // Waits just over two seconds before opening the profile a second time.
        Thread.sleep(2100);
        profile = openProfile(mine);
        type(profile, R.id.et_nick_name, "小旺");
        profile.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(profile.getString(R.string.exit_without_save), messageOf(ask));
        // The negative button keeps the profile open with the edit in place.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(profile.isFinishing());
        profile.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(profile.isFinishing());
        // The server still holds the old nickname, so leaving sent nothing.
        assertEquals("旺信用户", userInfo().get("nickname").getAsString());
    }

    @Test
    public void aRefusedPictureSaysSoAndAnUploadedOneBecomesTheAvatar() throws Exception {
        MineFragment mine = openMine();
        Intent open = clickOpens(mine.getView().findViewById(R.id.iv_avatar), MemberInfoActivity.class);
        MemberInfoActivity profile = (MemberInfoActivity) Launch.start(open);
        grantStorageAndCamera();
        // A file that is not a picture fails to upload, and the server's avatar stays empty.
        pickAvatar(profile, picture("broken.png", "not a picture".getBytes()));
        waitUntil(() -> profile.getString(R.string.avatar_pic_upload_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", userInfo().get("avatar").getAsString());

        Thread.sleep(2100);
        pickAvatar(profile, picture("me.png", PNG));
        waitUntil(() -> profile.getString(R.string.avatar_pic_upload_success).equals(ShadowToast.getTextOfLatestToast()));
        profile.onBackPressed();
        assertTrue(profile.isFinishing());
        // Passes the profile's own result code to the main screen, so the Mine tab reloads the
        // user with the new avatar.
        shadowOf(main).receiveResult(open, shadowOf(profile).getResultCode(), null);
        waitUntil(() -> !AppPrefs.getInstance().getUserInfo().getAvatar().isEmpty());
        String avatar = AppPrefs.getInstance().getUserInfo().getAvatar();
        // The avatar URL points at the test server, and downloading it returns exactly the
        // uploaded bytes.
        assertTrue(avatar.startsWith(server.baseUrl()));
        try (InputStream served = new URL(avatar).openStream()) {
            assertArrayEquals(PNG, served.readAllBytes());
        }
        ImageView shown = mine.getView().findViewById(R.id.iv_avatar);
        // The Mine tab's avatar view shows a decoded bitmap, compared by the colour of its
        // top-left pixel.
        waitUntil(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 0) == Color.RED);
    }
}
