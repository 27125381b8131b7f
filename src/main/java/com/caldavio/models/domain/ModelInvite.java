/*
 * Holds an invite read from JSON, with the guild, channel and inviting user parsed as nested
 * models. Settings and Result are immutable values, and Result pairs an invite with a Settings
 * value.
 */
package com.caldavio.models.domain;

import java.io.IOException;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class ModelInvite implements Model {

  private String code;
  private ModelGuild guild;
  private ModelChannel channel;
  private ModelUser inviter;
  /**
   * The approximate counts stay 0 when the response leaves them out or sends null.
   */
  private int approximateMemberCount;
  private int approximatePresenceCount;
  private int uses;
  private int maxUses;
  /**
   * maxAge and maxUses are stored as the raw numbers sent, left at 0 when the field is missing or
   * null.
   */
  private int maxAge;
  private boolean temporary;
  private boolean revoked;
  /**
   * Kept as the API's text; no date parsing happens here.
   */
  private String createdAt;

  public ModelInvite() {
  }

  @Override
  public void assignField(JsonReader reader) throws IOException {
    switch (reader.nextName()) {
      case "code":
        code = reader.nextString(code);
        break;
      case "guild":
        // Nested models use the same reader; each stays null when absent or sent as JSON null.
        guild = reader.parse(new ModelGuild());
        break;
      case "channel":
        channel = reader.parse(new ModelChannel());
        break;
      case "inviter":
        inviter = reader.parse(new ModelUser());
        break;
      case "approximate_member_count":
        approximateMemberCount = reader.nextInt(approximateMemberCount);
        break;
      case "approximate_presence_count":
        approximatePresenceCount = reader.nextInt(approximatePresenceCount);
        break;
      case "uses":
        uses = reader.nextInt(uses);
        break;
      case "max_uses":
        maxUses = reader.nextInt(maxUses);
        break;
      case "max_age":
        maxAge = reader.nextInt(maxAge);
        break;
      case "temporary":
        temporary = reader.nextBoolean(temporary);
        break;
      case "revoked":
        revoked = reader.nextBoolean(revoked);
        break;
      case "created_at":
        createdAt = reader.nextString(createdAt);
        break;
      default:
        reader.skipValue();
        break;
    }
  }

  /**
   * The settings a new invite is made with, and the channel and code they were last used for.
   */
  @Getter
  @EqualsAndHashCode
  @ToString
  @AllArgsConstructor
  public static class Settings {
    /**
     * Lombok's all-args constructor takes the fields in declared order: maxAge, maxUses,
     * temporary, channelId, code.
     */
    private final int maxAge;
    private final int maxUses;
    private final boolean temporary;
    private final long channelId;
    private final String code;
  }

  @Getter
  @EqualsAndHashCode
  @ToString
  @AllArgsConstructor
  public static class Result {
    /**
     * Lombok's constructor takes the invite first, then its settings.
     */
    private final ModelInvite invite;
    private final Settings settings;
  }
}
