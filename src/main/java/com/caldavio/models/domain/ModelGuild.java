/*
 * Holds a guild as read from JSON, with nested channels, roles, members, presences and voice
 * states each parsed through the same reader into lists. The features getter never returns null.
 * The feature checks and the short name are worked out from the stored fields on each call rather
 * than stored.
 */
package com.caldavio.models.domain;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class ModelGuild implements Model {

  /**
   * Feature names are matched exactly against the features list.
   */
  private static final String FEATURE_VANITY_URL = "VANITY_URL";
  private static final String FEATURE_VIP_REGIONS = "VIP_REGIONS";

  private long id;
  private String name;
  private String icon;
  private long ownerId;
  private String region;
  private long afkChannelId;
  private int afkTimeout;
  private int defaultMessageNotifications;
  private int mfaLevel;
  private int verificationLevel;
  private int explicitContentFilter;
  private List<String> features;
  /**
   * Kept as the API's text; ModelAppAck parses it when building read states from join times.
   */
  private String joinedAt;
  private int memberCount;
  private boolean unavailable;
  private List<ModelChannel> channels;
  private List<ModelGuildRole> roles;
  private List<ModelGuildMember> members;
  private List<ModelPresence> presences;
  private List<ModelVoice.State> voiceStates;

  public ModelGuild() {
  }

  public boolean isOwner(long userId) {
    // Compares against ownerId, which stays 0 when owner_id was missing or null.
    return ownerId == userId;
  }

  /**
   * The first letter of each word of the name, e.g. "My Cool Server" gives "MCS".
   */
  public String getShortName() {
    // Example: "  My Cool Server " trims and splits on runs of whitespace to "My", "Cool",
    // "Server", giving "MCS"; a null name gives "".
    StringBuilder shortName = new StringBuilder();
    if (name != null) {
      // Trimming first stops a leading space producing an empty first word; an all-space name
      // still splits to one empty word, which the isEmpty check skips.
      for (String word : name.trim().split("\\s+")) {
        if (!word.isEmpty()) {
          // Taking a code point rather than a char keeps a first letter outside the basic plane,
          // such as an emoji, whole.
          shortName.appendCodePoint(word.codePointAt(0));
        }
      }
    }
    return shortName.toString();
  }

  public List<String> getFeatures() {
    // A missing or null features array reads as no features.
    return features != null ? features : Collections.emptyList();
  }

  public boolean isVanityUrlEnabled() {
    return getFeatures().contains(FEATURE_VANITY_URL);
  }

  public boolean isVip() {
    return getFeatures().contains(FEATURE_VIP_REGIONS);
  }

  @Override
  public void assignField(JsonReader reader) throws IOException {
    switch (reader.nextName()) {
      case "id":
        id = reader.nextLong(id);
        break;
      case "name":
        name = reader.nextString(name);
        break;
      case "icon":
        icon = reader.nextString(icon);
        break;
      case "owner_id":
        ownerId = reader.nextLong(ownerId);
        break;
      case "region":
        region = reader.nextString(region);
        break;
      case "afk_channel_id":
        afkChannelId = reader.nextLong(afkChannelId);
        break;
      case "afk_timeout":
        afkTimeout = reader.nextInt(afkTimeout);
        break;
      case "default_message_notifications":
        defaultMessageNotifications = reader.nextInt(defaultMessageNotifications);
        break;
      case "mfa_level":
        mfaLevel = reader.nextInt(mfaLevel);
        break;
      case "verification_level":
        verificationLevel = reader.nextInt(verificationLevel);
        break;
      case "explicit_content_filter":
        explicitContentFilter = reader.nextInt(explicitContentFilter);
        break;
      case "features":
        // Null entries in the array become null strings, which match no feature name.
        features = reader.nextList(() -> reader.nextString(null));
        break;
      case "joined_at":
        joinedAt = reader.nextString(joinedAt);
        break;
      case "member_count":
        memberCount = reader.nextInt(memberCount);
        break;
      case "unavailable":
        unavailable = reader.nextBoolean(unavailable);
        break;
      case "channels":
        // A null element in the array becomes a null entry in the list, since parse returns null
        // for it.
        channels = reader.nextList(() -> reader.parse(new ModelChannel()));
        break;
      case "roles":
        roles = reader.nextList(() -> reader.parse(new ModelGuildRole()));
        break;
      case "members":
        members = reader.nextList(() -> reader.parse(new ModelGuildMember()));
        break;
      case "presences":
        presences = reader.nextList(() -> reader.parse(new ModelPresence()));
        break;
      case "voice_states":
        voiceStates = reader.nextList(() -> reader.parse(new ModelVoice.State()));
        break;
      default:
        reader.skipValue();
        break;
    }
  }

  @Getter
  @EqualsAndHashCode
  @ToString
  public static class PruneCountResponse implements Model {
    private int pruned;

    @Override
    public void assignField(JsonReader reader) throws IOException {
      switch (reader.nextName()) {
        case "pruned":
          pruned = reader.nextInt(pruned);
          break;
        default:
          reader.skipValue();
          break;
      }
    }
  }

  @Getter
  @EqualsAndHashCode
  @ToString
  public static class VanityUrlResponse implements Model {
    private String code;

    @Override
    public void assignField(JsonReader reader) throws IOException {
      switch (reader.nextName()) {
        case "code":
          code = reader.nextString(code);
          break;
        default:
          reader.skipValue();
          break;
      }
    }
  }
}
