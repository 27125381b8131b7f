/*
 * Every entity is kept in plain maps guarded by this object's monitor. Each rule method hands its
 * dispatches to the Events receiver before it returns. Unlike the real server, nothing outlives
 * the process, and no mail, SMS or push notification is ever sent.
 */
package com.caldavio.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the API server's data: the in-memory state of the stand-in server (accounts,
 * sessions, guilds, channels, messages, invites, relationships, settings) and the rules that change
 * it. Every change is told to the gateway through {@link Events}, so connected clients get it as a
 * dispatch. All methods run under the state's lock.
 */
public class ServerState {

  /** Permission bits the rules check. */
  public static final int KICK_MEMBERS = 1 << 1, BAN_MEMBERS = 1 << 2, ADMINISTRATOR = 1 << 3, MANAGE_CHANNELS = 1 << 4,
      MANAGE_GUILD = 1 << 5, READ_MESSAGES = 1 << 10, SEND_MESSAGES = 1 << 11, MANAGE_MESSAGES = 1 << 13, MANAGE_ROLES = 1 << 28;
  static final int DEFAULT_PERMISSIONS = READ_MESSAGES | SEND_MESSAGES | (1 << 6) | (1 << 14) | (1 << 15) | (1 << 16) | (1 << 20) | (1 << 21);

  /** Channel types. */
  public static final int GUILD_TEXT = 0, DM = 1, GUILD_VOICE = 2, GROUP_DM = 3;
  /** Relationship types. */
  public static final int FRIEND = 1, BLOCKED = 2, INCOMING = 3, OUTGOING = 4;

  /** Receives each change as a gateway event for the given users. */
  public interface Events {
    void dispatch(String event, JsonObject data, Collection<Long> userIds);
  }

  public static class ApiException extends RuntimeException {
    final int status;
    final int code;
    final String field;

    ApiException(int status, int code, String message) {
      this(status, code, null, message);
    }

    ApiException(int status, int code, String field, String message) {
      super(message);
      this.status = status;
      this.code = code;
      this.field = field;
    }
  }

  public static class Account {
    public final long id;
    public String username;
    public int discriminator;
    public String email;
    String password;
    public boolean verified;
    /** Base32 TOTP secret; set means two-factor authentication is on. */
    public String mfaSecret;
    public String phone;
    /** What the account must do before it can be used (e.g. AGREEMENTS), or null. */
    public String requiredAction;
    public String avatar;
    public long lastActive = System.currentTimeMillis();
    public String status = "offline";
    final JsonObject settings = new JsonObject();
    final Map<Long, JsonObject> guildSettings = new HashMap<>();
    final Map<Long, Integer> relationships = new LinkedHashMap<>();
    int verificationEmails;
    int passwordResetEmails;

    Account(long id) {
      this.id = id;
    }
  }

  public static class Guild {
    public final long id;
    public String name;
    public String region;
    public String icon;
    public long ownerId;
    public Long afkChannelId;
    public int afkTimeout = 300;
    public int defaultMessageNotifications;
    public int verificationLevel;
    public int explicitContentFilter;
    public int mfaLevel;
    /** Features such as VANITY_URL, which allows a vanity invite code. */
    public final Set<String> features = new LinkedHashSet<>();
    String vanityCode;
    final Map<Long, Role> roles = new LinkedHashMap<>();
    final Map<Long, Member> members = new LinkedHashMap<>();
    final Map<Long, String> bans = new LinkedHashMap<>();
    final Map<Long, Integration> integrations = new LinkedHashMap<>();

    Guild(long id) {
      this.id = id;
    }
  }

  public static class Role {
    public final long id;
    public String name;
    public int permissions;
    public int color;
    public int position;
    public boolean hoist;

    Role(long id) {
      this.id = id;
    }
  }

  public static class Member {
    final long userId;
    String nick;
    final Set<Long> roles = new LinkedHashSet<>();
    final String joinedAt = timestamp(System.currentTimeMillis());

    Member(long userId) {
      this.userId = userId;
    }
  }

  public static class Integration {
    final long id;
    final String type;
    final String name;
    boolean enabled;
    /** The account that linked it; 0 (remove the role) or 1 (kick) when a subscription lapses, after a grace period in days. */
    long userId;
    public int expireBehavior;
    public int expireGracePeriod = 1;

    Integration(long id, String type, String name) {
      this.id = id;
      this.type = type;
      this.name = name;
    }
  }

  public static class Channel {
    public final long id;
    public final int type;
    public final long guildId;
    public String name;
    public String topic;
    public int position;
    public int bitrate = 64000;
    public int userLimit;
    public long lastMessageId;
    final List<Long> recipients = new ArrayList<>();
    final List<Long> pins = new ArrayList<>();
    /** Call of a private channel: the users still being rung. */
    final Set<Long> ringing = new LinkedHashSet<>();
    final Map<Long, Long> lastRead = new HashMap<>();
    /** Permission overwrites of a guild channel, by role or member id: id, type, allow, deny. */
    final Map<Long, JsonObject> overwrites = new LinkedHashMap<>();

    Channel(long id, int type, long guildId) {
      this.id = id;
      this.type = type;
      this.guildId = guildId;
    }
  }

  public static class Message {
    public final long id;
    public final long channelId;
    public final long authorId;
    public String content;
    String nonce;
    final String timestamp;
    String editedTimestamp;
    final List<JsonObject> attachments = new ArrayList<>();
    final List<Long> mentions = new ArrayList<>();
    final List<Long> mentionRoles = new ArrayList<>();
    boolean mentionEveryone;
    boolean pinned;
    /** Emoji key ("name" or "name:id") to the users who reacted, in order of first reaction. */
    final Map<String, Set<Long>> reactions = new LinkedHashMap<>();

    Message(long id, long channelId, long authorId, String content) {
      this.id = id;
      this.channelId = channelId;
      this.authorId = authorId;
      this.content = content;
      this.timestamp = timestamp(System.currentTimeMillis());
    }
  }

  public static class Invite {
    final String code;
    final long guildId;
    final long channelId;
    final long inviterId;
    int uses;
    int maxUses;
    int maxAge;
    boolean temporary;
    final long createdAt = System.currentTimeMillis();
    final String createdAtText = timestamp(createdAt);

    Invite(String code, long guildId, long channelId, long inviterId) {
      this.code = code;
      this.guildId = guildId;
      this.channelId = channelId;
      this.inviterId = inviterId;
    }
  }

  /**
   * Ids come from a counter: the first is 100001, and each later id is one more. They therefore
   * carry no creation time, unlike real snowflake ids, whose top bits hold the time they were
   * made.
   */
  private final AtomicLong ids = new AtomicLong(100000);
  final Map<Long, Account> accounts = new LinkedHashMap<>();
  final Map<String, Long> tokens = new HashMap<>();
  final Map<String, Long> mfaTickets = new HashMap<>();
  final Set<String> fingerprints = new HashSet<>();
  final Map<Long, Guild> guilds = new LinkedHashMap<>();
  final Map<Long, Channel> channels = new LinkedHashMap<>();
  final Map<Long, TreeMap<Long, Message>> messages = new HashMap<>();
  final Map<String, Invite> invites = new LinkedHashMap<>();
  final Map<Long, Set<Long>> voiceStates = new HashMap<>();
  final Map<String, Boolean> voiceRegions = new LinkedHashMap<>();
  private Events events = (e, d, u) -> { };
  /** The oldest client build served; an older one (told by its User-Agent) is refused with 426. */
  public volatile int minClientBuild;

  public synchronized void setEvents(Events events) {
    this.events = events;
  }

  /** Channel id to the user who last said they were typing there. */
  public final Map<Long, Long> lastTyping = new HashMap<>();

  long nextId() {
    return ids.incrementAndGet();
  }

  /** Times as the API writes them: ISO 8601 in UTC, to the millisecond, e.g. 2017-03-01T12:00:00.000+00:00. */
  static String timestamp(long millis) {
    // Three fractional digits are written here, e.g. 12:00:00.000+00:00. The real API writes
    // microseconds (six digits), as in 12:00:00.000000+00:00.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'+00:00'", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format.format(new Date(millis));
  }

  static ApiException notFound(int code, String what) {
    return new ApiException(404, code, "Unknown " + what);
  }

  static ApiException forbidden() {
    return new ApiException(403, 50013, "Missing Permissions");
  }

  static ApiException invalid(String field, String message) {
    return new ApiException(400, 50035, field, message);
  }

  // ---------------------------------------------------------------------------------------------
  // Accounts and sessions

  public synchronized Account createAccount(String username, String email, String password) {
    if (username == null || username.trim().length() < 2 || username.trim().length() > 32) {
      throw invalid("username", "Must be between 2 and 32 in length.");
    }
    if (password == null || password.length() < 6) {
      throw invalid("password", "Must be at least 6 characters long.");
    }
    if (email != null && findByEmail(email) != null) {
      throw invalid("email", "Email is already registered.");
    }
    Account account = new Account(nextId());
    account.username = username.trim();
    account.email = email;
    account.password = password;
    // The discriminator tells apart users of the same name: the first one not yet taken.
    Set<Integer> taken = new HashSet<>();
    for (Account other : accounts.values()) {
      if (other.username.equalsIgnoreCase(account.username)) {
        taken.add(other.discriminator);
      }
    }
    int discriminator = 1;
    while (taken.contains(discriminator)) {
      discriminator++;
    }
    if (discriminator > 9999) {
      throw new ApiException(400, 30006, "username", "Too many users have this username.");
    }
    account.discriminator = discriminator;
    account.settings.addProperty("explicit_content_filter", 1);
    account.settings.addProperty("default_guilds_restricted", false);
    account.settings.add("restricted_guilds", new JsonArray());
    JsonObject flags = new JsonObject();
    flags.addProperty("all", true);
    account.settings.add("friend_source_flags", flags);
    account.settings.addProperty("theme", "dark");
    account.settings.addProperty("locale", "en-US");
    accounts.put(account.id, account);
    return account;
  }

  public synchronized void enableMfa(long userId, String secret) {
    account(userId).mfaSecret = secret;
  }

  Account findByEmail(String login) {
    for (Account account : accounts.values()) {
      if (login.equalsIgnoreCase(account.email)) {
        return account;
      }
    }
    return null;
  }

  Account account(long userId) {
    Account account = accounts.get(userId);
    if (account == null) {
      throw notFound(10013, "User");
    }
    return account;
  }

  /** The user a token belongs to, or null. Each use counts as activity. */
  public synchronized Long userForToken(String token) {
    Long userId = token == null ? null : tokens.get(token);
    if (userId != null) {
      accounts.get(userId).lastActive = System.currentTimeMillis();
    }
    return userId;
  }

  public synchronized String issueToken(long userId) {
    String token = "t." + userId + "." + UUID.randomUUID().toString().replace("-", "");
    tokens.put(token, userId);
    return token;
  }

  /** A token, or for an account with two-factor authentication a ticket to redeem with a code. */
  public synchronized JsonObject login(String email, String password) {
    if (email == null || email.isEmpty()) {
      throw invalid("email", "This field is required");
    }
    if (password == null || password.isEmpty()) {
      throw invalid("password", "This field is required");
    }
    Account account = findByEmail(email);
    // An account registered without an email signs in with its username.
    for (Account other : accounts.values()) {
      if (account == null && other.email == null && other.username.equalsIgnoreCase(email)) {
        account = other;
      }
    }
    if (account == null) {
      throw new ApiException(400, 10001, "email", "Email does not exist.");
    }
    if (!account.password.equals(password)) {
      throw new ApiException(400, 50018, "password", "Password does not match.");
    }
    JsonObject result = new JsonObject();
    if (account.mfaSecret != null) {
      String ticket = "m." + UUID.randomUUID().toString().replace("-", "");
      mfaTickets.put(ticket, account.id);
      result.addProperty("mfa", true);
      result.addProperty("ticket", ticket);
      result.add("token", JsonNull.INSTANCE);
    } else {
      result.addProperty("token", issueToken(account.id));
    }
    return result;
  }

