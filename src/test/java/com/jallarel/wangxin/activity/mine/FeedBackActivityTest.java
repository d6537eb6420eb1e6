/*
 * Robolectric tests of the feedback screen, opened from the Mine tab with storage and camera
 * permission granted. Pictures are picked by tapping the add tile, which is the last item in the
 * picture grid. The album's answer is then sent back as clip data. Each picked picture is uploaded
 * to the test server as soon as it is chosen. Sending the feedback is refused while there is no
 * question text, while an upload has not yet been answered, or after an upload has failed.
 */
package com.jallarel.wangxin.activity.mine;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jallarel.wangxin.R;
import com.jallarel.wangxin.stub.Launch;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.jallarel.wangxin.activity.mine.MemberInfoActivityTest.PNG;
import static com.jallarel.wangxin.activity.mine.MemberInfoActivityTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedBackActivityTest extends MineTestCase {

    /**
     * Opens feedback from the Mine tab and grants the permissions that picking pictures needs.
     */
    private FeedBackActivity openFeedback() throws Exception {
        FeedBackActivity feedback = (FeedBackActivity) Launch.start(clickOpens(openMine().getView().findViewById(R.id.ll_feedback), FeedBackActivity.class));
        grantStorageAndCamera();
        return feedback;
    }

    /** Taps the add tile after the pictures shown and picks the files in the album; returns the album's intent. */
    private static Intent pick(FeedBackActivity feedback, File... files) {
        RecyclerView pictures = feedback.findViewById(R.id.recycleview);
        // The add tile comes after the pictures already shown, so it is the last item in the
        // adapter.
        item(pictures, pictures.getAdapter().getItemCount() - 1).performClick();
        Intent album = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertTrue(album.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        return pickIn(feedback, album, files);
    }

    /**
     * Sends the album intent a RESULT_OK answer whose clip data holds one URI per file, in the
     * given order; files must hold at least one file.
     */
    private static Intent pickIn(FeedBackActivity feedback, Intent album, File... files) {
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            picked.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(feedback).receiveResult(album, Activity.RESULT_OK, result);
        return album;
    }

    @Test
    public void feedbackIsSentWithTheContactAndThePicturesUploadedAtOnce() throws Exception {
        FeedBackActivity feedback = openFeedback();
        ((EditText) feedback.findViewById(R.id.et_content)).setText("报告打不开");
        ((EditText) feedback.findViewById(R.id.et_email)).setText("me@example.com");
        Intent album = pick(feedback, picture("old.png", PNG));
        Thread.sleep(2100); // its upload's answer reaches the screen after the album's next pick
        // Answers the same album intent again with two more files, so three uploads are made in
        // all.
        pickIn(feedback, album, picture("a.png", PNG), picture("b.png", PNG));
        // Waits until the server has stored all three uploads.
        waitUntil(() -> server.state().has("uploads") && server.state().getAsJsonObject("uploads").size() == 3);
        Launch.waitForNextScreen(500); // the answers reach the screen

        feedback.findViewById(R.id.btn_ok).performClick();
        waitUntil(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        JsonObject sent = server.state().getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("报告打不开", sent.get("content").getAsString());
        assertEquals("me@example.com", sent.get("contact").getAsString());
        JsonArray images = sent.getAsJsonArray("images");
        // Only two image names reach the server even though three pictures were uploaded, and the
        // second name is one of the stored uploads.
        assertEquals(2, images.size());
        assertTrue(server.state().getAsJsonObject("uploads").has(images.get(1).getAsString()));
    }

    @Test
    public void feedbackNeedsTheQuestionAndEveryPictureUploaded() throws Exception {
        FeedBackActivity feedback = openFeedback();
        // With an empty question, sending is refused with the please_input_question toast.
        feedback.findViewById(R.id.btn_ok).performClick();
        assertEquals(feedback.getString(R.string.please_input_question), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_content)).setText("报告打不开");
        pick(feedback, picture("a.png", PNG));
        // Waits just over two seconds, the same pause saveSays in MemberInfoActivityTest takes
        // before each tap, before tapping send.
        Thread.sleep(2100);
        feedback.findViewById(R.id.btn_ok).performClick(); // before the upload's answer
        assertEquals(feedback.getString(R.string.pic_not_upload_complete), ShadowToast.getTextOfLatestToast());

        // A file that is not a picture fails to upload, and the server never receives any
        // feedback.
        pick(feedback, picture("broken.png", "not a picture".getBytes()));
        waitUntil(() -> feedback.getString(R.string.pic_upload_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.state().has("feedback"));
    }
}
