package com.caldavio.stubs.server;

import java.nio.ByteBuffer;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the API server's two-factor check: time-based one-time codes (RFC 6238: HMAC-SHA1,
 * 30 s steps, 6 digits) from an account's base32 secret. A code of the step before or after is
 * accepted too.
 */
public final class Totp {

  private Totp() {
  }

  public static String code(String secret, long millis) {
    try {
      Mac mac = Mac.getInstance("HmacSHA1");
      mac.init(new SecretKeySpec(base32(secret), "HmacSHA1"));
      byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(millis / 30000).array());
      int offset = hash[hash.length - 1] & 0xf;
      int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16) | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
      return String.format(Locale.US, "%06d", binary % 1000000);
    } catch (java.security.GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  static boolean verify(String secret, String code, long millis) {
    for (int step = -1; step <= 1; step++) {
      if (code(secret, millis + step * 30000L).equals(code.replace(" ", ""))) {
        return true;
      }
    }
    return false;
  }

  private static byte[] base32(String secret) {
    String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
    String clean = secret.toUpperCase(Locale.US).replace("=", "").replace(" ", "");
    ByteBuffer out = ByteBuffer.allocate(clean.length() * 5 / 8);
    int buffer = 0;
    int bits = 0;
    for (char c : clean.toCharArray()) {
      buffer = (buffer << 5) | alphabet.indexOf(c);
      bits += 5;
      if (bits >= 8) {
        out.put((byte) (buffer >> (bits - 8)));
        bits -= 8;
      }
    }
    return out.array();
  }
}