  public synchronized JsonObject loginMfa(String ticket, String code) {
    Long userId = ticket == null ? null : mfaTickets.get(ticket);
    if (userId == null) {
      throw new ApiException(400, 60006, "ticket", "Invalid two-factor auth ticket");
    }
    if (code == null || !Totp.verify(account(userId).mfaSecret, code, System.currentTimeMillis())) {
      throw new ApiException(400, 60008, "code", "Invalid two-factor code");
    }
    mfaTickets.remove(ticket);
    JsonObject result = new JsonObject();
    result.addProperty("token", issueToken(userId));
    return result;
  }

  public synchronized String newFingerprint() {
    String fingerprint = nextId() + "." + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    fingerprints.add(fingerprint);
    return fingerprint;
  }

  /** Registers a new account from a fingerprint the server gave out; an invite joins its guild. */
  public synchronized JsonObject register(String fingerprint, String username, String email, String password, String invite) {
    if (fingerprint != null && !fingerprints.contains(fingerprint)) {
      throw new ApiException(400, 50001, "fingerprint", "Invalid fingerprint");
    }
    Account account = createAccount(username, email, password);
    // A refused attempt keeps the fingerprint for the next one.
    fingerprints.remove(fingerprint);
    if (invite != null && invites.containsKey(invite)) {
      acceptInvite(account.id, invite);
    }
    JsonObject result = new JsonObject();
    result.addProperty("token", issueToken(account.id));
    return result;
  }

  public synchronized void logout(String token) {
    tokens.remove(token);
  }

  /** Sends (here: counts) a password reset mail; an unknown email is refused. */
  public synchronized void forgotPassword(String email) {
    Account account = email == null ? null : findByEmail(email);
    if (account == null) {
      throw new ApiException(400, 10001, "email", "Email does not exist.");
    }
    account.passwordResetEmails++;
  }

  /** Requires the account to agree to the terms; its sessions are told at once. */
  public synchronized void requireAgreements(long userId) {
    account(userId).requiredAction = "AGREEMENTS";
    events.dispatch("USER_REQUIRED_ACTION_UPDATE", requiredActionJson("AGREEMENTS"), Collections.singleton(userId));
  }

  /** Agreeing to the terms drops that requirement. */
  public synchronized void agree(long userId, boolean terms) {
    Account account = account(userId);
    if (!terms) {
      throw invalid("terms", "You must agree to the terms.");
    }
    if ("AGREEMENTS".equals(account.requiredAction)) {
      account.requiredAction = null;
      events.dispatch("USER_REQUIRED_ACTION_UPDATE", requiredActionJson("NONE"), Collections.singleton(userId));
    }
  }

  private static JsonObject requiredActionJson(String action) {
    JsonObject json = new JsonObject();
    json.addProperty("required_action", action);
    return json;
  }

  public synchronized void resendVerification(long userId) {
    Account account = account(userId);
    if (account.email == null) {
      throw invalid("email", "No email to verify.");
    }
    // Only a counter goes up; no mail is sent. The real server mails a verification link.
    account.verificationEmails++;
  }

  /** Sets the phone number an SMS code goes to; the code is the account's verification code. */
  public synchronized String addPhone(long userId, String phone) {
    account(userId).phone = phone;
    return phoneCode(userId);
  }

  /**
   * No SMS is sent. The code is a fixed function of the id: the last six digits of id times 7919,
   * zero-padded. For example, id 100001 gives 791907919, so the code is "907919". The real server
   * texts a code that cannot be derived this way.
   */
  static String phoneCode(long userId) {
    return String.format(Locale.US, "%06d", (userId * 7919) % 1000000);
  }

  public synchronized void verifyPhone(long userId, String code) {
    Account account = account(userId);
    if (code == null || !code.equals(phoneCode(userId))) {
      throw new ApiException(400, 50035, "code", "Invalid verification code");
    }
    account.verified = true;
    if ("REQUIRE_VERIFIED_PHONE".equals(account.requiredAction)) {
      account.requiredAction = null;
      events.dispatch("USER_REQUIRED_ACTION_UPDATE", requiredActionJson("NONE"), Collections.singleton(userId));
    }
    events.dispatch("USER_UPDATE", userJson(account, true), Collections.singleton(userId));
  }

  /** Changes the email and, when one is given, the password: the current password is needed. */
  public synchronized JsonObject patchUser(long userId, String email, String password, String newPassword) {
    if (newPassword != null && newPassword.length() < 6) {
      throw invalid("new_password", "Must be at least 6 characters long.");
    }
    JsonObject user = patchUser(userId, email, password);
    if (newPassword != null) {
      account(userId).password = newPassword;
    }
    return user;
  }

  /** Changes the email: the current password is needed, and the new address must be free. */
  public synchronized JsonObject patchUser(long userId, String email, String password) {
    Account account = account(userId);
    if (password == null || !password.equals(account.password)) {
      throw new ApiException(400, 50018, "password", "Password does not match.");
    }
    if (email != null && !email.equalsIgnoreCase(account.email)) {
      if (!email.contains("@")) {
        throw invalid("email", "Not a well formed email address.");
      }
      if (findByEmail(email) != null) {
        throw invalid("email", "Email is already registered.");
      }
      account.email = email;
      account.verified = false;
    }
    JsonObject user = userJson(account, true);
    events.dispatch("USER_UPDATE", user, Collections.singleton(userId));
    return user;
  }

  public synchronized JsonObject patchSettings(long userId, JsonObject changes) {
    Account account = account(userId);
    for (Map.Entry<String, com.google.gson.JsonElement> entry : changes.entrySet()) {
      if (!entry.getValue().isJsonNull()) {
        account.settings.add(entry.getKey(), entry.getValue());
      }
    }
    events.dispatch("USER_SETTINGS_UPDATE", account.settings.deepCopy(), Collections.singleton(userId));
    // The chosen status is what the others see.
    if (changes.has("status") && !changes.get("status").isJsonNull()) {
      setStatus(userId, changes.get("status").getAsString());
    }
    return account.settings.deepCopy();
  }

  /** Guild 0 holds the settings of the user's private channels (their channel overrides). */
  public synchronized JsonObject patchGuildSettings(long userId, long guildId, JsonObject changes) {
    if (guildId != 0) {
      member(guild(guildId), userId);
    }
    JsonObject settings = guildSettingsOf(account(userId), guildId);
    for (Map.Entry<String, com.google.gson.JsonElement> entry : changes.entrySet()) {
      if (entry.getKey().equals("channel_overrides") && entry.getValue().isJsonObject()) {
        mergeChannelOverrides(userId, settings, entry.getValue().getAsJsonObject());
      } else if (!entry.getValue().isJsonNull()) {
        settings.add(entry.getKey(), entry.getValue());
      }
    }
    events.dispatch("USER_GUILD_SETTINGS_UPDATE", settings.deepCopy(), Collections.singleton(userId));
    return settings.deepCopy();
  }

  /** Overrides sent by channel id replace the channel's earlier one; the channel must be visible to the user. */
  private void mergeChannelOverrides(long userId, JsonObject settings, JsonObject overrides) {
    JsonArray list = settings.has("channel_overrides") ? settings.getAsJsonArray("channel_overrides") : new JsonArray();
    for (Map.Entry<String, com.google.gson.JsonElement> entry : overrides.entrySet()) {
      long channelId = visibleChannel(userId, Long.parseLong(entry.getKey())).id;
      for (int i = list.size() - 1; i >= 0; i--) {
        if (list.get(i).getAsJsonObject().get("channel_id").getAsLong() == channelId) {
          list.remove(i);
        }
      }
      JsonObject override = entry.getValue().getAsJsonObject().deepCopy();
      override.addProperty("channel_id", channelId);
      list.add(override);
    }
    settings.add("channel_overrides", list);
  }

  JsonObject guildSettingsOf(Account account, long guildId) {
    JsonObject settings = account.guildSettings.get(guildId);
    if (settings == null) {
      settings = new JsonObject();
      settings.addProperty("guild_id", guildId);
      settings.addProperty("message_notifications", 3);
      settings.addProperty("muted", false);
      settings.addProperty("suppress_everyone", false);
      settings.addProperty("mobile_push", true);
      account.guildSettings.put(guildId, settings);
    }
    return settings;
  }

  // ---------------------------------------------------------------------------------------------
  // Relationships

  /** Sends a friend request, or accepts the other user's pending one. */
  public synchronized void addFriend(long userId, long otherId) {
    if (userId == otherId) {
      throw new ApiException(400, 80003, "Cannot send friend request to self");
    }
    Account me = account(userId);
    Account other = account(otherId);
    Integer theirs = other.relationships.get(userId);
    if (theirs != null && theirs == BLOCKED) {
      throw new ApiException(400, 80001, "Incoming friend requests blocked");
    }
    if (theirs != null && theirs == OUTGOING) {
      setRelationship(me, other, FRIEND);
      setRelationship(other, me, FRIEND);
    } else {
      setRelationship(me, other, OUTGOING);
      setRelationship(other, me, INCOMING);
    }
  }

  /** Notes a user keeps about other users: owner id to (user id to note). */
  private final Map<Long, Map<Long, String>> notes = new HashMap<>();

  public synchronized String note(long userId, long otherId) {
    account(otherId);
    Map<Long, String> mine = notes.get(userId);
    return mine == null ? null : mine.get(otherId);
  }

  public synchronized void setNote(long userId, long otherId, String note) {
    account(otherId);
    notes.computeIfAbsent(userId, id -> new HashMap<>()).put(otherId, note);
  }

  /** A friend request by name and discriminator, or by email. */
  public synchronized void requestFriend(long userId, String username, Integer discriminator, String email) {
    for (Account other : accounts.values()) {
      boolean byName = username != null && discriminator != null && username.equals(other.username) && other.discriminator == discriminator;
      boolean byEmail = email != null && email.equalsIgnoreCase(other.email);
      if (byName || byEmail) {
        addFriend(userId, other.id);
        return;
      }
    }
    throw notFound(10013, "User");
  }

  /** Ends a friendship or a request on both sides, or lifts the user's own block. */
  public synchronized void removeFriend(long userId, long otherId) {
    Account me = account(userId);
    Account other = account(otherId);
    Integer mine = me.relationships.get(otherId);
    if (mine == null) {
      return;
    }
    removeRelationship(me, other);
    Integer theirs = other.relationships.get(userId);
    if (mine != BLOCKED && theirs != null && theirs != BLOCKED) {
      removeRelationship(other, me);
    }
  }

  public synchronized void block(long userId, long otherId) {
    Account me = account(userId);
    Account other = account(otherId);
    if (other.relationships.containsKey(userId) && other.relationships.get(userId) != BLOCKED) {
      removeRelationship(other, me);
    }
    setRelationship(me, other, BLOCKED);
  }

  private void setRelationship(Account owner, Account other, int type) {
    owner.relationships.put(other.id, type);
    events.dispatch("RELATIONSHIP_ADD", relationshipJson(other.id, type), Collections.singleton(owner.id));
  }

  private void removeRelationship(Account owner, Account other) {
    owner.relationships.remove(other.id);
    JsonObject removed = new JsonObject();
    removed.addProperty("id", other.id);
    events.dispatch("RELATIONSHIP_REMOVE", removed, Collections.singleton(owner.id));
  }

  JsonObject relationshipJson(long otherId, int type) {
    JsonObject relationship = new JsonObject();
    relationship.addProperty("id", otherId);
    relationship.addProperty("type", type);
    relationship.add("user", userJson(accounts.get(otherId), false));
    return relationship;
  }

  public synchronized JsonArray relationships(long userId) {
    JsonArray result = new JsonArray();
    for (Map.Entry<Long, Integer> entry : account(userId).relationships.entrySet()) {
      result.add(relationshipJson(entry.getKey(), entry.getValue()));
    }
    return result;
  }

  /** The friends both users have. */
  public synchronized JsonArray mutualFriends(long userId, long otherId) {
    Account me = account(userId);
    Account other = account(otherId);
    JsonArray result = new JsonArray();
    for (Map.Entry<Long, Integer> entry : other.relationships.entrySet()) {
      Integer mine = me.relationships.get(entry.getKey());
      if (entry.getValue() == FRIEND && mine != null && mine == FRIEND) {
        result.add(userJson(accounts.get(entry.getKey()), false));
      }
    }
    return result;
  }

