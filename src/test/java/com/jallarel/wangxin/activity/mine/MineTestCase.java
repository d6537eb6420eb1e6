package com.jallarel.wangxin.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jallarel.wangxin.AppTestCase;
import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.MainActivity;
import com.jallarel.wangxin.fragment.MineFragment;
import com.jallarel.wangxin.stub.Launch;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's tests: a person logs in, opens the Mine tab and goes on from there. */
public abstract class MineTestCase extends AppTestCase {

    protected MainActivity main;

    /** Logs the seeded user in, starts the main screen and opens the Mine tab. */
    protected MineFragment openMine() throws Exception {
        main = (MainActivity) Launch.start(login());
        main.findViewById(R.id.rb_mine).performClick();
        idle();
        return (MineFragment) main.getSupportFragmentManager().findFragmentByTag("MineFragment");
    }

    /** The seeded user's info in the stand-in. */
    protected static JsonObject userInfo() {
        return server.state().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("info");
    }

    /** Clicks the view and returns the screen it starts, checking its class. */
    protected static Intent clickOpens(View view, Class<? extends Activity> screen) throws Exception {
        view.performClick();
        Intent next = Launch.waitForNextScreen(3000);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The item shown at the position of a list. */
    protected static View item(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
    }


    /** The message of the support AlertDialog shown last. */
    protected static String messageOf(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Storage and camera granted, as the person would allow them. */
    protected static void grantStorageAndCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }
}
