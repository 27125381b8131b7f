/*
 * A channel model filled one JSON field at a time through assignField, whose integer type code
 * drives display naming, privacy and access checks and sort order. The channel name is computed
 * lazily on first read and cached: a private channel with an empty name gets its recipients'
 * usernames joined with commas. Copy constructors build a channel from another, keep the source's
 * guild id unless it is zero, and can swap in new recipients and add one nickname taken from a
 * Recipient. Collection getters return shared empty collections in place of null, and equals,
 * hashCode and toString read through them. The nested Recipient and RecipientNick models parse
 * their own fields the same way.
 */
package com.caldavio.models.domain;

import android.content.Context;
import android.text.TextUtils;

import com.caldavio.app_models.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

public class ModelChannel implements Model {

  /**
   * Channel type codes stored in the type field; getDisplayName handles only these four and
   * returns the raw name for any other value.
   */
  public static final int GUILD_TEXT = 0;
  public static final int DM = 1;
  public static final int GUILD_VOICE = 2;
  public static final int GROUP_DM = 3;

  /**
   * Prefixes prepended by getDisplayName: guild text channels get "#", DMs get "@", and voice and
   * group DMs get none.
   */
  private static final String DISPLAY_PREFIX_GUILD = "#";
  private static final String DISPLAY_PREFIX_DM = "@";
  private static final String DISPLAY_PREFIX_NONE = "";

  /**
   * Returned by the collection getters when the matching field is null, so callers never see null;
   * one instance is shared by every channel.
   */
  private static final List<ModelUser> EMPTY_RECIPIENTS = new ArrayList<>();
  private static final Map<Long, ModelPermissionOverwrite> EMPTY_PERMISSION_OVERWRITES =
      new HashMap<>();
  private static final Map<Long, RecipientNick> EMPTY_NICKS = new HashMap<>();

  /**
   * Matches names that are "nsfw" exactly or start with "nsfw-", in any letter case: "NSFW" and
   * "nsfw-art" match, but "nsfwchat" does not, because the next character must be a hyphen or the
   * end of the name.
   */
  private static final Pattern NSFW_RE = Pattern.compile("^nsfw(-|$)", Pattern.CASE_INSENSITIVE);

  /**
   * Lazily computed channel name; holds the reference itself when the computed name is null.
   */
  private final transient AtomicReference<Object> computedName = new AtomicReference<>();

  private String topic;
  private String token;
  private int type;
  private long guildId;
  private String name;
  private long lastMessageId;
  private long id;
  private List<ModelUser> recipients;
  private int position;
  /**
   * Keyed by each overwrite's getId when parsed from JSON.
   */
  private Map<Long, ModelPermissionOverwrite> permissionOverwrites;
  private int userLimit;
  private int bitrate;
  private String icon;
  private long originChannelId;
  private long applicationId;
  /**
   * Keyed by RecipientNick id when parsed, or by the user id when the four-argument constructor
   * adds an entry.
   */
  private Map<Long, RecipientNick> nicks;

  /**
   * Puts a text channel before a voice channel whenever exactly that pair is compared; otherwise
   * orders by ascending position, and equal positions fall back to names in reverse order.
   * Example: positions 2 and 5 give -3, so the first channel comes first; names "a" and "b" at the
   * same position give "b".compareTo("a") = 1, so "b" sorts before "a".
   */
  private static final Comparator<ModelChannel> sortByNameAndType = (model, modelB) -> {
    if(model.type == ModelChannel.GUILD_TEXT
        && modelB.type == ModelChannel.GUILD_VOICE) {
      return -1;
    }
    else if(model.type == ModelChannel.GUILD_VOICE
        && modelB.type == ModelChannel.GUILD_TEXT) {
      return 1;
    }
    else {
      if(model.getPosition() != modelB.getPosition()) {
        return model.getPosition() - modelB.getPosition();
      }
      else {
        return modelB.getName().compareTo(model.getName());
      }
    }
  };

  //<editor-fold description="Auto Generated Code">
  @Override
  public String toString() {
    // Calls getComputedName, so printing a channel computes and caches its name.
    return "ModelChannel(topic=" + this.getTopic() + ", token=" + this.getToken() + ", type=" + this.getType() + ", guildId=" + this.getGuildId() + ", name=" + this.getName() + ", lastMessageId=" + this.getLastMessageId() + ", id=" + this.getId() + ", recipients=" + this.getRecipients() + ", position=" + this.getPosition() + ", permissionOverwrites=" + this.getPermissionOverwrites() + ", userLimit=" + this.getUserLimit() + ", bitrate=" + this.getBitrate() + ", icon=" + this.getIcon() + ", originChannelId=" + this.getOriginChannelId() + ", applicationId=" + this.getApplicationId() + ", nicks=" + this.getNicks() + ", computedName=" + this.getComputedName() + ")";
  }