  /** Users who share a guild with the user and have no relationship with them yet. */
  public synchronized JsonArray friendSuggestions(long userId) {
    Account me = account(userId);
    Set<Long> suggested = new LinkedHashSet<>();
    for (Guild guild : guilds.values()) {
      if (guild.members.containsKey(userId)) {
        suggested.addAll(guild.members.keySet());
      }
    }
    suggested.remove(userId);
    suggested.removeAll(me.relationships.keySet());
    JsonArray result = new JsonArray();
    for (long id : suggested) {
      Account other = accounts.get(id);
      if (other.relationships.get(userId) != null) {
        continue;
      }
      JsonObject suggestion = new JsonObject();
      suggestion.add("suggested_user", userJson(other, false));
      JsonArray reasons = new JsonArray();
      JsonObject reason = new JsonObject();
      reason.addProperty("type", 1);
      reason.addProperty("name", "guild");
      reasons.add(reason);
      suggestion.add("reasons", reasons);
      result.add(suggestion);
    }
    return result;
  }

  public synchronized JsonObject profile(long viewerId, long userId) {
    Account user = account(userId);
    JsonObject profile = new JsonObject();
    profile.add("user", userJson(user, false));
    JsonArray mutual = new JsonArray();
    for (Guild guild : guilds.values()) {
      if (guild.members.containsKey(viewerId) && guild.members.containsKey(userId)) {
        JsonObject reference = new JsonObject();
        reference.addProperty("id", guild.id);
        Member member = guild.members.get(userId);
        reference.addProperty("nick", member.nick);
        mutual.add(reference);
      }
    }
    profile.add("mutual_guilds", mutual);
    // This list is always empty here. The real profile lists the user's linked third-party
    // accounts.
    profile.add("connected_accounts", new JsonArray());
    return profile;
  }

  // ---------------------------------------------------------------------------------------------
  // Guilds

  public synchronized Guild createGuild(long ownerId, String name, String region, String icon) {
    if (name == null || name.trim().length() < 2 || name.trim().length() > 100) {
      throw invalid("name", "Must be between 2 and 100 in length.");
    }
    int owned = 0;
    for (Guild guild : guilds.values()) {
      if (guild.members.containsKey(ownerId)) {
        owned++;
      }
    }
    if (owned >= 100) {
      throw new ApiException(400, 30001, "Maximum number of guilds reached (100)");
    }
    if (region != null && !voiceRegions.containsKey(region)) {
      throw invalid("region", "Invalid region.");
    }
    Guild guild = new Guild(nextId());
    guild.name = name.trim();
    guild.region = region != null ? region : voiceRegions.keySet().iterator().next();
    guild.icon = icon;
    guild.ownerId = ownerId;
    Role everyone = new Role(guild.id);
    everyone.name = "@everyone";
    everyone.permissions = DEFAULT_PERMISSIONS;
    guild.roles.put(everyone.id, everyone);
    guild.members.put(ownerId, new Member(ownerId));
    guilds.put(guild.id, guild);
    createChannelQuietly(guild, GUILD_TEXT, "general");
    Channel voice = createChannelQuietly(guild, GUILD_VOICE, "General");
    voice.position = 0;
    events.dispatch("GUILD_CREATE", guildJson(guild, ownerId, true), Collections.singleton(ownerId));
    return guild;
  }

  Guild guild(long guildId) {
    Guild guild = guilds.get(guildId);
    if (guild == null) {
      throw notFound(10004, "Guild");
    }
    return guild;
  }

  Member member(Guild guild, long userId) {
    Member member = guild.members.get(userId);
    if (member == null) {
      throw notFound(10004, "Guild");
    }
    return member;
  }

  /** The user's permissions in the guild: the owner and administrators have all. */
  public synchronized int permissions(Guild guild, long userId) {
    Member member = member(guild, userId);
    if (guild.ownerId == userId) {
      return -1;
    }
    // Channel permission overwrites never enter this sum, nor any check built on it, such as
    // visibleChannel. They are stored and echoed only. The real server applies a channel's role
    // and member overwrites on top of the guild permissions.
    int permissions = guild.roles.get(guild.id).permissions;
    for (long roleId : member.roles) {
      Role role = guild.roles.get(roleId);
      if (role != null) {
        permissions |= role.permissions;
      }
    }
    return (permissions & ADMINISTRATOR) != 0 ? -1 : permissions;
  }

  void require(Guild guild, long userId, int permission) {
    if ((permissions(guild, userId) & permission) != permission) {
      throw forbidden();
    }
  }

  /** Whether the member's highest role is above the target's, as moderation needs. */
  private boolean outranks(Guild guild, long userId, long targetId) {
    if (guild.ownerId == userId) {
      return true;
    }
    if (guild.ownerId == targetId) {
      return false;
    }
    return highestRole(guild, userId) > highestRole(guild, targetId);
  }

  private int highestRole(Guild guild, long userId) {
    int highest = 0;
    Member member = guild.members.get(userId);
    if (member != null) {
      for (long roleId : member.roles) {
        Role role = guild.roles.get(roleId);
        if (role != null) {
          highest = Math.max(highest, role.position);
        }
      }
    }
    return highest;
  }

  public synchronized Role createRole(long guildId, String name, int permissions, int color) {
    Guild guild = guild(guildId);
    Role role = new Role(nextId());
    role.name = name;
    role.permissions = permissions;
    role.color = color;
    role.position = guild.roles.size();
    guild.roles.put(role.id, role);
    broadcastGuildUpdate(guild);
    return role;
  }

  /** A new role just above @everyone (manage roles): "new role", no color, no permissions. */
  public synchronized JsonObject newRole(long userId, long guildId) {
    Guild guild = guild(guildId);
    require(guild, userId, MANAGE_ROLES);
    Role role = new Role(nextId());
    role.name = "new role";
    role.position = 1;
    for (Role other : guild.roles.values()) {
      if (other.id != guild.id) {
        other.position++;
      }
    }
    guild.roles.put(role.id, role);
    broadcastGuildUpdate(guild);
    return roleJson(role);
  }

  /** Edits a role below the user's highest (manage roles; the owner edits any): name (1-100), color, permissions the user has. */
  public synchronized JsonObject updateRole(long userId, long guildId, long roleId, JsonObject changes) {
    Guild guild = guild(guildId);
    Role role = manageableRole(guild, userId, roleId);
    if (changes.has("name") && !changes.get("name").isJsonNull() && role.id != guild.id) {
      String name = changes.get("name").getAsString().trim();
      if (name.isEmpty() || name.length() > 100) {
        throw invalid("name", "Must be between 1 and 100 in length.");
      }
      role.name = name;
    }
    if (changes.has("color") && !changes.get("color").isJsonNull()) {
      role.color = changes.get("color").getAsInt() & 0xFFFFFF;
    }
    if (changes.has("permissions") && !changes.get("permissions").isJsonNull()) {
      int permissions = changes.get("permissions").getAsInt();
      if ((permissions & ~role.permissions & ~permissions(guild, userId)) != 0) {
        throw forbidden();
      }
      role.permissions = permissions;
    }
    broadcastGuildUpdate(guild);
    return roleJson(role);
  }

  /** Deletes a role below the user's highest; @everyone stays. Members lose it. */
  public synchronized void deleteRole(long userId, long guildId, long roleId) {
    Guild guild = guild(guildId);
    Role role = manageableRole(guild, userId, roleId);
    if (role.id == guild.id) {
      throw invalid("role_id", "The everyone role cannot be deleted.");
    }
    guild.roles.remove(roleId);
    for (Role other : guild.roles.values()) {
      if (other.position > role.position) {
        other.position--;
      }
    }
    for (Member member : guild.members.values()) {
      member.roles.remove(roleId);
    }
    broadcastGuildUpdate(guild);
  }

  /** Sets the positions of roles below the user's highest; @everyone stays at 0 and no role may reach the user's own. */
  public synchronized JsonArray reorderRoles(long userId, long guildId, Map<Long, Integer> positions) {
    Guild guild = guild(guildId);
    for (Map.Entry<Long, Integer> entry : positions.entrySet()) {
      Role role = manageableRole(guild, userId, entry.getKey());
      if (role.id == guild.id || entry.getValue() == null || entry.getValue() < 1
          || (guild.ownerId != userId && entry.getValue() >= highestRole(guild, userId))) {
        throw invalid("position", "Invalid role position.");
      }
    }
    for (Map.Entry<Long, Integer> entry : positions.entrySet()) {
      guild.roles.get(entry.getKey()).position = entry.getValue();
    }
    broadcastGuildUpdate(guild);
    JsonArray roles = new JsonArray();
    for (Role role : guild.roles.values()) {
      roles.add(roleJson(role));
    }
    return roles;
  }

  /** A role of the guild that the user may change: with manage roles, below their highest role unless they own the guild. */
  private Role manageableRole(Guild guild, long userId, long roleId) {
    require(guild, userId, MANAGE_ROLES);
    Role role = guild.roles.get(roleId);
    if (role == null) {
      throw notFound(10011, "Role");
    }
    if (guild.ownerId != userId && role.position >= highestRole(guild, userId)) {
      throw forbidden();
    }
    return role;
  }

  /** Changes a member's nickname (manage nicknames, 1 << 27) and roles (manage roles, 1 << 28). */
  public synchronized void updateMember(long userId, long guildId, long targetId, JsonObject changes) {
    Guild guild = guild(guildId);
    Member member = member(guild, targetId);
    if (changes.has("nick")) {
      require(guild, userId, 1 << 27);
      String nick = changes.get("nick").isJsonNull() ? "" : changes.get("nick").getAsString().trim();
      if (nick.length() > 32) {
        throw invalid("nick", "Must be 32 or fewer in length.");
      }
      member.nick = nick.isEmpty() ? null : nick;
    }
    if (changes.has("roles")) {
      // Any role of the guild may be given here, even one at or above the caller's highest. The
      // real server refuses to assign roles above the caller's own.
      require(guild, userId, 1 << 28);
      Set<Long> roles = new LinkedHashSet<>();
      for (com.google.gson.JsonElement role : changes.getAsJsonArray("roles")) {
        if (!guild.roles.containsKey(role.getAsLong())) {
          throw invalid("roles", "Unknown role.");
        }
        roles.add(role.getAsLong());
      }
      member.roles.clear();
      member.roles.addAll(roles);
    }
    JsonObject json = memberJson(guild, member);
    json.addProperty("guild_id", guildId);
    events.dispatch("GUILD_MEMBER_UPDATE", json, guild.members.keySet());
  }

  public synchronized void addRole(long guildId, long userId, long roleId) {
    Guild guild = guild(guildId);
    member(guild, userId).roles.add(roleId);
    JsonObject member = memberJson(guild, guild.members.get(userId));
    member.addProperty("guild_id", guildId);
    events.dispatch("GUILD_MEMBER_UPDATE", member, guild.members.keySet());
  }

