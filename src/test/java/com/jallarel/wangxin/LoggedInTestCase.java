package com.jallarel.wangxin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallarel.wangxin.activity.MainActivity;
import com.jallarel.wangxin.fragment.MineFragment;
import com.jallarel.wangxin.stub.Launch;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tests that start as the seeded user logged in on the main screen. */
public abstract class LoggedInTestCase extends AppTestCase {

    /** Logs in through the login screen and shows the main screen it opens. */
    protected static MainActivity loggedInMain() throws Exception {
        return (MainActivity) Launch.start(login());
    }

    /** The Mine tab's view with this id, after switching to the tab. */
    protected static View onMine(MainActivity main, int id) {
        main.findViewById(R.id.rb_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no Mine tab");
    }

    /** Clicks the view and starts the screen it opens. */
    protected static Activity open(View view) throws Exception {
        view.performClick();
        Intent next = Launch.waitForNextScreen(5000);
        assertNotNull(next);
        return Launch.start(next);
    }

    /** The push service tells the app that the person opened a notification with this EXTRA. */
    protected static void openNotification(String extra) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .addCategory(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", extra));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The EXTRA of a push for a coupon issued to the user. */
    protected static String couponPush(String cardNo) {
        return "{\"code\":1,\"type\":4,\"data\":{\"card_no\":\"" + cardNo + "\"}}";
    }

    /** The app's next started activity (cleared first with clearStarted). */
    protected static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void clearStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }


    /** The items of a list's adapter (the data, without the empty view or the load-more footer). */
    protected static List<?> items(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Waits until the list holds this many items and shows them laid out. */
    protected static void waitForItems(RecyclerView list, int count) throws InterruptedException {
        waitUntil(() -> items(list).size() == count && list.getChildCount() > 0 && !list.hasPendingAdapterUpdates());
    }

    /** Scrolls to the load-more footer until the last page is in; the footer then shows the end. */
    protected static void loadsToTheEnd(RecyclerView list, int total) throws InterruptedException {
        list.scrollToPosition(items(list).size());
        waitForItems(list, total);
        list.scrollToPosition(total);
        waitUntil(() -> list.findViewHolderForAdapterPosition(total) != null);
        assertTrue(row(list, total).findViewById(R.id.load_more_end_view).isShown());
    }

    /** The row the list shows at this position. */
    protected static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts shown under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && view.getVisibility() == View.VISIBLE && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