  public String getTopic() {
    return this.topic;
  }

  public String getToken() {
    return this.token;
  }

  public int getType() {
    return this.type;
  }

  public long getGuildId() {
    return this.guildId;
  }

  public long getLastMessageId() {
    return this.lastMessageId;
  }

  public long getId() {
    return this.id;
  }

  public int getPosition() {
    return this.position;
  }

  public int getUserLimit() {
    return this.userLimit;
  }

  public int getBitrate() {
    return this.bitrate;
  }

  public String getIcon() {
    return this.icon;
  }

  public long getOriginChannelId() {
    return this.originChannelId;
  }

  public long getApplicationId() {
    return this.applicationId;
  }

  protected boolean canEqual(Object other) {
    return other instanceof ModelChannel;
  }

  @Override
  public boolean equals(Object o) {
    // Compares through the getters, so a null collection equals an empty one, and the computed
    // name is forced on both channels before it is compared.
    if (o == this) return true;
    if (!(o instanceof ModelChannel)) return false;
    final ModelChannel other = (ModelChannel) o;
    if (!other.canEqual((Object) this)) return false;
    final Object this$topic = this.getTopic();
    final Object other$topic = other.getTopic();
    if (this$topic == null ? other$topic != null : !this$topic.equals(other$topic)) return false;
    final Object this$token = this.getToken();
    final Object other$token = other.getToken();
    if (this$token == null ? other$token != null : !this$token.equals(other$token)) return false;
    if (this.getType() != other.getType()) return false;
    if (this.getGuildId() != other.getGuildId()) return false;
    final Object this$name = this.getName();
    final Object other$name = other.getName();
    if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
    if (this.getLastMessageId() != other.getLastMessageId()) return false;
    if (this.getId() != other.getId()) return false;
    final Object this$recipients = this.getRecipients();
    final Object other$recipients = other.getRecipients();
    if (this$recipients == null ? other$recipients != null : !this$recipients.equals(other$recipients)) return false;
    if (this.getPosition() != other.getPosition()) return false;
    final Object this$permissionOverwrites = this.getPermissionOverwrites();
    final Object other$permissionOverwrites = other.getPermissionOverwrites();
    if (this$permissionOverwrites == null ? other$permissionOverwrites != null : !this$permissionOverwrites.equals(other$permissionOverwrites)) return false;
    if (this.getUserLimit() != other.getUserLimit()) return false;
    if (this.getBitrate() != other.getBitrate()) return false;
    final Object this$icon = this.getIcon();
    final Object other$icon = other.getIcon();
    if (this$icon == null ? other$icon != null : !this$icon.equals(other$icon)) return false;
    if (this.getOriginChannelId() != other.getOriginChannelId()) return false;
    if (this.getApplicationId() != other.getApplicationId()) return false;
    final Object this$nicks = this.getNicks();
    final Object other$nicks = other.getNicks();
    if (this$nicks == null ? other$nicks != null : !this$nicks.equals(other$nicks)) return false;
    final Object this$computedName = this.getComputedName();
    final Object other$computedName = other.getComputedName();
    if (this$computedName == null ? other$computedName != null : !this$computedName.equals(other$computedName)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Built from the same getters as equals, so equal channels hash alike; each long is folded
    // into an int by XORing its upper and lower 32 bits.
    final int PRIME = 59;
    int result = 1;
    final Object $topic = this.getTopic();
    result = result * PRIME + ($topic == null ? 43 : $topic.hashCode());
    final Object $token = this.getToken();
    result = result * PRIME + ($token == null ? 43 : $token.hashCode());
    result = result * PRIME + this.getType();
    final long $guildId = this.getGuildId();
    result = result * PRIME + (int) ($guildId >>> 32 ^ $guildId);
    final Object $name = this.getName();
    result = result * PRIME + ($name == null ? 43 : $name.hashCode());
    final long $lastMessageId = this.getLastMessageId();
    result = result * PRIME + (int) ($lastMessageId >>> 32 ^ $lastMessageId);
    final long $id = this.getId();
    result = result * PRIME + (int) ($id >>> 32 ^ $id);
    final Object $recipients = this.getRecipients();
    result = result * PRIME + ($recipients == null ? 43 : $recipients.hashCode());
    result = result * PRIME + this.getPosition();
    final Object $permissionOverwrites = this.getPermissionOverwrites();
    result = result * PRIME + ($permissionOverwrites == null ? 43 : $permissionOverwrites.hashCode());
    result = result * PRIME + this.getUserLimit();
    result = result * PRIME + this.getBitrate();
    final Object $icon = this.getIcon();
    result = result * PRIME + ($icon == null ? 43 : $icon.hashCode());
    final long $originChannelId = this.getOriginChannelId();
    result = result * PRIME + (int) ($originChannelId >>> 32 ^ $originChannelId);
    final long $applicationId = this.getApplicationId();
    result = result * PRIME + (int) ($applicationId >>> 32 ^ $applicationId);
    final Object $nicks = this.getNicks();
    result = result * PRIME + ($nicks == null ? 43 : $nicks.hashCode());
    final Object $computedName = this.getComputedName();
    result = result * PRIME + ($computedName == null ? 43 : $computedName.hashCode());
    return result;
  }
  //</editor-fold>

  public static Comparator<ModelChannel> getSortByNameAndType() {
    return sortByNameAndType;
  }

  public ModelChannel() {
  }

  /**
   * The lists and maps are copied by reference, so the new channel holds the same collection
   * objects as the source. The cached name is not copied and is computed again from the copied
   * fields. Example: a source guildId of 0 with argument 42 gives 42; a source guildId of 7 keeps
   * 7.
   */
  public ModelChannel(ModelChannel channel, long guildId) {
    this.topic = channel.topic;
    this.token = channel.token;
    this.type = channel.type;
    this.guildId = channel.guildId != 0 ? channel.guildId : guildId;
    this.name = channel.name;
    this.lastMessageId = channel.lastMessageId;
    this.id = channel.id;
    this.recipients = channel.recipients;
    this.position = channel.position;
    this.permissionOverwrites = channel.permissionOverwrites;
    this.userLimit = channel.userLimit;
    this.bitrate = channel.bitrate;
    this.icon = channel.icon;
    this.originChannelId = channel.originChannelId;
    this.applicationId = channel.applicationId;
    this.nicks = channel.nicks;
  }

  /**
   * Double-checked lazy initialisation: the lock is taken only while nothing is cached. A null
   * name is cached as the AtomicReference itself, so a channel with no name is not recomputed on
   * every call, and the final line turns that marker back into null. Once cached, later changes to
   * name or recipients are not reflected.
   */
  private String getComputedName() {
    Object value = computedName.get();
    if (value == null) {
      synchronized (computedName) {
        if ((value = computedName.get()) == null) {
          value = computeName();
          if (value == null) {
            value = computedName;
          }
          computedName.set(value);
        }
      }
    }
    return value == computedName ? null : (String) value;
  }

  public ModelChannel(ModelChannel channel, long guildId, List<ModelUser> recipients) {
    this(channel, guildId);
    // Replaces the recipients after delegating. The name has not been computed yet, so the new
    // list is what a private channel's name is built from.
    this.recipients = recipients;
  }

  public ModelChannel(ModelChannel channel, long guildId, List<ModelUser> recipients, Recipient recipient) {
    this(channel, guildId, recipients);

    // A nickname is added only when the recipient, its user and its nick are all non-null;
    // otherwise the channel is exactly the three-argument copy.
    if (recipient != null && recipient.getUser() != null && recipient.getNick() != null) {
      // When a map already exists it came from the source channel by reference, so the new entry
      // is also visible through the source.
      if (nicks == null) {
        nicks = new HashMap<>();
      }

      // The map key is the user id, and it also becomes the RecipientNick id, so a later nick for
      // the same user replaces the earlier one.
      long userId = recipient.getUser().getId();
      nicks.put(userId, new RecipientNick(userId, recipient.getNick()));
    }
  }

  @Override
  public void assignField(JsonReader reader) throws IOException {
    // Called once per JSON field name; unknown names have their values skipped so parsing can
    // continue past them.
    switch (reader.nextName()) {
      case "topic":
        topic = reader.nextString(topic);
        return;
      case "token":
        token = reader.nextString(token);
        return;
      case "type":
        type = reader.nextInt(type);
        return;
      case "guild_id":
        // Unlike the other numeric fields, which pass their current value, guild_id passes -1 to
        // nextLong.
        guildId = reader.nextLong(-1);
        return;
      case "name":
        name = reader.nextString(name);
        return;
      case "last_message_id":
        lastMessageId = reader.nextLong(lastMessageId);
        return;
      case "id":
        id = reader.nextLong(id);
        return;
      case "recipients":
        // Each element is parsed into a fresh ModelUser, and the resulting list replaces any
        // earlier recipients.
        recipients = reader.nextList(() -> reader.parse(new ModelUser()));
        return;
      case "position":
        position = reader.nextInt(position);
        return;
      case "permission_overwrites":
        // The JSON array of overwrites is turned into a map keyed by each overwrite's getId.
        permissionOverwrites = reader.nextListAsMap(
            () -> reader.parse(new ModelPermissionOverwrite()),
            ModelPermissionOverwrite::getId
        );
        return;
      case "user_limit":
        userLimit = reader.nextInt(userLimit);
        return;
      case "bitrate":
        bitrate = reader.nextInt(bitrate);
        return;
      case "icon":
        icon = reader.nextString(icon);
        return;
      case "origin_channel_id":
        originChannelId = reader.nextLong(originChannelId);
        return;
      case "application_id":
        applicationId = reader.nextLong(applicationId);
        return;
      case "nicks":
        // Parsed the same way as overwrites; each RecipientNick's id becomes its map key.
        nicks = reader.nextListAsMap(
                () -> reader.parse(new RecipientNick()),
                RecipientNick::getId
        );
        return;
      default:
        reader.skipValue();
        return;
    }
  }

  public boolean isNsfw() {
    // Reads the raw name field, not the computed name, and only text channels can match.
    return type == GUILD_TEXT && NSFW_RE.matcher(name).find();
  }

  public boolean isGuildTextChannel() {
    return type == GUILD_TEXT;
  }

  public boolean isGroupDM() {
    return type == GROUP_DM;
  }

  public boolean isManaged() {
    // Any non-zero applicationId counts as managed.
    return applicationId != 0;
  }

  public boolean isPrivate() {
    // Both direct message kinds are private; guild text and voice channels are not.
    return type == DM || type == GROUP_DM;
  }

  public Map<Long, ModelPermissionOverwrite> getPermissionOverwrites() {
    return permissionOverwrites != null ? permissionOverwrites : EMPTY_PERMISSION_OVERWRITES;
  }

  public List<ModelUser> getRecipients() {
    return recipients != null ? recipients : EMPTY_RECIPIENTS;
  }

  public Map<Long, RecipientNick> getNicks() {
    return nicks != null ? nicks : EMPTY_NICKS;
  }

  /**
   * Gets the single DM recipient.
   *
   * @return {@link ModelUser} if the channel is of type {@link #DM}
   * and only has a single recipient. Otherwise null.
   */
  public ModelUser getDMRecipient() {
    // Example: a DM with one recipient returns it; a DM with two recipients, or a group DM with
    // one, returns null.
    return type != DM || getRecipients().size() != 1 ? null : getRecipients().get(0);
  }

  public String getName() {
    // Returns the cached computed name, so for a private channel with an empty name this is the
    // recipients' usernames joined with commas.
    return getComputedName();
  }

  public String getDisplayName(Context context) {
    return getDisplayName(context, getName(), type);
  }

  /**
   * Adds the type's prefix to the name, or to a string resource when the name is null or empty.
   * Example: a text channel named "general" gives "#general", and an empty DM name gives "@" plus
   * the direct_message resource. Unknown types return channelName unchanged, which may be null.
   */
  public static String getDisplayName(Context context, String channelName, int type) {
    boolean empty = TextUtils.isEmpty(channelName);

    switch (type) {
      case GUILD_TEXT:
        return DISPLAY_PREFIX_GUILD + (empty ? context.getString(
            R.string.invalid_text_channel) : channelName);
      case DM:
        return DISPLAY_PREFIX_DM + (empty ? context.getString(
            R.string.direct_message) : channelName);
      case GUILD_VOICE:
        return DISPLAY_PREFIX_NONE + (empty ? context.getString(
            R.string.invalid_voice_channel) : channelName);
      case GROUP_DM:
        return DISPLAY_PREFIX_NONE + (empty ? context.getString(
            R.string.group) : channelName);

      default:
        return channelName;
    }
  }

  /**
   * Private channels always grant access. Guild text channels pass 1024 to ModelPermissions.can,
   * and every other type, voice included, passes 1048576.
   */
  public boolean hasAccess(Integer permissions) {
    return isPrivate() ? true
        : ModelPermissions.can(isGuildTextChannel() ? 1024
            : 1048576, permissions);
  }

  public boolean isDefaultChannel() {
    // A channel counts as default when its id equals its guild id.
    return id == guildId;
  }

  //
  // Helpers
  //

  private String computeName() {
    // Only private channels with no stored name get a generated name; any other channel returns
    // its name field, which may be null.
    if (isPrivate() && TextUtils.isEmpty(name)) {
      return computeRecipientNames(getRecipients());
    }

    return name;
  }

  /**
   * Joins usernames in iteration order, with ", " only between entries. Example: users "ann" and
   * "bo" give "ann, bo"; an empty collection gives an empty string.
   */
  private static String computeRecipientNames(Collection<ModelUser> recipients) {
    StringBuilder sb = new StringBuilder();
    Iterator<ModelUser> usersIter = recipients.iterator();
    while (usersIter.hasNext()) {
      sb.append(usersIter.next().getUsername());
      if (usersIter.hasNext()) {
        sb.append(", ");
      }
    }
    return sb.toString();
  }

  //
  // Inner classes
  //

  public static class Recipient implements Model {

    /**
     * Holds one recipient's nick, channel id and user, and feeds the four-argument ModelChannel
     * constructor.
     */
    private String nick;
    private long channelId;
    private ModelUser user;

    //<editor-fold description="Auto Generated Code">
    @Override
    public String toString() {
      return "ModelChannel.Recipient(nick=" + this.getNick() + ", channelId=" + this.getChannelId() + ", user=" + this.getUser() + ")";
    }

    public String getNick() {
      return this.nick;
    }

    public long getChannelId() {
      return this.channelId;
    }

    public ModelUser getUser() {
      return this.user;
    }

    protected boolean canEqual(Object other) {
      return other instanceof Recipient;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof Recipient)) return false;
      final Recipient other = (Recipient) o;
      if (!other.canEqual((Object) this)) return false;
      final Object this$nick = this.getNick();
      final Object other$nick = other.getNick();
      if (this$nick == null ? other$nick != null : !this$nick.equals(other$nick)) return false;
      if (this.getChannelId() != other.getChannelId()) return false;
      final Object this$user = this.getUser();
      final Object other$user = other.getUser();
      if (this$user == null ? other$user != null : !this$user.equals(other$user)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      final int PRIME = 59;
      int result = 1;
      final Object $nick = this.getNick();
      result = result * PRIME + ($nick == null ? 43 : $nick.hashCode());
      final long $channelId = this.getChannelId();
      result = result * PRIME + (int) ($channelId >>> 32 ^ $channelId);
      final Object $user = this.getUser();
      result = result * PRIME + ($user == null ? 43 : $user.hashCode());
      return result;
    }
    //</editor-fold>

    @Override
    public void assignField(JsonReader reader) throws IOException {
      switch (reader.nextName()) {
        case "channel_id":
          channelId = reader.nextLong(channelId);
          return;
        case "user":
          // Each "user" field is parsed into a new ModelUser, replacing any earlier one.
          user = reader.parse(new ModelUser());
          return;
        case "nick":
          nick = reader.nextString(nick);
          return;
        default:
          reader.skipValue();
          return;
      }
    }
  }

