package com.jallarel.wangxin;

import com.jallarel.wangxin.stub.BackendServer;

import com.squareup.leakcanary.internal.LeakCanaryInternals;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * Base of the tests: Robolectric creates MyApplication from the manifest before each test. Bugly,
 * which it sets up, replaces the JVM-wide uncaught-exception handler; the JVM's default (none) is
 * put back so that a failing background thread fails a test instead of ending the test JVM. The
 * backend stand-in is started once, the app pointed at it, and its state reset for every test.
 * Each test is a new process for the app: LeakCanary, installed once per process, is forgotten.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static BackendServer server;

    @Before
    public void setUpHostAndServer() throws IOException {
        Thread.setDefaultUncaughtExceptionHandler(null);
        if (server == null) {
            server = new BackendServer();
            System.setProperty("wangxin.baseUrl", server.baseUrl());
        }
        server.reset();
    }

    @After
    public void endProcess() {
        LeakCanaryInternals.installedRefWatcher = null;
    }
}
