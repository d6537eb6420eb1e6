/*
 * Drives the Mine tab of the main screen through the MineTestCase helpers. The tests log the
 * seeded user in, open the tab and check the header texts, the unread check box, the menu list and
 * the screen that each click starts. Server data is changed in place through userInfo() or
 * server.state() before a pull, so the fragment's next fetch reads the changed values. Each
 * clickOpens waits up to 3 s for the started screen and asserts its class, so the clicks also have
 * to run in the order written.
 */
package com.jallarel.wangxin.activity.mine;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.login.LoginActivity;
import com.jallarel.wangxin.activity.message.MessageTypeActivity;
import com.jallarel.wangxin.activity.mine.setting.SettingActivity;
import com.jallarel.wangxin.activity.mine.wallet.MyWalletActivity;
import com.jallarel.wangxin.activity.order.MyOrdersMainActivity;
import com.jallarel.wangxin.activity.webview.CommonWebViewActivity;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.dialog.activity.WechatOfficialAccountDialogActivity;
import com.jallarel.wangxin.fragment.MineFragment;
import com.jallarel.wangxin.stub.Launch;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MineFragmentTest extends MineTestCase {

    /** A pull on the Mine tab, as the refresh layout reports it. */
    private static void pullToRefresh(MineFragment mine) {
        ((SwipeRefreshLayout) mine.getView().findViewById(R.id.sr_refresh)).setRefreshing(true);
        mine.onRefresh();
    }

    @Test
    public void showsTheUserAndAPullLoadsTheInfoAndMenus() throws Exception {
        MineFragment mine = openMine();
        View view = mine.getView();
        TextView nickname = view.findViewById(R.id.btn_no_login);
        CheckBox unread = view.findViewById(R.id.check_box);
        // Before any pull, tv_nickname holds the masked phone and btn_no_login holds the nickname,
        // and the check box follows the info's message field (checked for the seeded value,
        // unchecked once it is set to 0 below).
        assertEquals("138****8000", ((TextView) view.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("旺信用户", nickname.getText().toString());
        assertTrue(unread.isChecked());

        // Edits the server's copy of the user info, so the fetch started by the next pull returns
        // the new nickname and a zero message count.
        userInfo().addProperty("nickname", "小旺");
        userInfo().addProperty("message", 0);
        pullToRefresh(mine);
        // The fetch answers asynchronously, so wait on the visible nickname before checking the
        // box, the spinner and the saved prefs.
        waitUntil(() -> "小旺".equals(nickname.getText().toString()));
        assertFalse(unread.isChecked());
        assertFalse(((SwipeRefreshLayout) view.findViewById(R.id.sr_refresh)).isRefreshing());
        assertEquals("小旺", AppPrefs.getInstance().getUserInfo().getNickname());

        RecyclerView menus = view.findViewById(R.id.recycler_view);
        // The menu list is filled by the same refresh, with the two entries the server returns.
        assertEquals(2, menus.getAdapter().getItemCount());
        item(menus, 1).performClick(); // type "2": not a page
        // clickOpens expects the web screen as the next started screen, so a screen started by the
        // item 1 click would make this check fail.
        Intent web = clickOpens(item(menus, 0), CommonWebViewActivity.class);
        assertEquals("https://www.example.com/credit-class", web.getStringExtra("url"));
        assertEquals("征信小课堂", web.getStringExtra("title"));
    }

    @Test
    public void theGridAndRowsOpenTheirScreens() throws Exception {
        View view = openMine().getView();
        RecyclerView grid = view.findViewById(R.id.recycler_horizontal);
        // Grid positions 0, 1 and 2 open orders, recommendation and wallet, in that order.
        clickOpens(item(grid, 0), MyOrdersMainActivity.class);
        clickOpens(item(grid, 1), RecommendationActivity.class);
        clickOpens(item(grid, 2), MyWalletActivity.class);
        clickOpens(view.findViewById(R.id.msg_rl), MessageTypeActivity.class);
        clickOpens(view.findViewById(R.id.ll_coupon), CouponActivity.class);
        clickOpens(view.findViewById(R.id.ll_help), HelpCenterActivity.class);
        clickOpens(view.findViewById(R.id.ll_feedback), FeedBackActivity.class);
        clickOpens(view.findViewById(R.id.ll_about), AboutActivity.class);
        clickOpens(view.findViewById(R.id.ll_setting), SettingActivity.class);
        clickOpens(view.findViewById(R.id.ll_wechat), WechatOfficialAccountDialogActivity.class);
        clickOpens(view.findViewById(R.id.iv_avatar), MemberInfoActivity.class);
        clickOpens(view.findViewById(R.id.btn_no_login), MemberInfoActivity.class);
    }

    @Test
    public void loggedOutItShowsTheLoggedOutTextsAndEveryRowLeadsToLogin() throws Exception {
        MineFragment mine = openMine();
        View view = mine.getView();
        LoginActivity.setShow(false); // the login screen has stopped
        // The app's stored token no longer matches the server's, so the refresh started next is
        // expected to send the user to the login screen and reset the header.
        server.state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("token", "token-other-device");
        pullToRefresh(mine);
        assertEquals(LoginActivity.class.getName(), Launch.waitForNextScreen(3000).getComponent().getClassName());
        // The logged-out header texts come from string resources, and the unread box is cleared.
        assertEquals(mine.getString(R.string.click_avatar_login_in), ((TextView) view.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(mine.getString(R.string.un_login_in), ((TextView) view.findViewById(R.id.btn_no_login)).getText().toString());
        assertFalse(((CheckBox) view.findViewById(R.id.check_box)).isChecked());

        // Once logged out, every row, the avatar and the name button lead to login instead of
        // their own screens.
        for (int id : new int[]{R.id.msg_rl, R.id.iv_avatar, R.id.btn_no_login, R.id.ll_coupon, R.id.ll_help,
                R.id.ll_wechat, R.id.ll_feedback, R.id.ll_about, R.id.ll_setting}) {
            clickOpens(view.findViewById(id), LoginActivity.class);
        }
        // The first grid cell and the first menu item are also guarded by login.
        clickOpens(item(view.findViewById(R.id.recycler_horizontal), 0), LoginActivity.class);
        clickOpens(item(view.findViewById(R.id.recycler_view), 0), LoginActivity.class);
    }
}
