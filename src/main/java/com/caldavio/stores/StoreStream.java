/*
 * Holds a single instance that builds every store as a field and passes itself to the stores that
 * read other stores. init creates that instance once and then runs the init steps through which
 * stores subscribe to one another. The static getters only return fields of the instance. pick is
 * a shared helper that narrows an id-keyed map to a requested set of ids.
 */
package com.caldavio.stores;

import android.app.Application;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds every store once, gives each the others it needs, and hands them out through static
 * getters. StoreStream.init(application) must run before any getter, from the Application.
 */
public final class StoreStream {
  /**
   * Null until init runs. Every getter dereferences it, so calling a getter before init throws
   * NullPointerException.
   */
  private static StoreStream stream;

  /**
   * Fields are assigned in declaration order, so while one store's constructor runs, the fields
   * below it are still null. Subscriptions between stores are therefore left to the init calls,
   * which run only after construction has finished.
   */
  final AuthSession authentication = new AuthSession(this);
  final StoreUsers users = new StoreUsers();
  final GuildsStore guilds = new GuildsStore();
  final StoreGuildsSorted guildsSorted = new StoreGuildsSorted(this);
  final StoreChannels channels = new StoreChannels();
  final StoreChannelsSelected channelsSelected = new StoreChannelsSelected(this);
  final SelectedGuildStore guildSelected = new SelectedGuildStore(this);
  final GuildIdStore guildIds = new GuildIdStore(this);
  final GuildListStore guildList = new GuildListStore(this);
  final MemberListStore memberList = new MemberListStore(this);
  final RelationshipStore relationships = new RelationshipStore(this);
  final StorePresences presences = new StorePresences();
  final StoreUserSettings userSettings = new StoreUserSettings();
  final GuildSettingsUpdater userGuildSettings = new GuildSettingsUpdater();
  final StorePermissions permissions = new StorePermissions(this);
  final StoreMessages messages = new StoreMessages(this);
  final StoreMessagesLoader messagesLoader = new StoreMessagesLoader(this);
  final ChannelUnreadState channelUnreadState = new ChannelUnreadState(this);
  final StoreMentions mentions = new StoreMentions();
  final StoreEmoji emojis = new StoreEmoji();
  final StoreMessageReactions messageReactions = new StoreMessageReactions(this);
  final StoreCalls calls = new StoreCalls(this);
  final StoreCallRequests callRequests = new StoreCallRequests(this);
  final StoreRinging callsIncoming = new StoreRinging(this);
  final StoreVoiceStates voiceStates = new StoreVoiceStates();
  final StoreVoiceChannelSelected voiceChannelSelected = new StoreVoiceChannelSelected(this);
  final VoiceUserStateStore userStates = new VoiceUserStateStore();
  final VoiceConnection voiceConnection = new VoiceConnection(this);
  final FriendSuggestionStore friendSuggestions = new FriendSuggestionStore(this);
  final GuildIntegrationStore guildIntegrations = new GuildIntegrationStore();
  final GuildBansStore bans = new GuildBansStore();
  final InviteStore invites = new InviteStore();
  final UserProfileStore userProfile = new UserProfileStore();
  final TypingIndicatorStore usersTyping = new TypingIndicatorStore(this);
  final UserRequiredActionStore userRequiredActions = new UserRequiredActionStore();
  final StoreClientVersion clientVersion = new StoreClientVersion();
  final GuildAllowList guildAllowList = new GuildAllowList(this);
  final SearchStore search = new SearchStore();
  final Dispatcher dispatcher = new Dispatcher(this);
  final StoreGatewayConnection gateway = new StoreGatewayConnection(this);
  final ConnectivityMonitor connectivity = new ConnectivityMonitor();
  final NavigationController navigation = new NavigationController(this);

  public static synchronized void init(Application application) {
    // The null check, done under the class lock, makes repeated calls do nothing, so each store's
    // init runs at most once.
    if (stream == null) {
      stream = new StoreStream();
      stream.authentication.init();
      stream.channelsSelected.init();
      stream.channelUnreadState.init();
      // Passes mentions the selected channel's id, or 0 when no channel is selected. This
      // subscription is never unsubscribed.
      stream.channelsSelected.selectedChannel.subscribe(channel -> stream.mentions.handleChannelSelected(channel != null ? channel.getId() : 0L));
      stream.emojis.init(application);
      stream.friendSuggestions.init(application);
      stream.guildAllowList.init(application);
      stream.gateway.init();
      stream.voiceChannelSelected.init();
      stream.voiceConnection.init(application);
      // NotificationStore is set up through its own static init, not as a field of this instance.
      NotificationStore.init();
    }
  }

