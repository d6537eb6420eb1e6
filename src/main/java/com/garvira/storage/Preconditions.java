/*
 * A single static null check whose exception names the argument, as in "Key should not be null".
 */
package com.garvira.storage;

/**
 * 参数检查
 */
final class Preconditions {

    private Preconditions() {
    }

    static void checkNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException(name + " should not be null");
        }
    }
}
