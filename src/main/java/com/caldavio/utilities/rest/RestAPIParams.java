/*
 * Plain holders that Gson turns into JSON request bodies. Each nested class is one body shape,
 * filled through a constructor or a static factory, and only UserNote has a getter. A boxed or
 * unset field that is null drops out of the body, while a primitive field is always written, even
 * at 0 or false. The factories on UserInfo, UserRelationship, UserSettings and GuildMember each
 * fill one group of fields and leave the rest null, so a request carries just that group.
 * EmptyAsNull, used for UpdateGuild's icon, is the one place an explicit JSON null is written.
 */
package com.caldavio.utilities.rest;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

/**
 * Request bodies of the API. Gson writes the fields with lower case and underscores (guildId as
 * guild_id) and leaves null fields out, so a partial update sends only what is set.
 */
@SuppressWarnings({"unused", "FieldCanBeLocal", "WeakerAccess"})
public class RestAPIParams {

  // Has no fields, so Gson writes it as {}; it serves calls that need a body but send no data.
  public static class EmptyBody {
  }

  public static class AuthLogin {
    private final String email;
    private final String password;

    public AuthLogin(String email, String password) {
      this.email = email;
      this.password = password;
    }
  }

  // A null argument, such as no invite, drops out of the body; the other values go out as given.
  public static class AuthRegister {
    private final String fingerprint;
    private final String username;
    private final String password;
    private final String invite;

    public AuthRegister(String fingerprint, String username, String password, String invite) {
      this.fingerprint = fingerprint;
      this.username = username;
      this.password = password;
      this.invite = invite;
    }
  }

  public static class MFALogin {
    private final String ticket;
    private final String code;

    public MFALogin(String ticket, String code) {
      this.ticket = ticket;
      this.code = code;
    }
  }

  public static class ForgotPassword {
    private final String email;

    public ForgotPassword(String email) {
      this.email = email;
    }
  }

  public static class UserDevices {
    private final String token;

    public UserDevices(String token) {
      this.token = token;
    }
  }

  public static class VerificationCode {
    private final String code;

    public VerificationCode(String code) {
      this.code = code;
    }
  }

  public static class Phone {
    private final String phone;

    public Phone(String phone) {
      this.phone = phone;
    }
  }

  // The constructor is private, so a body is built only through the two factories below.
  public static class UserInfo {
    private final String email;
    private final String password;
    /**
     * Not final because only createForPassword sets it; createForEmail leaves it null, so that
     * body has no new password.
     */
    private String newPassword;

    private UserInfo(String email, String password) {
      this.email = email;
      this.password = password;
    }

    /**
     * Both arguments are turned into String with toString, so neither may be null.
     */
    public static UserInfo createForEmail(CharSequence email, CharSequence password) {
      return new UserInfo(email.toString(), password.toString());
    }

    /**
     * The email is kept as given, and a null one drops out; both passwords go through toString and
     * must not be null.
     */
    public static UserInfo createForPassword(String email, CharSequence password, CharSequence newPassword) {
      UserInfo userInfo = new UserInfo(email, password.toString());
      userInfo.newPassword = newPassword.toString();
      return userInfo;
    }
  }

  public static class UserAgreements {
    /**
     * A primitive, so it is always sent, false included.
     */
    private final boolean terms;

    public UserAgreements(boolean terms) {
      this.terms = terms;
    }
  }

  /** A friend request by name and discriminator or by email, or a relationship of a given type. */
  public static class UserRelationship {
    private final String username;
    /**
     * Boxed so it can be left out; Gson writes it as a number, so a discriminator typed as 0042
     * goes out as 42.
     */
    private final Integer discriminator;
    private final String email;
    private final Integer type;

    private UserRelationship(String username, Integer discriminator, String email, Integer type) {
      this.username = username;
      this.discriminator = discriminator;
      this.email = email;
      this.type = type;
    }

    /**
     * Leaves type null so it drops out; whichever of name, discriminator and email are null drop
     * out too, so passing only an email gives a body with just the email.
     */
    public static UserRelationship createForRequest(String username, Integer discriminator, String email) {
      return new UserRelationship(username, discriminator, email, null);
    }

    /**
     * Sends only the type; the three request fields stay null and drop out.
     */
    public static UserRelationship createWithType(Integer type) {
      return new UserRelationship(null, null, null, type);
    }
  }

  /** A direct message channel with one user. */
  public static class CreateChannel {
    /**
     * A primitive long, so it is always written, 0 included.
     */
    private final long recipientId;

    public CreateChannel(long recipientId) {
      this.recipientId = recipientId;
    }
  }

  /** The signed-in user's note about another user, sent and received. */
  public static class UserNote {
    private final String note;

    public UserNote(String note) {
      this.note = note;
    }

    /**
     * The only getter among these bodies; a note received as JSON is read through it.
     */
    public String getNote() {
      return note;
    }
  }

