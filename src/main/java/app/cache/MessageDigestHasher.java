package app.cache;

import app.pool.Poolable;
import app.pool.StateVerifier;

import java.security.MessageDigest;

/**
 * Pooled wrapper around one MessageDigest, with its own state verifier per instance.
 */
public final class MessageDigestHasher implements Poolable {

  public final MessageDigest digest;
  public final StateVerifier buffer = new StateVerifier();

  public MessageDigestHasher(MessageDigest messageDigest) {
    this.digest = messageDigest;
  }

  @Override
  public final StateVerifier getVerifier() {
    return this.buffer;
  }
}
