/*
 * Robolectric tests of the help centre and the customer service screen it opens, both reached from
 * the Mine tab. The FAQ list loads page by page until its footer shows the end view. Tapping a
 * question shows its answer, one question at a time. The tests trim the server's FAQs to check
 * that the list also ends after a short set. On the customer service screen, the package manager
 * is set up so that only activities registered for an intent answer it. The tests check the row
 * that opens a chat URI and the row that copies an id to the clipboard.
 */
package com.jallarel.wangxin.activity.mine;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.jallarel.wangxin.R;
import com.jallarel.wangxin.adapter.mine.HelpCenterAdapter;
import com.jallarel.wangxin.stub.Launch;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpCenterActivityTest extends MineTestCase {

    private HelpCenterActivity openHelp() throws Exception {
        return (HelpCenterActivity) Launch.start(clickOpens(openMine().getView().findViewById(R.id.ll_help), HelpCenterActivity.class));
    }

    /**
     * The adapter behind the FAQ list, read for its loaded data.
     */
    private static HelpCenterAdapter faqs(HelpCenterActivity help) {
        return (HelpCenterAdapter) ((RecyclerView) help.findViewById(R.id.recycler_view)).getAdapter();
    }

    /** Whether the list's footer says that every FAQ is shown. */
    private static boolean endShown(HelpCenterActivity help) {
        RecyclerView list = help.findViewById(R.id.recycler_view);
        // Scrolls to the last adapter position so the footer row is bound before it is looked up.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        View end = item(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.load_more_end_view);
        // The end view is looked up in the last row, so this is false while that row is missing it
        // or it is hidden.
        return end != null && end.getVisibility() == View.VISIBLE;
    }

    private static boolean answerShown(RecyclerView list, int position) {
        return item(list, position).findViewById(R.id.tv_child).getVisibility() == View.VISIBLE;
    }

    @Test
    public void faqsComePageByPageAndOpenOneAtATime() throws Exception {
        HelpCenterActivity help = openHelp();
        // Seven FAQs are loaded over more than one page before the end view shows.
        waitUntil(() -> faqs(help).getData().size() == 7 && endShown(help));
        RecyclerView list = help.findViewById(R.id.recycler_view);
        assertEquals("如何联系客服？", ((TextView) item(list, 6).findViewById(R.id.tv_group)).getText().toString());
        // Scrolls back so that position 0 is bound again before it is read.
        list.scrollToPosition(0);
        assertEquals("如何查询个人信用报告？", ((TextView) item(list, 0).findViewById(R.id.tv_group)).getText().toString());

        item(list, 0).findViewById(R.id.line_item_view).performClick();
        assertTrue(answerShown(list, 0));
        // Opening the second question closes the first, so at most one answer is visible.
        item(list, 1).findViewById(R.id.line_item_view).performClick();
        assertTrue(answerShown(list, 1));
        assertFalse(answerShown(list, 0));
    }

    @Test
    public void askingPastTheLastPageEndsTheList() throws Exception {
        JsonArray all = server.state().getAsJsonArray("faqs");
        // Keeps only the first three FAQs on the server, so the list must end after them.
        while (all.size() > 3) {
            all.remove(3);
        }
        HelpCenterActivity help = openHelp();
        waitUntil(() -> endShown(help));
        assertEquals(3, faqs(help).getData().size());
    }

    @Test
    public void customerServiceIsReachedByQqOrWechat() throws Exception {
        HelpCenterActivity help = openHelp();
        waitUntil(() -> faqs(help).getData().size() > 0);
        ConsultActivity consult = (ConsultActivity) Launch.start(clickOpens(help.findViewById(R.id.btn_custom), ConsultActivity.class));
        // The service person's name and staff id come from the server's data.
        assertEquals("客服：小旺", ((TextView) consult.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("工号：007", ((TextView) consult.findViewById(R.id.tv_account)).getText().toString());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true); // only installed apps answer
        consult.findViewById(R.id.ll_qq).performClick();
        // With no activity registered for the chat URI, tapping the ll_qq row only shows the
        // qq_not_install toast.
        assertEquals(consult.getString(R.string.qq_not_install), ShadowToast.getTextOfLatestToast());
        // Registers an activity for exactly this chat URI, so the next tap has somewhere to go.
        Intent chat = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=10001"));
        ResolveInfo qq = new ResolveInfo();
        qq.activityInfo = new ActivityInfo();
        qq.activityInfo.packageName = "com.tencent.mobileqq";
        qq.activityInfo.name = "com.tencent.mobileqq.activity.JumpActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(chat, qq);
        // Waits just over two seconds before tapping the ll_qq row again.
        Thread.sleep(2100);
        consult.findViewById(R.id.ll_qq).performClick();
        // The started intent carries the same chat URI that was registered.
        assertEquals(chat.getData(), shadowOf(app).getNextStartedActivity().getData());

        consult.findViewById(R.id.ll_wechat).performClick();
        idle();
        // Tapping the ll_wechat row shows a dialog fragment under the "WechatCustomerService" tag,
        // titled with the service person's name.
        DialogFragment wechat = (DialogFragment) consult.getSupportFragmentManager().findFragmentByTag("WechatCustomerService");
        assertEquals("小旺的微信", ((TextView) wechat.getDialog().findViewById(R.id.tv_name)).getText().toString());
        wechat.getDialog().findViewById(R.id.btn_copy).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) consult.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the account id on the clipboard, shows the wechat_not_install toast and
        // closes the dialog.
        assertEquals("wangxin_kf", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(consult.getString(R.string.wechat_not_install), ShadowToast.getTextOfLatestToast());
        assertFalse(wechat.isAdded());
    }
}