  public synchronized JsonObject updateGuild(long userId, long guildId, JsonObject changes) {
    Guild guild = guild(guildId);
    require(guild, userId, MANAGE_GUILD);
    if (changes.has("name") && !changes.get("name").isJsonNull()) {
      String name = changes.get("name").getAsString().trim();
      if (name.length() < 2 || name.length() > 100) {
        throw invalid("name", "Must be between 2 and 100 in length.");
      }
      guild.name = name;
    }
    if (changes.has("region") && !changes.get("region").isJsonNull()) {
      String region = changes.get("region").getAsString();
      if (!voiceRegions.containsKey(region)) {
        throw invalid("region", "Invalid region.");
      }
      guild.region = region;
    }
    // Image data sets the icon and null removes it; anything else (the icon's own address, sent
    // back when it was not touched) keeps it.
    if (changes.has("icon") && (changes.get("icon").isJsonNull() || changes.get("icon").getAsString().startsWith("data:image/"))) {
      guild.icon = changes.get("icon").isJsonNull() ? null : changes.get("icon").getAsString();
    }
    // A null afk_channel_id leaves the channel as it was, and only an id of 0 or less clears it.
    // The real endpoint clears it when sent null.
    if (changes.has("afk_channel_id") && !changes.get("afk_channel_id").isJsonNull()) {
      long afkChannelId = changes.get("afk_channel_id").getAsLong();
      if (afkChannelId <= 0) {
        guild.afkChannelId = null;
      } else {
        Channel channel = channels.get(afkChannelId);
        if (channel == null || channel.guildId != guildId || channel.type != GUILD_VOICE) {
          throw invalid("afk_channel_id", "Not a voice channel of this guild.");
        }
        guild.afkChannelId = afkChannelId;
      }
    }
    if (changes.has("afk_timeout") && !changes.get("afk_timeout").isJsonNull()) {
      int afkTimeout = changes.get("afk_timeout").getAsInt();
      if (afkTimeout != 60 && afkTimeout != 300 && afkTimeout != 900 && afkTimeout != 1800 && afkTimeout != 3600) {
        throw invalid("afk_timeout", "Invalid AFK timeout.");
      }
      guild.afkTimeout = afkTimeout;
    }
    if (changes.has("default_message_notifications") && !changes.get("default_message_notifications").isJsonNull()) {
      guild.defaultMessageNotifications = changes.get("default_message_notifications").getAsInt();
    }
    if (changes.has("verification_level") && !changes.get("verification_level").isJsonNull()) {
      guild.verificationLevel = changes.get("verification_level").getAsInt();
    }
    if (changes.has("explicit_content_filter") && !changes.get("explicit_content_filter").isJsonNull()) {
      guild.explicitContentFilter = changes.get("explicit_content_filter").getAsInt();
    }
    if (changes.has("owner_id") && !changes.get("owner_id").isJsonNull()) {
      long ownerId = changes.get("owner_id").getAsLong();
      if (guild.ownerId != userId) {
        throw forbidden();
      }
      member(guild, ownerId);
      guild.ownerId = ownerId;
    }
    return broadcastGuildUpdate(guild);
  }

  private JsonObject broadcastGuildUpdate(Guild guild) {
    JsonObject json = guildJson(guild, guild.ownerId, false);
    events.dispatch("GUILD_UPDATE", json, guild.members.keySet());
    return json;
  }

  /** Only the owner deletes a guild; with two-factor authentication on, a valid code is needed. */
  public synchronized void deleteGuild(long userId, long guildId, String code) {
    Guild guild = guild(guildId);
    member(guild, userId);
    if (guild.ownerId != userId) {
      throw forbidden();
    }
    Account owner = account(userId);
    if (owner.mfaSecret != null && (code == null || !Totp.verify(owner.mfaSecret, code, System.currentTimeMillis()))) {
      throw new ApiException(400, 60008, "code", "Invalid two-factor code");
    }
    Set<Long> members = new HashSet<>(guild.members.keySet());
    guilds.remove(guildId);
    channels.values().removeIf(channel -> channel.guildId == guildId);
    invites.values().removeIf(invite -> invite.guildId == guildId);
    JsonObject deleted = new JsonObject();
    deleted.addProperty("id", guildId);
    events.dispatch("GUILD_DELETE", deleted, members);
  }

  /** Turns the guild's two-factor requirement for moderators on (1) or off (0); only an owner with two-factor authentication may. */
  public synchronized JsonObject setMfaLevel(long userId, long guildId, int level) {
    Guild guild = guild(guildId);
    if (guild.ownerId != userId) {
      throw forbidden();
    }
    if (account(userId).mfaSecret == null) {
      throw new ApiException(403, 60003, "Two factor is required for this operation");
    }
    if (level != 0 && level != 1) {
      throw invalid("level", "Must be 0 or 1.");
    }
    guild.mfaLevel = level;
    broadcastGuildUpdate(guild);
    JsonObject result = new JsonObject();
    result.addProperty("level", level);
    return result;
  }

  public synchronized JsonArray bans(long userId, long guildId) {
    Guild guild = guild(guildId);
    require(guild, userId, BAN_MEMBERS);
    JsonArray result = new JsonArray();
    for (Map.Entry<Long, String> ban : guild.bans.entrySet()) {
      JsonObject json = new JsonObject();
      json.addProperty("reason", ban.getValue());
      json.add("user", userJson(accounts.get(ban.getKey()), false));
      result.add(json);
    }
    return result;
  }

  /** Bans a user, removes them, and deletes their messages of the last days (0 to 7). */
  public synchronized void ban(long userId, long guildId, long targetId, int deleteMessageDays) {
    Guild guild = guild(guildId);
    require(guild, userId, BAN_MEMBERS);
    account(targetId);
    if (deleteMessageDays < 0 || deleteMessageDays > 7) {
      throw invalid("delete-message-days", "Must be between 0 and 7.");
    }
    if (userId == targetId || !outranks(guild, userId, targetId)) {
      throw forbidden();
    }
    // The reason is always null, because no reason is taken. The real ban endpoint accepts an
    // optional reason and lists it with the ban.
    guild.bans.put(targetId, null);
    JsonObject ban = new JsonObject();
    ban.addProperty("guild_id", guildId);
    ban.add("user", userJson(accounts.get(targetId), false));
    events.dispatch("GUILD_BAN_ADD", ban, guild.members.keySet());
    if (deleteMessageDays > 0) {
      long since = System.currentTimeMillis() - deleteMessageDays * 86400000L;
      for (Channel channel : new ArrayList<>(channels.values())) {
        if (channel.guildId != guildId) {
          continue;
        }
        for (Message message : new ArrayList<>(messagesOf(channel.id).values())) {
          if (message.authorId == targetId && sentAt(message) >= since) {
            removeMessage(channel, message);
          }
        }
      }
    }
    removeMember(guild, targetId);
  }

  public synchronized void unban(long userId, long guildId, long targetId) {
    Guild guild = guild(guildId);
    require(guild, userId, BAN_MEMBERS);
    if (!guild.bans.containsKey(targetId)) {
      throw notFound(10026, "Ban");
    }
    guild.bans.remove(targetId);
    JsonObject ban = new JsonObject();
    ban.addProperty("guild_id", guildId);
    ban.add("user", userJson(accounts.get(targetId), false));
    events.dispatch("GUILD_BAN_REMOVE", ban, guild.members.keySet());
  }

  private final Map<Long, Long> messageTimes = new HashMap<>();

  private long sentAt(Message message) {
    Long time = messageTimes.get(message.id);
    return time == null ? 0 : time;
  }

  public synchronized void kick(long userId, long guildId, long targetId) {
    Guild guild = guild(guildId);
    require(guild, userId, KICK_MEMBERS);
    if (!guild.members.containsKey(targetId)) {
      throw notFound(10007, "Member");
    }
    if (userId == targetId || !outranks(guild, userId, targetId)) {
      throw forbidden();
    }
    removeMember(guild, targetId);
  }

  private void removeMember(Guild guild, long targetId) {
    if (guild.members.remove(targetId) == null) {
      return;
    }
    JsonObject removed = new JsonObject();
    removed.addProperty("guild_id", guild.id);
    removed.add("user", userJson(accounts.get(targetId), false));
    events.dispatch("GUILD_MEMBER_REMOVE", removed, guild.members.keySet());
    JsonObject deleted = new JsonObject();
    deleted.addProperty("id", guild.id);
    events.dispatch("GUILD_DELETE", deleted, Collections.singleton(targetId));
  }

  /** Members without a role who have not been active for the given days; the owner never counts. */
  private List<Long> prunable(Guild guild, int days) {
    if (days < 1 || days > 30) {
      throw invalid("days", "Must be between 1 and 30.");
    }
    long before = System.currentTimeMillis() - days * 86400000L;
    List<Long> result = new ArrayList<>();
    for (Member member : guild.members.values()) {
      if (member.userId != guild.ownerId && member.roles.isEmpty() && accounts.get(member.userId).lastActive < before) {
        result.add(member.userId);
      }
    }
    return result;
  }

  public synchronized int pruneCount(long userId, long guildId, int days) {
    Guild guild = guild(guildId);
    require(guild, userId, KICK_MEMBERS);
    return prunable(guild, days).size();
  }

  public synchronized int prune(long userId, long guildId, int days) {
    Guild guild = guild(guildId);
    require(guild, userId, KICK_MEMBERS);
    List<Long> pruned = prunable(guild, days);
    for (long memberId : pruned) {
      removeMember(guild, memberId);
    }
    return pruned.size();
  }

  public synchronized Integration addIntegration(long guildId, String type, String name) {
    Guild guild = guild(guildId);
    Integration integration = new Integration(nextId(), type, name);
    integration.userId = guild.ownerId;
    guild.integrations.put(integration.id, integration);
    return integration;
  }

  public synchronized JsonArray integrations(long userId, long guildId) {
    Guild guild = guild(guildId);
    require(guild, userId, MANAGE_GUILD);
    JsonArray result = new JsonArray();
    for (Integration integration : guild.integrations.values()) {
      result.add(integrationJson(integration));
    }
    return result;
  }

  public synchronized void enableIntegration(long userId, long guildId, String type, String id) {
    Guild guild = guild(guildId);
    require(guild, userId, MANAGE_GUILD);
    Integration integration;
    try {
      integration = guild.integrations.get(Long.parseLong(id));
    } catch (NumberFormatException | NullPointerException e) {
      integration = null;
    }
    if (integration == null || !integration.type.equals(type)) {
      throw notFound(10005, "Integration");
    }
    integration.enabled = true;
    events.dispatch("GUILD_INTEGRATIONS_UPDATE", guildIdJson(guildId), guild.members.keySet());
  }

  public synchronized void updateIntegration(long userId, long guildId, long integrationId, JsonObject changes) {
    Guild guild = guild(guildId);
    require(guild, userId, MANAGE_GUILD);
    Integration integration = guild.integrations.get(integrationId);
    if (integration == null) {
      throw notFound(10005, "Integration");
    }
    if (changes.has("expire_behavior")) {
      int behavior = changes.get("expire_behavior").getAsInt();
      if (behavior != 0 && behavior != 1) {
        throw invalid("expire_behavior", "Must be 0 or 1.");
      }
      integration.expireBehavior = behavior;
    }
    if (changes.has("expire_grace_period")) {
      int days = changes.get("expire_grace_period").getAsInt();
      if (days != 1 && days != 3 && days != 7 && days != 14 && days != 30) {
        throw invalid("expire_grace_period", "Must be 1, 3, 7, 14 or 30.");
      }
      integration.expireGracePeriod = days;
    }
    events.dispatch("GUILD_INTEGRATIONS_UPDATE", guildIdJson(guildId), guild.members.keySet());
  }

  public synchronized void deleteIntegration(long userId, long guildId, long integrationId) {
    Guild guild = guild(guildId);
    require(guild, userId, MANAGE_GUILD);
    if (guild.integrations.remove(integrationId) == null) {
      throw notFound(10005, "Integration");
    }
    events.dispatch("GUILD_INTEGRATIONS_UPDATE", guildIdJson(guildId), guild.members.keySet());
  }

  private static JsonObject guildIdJson(long guildId) {
    JsonObject json = new JsonObject();
    json.addProperty("guild_id", guildId);
    return json;
  }

  public synchronized void addVoiceRegion(String id, boolean deprecated) {
    voiceRegions.put(id, deprecated);
  }

  /** The regions; the first region that is not deprecated counts as the optimal one. */
  public synchronized JsonArray voiceRegions() {
    JsonArray result = new JsonArray();
    boolean optimalGiven = false;
    for (Map.Entry<String, Boolean> region : voiceRegions.entrySet()) {
      JsonObject json = new JsonObject();
      json.addProperty("id", region.getKey());
      // The display name is built from the id, so "us-west" gives "Us west". The real server
      // supplies its own names, such as "US West".
      json.addProperty("name", region.getKey().substring(0, 1).toUpperCase(Locale.US) + region.getKey().substring(1).replace('-', ' '));
      json.addProperty("deprecated", region.getValue());
      // The real server marks as optimal the region nearest the client, not the first one that is
      // not deprecated.
      json.addProperty("optimal", !optimalGiven && !region.getValue());
      optimalGiven |= !region.getValue();
      result.add(json);
    }
    return result;
  }

