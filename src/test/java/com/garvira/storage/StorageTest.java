/*
 * Tests the static Storage facade under the app's base test case. One test swaps in an unbuilt
 * engine, so the @After method rebuilds Storage to give the next test a working store. The tests
 * check that put and get fail before building, that building needs a context, and that stored
 * values keep their type.
 */
package com.garvira.storage;

import android.app.Application;

import com.jallarel.wangxin.AppTestCase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class StorageTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void rebuild() {
        // Undoes the unbuilt engine set by a test, so the order in which tests run does not
        // matter.
        Storage.build(app).build();
    }

    @Test
    public void putAndGetBeforeBuildThrowNotBuilt() {
        // Assigning engine directly puts Storage into its unbuilt state.
        Storage.engine = new HawkStorage.UnbuiltStorage();
        for (Runnable access : Arrays.<Runnable>asList(() -> Storage.put("k", "v"), () -> Storage.get("k"))) {
            try {
                access.run();
                fail("expected IllegalStateException");
            } catch (IllegalStateException e) {
                // Only part of the message is checked, so the wording around "not built" can
                // change.
                assertTrue(e.getMessage().contains("not built"));
            }
        }
    }

    @Test(expected = NullPointerException.class)
    public void buildWithoutContextIsRefused() {
        // build(null) must throw at once, before build() is called on what it returns.
        Storage.build(null);
    }

    @Test
    public void valuesKeepTheirTypeAndNullRemoves() {
        Storage.build(app).build();
        Storage.put("int", 7);
        Storage.put("flag", true);
        Storage.put("text", "7");
        // An int comes back as an Integer, and the string "7" stays a String, so values keep their
        // type.
        assertEquals(Integer.valueOf(7), Storage.get("int"));
        assertEquals(Boolean.TRUE, Storage.get("flag"));
        assertEquals("7", Storage.get("text"));
        assertNull(Storage.get("missing"));
        // Putting null removes the key, so a later get returns null, just as it does for a key
        // that was never stored.
        Storage.put("text", null);
        assertNull(Storage.get("text"));
    }
}
