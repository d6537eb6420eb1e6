package com.garvira.storage;

import android.content.Context;

public final class Storage {

    /**
     * Starts unbuilt, so any put or get before setup throws IllegalStateException with a "call
     * build()" message.
     */
    static HawkStorage engine = new HawkStorage.UnbuiltStorage();

    /**
     * 开始初始化存储，返回的构建器用于完成初始化
     *
     * @param context Context
     * @return 构建器
     */
    public static StorageBuilder build(Context context) {
        Preconditions.checkNotNull("Context", context);
        // From here until setEngine runs, engine is null, so put and get must not be called in
        // that window.
        engine = null;
        return new StorageBuilder(context);
    }

    static void setEngine(StorageBuilder builder) {
        Storage.engine = new DefaultStorage(builder);
    }

    /**
     * 保存对象
     *
     * @param key   对象的键
     * @param value 要保存的对象
     * @param <T>   保存对象的类型
     * @return true或false
     */
    public static <T> boolean put(String key, T value) {
        return engine.put(key, value);
    }

    /**
     * 根据键读取对象
     *
     * @param key 对象的键
     * @param <T> 对象的类型
     * @return 读取到的对象
     */
    public static <T> T get(String key) {
        return engine.get(key);
    }
}
