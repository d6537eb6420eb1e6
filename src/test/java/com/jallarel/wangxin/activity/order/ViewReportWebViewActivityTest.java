/*
 * Tests for the order report web screen, driven through its page and its JavaScript bridge.
 * report() logs in, opens the screen for an order and checks that the order's view URL was loaded,
 * and each test starts from that point. pageCalls() then acts as the page's script: it invokes a
 * bridge method by name and runs the main looper so the screen's reaction can be asserted. The
 * tests cover saving the report as a long picture, the payment call from an unpaid report, and a
 * menu dialog whose view has been rebuilt.
 */
package com.jallarel.wangxin.activity.order;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.dialog.fragment.MenuDialogFragment;
import com.jallarel.wangxin.model.order.OrdersBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ViewReportWebViewActivityTest extends OrderTestCase {

    /** The report screen of the order, as a paid order or the order list opens it. */
    private static ViewReportWebViewActivity report(String orderNo) throws Exception {
        login();
        OrdersBean order = order(orderNo);
        ViewReportWebViewActivity screen = screen(ViewReportWebViewActivity.class, "OrdersBean", order).get();
        // This check makes every test start from a screen that has already loaded the order's own
        // view_url, so a later failure cannot come from a wrong page.
        assertEquals(order.getView_url(), shadowOf(view(screen)).getLastLoadedUrl());
        return screen;
    }

    /** Calls the app's JavaScript interface "android" as the page's script does. */
    private static void pageCalls(ViewReportWebViewActivity screen, String method, String json) throws Exception {
        Object bridge = shadowOf(view(screen)).getJavascriptInterface("android");
        Method call = bridge.getClass().getMethod(method, String.class);
        // The bridge's class need not be public, and invoking a public method through a non-public
        // class throws IllegalAccessException unless access is forced like this.
        call.setAccessible(true);
        call.invoke(bridge, json);
        // The bridge method may post toasts or screen starts to the main thread, and idling the
        // looper runs them before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void saveLongPictureAsksThePageAndSavesTheImageItReturns() throws Exception {
        ViewReportWebViewActivity screen = report("W1001");
        String page = visit(screen);
        assertTrue(page.contains("个人信用报告"));
        // Storage permissions are granted before the save is chosen, so the path under test is the
        // one that writes the file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        click(screen.findViewById(R.id.iv_right));
        MenuDialogFragment menu = (MenuDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("menuDialogFragment");
        click(menu.getView().findViewById(R.id.tv_choice_one));
        // The first menu choice only asks the page's script for the image; the picture comes back
        // later through the GETIMG bridge call.
        assertEquals("javascript:iosGetReportImg()", shadowOf(view(screen)).getLastEvaluatedJavascript());

        // Group 1 captures the imgData literal that the served page's own script would pass, which
        // is the text between the single quotes, so the test sends exactly what the page sends.
        Matcher image = Pattern.compile("GETIMG\\(JSON.stringify\\(\\{imgData:'([^']+)'").matcher(page);
        assertTrue(image.find());
        pageCalls(screen, "GETIMG", "{\"imgData\":\"" + image.group(1) + "\"}");
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        // A single saved file is expected in the wangxin folder of external storage, and its name
        // must end in .png.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "wangxin").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
    }

    @Test
    public void anUnpaidOrdersReportPageAsksForPayment() throws Exception {
        ViewReportWebViewActivity screen = report("W1003");
        assertTrue(visit(screen).contains("android.paymentOrder("));
        // The page passes the order number, and the next screen must be the pay screen, carrying
        // an OrdersBean with that same number.
        pageCalls(screen, "paymentOrder", "{\"order_no\":\"W1003\"}");
        assertEquals("W1003", ((OrdersBean) next(OrderPayActivity.class).getParcelableExtra("ordersBean")).getOrder_no());
    }

    @Test
    public void aRebuiltMenuStillAnswersItsClicks() throws Exception {
        ViewReportWebViewActivity screen = report("W1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(screen.findViewById(R.id.iv_right));
        FragmentManager fragments = screen.getSupportFragmentManager();
        Fragment menu = fragments.findFragmentByTag("menuDialogFragment");
        // Detaching and then reattaching the dialog fragment destroys its view and builds a new
        // one; cancel is tapped in the new view, and the dialog must then be gone from the
        // fragment manager.
        fragments.beginTransaction().detach(menu).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        fragments.beginTransaction().attach(menu).commitNow();
        click(menu.getView().findViewById(R.id.tv_cancel));
        assertNull(fragments.findFragmentByTag("menuDialogFragment"));
    }
}
