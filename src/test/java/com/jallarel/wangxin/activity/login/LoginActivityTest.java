package com.jallarel.wangxin.activity.login;

import com.jallarel.wangxin.AppTestCase;
import com.jallarel.wangxin.base.manager.AppPrefs;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class LoginActivityTest extends AppTestCase {

    @Test
    public void passwordLoginStoresTheSessionAndOpensMain() throws Exception {
        login();
        AppPrefs prefs = AppPrefs.getInstance();
        String token = server.state().getAsJsonArray("users").get(0).getAsJsonObject().get("token").getAsString();
        assertNotEquals("token-13800138000", token);
        assertEquals(token, prefs.getToken());
        assertEquals(PHONE, prefs.getAccount());
        assertEquals(PHONE, prefs.getUserInfo().getPhone());
    }
}