  // Has no constructor of its own: each factory starts from an empty object and sets one group, so
  // every other field stays null and drops out.
  public static class UserSettings {
    private Boolean defaultGuildsRestricted;
    private List<Long> restrictedGuilds;
    private Integer explicitContentFilter;
    private FriendSourceFlags friendSourceFlags;
    private String status;

    /**
     * A null list drops out rather than going out as an empty array.
     */
    public static UserSettings createWithRestrictedGuilds(Boolean defaultGuildsRestricted, List<Long> restrictedGuilds) {
      UserSettings settings = new UserSettings();
      settings.defaultGuildsRestricted = defaultGuildsRestricted;
      settings.restrictedGuilds = restrictedGuilds;
      return settings;
    }

    /** online, idle, dnd or invisible */
    public static UserSettings createWithStatus(String status) {
      UserSettings settings = new UserSettings();
      settings.status = status;
      return settings;
    }

    /**
     * The int is boxed into the field, so this body always carries the filter, 0 included.
     */
    public static UserSettings createWithExplicitContentFilter(int explicitContentFilter) {
      UserSettings settings = new UserSettings();
      settings.explicitContentFilter = explicitContentFilter;
      return settings;
    }

    /**
     * Nests the flags in one object, where null flags drop out too; for example (true, null, null)
     * writes only all as true inside the friend source flags.
     */
    public static UserSettings createWithFriendSourceFlags(Boolean all, Boolean mutualGuilds, Boolean mutualFriends) {
      UserSettings settings = new UserSettings();
      settings.friendSourceFlags = new FriendSourceFlags(all, mutualGuilds, mutualFriends);
      return settings;
    }

    private static class FriendSourceFlags {
      private final Boolean all;
      private final Boolean mutualGuilds;
      private final Boolean mutualFriends;

      FriendSourceFlags(Boolean all, Boolean mutualGuilds, Boolean mutualFriends) {
        this.all = all;
        this.mutualGuilds = mutualGuilds;
        this.mutualFriends = mutualFriends;
      }
    }
  }

  // Each constructor fills one group and leaves the others null, so one request changes only that
  // group.
  public static class UserGuildSettings {
    private Integer messageNotifications;
    private Boolean suppressEveryone;
    private Boolean muted;
    private Boolean mobilePush;
    private java.util.Map<Long, ChannelOverride> channelOverrides;

    /**
     * The int is boxed, so this body always carries the setting, 0 included.
     */
    public UserGuildSettings(int messageNotifications) {
      this.messageNotifications = messageNotifications;
    }

    /**
     * Any of the three left null drops out, so one call can change a single switch.
     */
    public UserGuildSettings(Boolean suppressEveryone, Boolean muted, Boolean mobilePush) {
      this.suppressEveryone = suppressEveryone;
      this.muted = muted;
      this.mobilePush = mobilePush;
    }

    /** Mutes or unmutes one channel (for a private channel, in the settings of guild 0). */
    public UserGuildSettings(long channelId, boolean muted) {
      // Gson writes map keys with toString, so muting channel 123 gives a channel overrides object
      // keyed "123" holding muted as true; the map holds one fixed entry.
      this.channelOverrides = java.util.Collections.singletonMap(channelId, new ChannelOverride(muted));
    }

    public static class ChannelOverride {
      /**
       * A primitive, so false is written rather than dropped, which is what lets this body unmute.
       */
      private final boolean muted;

      ChannelOverride(boolean muted) {
        this.muted = muted;
      }
    }
  }

  public static class Message {
    private final String content;
    private final String nonce;

    public Message(String content, String nonce) {
      this.content = content;
      this.nonce = nonce;
    }
  }

  public static class Ring {
    private final List<Long> recipients;

    public Ring(List<Long> recipients) {
      this.recipients = recipients;
    }
  }

  public static class CreateGuild {
    private final String name;
    private final String region;
    private final String icon;

    public CreateGuild(String name, String region, String icon) {
      this.name = name;
      this.region = region;
      this.icon = icon;
    }
  }

  public static class CreateInvite {
    /**
     * All three are primitives, so each is always sent, 0 and false included.
     */
    private final int maxAge;
    private final int maxUses;
    private final boolean temporary;

    public CreateInvite(int maxAge, int maxUses, boolean temporary) {
      this.maxAge = maxAge;
      this.maxUses = maxUses;
      this.temporary = temporary;
    }
  }

  public static class DeleteGuild {
    private final String code;

    public DeleteGuild(String code) {
      this.code = code;
    }
  }

  // Every field is boxed, so a caller passes only what changes: name "Cafe" with all else null
  // writes just the name.
  public static class UpdateGuild {
    private final Long afkChannelId;
    private final Integer afkTimeout;
    private final Integer defaultMessageNotifications;
    /** Null leaves the icon as it is; empty removes it. */
    @JsonAdapter(EmptyAsNull.class)
    private final String icon;
    private final String name;
    private final String region;
    private final Integer verificationLevel;
    private final Integer explicitContentFilter;
    private final Long ownerId;