  public static class RecipientNick implements Model {

    /**
     * Boxed so it can be null until parsed or set; equals and hashCode treat null ids explicitly.
     */
    private Long id;
    private String nick;

    //<editor-fold description="Auto Generated Code">
    @Override
    public String toString() {
      return "ModelChannel.RecipientNick(id=" + this.getId() + ", nick=" + this.getNick() + ")";
    }

    public Long getId() {
      return this.id;
    }

    public String getNick() {
      return this.nick;
    }

    public RecipientNick() {
    }

    public RecipientNick(Long id, String nick) {
      this.id = id;
      this.nick = nick;
    }

    protected boolean canEqual(Object other) {
      return other instanceof RecipientNick;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof RecipientNick)) return false;
      final RecipientNick other = (RecipientNick) o;
      if (!other.canEqual((Object) this)) return false;
      final Object this$id = this.getId();
      final Object other$id = other.getId();
      if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
      final Object this$nick = this.getNick();
      final Object other$nick = other.getNick();
      if (this$nick == null ? other$nick != null : !this$nick.equals(other$nick)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      final int PRIME = 59;
      int result = 1;
      final Object $id = this.getId();
      result = result * PRIME + ($id == null ? 43 : $id.hashCode());
      final Object $nick = this.getNick();
      result = result * PRIME + ($nick == null ? 43 : $nick.hashCode());
      return result;
    }
    //</editor-fold>

    @Override
    public void assignField(JsonReader reader) throws IOException {
      switch (reader.nextName()) {
        case "id":
          // The id arrives as a JSON string and is converted with Long.valueOf, which throws
          // NumberFormatException if the text is not a decimal long.
          id = Long.valueOf(reader.nextString(""));
          return;
        case "nick":
          // Passes null as the default here, where the other string fields pass their current
          // value.
          nick = reader.nextString(null);
          return;
        default:
          reader.skipValue();
          return;
      }
    }
  }
}
