/*
 * Pairs a MessageDigest with a StateVerifier so it can sit in a Glide FactoryPools pool, which
 * checks pooled objects through getVerifier.
 */
package app.cache;

import com.bumptech.glide.util.pool.FactoryPools.Poolable;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;

public final class MessageDigestHasher implements Poolable {

  public final MessageDigest digest;
  public final StateVerifier stateVerifier = StateVerifier.newInstance();

  public MessageDigestHasher(MessageDigest messageDigest) {
    this.digest = messageDigest;
  }

  @Override
  public final StateVerifier getVerifier() {
    return this.stateVerifier;
  }
}