    public UpdateGuild(Long afkChannelId, Integer afkTimeout, Integer defaultMessageNotifications, String icon, String name,
                       String region, Integer verificationLevel, Integer explicitContentFilter, Long ownerId) {
      this.afkChannelId = afkChannelId;
      this.afkTimeout = afkTimeout;
      this.defaultMessageNotifications = defaultMessageNotifications;
      this.icon = icon;
      this.name = name;
      this.region = region;
      this.verificationLevel = verificationLevel;
      this.explicitContentFilter = explicitContentFilter;
      this.ownerId = ownerId;
    }
  }

  /** Writes an empty string as a JSON null, which a null field never is (it is left out). */
  static final class EmptyAsNull extends TypeAdapter<String> {
    @Override
    public void write(JsonWriter out, String value) throws IOException {
      // Saved so it can be restored below: the same writer carries the rest of the body, whose
      // null fields must still drop out.
      boolean serializeNulls = out.getSerializeNulls();
      // With serialize nulls off, the writer drops the pending name along with a null value, so
      // the icon would be left out instead of cleared.
      out.setSerializeNulls(true);
      // The annotation's default null-safe wrapping writes a null field before this method is
      // reached, so value is non-null here; "" becomes null and any other string goes out as it
      // is.
      out.value(value.isEmpty() ? null : value);
      out.setSerializeNulls(serializeNulls);
    }

    @Override
    public String read(JsonReader in) throws IOException {
      // A JSON null is handled by the same null-safe wrapping, so only a string token arrives
      // here.
      return in.nextString();
    }
  }

  // Each factory sets one field and leaves the other null, so a request changes either the nick or
  // the roles, not both.
  public static class GuildMember {
    private String nick;
    private List<Long> roles;

    public static GuildMember createWithNick(String nick) {
      GuildMember member = new GuildMember();
      member.nick = nick;
      return member;
    }

    public static GuildMember createWithRoles(List<Long> roles) {
      GuildMember member = new GuildMember();
      member.roles = roles;
      return member;
    }
  }

  public static class Role {
    private final String name;
    private final int color;
    private final int permissions;

    /**
     * color and permissions are primitives, so both are always sent, 0 included.
     */
    public Role(String name, int color, int permissions) {
      this.name = name;
      this.color = color;
      this.permissions = permissions;
    }
  }

  public static class RolePosition {
    private final long id;
    private final int position;

    public RolePosition(long id, int position) {
      this.id = id;
      this.position = position;
    }
  }

  public static class VanityUrl {
    private final String code;

    public VanityUrl(String code) {
      this.code = code;
    }
  }

  public static class GuildMfa {
    private final int level;

    public GuildMfa(int level) {
      this.level = level;
    }
  }

  public static class GuildIntegration {
    private final int expireBehavior;
    private final int expireGracePeriod;

    public GuildIntegration(int expireBehavior, int expireGracePeriod) {
      this.expireBehavior = expireBehavior;
      this.expireGracePeriod = expireGracePeriod;
    }
  }

  public static class EnableIntegration {
    private final String type;
    private final String id;

    public EnableIntegration(String type, String id) {
      this.type = type;
      this.id = id;
    }
  }

  public static class CreateGuildChannel {
    private final int type;
    private final String name;
    /**
     * A null list drops out; type is a primitive and is always sent.
     */
    private final List<ChannelPermissionOverwrites> permission_overwrites;

    public CreateGuildChannel(int type, String name, List<ChannelPermissionOverwrites> permissionOverwrites) {
      this.type = type;
      this.name = name;
      this.permission_overwrites = permissionOverwrites;
    }
  }

  public static class ChannelPermissionOverwrites {
    private final Long id;
    private final String type;
    private final int allow;
    private final int deny;

    /**
     * A null id drops out, while allow and deny, being primitives, are always sent, 0 included.
     */
    public ChannelPermissionOverwrites(Long id, String type, int allow, int deny) {
      this.id = id;
      this.type = type;
      this.allow = allow;
      this.deny = deny;
    }
  }

  public static class Channel {
    private final String name;
    private final String topic;
    private final Integer bitrate;
    private final Integer userLimit;

    /**
     * All four are boxed, so only the ones passed non-null appear in the body.
     */
    public Channel(String name, String topic, Integer bitrate, Integer userLimit) {
      this.name = name;
      this.topic = topic;
      this.bitrate = bitrate;
      this.userLimit = userLimit;
    }
  }

  public static class ChannelPosition {
    private final long id;
    private final Integer position;

    /**
     * id is always sent; a null position drops out, leaving an entry with only the id.
     */
    public ChannelPosition(long id, Integer position) {
      this.id = id;
      this.position = position;
    }
  }
}