  // ---------------------------------------------------------------------------------------------
  // Channels

  public synchronized Channel createChannel(long userId, long guildId, int type, String name) {
    Guild guild = guild(guildId);
    require(guild, userId, MANAGE_CHANNELS);
    Channel channel = createChannelQuietly(guild, type, name);
    events.dispatch("CHANNEL_CREATE", channelJson(channel), guild.members.keySet());
    return channel;
  }

  /** A new guild channel with its permission overwrites (objects with id, type, allow, deny). */
  public synchronized Channel createChannel(long userId, long guildId, int type, String name, JsonArray overwrites) {
    Guild guild = guild(guildId);
    require(guild, userId, MANAGE_CHANNELS);
    Channel channel = createChannelQuietly(guild, type, name);
    if (overwrites != null) {
      for (JsonElement overwrite : overwrites) {
        putOverwriteQuietly(channel, overwrite.getAsJsonObject());
      }
    }
    events.dispatch("CHANNEL_CREATE", channelJson(channel), guild.members.keySet());
    return channel;
  }

  /** Sets, or with null removes, the overwrite of one role or member on a guild channel. */
  public synchronized void setOverwrite(long userId, long channelId, long targetId, JsonObject overwrite) {
    Channel channel = channel(channelId);
    if (channel.guildId == 0) {
      throw new ApiException(403, 50003, "Cannot execute action on a DM channel");
    }
    Guild guild = guild(channel.guildId);
    require(guild, userId, MANAGE_ROLES);
    if (overwrite == null) {
      channel.overwrites.remove(targetId);
    } else {
      overwrite.addProperty("id", targetId);
      putOverwriteQuietly(channel, overwrite);
    }
    events.dispatch("CHANNEL_UPDATE", channelJson(channel), guild.members.keySet());
  }

  private static void putOverwriteQuietly(Channel channel, JsonObject overwrite) {
    String type = overwrite.has("type") ? overwrite.get("type").getAsString() : "";
    if (!"role".equals(type) && !"member".equals(type)) {
      throw new ApiException(400, 50035, "Overwrite type must be role or member");
    }
    JsonObject stored = new JsonObject();
    stored.addProperty("id", overwrite.get("id").getAsLong());
    stored.addProperty("type", type);
    stored.addProperty("allow", overwrite.has("allow") ? overwrite.get("allow").getAsInt() : 0);
    stored.addProperty("deny", overwrite.has("deny") ? overwrite.get("deny").getAsInt() : 0);
    channel.overwrites.put(overwrite.get("id").getAsLong(), stored);
  }

  private Channel createChannelQuietly(Guild guild, int type, String name) {
    Channel channel = new Channel(nextId(), type, guild.id);
    channel.name = name;
    int position = 0;
    for (Channel other : channels.values()) {
      if (other.guildId == guild.id && other.type == type) {
        position = Math.max(position, other.position + 1);
      }
    }
    channel.position = position;
    channels.put(channel.id, channel);
    return channel;
  }

  /** Tells each of the users about the private channel, which lists the others to each. */
  private void dispatchPrivate(String event, Channel channel, Collection<Long> userIds) {
    for (long id : userIds) {
      events.dispatch(event, channelJson(channel, id), Collections.singleton(id));
    }
  }

  /** A group DM of the owner and the other users. */
  public synchronized Channel createGroupDm(long ownerId, List<Long> otherIds) {
    Channel channel = new Channel(nextId(), GROUP_DM, 0);
    channel.recipients.add(ownerId);
    for (long otherId : otherIds) {
      account(otherId);
      channel.recipients.add(otherId);
    }
    channels.put(channel.id, channel);
    dispatchPrivate("CHANNEL_CREATE", channel, channel.recipients);
    return channel;
  }

  /** The private channel between two users, opened on first use. */
  public synchronized Channel openDm(long userId, long otherId) {
    account(otherId);
    for (Channel channel : channels.values()) {
      if (channel.type == DM && channel.recipients.contains(userId) && channel.recipients.contains(otherId)) {
        return channel;
      }
    }
    Channel channel = new Channel(nextId(), DM, 0);
    channel.recipients.add(userId);
    channel.recipients.add(otherId);
    channels.put(channel.id, channel);
    dispatchPrivate("CHANNEL_CREATE", channel, channel.recipients);
    return channel;
  }

  Channel channel(long channelId) {
    Channel channel = channels.get(channelId);
    if (channel == null) {
      throw notFound(10003, "Channel");
    }
    return channel;
  }

  /** The channel, if the user can see it: a recipient of a private one, a member of the guild. */
  Channel visibleChannel(long userId, long channelId) {
    Channel channel = channel(channelId);
    if (channel.guildId == 0) {
      if (!channel.recipients.contains(userId)) {
        throw new ApiException(403, 50001, "Missing Access");
      }
    } else {
      require(guild(channel.guildId), userId, READ_MESSAGES);
    }
    return channel;
  }

  Collection<Long> audience(Channel channel) {
    return channel.guildId == 0 ? channel.recipients : guild(channel.guildId).members.keySet();
  }

  /** New positions for the guild's channels; every id must be a channel of the guild. */
  public synchronized void reorderChannels(long userId, long guildId, Map<Long, Integer> positions) {
    Guild guild = guild(guildId);
    require(guild, userId, MANAGE_CHANNELS);
    for (long channelId : positions.keySet()) {
      Channel channel = channels.get(channelId);
      if (channel == null || channel.guildId != guildId) {
        throw notFound(10003, "Channel");
      }
    }
    for (Map.Entry<Long, Integer> entry : positions.entrySet()) {
      Channel channel = channels.get(entry.getKey());
      if (entry.getValue() != null && channel.position != entry.getValue()) {
        channel.position = entry.getValue();
        events.dispatch("CHANNEL_UPDATE", channelJson(channel), guild.members.keySet());
      }
    }
  }

  /** Edits a guild channel: a non-empty name of at most 100, a voice channel's bitrate (8000-96000) and user limit (0-99); a group DM's recipients rename it. */
  public synchronized JsonObject editChannel(long userId, long channelId, JsonObject body) {
    Channel channel = visibleChannel(userId, channelId);
    if (channel.type == GROUP_DM) {
      channel.name = body.has("name") && !body.get("name").isJsonNull() ? body.get("name").getAsString().trim() : channel.name;
      dispatchPrivate("CHANNEL_UPDATE", channel, channel.recipients);
      return channelJson(channel, userId);
    }
    if (channel.guildId == 0) {
      throw new ApiException(400, 50003, "Cannot execute action on a DM channel");
    }
    Guild guild = guild(channel.guildId);
    require(guild, userId, MANAGE_CHANNELS);
    String name = body.has("name") && !body.get("name").isJsonNull() ? body.get("name").getAsString().trim() : channel.name;
    if (name.isEmpty() || name.length() > 100) {
      throw invalid("name", "Must be between 1 and 100 in length.");
    }
    int bitrate = body.has("bitrate") && !body.get("bitrate").isJsonNull() ? body.get("bitrate").getAsInt() : channel.bitrate;
    int userLimit = body.has("user_limit") && !body.get("user_limit").isJsonNull() ? body.get("user_limit").getAsInt() : channel.userLimit;
    if (channel.type == GUILD_VOICE && (bitrate < 8000 || bitrate > 96000)) {
      throw invalid("bitrate", "Must be between 8000 and 96000.");
    }
    if (channel.type == GUILD_VOICE && (userLimit < 0 || userLimit > 99)) {
      throw invalid("user_limit", "Must be between 0 and 99.");
    }
    channel.name = name;
    if (body.has("topic") && !body.get("topic").isJsonNull()) {
      channel.topic = body.get("topic").getAsString();
    }
    channel.bitrate = bitrate;
    channel.userLimit = userLimit;
    JsonObject json = channelJson(channel);
    events.dispatch("CHANNEL_UPDATE", json, guild.members.keySet());
    return json;
  }

  /**
   * A recipient adds a friend to a group DM (at most ten recipients), or to a DM, which makes a new
   * group of the DM's two and the friend. The members are told; the group is answered.
   */
  public synchronized JsonObject addRecipient(long userId, long channelId, long otherId) {
    Channel channel = visibleChannel(userId, channelId);
    if (channel.guildId != 0) {
      throw new ApiException(400, 50003, "Cannot execute action on a guild channel");
    }
    Integer relationship = account(userId).relationships.get(otherId);
    if (relationship == null || relationship != FRIEND) {
      throw new ApiException(403, 50007, "Cannot add a user who is not a friend");
    }
    if (channel.recipients.contains(otherId)) {
      return channelJson(channel, userId);
    }
    if (channel.type == DM) {
      List<Long> others = new ArrayList<>(channel.recipients);
      others.remove(userId);
      others.add(otherId);
      return channelJson(createGroupDm(userId, others), userId);
    }
    if (channel.recipients.size() >= 10) {
      throw new ApiException(400, 30004, "Maximum number of group DM recipients reached (10)");
    }
    List<Long> earlier = new ArrayList<>(channel.recipients);
    // No system message is posted. The real server adds a recipient-add message to the group's
    // history.
    channel.recipients.add(otherId);
    dispatchPrivate("CHANNEL_UPDATE", channel, earlier);
    dispatchPrivate("CHANNEL_CREATE", channel, Collections.singleton(otherId));
    return channelJson(channel, userId);
  }

  /** Deletes a guild channel with its messages; who was in it (voice) leaves. A recipient leaves a group DM. */
  public synchronized JsonObject deleteChannel(long userId, long channelId) {
    Channel channel = visibleChannel(userId, channelId);
    if (channel.type == GROUP_DM) {
      JsonObject left = channelJson(channel, userId);
      channel.recipients.remove(userId);
      events.dispatch("CHANNEL_DELETE", left, Collections.singleton(userId));
      dispatchPrivate("CHANNEL_UPDATE", channel, channel.recipients);
      return left;
    }
    if (channel.guildId == 0) {
      throw new ApiException(400, 50003, "Cannot execute action on a DM channel");
    }
    Guild guild = guild(channel.guildId);
    require(guild, userId, MANAGE_CHANNELS);
    for (long member : new ArrayList<>(voiceStates.getOrDefault(channelId, Collections.emptySet()))) {
      setVoiceState(member, guild.id, null, false, false, null);
    }
    channels.remove(channelId);
    messages.remove(channelId);
    JsonObject json = channelJson(channel);
    events.dispatch("CHANNEL_DELETE", json, guild.members.keySet());
    return json;
  }

  public synchronized void typing(long userId, long channelId) {
    Channel channel = visibleChannel(userId, channelId);
    lastTyping.put(channelId, userId);
    JsonObject typing = new JsonObject();
    typing.addProperty("channel_id", channelId);
    typing.addProperty("user_id", userId);
    typing.addProperty("timestamp", System.currentTimeMillis() / 1000);
    List<Long> others = new ArrayList<>(audience(channel));
    others.remove(userId);
    events.dispatch("TYPING_START", typing, others);
  }

  /** Rings recipients of a private channel (all others when none are named); stop-ringing ends it. */
  public synchronized void ring(long userId, long channelId, List<Long> recipients, boolean ring) {
    Channel channel = visibleChannel(userId, channelId);
    if (channel.guildId != 0) {
      throw new ApiException(400, 50003, "Cannot execute action on a guild channel");
    }
    List<Long> targets = recipients == null || recipients.isEmpty() ? new ArrayList<>(channel.recipients) : recipients;
    targets.remove(userId);
    for (long target : targets) {
      if (!channel.recipients.contains(target)) {
        throw notFound(10013, "User");
      }
    }
    if (ring) {
      targets.removeAll(voiceStates.getOrDefault(channelId, Collections.emptySet()));
      channel.ringing.addAll(targets);
    } else {
      channel.ringing.removeAll(recipients == null || recipients.isEmpty() ? Collections.singleton(userId) : targets);
    }
    events.dispatch("CALL_UPDATE", callJson(channel), channel.recipients);
  }

