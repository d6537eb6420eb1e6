package com.jallarel.wangxin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.jallarel.wangxin.activity.MainActivity;
import com.jallarel.wangxin.activity.webview.ShareWebViewActivity;
import com.jallarel.wangxin.base.widget.webview.X5WebView;
import com.jallarel.wangxin.stub.Launch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** Base of the tests of the main screen's tabs and the web pages they open. */
public abstract class TabTestCase extends AppTestCase {

    /** Starts the main screen as after the splash screen; the home tab shows. */
    protected static MainActivity startMain() {
        splashSettingsStored();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Opens, from the home page as a person does, its banner (the invitation page) or else its
     * first article.
     */
    protected static ShareWebViewActivity openFromHome(boolean banner) throws Exception {
        MainActivity main = startMain();
        RecyclerView articles = main.findViewById(R.id.recycler_view_bottom);
        waitUntil(() -> articles.findViewHolderForAdapterPosition(0) != null);
        (banner ? main.findViewById(R.id.image_riv) : articles.findViewHolderForAdapterPosition(0).itemView).performClick();
        return (ShareWebViewActivity) Launch.start(started());
    }

    /** Checks the tab's button and returns the tab's fragment. */
    protected static Fragment tab(MainActivity main, int button, String tag) {
        main.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }


    /** The activity the app started last, or null. */
    protected static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The system WebView behind an X5 web view (no X5 core here). */
    protected static WebView page(View x5) {
        return (WebView) ((X5WebView) x5).getView();
    }

    /**
     * The page asks for a picture, the person picks one from the gallery; returns what the page
     * receives.
     */
    protected static Uri[] pictureForThePage(Activity host, WebView page) {
        Uri[][] received = {null};
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> received[0] = uris, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent chooser = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        return received[0];
    }

    /** Calls the page's JavaScript object "android" as the page's script does. */
    protected static Object js(WebView page, String method, String... args) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        return m.invoke(bridge, (Object[]) args);
    }
}
