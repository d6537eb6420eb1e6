package com.jallarel.wangxin.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jallarel.wangxin.AppTestCase;
import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.model.order.OrdersBean;
import com.jallarel.wangxin.stub.Launch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the order screens' tests: orders as the app is given them, screens, and waiting for the app. */
abstract class OrderTestCase extends AppTestCase {


    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The logged-in user's order as report/viewOrder gives it to the app. */
    static OrdersBean order(String orderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("token", AppPrefs.getInstance().getToken());
        params.put("order_no", orderNo);
        return RetrofitManager.getInstance().createApiService().viewOrder(params).blockingFirst().data;
    }

    /** The order in the stand-in's state. */
    static JsonObject stored(String orderNo) {
        for (JsonElement order : server.state().getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("order_no").getAsString().equals(orderNo)) {
                return order.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new unpaid order of the seeded user's for the category, with ten minutes left to pay. */
    static String unpaid(String orderNo, String categoryId) {
        JsonObject order = stored("W1003").deepCopy();
        order.addProperty("order_no", orderNo);
        order.addProperty("category_id", categoryId);
        order.addProperty("amount", server.state().getAsJsonArray("categories").get(Integer.parseInt(categoryId) - 1)
                .getAsJsonObject().get("price").getAsString());
        order.addProperty("expires", System.currentTimeMillis() + 600_000);
        server.state().getAsJsonArray("orders").add(order);
        return orderNo;
    }

    /** A screen started with the order under the extra key it reads, as the order screens start it. */
    static <T extends Activity> ActivityController<T> screen(Class<T> type, String key, OrdersBean order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra(key, order);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits for the app to start its next screen and checks which. */
    static Intent next(Class<? extends Activity> type) throws InterruptedException {
        Intent intent = Launch.waitForNextScreen(5000);
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    static WebView view(Activity web) {
        return (WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.webview)).getView();
    }

    /** Loads the page the web screen was given, as its WebView would; answers the page. */
    static String visit(Activity web) throws Exception {
        try (InputStream in = new URL(shadowOf(view(web)).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
