/*
 * Stores each value under its key in one SharedPreferences file as the class name, an '@', and the
 * Gson JSON. The JSON part is run through Encryption, using the key as alias, whenever
 * isAvailable() is true. get splits the string at the first '@' and undoes the same steps to
 * rebuild an instance of the recorded class.
 */
package com.garvira.storage;

import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 默认的存储实现：值连同它的类型名转成 JSON 保存在 SharedPreferences 里，读取时还原成同一类型；
 * Conceal 可用时内容经过加密
 */
class DefaultStorage implements HawkStorage {

    private static final char TYPE_SEPARATOR = '@';

    private final SharedPreferences preferences;
    private final Encryption encryption;
    private final Gson gson = new Gson();

    DefaultStorage(StorageBuilder builder) {
        preferences = builder.getContext().getSharedPreferences(StorageBuilder.STORAGE_TAG, 0);
        encryption = builder.getEncryption();
    }

    @Override
    public <T> boolean put(String key, T value) {
        Preconditions.checkNotNull("Key", key);
        // Storing null removes the key, so a later get returns null.
        if (value == null) {
            return preferences.edit().remove(key).commit();
        }
        String content = gson.toJson(value);
        try {
            if (encryption.isAvailable()) {
                content = encryption.encrypt(key, content);
            }
        } catch (Exception e) {
            // If encryption fails, nothing is written and any earlier value for the key stays.
            return false;
        }
        return preferences.edit().putString(key, value.getClass().getName() + TYPE_SEPARATOR + content).commit();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T get(String key) {
        Preconditions.checkNotNull("Key", key);
        String stored = preferences.getString(key, null);
        if (stored == null) {
            return null;
        }
        // Java class names cannot contain '@', so the first separator always ends the type name,
        // even when the content contains '@'.
        int index = stored.indexOf(TYPE_SEPARATOR);
        try {
            String content = stored.substring(index + 1);
            if (encryption.isAvailable()) {
                content = encryption.decrypt(key, content);
            }
            return (T) gson.fromJson(content, Class.forName(stored.substring(0, index)));
        } catch (Exception e) {
            return null;
        }
    }
}