  public static NavigationController getNavigation() {
    // Every getter returns the same store object on each call for the life of the instance.
    return stream.navigation;
  }

  public static StoreGatewayConnection getGatewayConnection() {
    return stream.gateway;
  }

  public static ConnectivityMonitor getConnectivity() {
    return stream.connectivity;
  }

  public static AuthSession getAuthSession() {
    return stream.authentication;
  }

  public static StoreClientVersion getClientVersion() {
    return stream.clientVersion;
  }

  public static SearchStore getSearch() {
    return stream.search;
  }

  public static StoreUsers getUsers() {
    return stream.users;
  }

  public static GuildListStore getGuildList() {
    return stream.guildList;
  }

  public static MemberListStore getMemberList() {
    return stream.memberList;
  }

  public static GuildsStore getGuilds() {
    return stream.guilds;
  }

  public static StoreGuildsSorted getGuildsSorted() {
    return stream.guildsSorted;
  }

  public static StoreChannels getChannels() {
    return stream.channels;
  }

  public static StoreChannelsSelected getChannelsSelected() {
    return stream.channelsSelected;
  }

  public static SelectedGuildStore getGuildSelected() {
    return stream.guildSelected;
  }

  public static RelationshipStore getRelationships() {
    return stream.relationships;
  }

  public static StorePresences getPresences() {
    return stream.presences;
  }

  public static StoreUserSettings getUserSettings() {
    return stream.userSettings;
  }

  public static GuildSettingsUpdater getUserGuildSettings() {
    return stream.userGuildSettings;
  }

  public static StorePermissions getPermissions() {
    return stream.permissions;
  }

  public static StoreMessages getMessages() {
    return stream.messages;
  }

  public static StoreMessagesLoader getMessagesLoader() {
    return stream.messagesLoader;
  }

  public static ChannelUnreadState getChannelUnreadState() {
    return stream.channelUnreadState;
  }

  public static StoreMentions getMentions() {
    return stream.mentions;
  }

  public static StoreEmoji getEmojis() {
    return stream.emojis;
  }

  public static StoreMessageReactions getMessageReactions() {
    return stream.messageReactions;
  }

  public static StoreCalls getCalls() {
    return stream.calls;
  }

  public static StoreVoiceStates getVoiceStates() {
    return stream.voiceStates;
  }

  public static StoreVoiceChannelSelected getVoiceChannelSelected() {
    return stream.voiceChannelSelected;
  }

  public static StoreRinging getCallsIncoming() {
    return stream.callsIncoming;
  }

  public static VoiceUserStateStore getUserStates() {
    return stream.userStates;
  }

  public static VoiceConnection getVoiceConnection() {
    return stream.voiceConnection;
  }

  public static FriendSuggestionStore getFriendSuggestions() {
    return stream.friendSuggestions;
  }

  public static GuildIntegrationStore getGuildIntegrations() {
    return stream.guildIntegrations;
  }

  public static GuildBansStore getBans() {
    return stream.bans;
  }

  public static InviteStore getInvites() {
    return stream.invites;
  }

  public static GuildAllowList getGuildAllowList() {
    return stream.guildAllowList;
  }

  public static UserProfileStore getUserProfile() {
    return stream.userProfile;
  }

  public static TypingIndicatorStore getUsersTyping() {
    return stream.usersTyping;
  }

  /**
   * The entries of map whose keys are in ids.
   */
  static <K, V> Map<K, V> pick(Map<K, V> map, Collection<K> ids) {
    // Walks ids rather than the map, so the cost follows the number of ids. Ids with no value or a
    // null value are skipped, and repeated ids collapse into one entry. Example: map {1: a, 2: b}
    // with ids [2, 3, 2] gives {2: b}. A new map is always returned.
    Map<K, V> picked = new HashMap<>();
    for (K id : ids) {
      V value = map.get(id);
      if (value != null) {
        picked.put(id, value);
      }
    }
    return picked;
  }
}
