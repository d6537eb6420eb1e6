/*
 * Checks that the app starts as MyApplication with fresh preferences: an empty token and the
 * first-run flag set. It then checks that a token, a cleared first-run flag and user info written
 * through AppPrefs survive when the storage is rebuilt from the application context, which is how
 * a process restart is played here.
 */
package com.jallarel.wangxin;

import com.garvira.storage.Storage;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.model.mine.UserInfoBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyApplicationTest extends AppTestCase {

    @Test
    public void startsAndKeepsPreferencesAcrossRestart() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        AppPrefs prefs = AppPrefs.getInstance();
        assertEquals("", prefs.getToken());
        assertTrue(prefs.isFirstTime());

        prefs.setToken("token-1");
        prefs.setFirstTime(false);
        // Gson builds the bean from literal JSON, so the keys phone and message must match the
        // bean's serialized field names for the reads at the end to pass.
        UserInfoBean user = new com.google.gson.Gson().fromJson("{\"phone\":\"13800138000\",\"message\":2}", UserInfoBean.class);
        prefs.setUserInfo(user);

        // the process restarts: the storage is built again from what was kept
        Storage.build(MyApplication.getContext()).build();
        assertEquals("token-1", prefs.getToken());
        assertFalse(prefs.isFirstTime());
        assertEquals("13800138000", prefs.getUserInfo().getPhone());
        assertEquals(2, prefs.getUserInfo().getMessage());
    }
}
