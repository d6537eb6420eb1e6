/*
 * Supplies the context the storage opens its preferences from and a new CryptoWrapper per
 * getEncryption call. build() hands itself to Storage.setEngine.
 */
package com.garvira.storage;

import android.content.Context;

/**
 * 存储的构建器：build() 完成初始化后 Storage 才能存取
 */
public class StorageBuilder {

    /**
     * 保存数据的 SharedPreferences 文件名
     */
    static final String STORAGE_TAG = "Hawk2";

    private final Context context;

    StorageBuilder(Context context) {
        // Only the application context is kept, so no caller's Activity is retained.
        this.context = context.getApplicationContext();
    }

    Context getContext() {
        return context;
    }

    Encryption getEncryption() {
        return new CryptoWrapper(context);
    }

    public void build() {
        Storage.setEngine(this);
    }
}
