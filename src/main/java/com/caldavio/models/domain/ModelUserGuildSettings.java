/*
 * Reads one guild's notification settings for the current user, with per-channel mute overrides
 * nested inside. Field initializers set defaults before any key is read. A key missing from the
 * JSON therefore leaves push on and the notification level at FREQUENCY_UNSET, rather than 0,
 * which would mean all messages.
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
public class ModelUserGuildSettings implements Model {

  /**
   * These are the integers carried by "message_notifications": 0 notifies on every message, 1 on
   * mentions only and 2 never.
   */
  public static final int FREQUENCY_ALL = 0;
  public static final int FREQUENCY_MENTIONS = 1;
  public static final int FREQUENCY_NOTHING = 2;
  /**
   * The guild's default applies.
   */
  public static final int FREQUENCY_UNSET = 3;

  private long guildId;
  private boolean muted;
  private boolean suppressEveryone;
  private boolean mobilePush = true;
  private int messageNotifications = FREQUENCY_UNSET;
  private List<ChannelOverride> channelOverrides;

  public ModelUserGuildSettings() {
  }

  /**
   * Returns an immutable empty list when "channel_overrides" was absent, so callers never see
   * null.
   */
  public List<ChannelOverride> getChannelOverrides() {
    return channelOverrides != null ? channelOverrides : Collections.emptyList();
  }

  @Override
  public void assignField(JsonReader reader) throws IOException {
    switch (reader.nextName()) {
      case "guild_id":
        guildId = reader.nextLong(guildId);
        break;
      case "muted":
        muted = reader.nextBoolean(muted);
        break;
      case "suppress_everyone":
        suppressEveryone = reader.nextBoolean(suppressEveryone);
        break;
      case "mobile_push":
        mobilePush = reader.nextBoolean(mobilePush);
        break;
      case "message_notifications":
        messageNotifications = reader.nextInt(messageNotifications);
        break;
      case "channel_overrides":
        // Each array element is parsed into a fresh ChannelOverride.
        channelOverrides = reader.nextList(() -> reader.parse(new ChannelOverride()));
        break;
      default:
        reader.skipValue();
        break;
    }
  }

  /**
   * Mute state for one channel id within this guild's settings; both fields stay false or 0 when
   * their keys are absent.
   */
  @Getter
  @EqualsAndHashCode
  @ToString
  public static class ChannelOverride implements Model {
    private long channelId;
    private boolean muted;

    @Override
    public void assignField(JsonReader reader) throws IOException {
      switch (reader.nextName()) {
        case "channel_id":
          channelId = reader.nextLong(channelId);
          break;
        case "muted":
          muted = reader.nextBoolean(muted);
          break;
        default:
          reader.skipValue();
          break;
      }
    }
  }
}
