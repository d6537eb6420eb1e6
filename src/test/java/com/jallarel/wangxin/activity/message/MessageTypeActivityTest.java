/*
 * Robolectric tests of the message centre, reached from the Mine tab of a logged-in main screen.
 * The centre lists one row per message type. Each type row opens that type's message list, where
 * the checkbox marks a message as unread. Reading, deleting and paging are checked both on screen
 * and in the test server's stored messages. The result the centre returns when it closes is handed
 * to the main screen by hand, so the Mine tab can clear its unread mark.
 */
package com.jallarel.wangxin.activity.message;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jallarel.wangxin.LoggedInTestCase;
import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTypeActivityTest extends LoggedInTestCase {

    /**
     * Resource id of the drawable at the left of the row's type label, used to tell the type icons
     * apart.
     */
    private static int icon(View typeRow) {
        return shadowOf(((TextView) typeRow.findViewById(R.id.type_tv)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    /**
     * A checked checkbox in a message row stands for an unread message.
     */
    private static boolean unread(RecyclerView messages, int position) {
        return ((CheckBox) row(messages, position).findViewById(R.id.check_box)).isChecked();
    }

    /** The list of the type in this row of the message centre, once loaded. */
    private static RecyclerView messagesOf(RecyclerView types, int position, int count) throws Exception {
        // Opens the message list of the type in that row and waits until it has count items.
        RecyclerView messages = open(row(types, position)).findViewById(R.id.recycler_view);
        waitForItems(messages, count);
        return messages;
    }

    /**
     * Opens the message centre from the Mine tab's message row and waits for its two type rows.
     */
    private static RecyclerView centre(MainActivity main) throws Exception {
        RecyclerView types = open(onMine(main, R.id.msg_rl)).findViewById(R.id.recycler_view);
        waitForItems(types, 2);
        return types;
    }

    @Test
    public void centreShowsEachTypesLatestAndReadingTheUnreadOneClearsTheMineMark() throws Exception {
        MainActivity main = loggedInMain();
        CheckBox mark = (CheckBox) onMine(main, R.id.check_box);
        // The Mine tab starts with its unread mark set, because the seeded messages include an
        // unread one.
        assertTrue(mark.isChecked());
        RecyclerView types = centre(main);
        assertEquals(Arrays.asList("系统消息", "2026-12-10 10:30:00", "10元信用报告专享券已放入您的账户"), texts(row(types, 0)));
        assertEquals(R.mipmap.ic_msg_sys, icon(row(types, 0)));
        assertEquals("分成消息", texts(row(types, 1)).get(0));
        assertEquals(R.mipmap.icon_commission, icon(row(types, 1)));

        RecyclerView messages = messagesOf(types, 0, 2);
        assertEquals(Arrays.asList("2026-12-10 10:30:00", "优惠券到账", "10元信用报告专享券已放入您的账户"), texts(row(messages, 0)));
        assertTrue(unread(messages, 0));
        assertFalse(unread(messages, 1));
        // Tapping an unread message marks it read on the server; the server stores it at index 1
        // of its array, not at index 0 as in the list.
        row(messages, 0).performClick();
        waitUntil(() -> !unread(messages, 0));
        assertEquals("1", server.state().getAsJsonArray("messages").get(1).getAsJsonObject().get("view").getAsString());

        // The centre is the activity that hosts the type list; pressing back finishes it with a
        // result code.
        Activity centre = (Activity) types.getContext();
        centre.onBackPressed();
        // Robolectric does not pass the centre's result back by itself, so the main screen is
        // given the centre's intent and result code here.
        shadowOf(main).receiveResult(centre.getIntent(), shadowOf(centre).getResultCode(), null);
        waitUntil(() -> !mark.isChecked());
    }

    /**
     * Checks the delete prompt's text, then taps the given button on it.
     */
    private static void answerDelete(int button) {
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除该消息吗？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(button).performClick();
    }

    @Test
    public void longPressDeletesAfterAskingDownToTheLastMessage() throws Exception {
        RecyclerView messages = messagesOf(centre(loggedInMain()), 0, 2);
        row(messages, 0).performLongClick();
        // Cancelling the prompt leaves the message in place, so the second long press finds the
        // same row.
        answerDelete(DialogInterface.BUTTON_NEGATIVE);
        row(messages, 0).performLongClick();
        answerDelete(DialogInterface.BUTTON_POSITIVE);
        waitForItems(messages, 1);
        assertEquals("欢迎使用旺信", texts(row(messages, 0)).get(1));
        // The server's array drops from three messages to two, and the user's unread count falls
        // to 0 because the deleted message was the unread one.
        assertEquals(2, server.state().getAsJsonArray("messages").size());
        assertEquals(0, server.state().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("info").get("message").getAsInt());

        row(messages, 0).performLongClick();
        answerDelete(DialogInterface.BUTTON_POSITIVE);
        waitForItems(messages, 0);
        // With the last message deleted, the list shows only its empty text ("no messages").
        assertEquals(Collections.singletonList("暂无消息"), texts(messages));
    }

    @Test
    public void messagesLoadPageByPageToTheLast() throws Exception {
        JsonArray seeded = server.state().getAsJsonArray("messages");
        // Adds eleven copies of the third seeded message, with ids 110 to 120, so that type needs
        // a second page after the first ten.
        for (int i = 10; i < 21; i++) {
            JsonObject message = seeded.get(2).getAsJsonObject().deepCopy();
            message.addProperty("message_id", "1" + i);
            message.addProperty("create_time", "2026-11-" + i + " 08:00:00");
            seeded.add(message);
        }
        server.failNext("message/messages?page=2"); // fails once; a tap on the footer asks for it again
        // The type in row 1 shows ten items on its first page.
        RecyclerView messages = messagesOf(centre(loggedInMain()), 1, 10);
        messages.scrollToPosition(10);
        // Position 10 is the load-more footer; the test waits until it is bound and shows its
        // failure view after the failed request for page 2.
        waitUntil(() -> messages.findViewHolderForAdapterPosition(10) != null && row(messages, 10).findViewById(R.id.load_more_fail_view).isShown());
        // Tapping the failed footer asks for page 2 again, and this time the server answers.
        row(messages, 10).performClick();
        // Expects 12 items once the last page has loaded.
        loadsToTheEnd(messages, 12);
    }
}