  /** The call of a private channel, for a user who asks for it over the gateway. */
  public synchronized void requestCall(long userId, long channelId) {
    Channel channel = visibleChannel(userId, channelId);
    if (channel.guildId == 0) {
      events.dispatch("CALL_UPDATE", callJson(channel), Collections.singleton(userId));
    }
  }

  private JsonObject callJson(Channel channel) {
    JsonObject call = new JsonObject();
    call.addProperty("channel_id", channel.id);
    call.addProperty("message_id", channel.lastMessageId);
    call.addProperty("region", voiceRegions.isEmpty() ? null : voiceRegions.keySet().iterator().next());
    JsonArray ringing = new JsonArray();
    for (long id : channel.ringing) {
      ringing.add(id);
    }
    call.add("ringing", ringing);
    return call;
  }

  // ---------------------------------------------------------------------------------------------
  // Messages

  TreeMap<Long, Message> messagesOf(long channelId) {
    return messages.computeIfAbsent(channelId, id -> new TreeMap<>());
  }

  /**
   * Posts a message. Mentions are read from the content: user mentions as an at sign followed by
   * the id in angle brackets, role mentions with an ampersand after the at sign, and everyone.
   */
  public synchronized Message sendMessage(long userId, long channelId, String content, List<JsonObject> attachments) {
    return sendMessage(userId, channelId, content, null, attachments);
  }

  public synchronized Message sendMessage(long userId, long channelId, String content, String nonce, List<JsonObject> attachments) {
    Channel channel = visibleChannel(userId, channelId);
    if (channel.type == GUILD_VOICE) {
      throw new ApiException(400, 50008, "Cannot send messages in a voice channel");
    }
    if (channel.guildId != 0) {
      require(guild(channel.guildId), userId, SEND_MESSAGES);
    } else if (channel.type == DM) {
      long otherId = channel.recipients.get(0) == userId ? channel.recipients.get(1) : channel.recipients.get(0);
      Integer blocked = account(otherId).relationships.get(userId);
      if (blocked != null && blocked == BLOCKED) {
        throw new ApiException(403, 50007, "Cannot send messages to this user");
      }
    }
    if ((content == null || content.trim().isEmpty()) && (attachments == null || attachments.isEmpty())) {
      throw new ApiException(400, 50006, "Cannot send an empty message");
    }
    if (content != null && content.length() > 2000) {
      throw invalid("content", "Must be 2000 or fewer in length.");
    }
    Message message = new Message(nextId(), channelId, userId, content == null ? "" : content);
    message.nonce = nonce;
    messageTimes.put(message.id, System.currentTimeMillis());
    if (attachments != null) {
      message.attachments.addAll(attachments);
    }
    java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("<@(!|&)?(\\d+)>").matcher(message.content);
    while (matcher.find()) {
      long id = Long.parseLong(matcher.group(2));
      if ("&".equals(matcher.group(1))) {
        message.mentionRoles.add(id);
      } else if (accounts.containsKey(id)) {
        message.mentions.add(id);
      }
    }
    // Any @everyone or @here text sets the flag, without the mention-everyone permission check
    // that the real server makes before such a mention counts.
    message.mentionEveryone = message.content.contains("@everyone") || message.content.contains("@here");
    messagesOf(channelId).put(message.id, message);
    channel.lastMessageId = message.id;
    channel.lastRead.put(userId, message.id);
    events.dispatch("MESSAGE_CREATE", messageJson(message, null), audience(channel));
    return message;
  }

  Message message(Channel channel, long messageId) {
    Message message = messagesOf(channel.id).get(messageId);
    if (message == null) {
      throw notFound(10008, "Message");
    }
    return message;
  }

  public synchronized JsonArray history(long userId, long channelId, int limit, Long before, Long after) {
    Channel channel = visibleChannel(userId, channelId);
    if (limit < 1 || limit > 100) {
      throw invalid("limit", "Must be between 1 and 100.");
    }
    TreeMap<Long, Message> all = messagesOf(channel.id);
    Collection<Message> page;
    // Only before and after paging exist here. The real endpoint also accepts around, which
    // returns messages on both sides of an id.
    if (after != null) {
      // The oldest ones after the id, returned newest first like every page.
      List<Message> newer = new ArrayList<>();
      for (Message message : all.tailMap(after, false).values()) {
        if (newer.size() == limit) {
          break;
        }
        newer.add(message);
      }
      Collections.reverse(newer);
      page = newer;
    } else {
      page = new ArrayList<>();
      for (Message message : (before != null ? all.headMap(before, false) : all).descendingMap().values()) {
        if (page.size() == limit) {
          break;
        }
        page.add(message);
      }
    }
    JsonArray result = new JsonArray();
    for (Message message : page) {
      result.add(messageJson(message, userId));
    }
    return result;
  }

  public synchronized JsonObject editMessage(long userId, long channelId, long messageId, String content) {
    Channel channel = visibleChannel(userId, channelId);
    Message message = message(channel, messageId);
    if (message.authorId != userId) {
      throw new ApiException(403, 50005, "Cannot edit a message authored by another user");
    }
    if (content == null || content.trim().isEmpty()) {
      throw new ApiException(400, 50006, "Cannot send an empty message");
    }
    message.content = content;
    message.editedTimestamp = timestamp(System.currentTimeMillis());
    JsonObject json = messageJson(message, null);
    events.dispatch("MESSAGE_UPDATE", json, audience(channel));
    return json;
  }

  public synchronized void deleteMessage(long userId, long channelId, long messageId) {
    Channel channel = visibleChannel(userId, channelId);
    Message message = message(channel, messageId);
    if (message.authorId != userId && (channel.guildId == 0 || (permissions(guild(channel.guildId), userId) & MANAGE_MESSAGES) == 0)) {
      throw forbidden();
    }
    removeMessage(channel, message);
  }

  private void removeMessage(Channel channel, Message message) {
    messagesOf(channel.id).remove(message.id);
    channel.pins.remove(message.id);
    JsonObject deleted = new JsonObject();
    deleted.addProperty("id", message.id);
    deleted.addProperty("channel_id", channel.id);
    events.dispatch("MESSAGE_DELETE", deleted, audience(channel));
  }

  /** Adds or removes the user's reaction; adding one the user already has changes nothing. */
  public synchronized void react(long userId, long channelId, long messageId, String emojiKey, boolean add) {
    Channel channel = visibleChannel(userId, channelId);
    Message message = message(channel, messageId);
    // Any other non-empty string counts as an emoji here. The real server answers Unknown Emoji
    // (10014) for a name that is not an emoji, or for a custom emoji it does not know.
    if (emojiKey == null || emojiKey.isEmpty() || emojiKey.startsWith(":")) {
      throw notFound(10014, "Emoji");
    }
    Set<Long> users = message.reactions.get(emojiKey);
    if (add) {
      if (users == null) {
        if (message.reactions.size() >= 20) {
          throw new ApiException(400, 30010, "Maximum number of reactions reached (20)");
        }
        users = new LinkedHashSet<>();
        message.reactions.put(emojiKey, users);
      }
      if (!users.add(userId)) {
        return;
      }
    } else {
      if (users == null || !users.remove(userId)) {
        return;
      }
      if (users.isEmpty()) {
        message.reactions.remove(emojiKey);
      }
    }
    JsonObject reaction = new JsonObject();
    reaction.addProperty("user_id", userId);
    reaction.addProperty("channel_id", channelId);
    reaction.addProperty("message_id", messageId);
    reaction.add("emoji", emojiJson(emojiKey));
    events.dispatch(add ? "MESSAGE_REACTION_ADD" : "MESSAGE_REACTION_REMOVE", reaction, audience(channel));
  }

  public synchronized void pin(long userId, long channelId, long messageId, boolean pin) {
    Channel channel = visibleChannel(userId, channelId);
    if (channel.guildId != 0) {
      require(guild(channel.guildId), userId, MANAGE_MESSAGES);
    }
    Message message = message(channel, messageId);
    if (pin && !message.pinned && channel.pins.size() >= 50) {
      throw new ApiException(400, 30003, "Maximum number of pins reached (50)");
    }
    if (message.pinned == pin) {
      return;
    }
    // Pinning posts no system message here. The real server adds a pinned-message notice to the
    // channel.
    message.pinned = pin;
    if (pin) {
      channel.pins.add(0, messageId);
    } else {
      channel.pins.remove(messageId);
    }
    events.dispatch("MESSAGE_UPDATE", messageJson(message, null), audience(channel));
    JsonObject pins = new JsonObject();
    pins.addProperty("channel_id", channelId);
    pins.addProperty("last_pin_timestamp", timestamp(System.currentTimeMillis()));
    events.dispatch("CHANNEL_PINS_UPDATE", pins, audience(channel));
  }

  public synchronized JsonArray pins(long userId, long channelId) {
    Channel channel = visibleChannel(userId, channelId);
    JsonArray result = new JsonArray();
    for (long messageId : channel.pins) {
      result.add(messageJson(messagesOf(channelId).get(messageId), userId));
    }
    return result;
  }

  /** Messages that mention the user, newest first, from guilds and channels the user still sees. */
  public synchronized JsonArray mentions(long userId, int limit, boolean roles, boolean everyone, Long guildId, Long before) {
    if (limit < 1 || limit > 100) {
      throw invalid("limit", "Must be between 1 and 100.");
    }
    TreeMap<Long, Message> found = new TreeMap<>();
    for (Channel channel : channels.values()) {
      if (guildId != null && channel.guildId != guildId) {
        continue;
      }
      Set<Long> myRoles = Collections.emptySet();
      if (channel.guildId != 0) {
        Guild guild = guilds.get(channel.guildId);
        if (guild == null || !guild.members.containsKey(userId)) {
          continue;
        }
        myRoles = guild.members.get(userId).roles;
      } else if (!channel.recipients.contains(userId)) {
        continue;
      }
      for (Message message : messagesOf(channel.id).values()) {
        boolean mentioned = message.mentions.contains(userId)
            || (everyone && message.mentionEveryone)
            || (roles && !Collections.disjoint(message.mentionRoles, myRoles));
        if (mentioned && message.authorId != userId && (before == null || message.id < before)) {
          found.put(message.id, message);
        }
      }
    }
    JsonArray result = new JsonArray();
    for (Message message : found.descendingMap().values()) {
      if (result.size() == limit) {
        break;
      }
      result.add(messageJson(message, userId));
    }
    return result;
  }

  /**
   * Searches the messages of a guild or a channel: content words, and the filters the app's query
   * gives (author_id, mentions, channel_id, has). Newest first, 25 a page, offset pages on.
   */
  public synchronized JsonObject search(long userId, Long guildId, Long channelId, Map<String, List<String>> query) {
    List<Channel> scope = new ArrayList<>();
    if (channelId != null) {
      scope.add(visibleChannel(userId, channelId));
    } else {
      Guild guild = guild(guildId);
      member(guild, userId);
      for (Channel channel : channels.values()) {
        if (channel.guildId == guild.id && channel.type == GUILD_TEXT) {
          scope.add(channel);
        }
      }
    }
    String content = query.containsKey("content") ? String.join(" ", query.get("content")) : null;
    List<String> authors = query.getOrDefault("author_id", Collections.emptyList());
    List<String> mentions = query.getOrDefault("mentions", Collections.emptyList());
    List<String> inChannels = query.getOrDefault("channel_id", Collections.emptyList());
    List<String> has = query.getOrDefault("has", Collections.emptyList());
    Long maxId = first(query, "max_id") == null ? null : Long.valueOf(first(query, "max_id"));
    int offset = first(query, "offset") == null ? 0 : Integer.parseInt(first(query, "offset"));
    TreeMap<Long, Message> hits = new TreeMap<>();
    for (Channel channel : scope) {
      if (!inChannels.isEmpty() && !inChannels.contains(String.valueOf(channel.id))) {
        continue;
      }
      for (Message message : messagesOf(channel.id).values()) {
        if (content != null && !containsWords(message.content, content)) {
          continue;
        }
        if (!authors.isEmpty() && !authors.contains(String.valueOf(message.authorId))) {
          continue;
        }
        if (!mentions.isEmpty() && !containsAll(message.mentions, mentions)) {
          continue;
        }
        if (!has.isEmpty() && !hasAll(message, has)) {
          continue;
        }
        if (maxId != null && message.id >= maxId) {
          continue;
        }
        hits.put(message.id, message);
      }
    }
    JsonArray results = new JsonArray();
    int index = 0;
    for (Message message : hits.descendingMap().values()) {
      if (index++ < offset) {
        continue;
      }
      if (results.size() == 25) {
        break;
      }
      // Each result is a group around the hit: here the hit alone, marked as such.
      JsonObject hit = messageJson(message, userId);
      hit.addProperty("hit", true);
      JsonArray group = new JsonArray();
      group.add(hit);
      results.add(group);
    }
    JsonObject result = new JsonObject();
    result.addProperty("total_results", hits.size());
    result.add("messages", results);
    return result;
  }

