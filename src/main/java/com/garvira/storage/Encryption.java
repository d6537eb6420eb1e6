/*
 * DefaultStorage calls encrypt and decrypt only while isAvailable() is true, and passes the
 * storage key as the alias.
 */
package com.garvira.storage;

/**
 * 存储内容的加解密方式，alias 为内容所属的键
 */
public interface Encryption {

    /**
     * 当前环境能否加密；不能时内容按原文保存
     */
    boolean isAvailable();

    String encrypt(String alias, String content) throws Exception;

    String decrypt(String alias, String content) throws Exception;
}
