package com.garvira.storage;

public interface HawkStorage {
    /**
     * 保存对象
     *
     * @param key   对象的键
     * @param value 要保存的对象
     * @param <T>   保存对象的类型
     * @return  true或者false
     */
    <T> boolean put(String key, T value);

    /**
     * 根据键读取对象
     *
     * @param key 对象的键
     * @param <T> 对象的类型
     * @return 读取到的对象
     */
    <T> T get(String key);

  /**
   * 尚未初始化时使用的实现，任何存取都会抛出异常
   */
  class UnbuiltStorage implements HawkStorage {
        @Override
        public <T> boolean put(String key, T value) {
            // throwNotBuilt always throws; this return and the one in get are never reached.
            throwNotBuilt();
            return false;
        }

        @Override
        public <T> T get(String key) {
            throwNotBuilt();
            return null;
        }

        private void throwNotBuilt() {
            // Every access on the unbuilt engine ends here, telling callers to finish build()
            // first.
            throw new IllegalStateException("Hawk is not built. Please call build() and wait the initialisation finishes.");
        }
    }
}
