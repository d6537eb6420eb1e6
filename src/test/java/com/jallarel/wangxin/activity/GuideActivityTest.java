/*
 * Drives the guide screen through both ways it can end: paging to the last of its three pages and
 * tapping the button shown there, or tapping skip. Both paths share one check. The next activity
 * must be MainActivity, the guide must be finishing, and the prefs must record that the first run
 * is over, with app version 1.0.0 stored.
 */
package com.jallarel.wangxin.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jallarel.wangxin.AppTestCase;
import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.manager.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideActivityTest extends AppTestCase {

    /**
     * getNextStartedActivity takes the intent off the application's queue, so this check can run
     * only once per guide run.
     */
    private void assertGuideEndedIntoMain(GuideActivity guide) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertFalse(AppPrefs.getInstance().isFirstTime());
        assertEquals("1.0.0", AppPrefs.getInstance().getAppVersion());
    }

    @Test
    public void lastOfThreePagesShowsTheButtonThatEndsTheGuide() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        View experience = guide.findViewById(R.id.experience_btn);
        assertEquals(3, pager.getAdapter().getCount());
        assertFalse(experience.isShown());

        // Index 2 is the third and last page; the experience button stays hidden on the earlier
        // pages, as asserted just above.
        pager.setCurrentItem(2);
        assertTrue(experience.isShown());
        experience.performClick();
        assertGuideEndedIntoMain(guide);
    }

    @Test
    public void skipEndsTheGuide() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.skip_btn).performClick();
        assertGuideEndedIntoMain(guide);
    }
}