  private static String first(Map<String, List<String>> query, String key) {
    List<String> values = query.get(key);
    return values == null || values.isEmpty() ? null : values.get(0);
  }

  private static boolean containsWords(String text, String words) {
    String lower = text.toLowerCase(Locale.ROOT);
    for (String word : words.toLowerCase(Locale.ROOT).split("\\s+")) {
      if (!word.isEmpty() && !lower.contains(word)) {
        return false;
      }
    }
    return true;
  }

  private static boolean containsAll(List<Long> ids, List<String> wanted) {
    for (String id : wanted) {
      if (!ids.contains(Long.valueOf(id))) {
        return false;
      }
    }
    return true;
  }

  private static boolean hasAll(Message message, List<String> has) {
    for (String kind : has) {
      boolean found;
      switch (kind) {
        case "link":
        case "embed":
          found = message.content.contains("http://") || message.content.contains("https://");
          break;
        case "file":
          found = !message.attachments.isEmpty();
          break;
        default:
          found = false;
          for (JsonObject attachment : message.attachments) {
            String type = attachment.has("content_type") ? attachment.get("content_type").getAsString() : "";
            found |= type.startsWith(kind.equals("sound") ? "audio" : kind);
          }
      }
      if (!found) {
        return false;
      }
    }
    return true;
  }

  // ---------------------------------------------------------------------------------------------
  // Invites

  public synchronized Invite createInvite(long userId, long channelId, int maxAge, int maxUses, boolean temporary) {
    Channel channel = visibleChannel(userId, channelId);
    if (channel.guildId == 0) {
      throw new ApiException(400, 50003, "Cannot execute action on a DM channel");
    }
    String code;
    do {
      code = UUID.randomUUID().toString().replace("-", "").substring(0, 7);
    } while (invites.containsKey(code));
    Invite invite = new Invite(code, channel.guildId, channelId, userId);
    invite.maxAge = maxAge;
    invite.maxUses = maxUses;
    // The flag is only stored and echoed. Joining through a temporary invite gives full membership
    // here, whereas the real server removes such members when they go offline unless they have
    // been given a role.
    invite.temporary = temporary;
    invites.put(code, invite);
    return invite;
  }

  /** A live invite: unknown, expired and used up ones are all unknown. */
  Invite invite(String code) {
    Invite invite = invites.get(code);
    if (invite != null && ((invite.maxAge > 0 && System.currentTimeMillis() > invite.createdAt + invite.maxAge * 1000L)
        || (invite.maxUses > 0 && invite.uses >= invite.maxUses))) {
      invites.remove(code);
      invite = null;
    }
    if (invite == null) {
      throw notFound(10006, "Invite");
    }
    return invite;
  }

  public synchronized JsonObject getInvite(String code, boolean withCounts) {
    return inviteJson(invite(code), withCounts);
  }

  public synchronized JsonObject vanityUrl(long userId, long guildId) {
    Guild guild = guild(guildId);
    require(guild, userId, MANAGE_GUILD);
    if (!guild.features.contains("VANITY_URL")) {
      throw forbidden();
    }
    JsonObject json = new JsonObject();
    json.addProperty("code", guild.vanityCode);
    return json;
  }

  /** Sets the guild's vanity code: 2 to 32 of a-z, 0-9 and '-', not taken by an invite or another guild. */
  public synchronized JsonObject setVanityUrl(long userId, long guildId, String code) {
    Guild guild = guild(guildId);
    require(guild, userId, MANAGE_GUILD);
    if (!guild.features.contains("VANITY_URL")) {
      throw forbidden();
    }
    if (code == null || !code.matches("[a-z0-9-]{2,32}")) {
      throw invalid("code", "Must be 2 to 32 of a-z, 0-9 and -.");
    }
    for (Guild other : guilds.values()) {
      if (other != guild && code.equals(other.vanityCode) || invites.containsKey(code)) {
        throw invalid("code", "Vanity URL is taken.");
      }
    }
    // The code is not added to invites, so invite and acceptInvite do not recognise it here. On
    // the real server, a vanity code opens the guild like any other invite.
    guild.vanityCode = code;
    return vanityUrl(userId, guildId);
  }

  public synchronized JsonObject revokeInvite(long userId, String code) {
    Invite invite = invite(code);
    require(guild(invite.guildId), userId, MANAGE_GUILD);
    invites.remove(code);
    return inviteJson(invite, false);
  }

  public synchronized JsonArray guildInvites(long userId, long guildId) {
    Guild guild = guild(guildId);
    require(guild, userId, MANAGE_GUILD);
    JsonArray result = new JsonArray();
    for (Invite invite : new ArrayList<>(invites.values())) {
      if (invite.guildId == guildId) {
        try {
          result.add(inviteJson(invite(invite.code), false));
        } catch (ApiException expired) {
          // Left out.
        }
      }
    }
    return result;
  }

  /** Joins the invite's guild; banned users are refused, members just get the invite back. */
  public synchronized JsonObject acceptInvite(long userId, String code) {
    Invite invite = invite(code);
    Guild guild = guild(invite.guildId);
    if (guild.bans.containsKey(userId)) {
      throw new ApiException(403, 40007, "The user is banned from this guild.");
    }
    if (!guild.members.containsKey(userId)) {
      int count = 0;
      for (Guild other : guilds.values()) {
        if (other.members.containsKey(userId)) {
          count++;
        }
      }
      if (count >= 100) {
        throw new ApiException(400, 30001, "Maximum number of guilds reached (100)");
      }
      invite.uses++;
      Member member = new Member(userId);
      guild.members.put(userId, member);
      JsonObject added = memberJson(guild, member);
      added.addProperty("guild_id", guild.id);
      List<Long> others = new ArrayList<>(guild.members.keySet());
      others.remove(userId);
      events.dispatch("GUILD_MEMBER_ADD", added, others);
      events.dispatch("GUILD_CREATE", guildJson(guild, userId, true), Collections.singleton(userId));
    }
    return inviteJson(invite, false);
  }

  // ---------------------------------------------------------------------------------------------
  // Presence and voice

  public synchronized void setStatus(long userId, String status) {
    Account account = account(userId);
    // Every status, including "invisible", is sent to the watchers as it stands. The real server
    // shows an invisible user as offline to everyone else.
    account.status = status;
    account.lastActive = System.currentTimeMillis();
    JsonObject presence = presenceJson(account);
    Set<Long> watchers = new LinkedHashSet<>();
    for (Guild guild : guilds.values()) {
      if (guild.members.containsKey(userId)) {
        watchers.addAll(guild.members.keySet());
      }
    }
    for (Map.Entry<Long, Integer> relation : account.relationships.entrySet()) {
      if (relation.getValue() == FRIEND) {
        watchers.add(relation.getKey());
      }
    }
    watchers.add(userId);
    events.dispatch("PRESENCE_UPDATE", presence, watchers);
  }

  /** Joins (or with a null channel leaves) a voice channel; the states go to everyone who sees it. */
  public synchronized JsonObject setVoiceState(long userId, Long guildId, Long channelId, boolean selfMute, boolean selfDeaf, String sessionId) {
    Channel channel = null;
    if (channelId != null) {
      channel = visibleChannel(userId, channelId);
      if (channel.guildId != 0 && channel.type != GUILD_VOICE) {
        throw new ApiException(400, 50024, "Not a voice channel");
      }
    }
    Channel left = null;
    for (Map.Entry<Long, Set<Long>> users : voiceStates.entrySet()) {
      left = users.getValue().remove(userId) ? channels.get(users.getKey()) : left;
    }
    // Joining ignores the channel's user limit and checks no connect permission. The real server
    // refuses to let a user join a full channel, or one they may not connect to.
    if (channel != null) {
      voiceStates.computeIfAbsent(channel.id, id -> new LinkedHashSet<>()).add(userId);
    }
    JsonObject state = new JsonObject();
    state.addProperty("user_id", userId);
    state.addProperty("guild_id", guildId);
    state.addProperty("channel_id", channelId);
    state.addProperty("session_id", sessionId);
    state.addProperty("self_mute", selfMute);
    state.addProperty("self_deaf", selfDeaf);
    // Server mute and deafen are always false, since the stub has no way to set them.
    state.addProperty("mute", false);
    state.addProperty("deaf", false);
    Collection<Long> audience = channel != null ? audience(channel)
        : guildId != null && guilds.containsKey(guildId) ? guilds.get(guildId).members.keySet()
        : left != null && left.guildId == 0 ? left.recipients : Collections.singleton(userId);
    events.dispatch("VOICE_STATE_UPDATE", state, audience);
    return state;
  }

  // ---------------------------------------------------------------------------------------------
  // JSON of the entities

  JsonObject userJson(Account account, boolean self) {
    JsonObject user = new JsonObject();
    user.addProperty("id", account.id);
    user.addProperty("username", account.username);
    user.addProperty("discriminator", String.format(Locale.US, "%04d", account.discriminator));
    user.addProperty("avatar", account.avatar);
    user.addProperty("bot", false);
    if (self) {
      user.addProperty("email", account.email);
      user.addProperty("verified", account.verified);
      user.addProperty("mfa_enabled", account.mfaSecret != null);
      user.addProperty("phone", account.phone);
    }
    return user;
  }

  JsonObject presenceJson(Account account) {
    JsonObject presence = new JsonObject();
    JsonObject user = new JsonObject();
    user.addProperty("id", account.id);
    presence.add("user", user);
    presence.addProperty("status", account.status);
    presence.add("game", JsonNull.INSTANCE);
    return presence;
  }

  JsonObject roleJson(Role role) {
    JsonObject json = new JsonObject();
    json.addProperty("id", role.id);
    json.addProperty("name", role.name);
    json.addProperty("permissions", role.permissions);
    json.addProperty("color", role.color);
    json.addProperty("position", role.position);
    json.addProperty("hoist", role.hoist);
    json.addProperty("mentionable", false);
    json.addProperty("managed", false);
    return json;
  }

  /** A guild's members whose username or nick starts with the query (any case), at most limit. */
  public synchronized JsonObject memberChunk(long userId, long guildId, String query, int limit) {
    Guild guild = guild(guildId);
    member(guild, userId);
    String prefix = query.toLowerCase(Locale.ROOT);
    JsonArray members = new JsonArray();
    for (Member member : guild.members.values()) {
      String username = accounts.get(member.userId).username.toLowerCase(Locale.ROOT);
      // A limit of 0 returns no members here. The real gateway treats limit 0 with an empty query
      // as a request for all members.
      if (members.size() < limit && (username.startsWith(prefix) || member.nick != null && member.nick.toLowerCase(Locale.ROOT).startsWith(prefix))) {
        members.add(memberJson(guild, member));
      }
    }
    JsonObject chunk = new JsonObject();
    chunk.addProperty("guild_id", guildId);
    chunk.add("members", members);
    return chunk;
  }

