/*
 * Encrypts and decrypts strings with a Conceal Crypto whose 256-bit key is kept by a
 * SharedPreferences-backed key chain. Ciphertext is handed out as single-line Base64, and the
 * alias turns into the Entity tied to each message.
 */
package com.garvira.storage;

import android.content.Context;
import android.util.Base64;

import com.facebook.android.crypto.keychain.AndroidConceal;
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.Entity;

class CryptoWrapper implements Encryption {

  private final Crypto crypto;

  public CryptoWrapper(Context context) {
    // KEY_256 sets the key size, and the key chain keeps the key in SharedPreferences, so it lasts
    // across restarts of the process.
    SharedPrefsBackedKeyChain keyChain = new SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256);
    crypto = AndroidConceal.get().createDefaultCrypto(keyChain);
  }

  @Override public boolean isAvailable() {
    return crypto.isAvailable();
  }

  @Override public String encrypt(String alias, String content) throws Exception {
    Entity entity = Entity.create(alias);
    // getBytes() uses the platform default charset, and decrypt's new String uses the same one, so
    // a round trip gives back the text. NO_WRAP keeps the Base64 on one line.
    return Base64.encodeToString(crypto.encrypt(content.getBytes(), entity), Base64.NO_WRAP);
  }

  @Override public String decrypt(String alias, String content) throws Exception {
    Entity entity = Entity.create(alias);
    // decrypt must get the same alias that encrypt was given, because that alias becomes the
    // Entity bound into the ciphertext.
    byte[] bytes = Base64.decode(content, Base64.NO_WRAP);
    byte[] result = crypto.decrypt(bytes, entity);
    return new String(result);
  }
}
