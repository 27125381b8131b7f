/*
 * Reads a user account from JSON and groups the small response models used around it: a login
 * token or two-factor ticket, a fingerprint, and typing and speaking events. Static helpers order
 * users by name and format a name with its four-digit tag. RequiredAction turns the payload's
 * required-action text into an enum. Every nested model follows the same pattern: assignField
 * consumes one name and its value, and skips unknown names.
 */
package com.caldavio.models.domain;

import android.content.Context;

import java.io.IOException;
import java.util.Locale;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class ModelUser implements Model {

  private long id;
  private String username;
  private int discriminator;
  private String avatar;
  private boolean bot;
  private String email;
  private boolean verified;
  private boolean mfaEnabled;
  private String phone;

  public ModelUser() {
  }

  /**
   * Ordered by lower-cased username, then by discriminator.
   */
  public static int compareUserNames(ModelUser first, ModelUser second) {
    // Example: "bob" #7 and "Bob" #42 have equal lower-cased names, so the result is 7 - 42 = -35
    // and #7 sorts first. A null username compares as the empty string, so it sorts before any
    // named user.
    int result = first.getUsernameLower().compareTo(second.getUsernameLower());
    return result != 0 ? result : first.discriminator - second.discriminator;
  }

  /**
   * For example "name#0042".
   */
  public static String getUserNameWithDiscriminator(Context context, ModelUser user) {
    // A username of "name" with discriminator 42 gives "name#0042", taking the tag from
    // getDiscriminatorWithPadding.
    return user.getUsername() + user.getDiscriminatorWithPadding();
  }

  public String getUsernameLower() {
    return username != null ? username.toLowerCase() : "";
  }

  public String getDiscriminatorWithPadding() {
    // %04d pads to at least four digits, so 7 becomes "#0007" while 12345 stays "#12345".
    // Locale.US keeps the digits ASCII whatever the device locale.
    return String.format(Locale.US, "#%04d", discriminator);
  }

  @Override
  public void assignField(JsonReader reader) throws IOException {
    switch (reader.nextName()) {
      case "id":
        id = reader.nextLong(id);
        break;
      case "username":
        username = reader.nextString(username);
        break;
      case "discriminator":
        discriminator = reader.nextInt(discriminator);
        break;
      case "avatar":
        avatar = reader.nextString(avatar);
        break;
      case "bot":
        bot = reader.nextBoolean(bot);
        break;
      case "email":
        email = reader.nextString(email);
        break;
      case "verified":
        verified = reader.nextBoolean(verified);
        break;
      case "mfa_enabled":
        mfaEnabled = reader.nextBoolean(mfaEnabled);
        break;
      case "phone":
        phone = reader.nextString(phone);
        break;
      default:
        reader.skipValue();
        break;
    }
  }

  /**
   * What the server asks of the account before it can be used.
   */
  public enum RequiredAction {
    /**
     * create matches these constant names against the server text, ignoring case, so renaming a
     * constant changes which text it accepts.
     */
    NONE, AGREEMENTS, REQUIRE_VERIFIED_EMAIL, REQUIRE_VERIFIED_PHONE, REQUIRE_CAPTCHA;

    /**
     * A null or unknown value gives NONE.
     */
    public static RequiredAction create(String action) {
      if (action != null) {
        // A linear scan with equalsIgnoreCase, so "require_captcha" gives REQUIRE_CAPTCHA and
        // "none" matches NONE directly.
        for (RequiredAction value : values()) {
          if (value.name().equalsIgnoreCase(action)) {
            return value;
          }
        }
      }
      return NONE;
    }
  }

  /**
   * Login response: assignField fills whichever of token and ticket the response carries; the
   * other stays null.
   */
  @Getter
  @EqualsAndHashCode
  @ToString
  public static class Token implements Model {
    private String token;
    /**
     * Set instead of the token when the login still needs a two-factor code.
     */
    private String ticket;

    @Override
    public void assignField(JsonReader reader) throws IOException {
      switch (reader.nextName()) {
        case "token":
          token = reader.nextString(token);
          break;
        case "ticket":
          ticket = reader.nextString(ticket);
          break;
        default:
          reader.skipValue();
          break;
      }
    }
  }

  /**
   * Holds the "fingerprint" string from a response; every other key is skipped.
   */
  @Getter
  @EqualsAndHashCode
  @ToString
  public static class Fingerprint implements Model {
    private String fingerprint;

    @Override
    public void assignField(JsonReader reader) throws IOException {
      switch (reader.nextName()) {
        case "fingerprint":
          fingerprint = reader.nextString(fingerprint);
          break;
        default:
          reader.skipValue();
          break;
      }
    }
  }

  /**
   * A typing event: which user is typing in which channel, with both ids as primitive longs that
   * stay 0 when absent.
   */
  @Getter
  @EqualsAndHashCode
  @ToString
  public static class Typing implements Model {
    private long channelId;
    private long userId;

    @Override
    public void assignField(JsonReader reader) throws IOException {
      switch (reader.nextName()) {
        case "channel_id":
          channelId = reader.nextLong(channelId);
          break;
        case "user_id":
          userId = reader.nextLong(userId);
          break;
        default:
          reader.skipValue();
          break;
      }
    }
  }

  /**
   * The no-argument constructor serves parsing. The all-arguments one, taking userId and then
   * speaking, lets code build an event directly.
   */
  @Getter
  @EqualsAndHashCode
  @ToString
  @NoArgsConstructor
  @AllArgsConstructor
  public static class Speaking implements Model {
    private long userId;
    private boolean speaking;

    @Override
    public void assignField(JsonReader reader) throws IOException {
      switch (reader.nextName()) {
        case "user_id":
          userId = reader.nextLong(userId);
          break;
        case "speaking":
          speaking = reader.nextBoolean(speaking);
          break;
        default:
          reader.skipValue();
          break;
      }
    }
  }
}