  JsonObject memberJson(Guild guild, Member member) {
    JsonObject json = new JsonObject();
    json.add("user", userJson(accounts.get(member.userId), false));
    json.addProperty("nick", member.nick);
    JsonArray roles = new JsonArray();
    for (long role : member.roles) {
      roles.add(role);
    }
    json.add("roles", roles);
    json.addProperty("joined_at", member.joinedAt);
    json.addProperty("mute", false);
    json.addProperty("deaf", false);
    return json;
  }

  JsonObject channelJson(Channel channel) {
    return channelJson(channel, 0);
  }

  /** A private channel lists its recipients other than the viewer. */
  JsonObject channelJson(Channel channel, long viewerId) {
    JsonObject json = new JsonObject();
    json.addProperty("id", channel.id);
    json.addProperty("type", channel.type);
    if (channel.guildId != 0) {
      json.addProperty("guild_id", channel.guildId);
      json.addProperty("name", channel.name);
      json.addProperty("topic", channel.topic);
      json.addProperty("position", channel.position);
      JsonArray overwrites = new JsonArray();
      for (JsonObject overwrite : channel.overwrites.values()) {
        overwrites.add(overwrite.deepCopy());
      }
      json.add("permission_overwrites", overwrites);
      if (channel.type == GUILD_VOICE) {
        json.addProperty("bitrate", channel.bitrate);
        json.addProperty("user_limit", channel.userLimit);
      }
    } else {
      json.addProperty("name", channel.name);
      JsonArray recipients = new JsonArray();
      for (long id : channel.recipients) {
        if (id != viewerId) {
          recipients.add(userJson(accounts.get(id), false));
        }
      }
      json.add("recipients", recipients);
    }
    json.addProperty("last_message_id", channel.lastMessageId);
    return json;
  }

  /** The guild as GUILD_CREATE and READY give it: with channels, members, presences and voice states when full. */
  JsonObject guildJson(Guild guild, long viewerId, boolean full) {
    JsonObject json = new JsonObject();
    json.addProperty("id", guild.id);
    json.addProperty("name", guild.name);
    json.addProperty("icon", guild.icon);
    json.addProperty("owner_id", guild.ownerId);
    json.addProperty("region", guild.region);
    json.addProperty("afk_channel_id", guild.afkChannelId);
    json.addProperty("afk_timeout", guild.afkTimeout);
    json.addProperty("default_message_notifications", guild.defaultMessageNotifications);
    json.addProperty("verification_level", guild.verificationLevel);
    json.addProperty("explicit_content_filter", guild.explicitContentFilter);
    json.addProperty("mfa_level", guild.mfaLevel);
    JsonArray features = new JsonArray();
    guild.features.forEach(features::add);
    json.add("features", features);
    JsonArray roles = new JsonArray();
    for (Role role : guild.roles.values()) {
      roles.add(roleJson(role));
    }
    json.add("roles", roles);
    if (full) {
      Member me = guild.members.get(viewerId);
      if (me != null) {
        json.addProperty("joined_at", me.joinedAt);
      }
      json.addProperty("member_count", guild.members.size());
      // Always false here. The real server marks guilds above its large threshold as large and
      // then sends only some of their members.
      json.addProperty("large", false);
      JsonArray channelList = new JsonArray();
      for (Channel channel : channels.values()) {
        if (channel.guildId == guild.id) {
          channelList.add(channelJson(channel));
        }
      }
      json.add("channels", channelList);
      JsonArray members = new JsonArray();
      JsonArray presences = new JsonArray();
      for (Member member : guild.members.values()) {
        members.add(memberJson(guild, member));
        Account account = accounts.get(member.userId);
        if (!"offline".equals(account.status)) {
          presences.add(presenceJson(account));
        }
      }
      json.add("members", members);
      json.add("presences", presences);
      JsonArray states = new JsonArray();
      for (Map.Entry<Long, Set<Long>> entry : voiceStates.entrySet()) {
        Channel channel = channels.get(entry.getKey());
        if (channel != null && channel.guildId == guild.id) {
          for (long userId : entry.getValue()) {
            JsonObject state = new JsonObject();
            state.addProperty("user_id", userId);
            state.addProperty("channel_id", channel.id);
            states.add(state);
          }
        }
      }
      json.add("voice_states", states);
    }
    return json;
  }

  static JsonObject emojiJson(String key) {
    JsonObject emoji = new JsonObject();
    int colon = key.lastIndexOf(':');
    if (colon > 0) {
      emoji.addProperty("name", key.substring(0, colon));
      emoji.addProperty("id", Long.valueOf(key.substring(colon + 1)));
    } else {
      emoji.addProperty("name", key);
      emoji.add("id", JsonNull.INSTANCE);
    }
    return emoji;
  }

  /**
   * Each link in the content unfurls into an embed, as the server makes them: a link embed, or an
   * image embed with the image as thumbnail for a link to an image.
   */
  static JsonArray embeds(String content) {
    // The embeds are built at once, each time a message is shown. The real server unfurls links
    // after posting and often delivers them later in a MESSAGE_UPDATE.
    JsonArray embeds = new JsonArray();
    java.util.regex.Matcher link = java.util.regex.Pattern.compile("https?://\\S+").matcher(content);
    while (link.find()) {
      JsonObject embed = new JsonObject();
      embed.addProperty("type", "link");
      embed.addProperty("url", link.group());
      if (link.group().matches(".*\\.(?:png|jpe?g|gif)")) {
        JsonObject image = new JsonObject();
        image.addProperty("url", link.group());
        image.addProperty("proxy_url", link.group());
        embed.addProperty("type", "image");
        embed.add("thumbnail", image);
      }
      embeds.add(embed);
    }
    return embeds;
  }

  /** The message; "me" of each reaction is told for the viewer (none for a broadcast). */
  JsonObject messageJson(Message message, Long viewerId) {
    JsonObject json = new JsonObject();
    json.addProperty("id", message.id);
    json.addProperty("channel_id", message.channelId);
    // Every message is the default type and never text-to-speech here. The real server also has
    // system message types and a tts flag that senders can set.
    json.addProperty("type", 0);
    json.add("author", userJson(accounts.get(message.authorId), false));
    json.addProperty("content", message.content);
    json.addProperty("nonce", message.nonce);
    json.addProperty("timestamp", message.timestamp);
    json.addProperty("edited_timestamp", message.editedTimestamp);
    json.addProperty("tts", false);
    json.addProperty("mention_everyone", message.mentionEveryone);
    JsonArray mentions = new JsonArray();
    for (long id : message.mentions) {
      mentions.add(userJson(accounts.get(id), false));
    }
    json.add("mentions", mentions);
    JsonArray mentionRoles = new JsonArray();
    for (long id : message.mentionRoles) {
      mentionRoles.add(id);
    }
    json.add("mention_roles", mentionRoles);
    JsonArray attachments = new JsonArray();
    for (JsonObject attachment : message.attachments) {
      attachments.add(attachment);
    }
    json.add("attachments", attachments);
    json.add("embeds", embeds(message.content));
    json.addProperty("pinned", message.pinned);
    JsonArray reactions = new JsonArray();
    for (Map.Entry<String, Set<Long>> reaction : message.reactions.entrySet()) {
      JsonObject item = new JsonObject();
      item.add("emoji", emojiJson(reaction.getKey()));
      item.addProperty("count", reaction.getValue().size());
      item.addProperty("me", viewerId != null && reaction.getValue().contains(viewerId));
      reactions.add(item);
    }
    json.add("reactions", reactions);
    return json;
  }

  JsonObject integrationJson(Integration integration) {
    JsonObject json = new JsonObject();
    json.addProperty("id", integration.id);
    json.addProperty("type", integration.type);
    json.addProperty("name", integration.name);
    json.addProperty("enabled", integration.enabled);
    json.addProperty("syncing", false);
    json.addProperty("expire_behavior", integration.expireBehavior);
    json.addProperty("expire_grace_period", integration.expireGracePeriod);
    Account user = accounts.get(integration.userId);
    if (user != null) {
      json.add("user", userJson(user, false));
    }
    return json;
  }

  JsonObject inviteJson(Invite invite, boolean withCounts) {
    Guild guild = guilds.get(invite.guildId);
    JsonObject json = new JsonObject();
    json.addProperty("code", invite.code);
    JsonObject guildJson = new JsonObject();
    guildJson.addProperty("id", guild.id);
    guildJson.addProperty("name", guild.name);
    guildJson.addProperty("icon", guild.icon);
    json.add("guild", guildJson);
    Channel channel = channels.get(invite.channelId);
    JsonObject channelJson = new JsonObject();
    channelJson.addProperty("id", channel.id);
    channelJson.addProperty("name", channel.name);
    channelJson.addProperty("type", channel.type);
    json.add("channel", channelJson);
    json.add("inviter", userJson(accounts.get(invite.inviterId), false));
    json.addProperty("uses", invite.uses);
    json.addProperty("max_uses", invite.maxUses);
    json.addProperty("max_age", invite.maxAge);
    json.addProperty("temporary", invite.temporary);
    json.addProperty("created_at", invite.createdAtText);
    if (withCounts) {
      int online = 0;
      for (long memberId : guild.members.keySet()) {
        if (!"offline".equals(accounts.get(memberId).status)) {
          online++;
        }
      }
      json.addProperty("approximate_member_count", guild.members.size());
      json.addProperty("approximate_presence_count", online);
    }
    return json;
  }

  /** The connection-ready payload (READY) of the user's gateway session. */
  public synchronized JsonObject readyPayload(long userId, String sessionId) {
    Account me = account(userId);
    JsonObject ready = new JsonObject();
    ready.addProperty("v", 6);
    ready.add("user", userJson(me, true));
    ready.addProperty("session_id", sessionId);
    ready.addProperty("analytics_token", "a." + userId);
    if (me.requiredAction != null) {
      ready.addProperty("required_action", me.requiredAction);
    }
    JsonArray guildList = new JsonArray();
    JsonArray readState = new JsonArray();
    JsonArray guildSettings = new JsonArray();
    for (Guild guild : guilds.values()) {
      if (guild.members.containsKey(userId)) {
        guildList.add(guildJson(guild, userId, true));
        guildSettings.add(guildSettingsOf(me, guild.id).deepCopy());
      }
    }
    if (me.guildSettings.containsKey(0L)) {
      guildSettings.add(me.guildSettings.get(0L).deepCopy());
    }
    ready.add("guilds", guildList);
    JsonArray privateChannels = new JsonArray();
    for (Channel channel : channels.values()) {
      if (channel.guildId == 0 && channel.recipients.contains(userId)) {
        privateChannels.add(channelJson(channel, userId));
      }
      boolean visible = channel.guildId == 0 ? channel.recipients.contains(userId)
          : guilds.containsKey(channel.guildId) && guilds.get(channel.guildId).members.containsKey(userId);
      if (visible && channel.lastRead.containsKey(userId)) {
        JsonObject state = new JsonObject();
        state.addProperty("id", channel.id);
        state.addProperty("last_message_id", channel.lastRead.get(userId));
        // The count is always 0 here. The real read state counts the mentions since the last read
        // message.
        state.addProperty("mention_count", 0);
        readState.add(state);
      }
    }
    ready.add("private_channels", privateChannels);
    JsonArray relationships = relationships(userId);
    ready.add("relationships", relationships);
    JsonArray presences = new JsonArray();
    for (Map.Entry<Long, Integer> relation : me.relationships.entrySet()) {
      if (relation.getValue() == FRIEND) {
        presences.add(presenceJson(accounts.get(relation.getKey())));
      }
    }
    ready.add("presences", presences);
    ready.add("read_state", readState);
    ready.add("user_settings", me.settings.deepCopy());
    ready.add("user_guild_settings", guildSettings);
    ready.addProperty("friend_suggestion_count", friendSuggestions(userId).size());
    return ready;
  }

  /** Records that the user has read the channel up to the message. */
  public synchronized void ack(long userId, long channelId, long messageId) {
    Channel channel = visibleChannel(userId, channelId);
    // Nothing is dispatched here. The real server tells the user's other sessions of the read with
    // a MESSAGE_ACK event.
    channel.lastRead.put(userId, messageId);
  }
}
