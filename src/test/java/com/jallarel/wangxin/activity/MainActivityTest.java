/*
 * Tests the main screen. It covers switching among the tab fragments that share fragment_container
 * and hiding the loans tab when the loan market is off. It also covers the login gate on the mine
 * tab, the double back press that exits, refreshing the mine tab from stored user info, and the
 * update dialog for an up-to-date, an optional and a compulsory version. Each test stores the
 * splash flags through startMain before the activity is built. Update tests edit the server's
 * version object first. Screens the app opens are caught with Launch.waitForNextScreen and started
 * with Launch.start.
 */
package com.jallarel.wangxin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallarel.wangxin.AppTestCase;
import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.login.LoginActivity;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.dialog.activity.UpdateDialogActivity;
import com.jallarel.wangxin.fragment.FindFragment;
import com.jallarel.wangxin.fragment.HomePageFragment;
import com.jallarel.wangxin.fragment.LoansFragment;
import com.jallarel.wangxin.fragment.MineFragment;
import com.jallarel.wangxin.model.UpdateBean;
import com.jallarel.wangxin.model.mine.UserInfoBean;
import com.jallarel.wangxin.stub.Launch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    /**
     * The same token goes into the user JSON built by userInfo and into AppPrefs, so the stored
     * user and token agree.
     */
    private static final String TOKEN = "token-13800138000";

    /** Sets the flags the splash stores, then starts the main screen. */
    private MainActivity startMain(boolean loanMarket) {
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.setLoadMarketOpen(loanMarket);
        // Built on server.baseUrl(), the same value SplashActivityTest expects the splash to store
        // for the loan market.
        prefs.setLoadMarketUrl(server.baseUrl() + "h5/loan-market");
        prefs.setOpenZxwkSyncUser(false);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the fragment transactions and posted work the click queued,
        // so checks that follow see the switched tab.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The one fragment shown in fragment_container (the others are hidden). */
    private static Fragment shownTab(MainActivity main) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fragment_container && fragment.isVisible()) {
                shown.add(fragment);
            }
        }
        // Exactly one visible fragment in the container is required; zero means none was shown and
        // two means one was not hidden.
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    private static UserInfoBean userInfo(String nickname) {
        // Only the nickname varies between calls. The token, phone and real_info keys must match
        // the bean's serialized names for Gson to fill them.
        return new Gson().fromJson("{\"token\":\"" + TOKEN + "\",\"phone\":\"13800138000\",\"nickname\":\"" + nickname
                + "\",\"real_info\":{\"realname\":\"张三\",\"id_card\":\"110101199003077777\"}}", UserInfoBean.class);
    }

    private static void publishVersion110(int compulsory) {
        // Edits the server's version object in place. Each test calls it before startMain, so the
        // version check the main screen makes on start already sees 1.1.0.
        JsonObject version = server.state().getAsJsonObject("version");
        version.addProperty("version", "1.1.0");
        // The tests pass 0 for an optional update and 1 for a compulsory one.
        version.addProperty("compulsory", compulsory);
        version.addProperty("content", "<p>新版本 1.1.0</p>");
    }

    /** Waits for the update dialog the main screen opens, and starts it. */
    private static UpdateDialogActivity updateDialog() throws Exception {
        // Waits up to 5000 ms, because the dialog opens only after the version answer arrives. The
        // version is also checked as it travels in the updateBean extra.
        Intent next = Launch.waitForNextScreen(5000);
        assertEquals(UpdateDialogActivity.class.getName(), next.getComponent().getClassName());
        UpdateBean sent = next.getParcelableExtra("updateBean");
        assertEquals("1.1.0", sent.getVersion());
        return (UpdateDialogActivity) Launch.start(next);
    }

    @Test
    public void tabsShowTheirFragmentOneAtATime() {
        MainActivity main = startMain(true);
        Fragment home = shownTab(main);
        assertTrue(home instanceof HomePageFragment);

        click(main, R.id.rb_loans);
        assertTrue(shownTab(main) instanceof LoansFragment);
        click(main, R.id.rb_find);
        assertTrue(shownTab(main) instanceof FindFragment);
        click(main, R.id.rb_home_page);
        // assertSame shows that the home fragment is kept and shown again, not recreated, after
        // other tabs were visited.
        assertSame(home, shownTab(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rb_loans).getVisibility());
    }

    @Test
    public void loansTabIsHiddenWhenTheLoanMarketIsOff() {
        MainActivity main = startMain(false);
        assertEquals(View.GONE, main.findViewById(R.id.rb_loans).getVisibility());
    }

    @Test
    public void mineWithoutTokenStaysOnTheTabBeforeAndOpensLogin() {
        MainActivity main = startMain(true);
        click(main, R.id.rb_find);
        // Drops the intents queued so far, so the intent read below is the one the mine click
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        click(main, R.id.rb_mine);
        // Without a token the mine button does not stay checked; the previously chosen find tab
        // stays checked and shown.
        assertTrue(((RadioButton) main.findViewById(R.id.rb_find)).isChecked());
        assertFalse(((RadioButton) main.findViewById(R.id.rb_mine)).isChecked());
        assertTrue(shownTab(main) instanceof FindFragment);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backOnceHintsAndTwiceFinishes() {
        MainActivity main = startMain(true);
        // The first press only shows the exit toast, and the second, straight after it, finishes
        // the activity.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void loginStatusChangeRefreshesMineFromTheStoredUserInfo() {
        MainActivity main = startMain(true);
        AppPrefs prefs = AppPrefs.getInstance();
        // User info and token are stored after the main screen is up, so the mine tab reads them
        // when it is first shown.
        prefs.setUserInfo(userInfo("旧昵称"));
        prefs.setToken(TOKEN);
        click(main, R.id.rb_mine);
        Fragment mine = shownTab(main);
        assertTrue(mine instanceof MineFragment);
        // btn_no_login is the view that carries the nickname once a user is stored.
        TextView nickname = mine.getView().findViewById(R.id.btn_no_login);
        assertEquals("旧昵称", nickname.getText().toString());

        // Storing new user info and then the token again is followed by an idle of the looper;
        // after that the same view shows the new nickname.
        prefs.setUserInfo(userInfo("新昵称"));
        prefs.setToken(TOKEN);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新昵称", nickname.getText().toString());
    }

    @Test
    public void upToDateVersionOpensNoUpdateDialog() throws Exception {
        startMain(true);
        // The server's version is left as it is, so no screen may open within 3000 ms.
        assertNull(Launch.waitForNextScreen(3000));
    }

    @Test
    public void optionalUpdateShowsTheNewVersionAndConfirmOpensTheDownload() throws Exception {
        publishVersion110(0);
        startMain(true);
        UpdateDialogActivity dialog = updateDialog();
        // The dialog's WebView receives the update content as loaded data, compared here as the
        // exact HTML string the server published.
        assertEquals("<p>新版本 1.1.0</p>", shadowOf((WebView) dialog.findViewById(R.id.wv_update)).getLastLoadData().data);
        assertTrue(dialog.findViewById(R.id.tv_cancel).isShown());

        click(dialog, R.id.tv_confirm);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Confirm starts an ACTION_VIEW intent whose data is the server's update_url, and finishes
        // the dialog.
        assertEquals(server.state().getAsJsonObject("version").get("update_url").getAsString(), view.getDataString());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void unknownTokenIsDroppedAndLoginOpens() throws Exception {
        // setShow is static on LoginActivity, so its value would otherwise carry over from earlier
        // tests in the same JVM.
        LoginActivity.setShow(false); // as in a new process
        // The server knows no user with this token. The request the main screen makes with it
        // leads to clearing the token and user info and opening login.
        AppPrefs.getInstance().setToken("token-unknown");
        startMain(true);
        Intent next = Launch.waitForNextScreen(5000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", AppPrefs.getInstance().getToken());
        assertNull(AppPrefs.getInstance().getUserInfo());
    }

    @Test
    public void optionalUpdateCancelClosesOnlyTheDialog() throws Exception {
        publishVersion110(0);
        MainActivity main = startMain(true);
        UpdateDialogActivity dialog = updateDialog();
        click(dialog, R.id.tv_cancel);
        assertTrue(dialog.isFinishing());
        // Cancelling an optional update finishes the dialog but leaves the main screen running.
        assertFalse(main.isFinishing());
    }

    @Test
    public void compulsoryUpdateHidesCancelAndCancellingClosesEveryScreen() throws Exception {
        publishVersion110(1);
        MainActivity main = startMain(true);
        UpdateDialogActivity dialog = updateDialog();
        // A compulsory update hides both tv_cancel and v_line.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.v_line).getVisibility());

        // performClick runs the listener even though the view is gone. That path shows the
        // please-update toast and finishes both the dialog and the main screen.
        click(dialog, R.id.tv_cancel);
        assertEquals(dialog.getString(R.string.please_update_new_version), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());
        assertTrue(main.isFinishing());
    }
}
