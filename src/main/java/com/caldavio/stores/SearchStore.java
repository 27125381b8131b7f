/*
 * Ties the search screen's stores together and decides whether suggestions or results are shown.
 * setTarget must come first: it gives the query store its string provider and the search data
 * subject, starts loading search data, and for guilds starts the guild list. clear tears that down
 * but keeps history. The history map holds up to five recent queries per target and is published
 * as copies. observeHistory picks one target's list out of those copies.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuildMember;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.utilities.search.query.node.QueryNode;
import com.caldavio.utilities.search.strings.SearchStringProvider;
import com.caldavio.utilities.search.validation.SearchData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * State of the search screen: what is searched (a guild or a channel), the query being typed,
 * the results, the search data answers are checked against, recent queries per target, and
 * whether suggestions or results are shown.
 */
public final class SearchStore {
  private static final int MAX_RECENT_QUERIES = 5;

  public final Subject<DisplayState, DisplayState> displayStateSubject =
      new SerializedSubject<>(BehaviorSubject.create(DisplayState.SUGGESTIONS));
  /**
   * Has no starting value, so subscribers wait for the first setTarget. clear pushes nothing here,
   * so the last target keeps being replayed.
   */
  public final Subject<SearchTarget, SearchTarget> searchTargetSubject =
      new SerializedSubject<>(BehaviorSubject.<SearchTarget>create());
  public final SearchQueryStore queryStore = new SearchQueryStore();
  public final SearchResultsStore resultsStore = new SearchResultsStore();
  public final SearchDataStore searchDataStore = new SearchDataStore();
  public final GuildsStore guildsStore = new GuildsStore();
  /**
   * Set by setTarget and nulled by clear; clearHistory reads it to know which target to forget.
   */
  public SearchTarget searchTarget;

  /**
   * The lists inside are never edited: addToHistory stores a new list each time, so a list already
   * published stays as it was.
   */
  private final Map<SearchTarget, List<List<QueryNode>>> history = new HashMap<>();
  private final Subject<Map<SearchTarget, List<List<QueryNode>>>, Map<SearchTarget, List<List<QueryNode>>>> historySubject =
      new SerializedSubject<>(BehaviorSubject.<Map<SearchTarget, List<List<QueryNode>>>>create(new HashMap<>()));

  public SearchStore() {
    // Typing shows suggestions again; a search (any state set) shows results.
    queryStore.inputSubject.distinctUntilChanged().subscribe(input -> displayStateSubject.onNext(DisplayState.SUGGESTIONS));
    // The behavior subject replays its starting null at once, and that null is ignored.
    resultsStore.stateSubject.subscribe(state -> {
      if (state != null) {
        displayStateSubject.onNext(DisplayState.RESULTS);
      }
    });
  }

  public synchronized void setTarget(SearchTarget searchTarget, SearchStringProvider searchStringProvider) {
    this.searchTarget = searchTarget;
    // Passes the search data subject itself, so the query store keeps following whatever later
    // load calls publish into it.
    queryStore.init(searchStringProvider, searchDataStore.searchDataSubject);
    searchDataStore.load(searchTarget);
    if (searchTarget.type == SearchTarget.Type.GUILD) {
      guildsStore.load();
    }
    // Published last, so anyone reacting to the target finds the other stores already set up for
    // it.
    searchTargetSubject.onNext(searchTarget);
  }

  /** Forgets the target, the query and the results when the screen goes away; history stays. */
  public synchronized void clear() {
    searchTarget = null;
    searchDataStore.clear();
    guildsStore.clear();
    resultsStore.clear();
    queryStore.clear();
    // Needed even though queryStore.clear pushes an empty input: when the input was already empty,
    // distinctUntilChanged suppresses that event.
    displayStateSubject.onNext(DisplayState.SUGGESTIONS);
  }

  public synchronized void clearHistory() {
    // Does nothing when no target is set.
    if (searchTarget != null) {
      history.remove(searchTarget);
      historySubject.onNext(new HashMap<>(history));
    }
  }

  /** Keeps a query that was sent, newest first, without repeats. */
  synchronized void addToHistory(SearchTarget target, List<QueryNode> query) {
    if (query.isEmpty()) return;
    List<List<QueryNode>> queries = history.get(target);
    queries = queries == null ? new LinkedList<>() : new LinkedList<>(queries);
    // Drops an earlier entry equal to this one by List.equals. With [A,B,C,D,E], adding C gives
    // [C,A,B,D,E], and then adding F gives [F,C,A,B,D].
    queries.remove(query);
    // A copy, so later changes to the caller's list never reach the history.
    queries.add(0, new ArrayList<>(query));
    while (queries.size() > MAX_RECENT_QUERIES) {
      queries.remove(queries.size() - 1);
    }
    history.put(target, queries);
    historySubject.onNext(new HashMap<>(history));
  }

  Observable<Collection<List<QueryNode>>> observeHistory(SearchTarget target) {
    return historySubject.map(all -> {
      List<List<QueryNode>> queries = all.get(target);
      return queries == null ? Collections.<List<QueryNode>>emptyList() : (Collection<List<QueryNode>>) queries;
    }).distinctUntilChanged();
  }

  public enum DisplayState {
    SUGGESTIONS,
    RESULTS
  }

  public static final class SearchTarget {
    public final Type type;
    public final long id;

    public SearchTarget(Type type, long id) {
      this.type = type;
      this.id = id;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof SearchTarget)) return false;
      SearchTarget other = (SearchTarget) o;
      return type == other.type && id == other.id;
    }

    @Override
    public int hashCode() {
      // Mixes the type with both halves of the id, matching equals.
      return type.hashCode() * 31 + (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
      return "SearchStore.SearchTarget(type=" + type + ", id=" + id + ")";
    }

    public enum Type {
      GUILD,
      CHANNEL
    }
  }

  /** A target to its recent queries, for the suggestions. */
  public static final class SearchTargetMapper implements Func1<SearchTarget, Observable<Collection<List<QueryNode>>>> {
    private final SearchStore searchStore;

    public SearchTargetMapper(SearchStore searchStore) {
      this.searchStore = searchStore;
    }

    @Override
    public Observable<Collection<List<QueryNode>>> call(SearchTarget searchTarget) {
      return searchStore.observeHistory(searchTarget);
    }
  }

  /**
   * The target's channels by name and its users: for a guild its text channels and members, for a
   * guild channel the guild's members, for a private channel its recipients.
   */
  public static final class SearchDataStore {
    public final Subject<SearchData, SearchData> searchDataSubject =
        new SerializedSubject<>(BehaviorSubject.<SearchData>create());
    private Subscription subscription;

    synchronized void load(SearchTarget target) {
      // Cancels the previous target's source first. searchDataSubject keeps its last value until
      // the new source emits.
      clear();
      Observable<SearchData> data;
      if (target.type == SearchTarget.Type.GUILD) {
        // For a guild, all channels, all users and the guild's computed members are combined again
        // whenever any of them changes.
        data = Observable.combineLatest(
            StoreStream.getChannels().get(),
            StoreStream.getUsers().get(),
            StoreStream.getGuilds().getComputed(target.id),
            (channels, users, members) -> createGuildData(target.id, channels, users, members));
      } else {
        // switchMap swaps the inner source whenever the channel changes. An unknown or private
        // channel yields fixed data from its recipients. A guild channel yields its guild's
        // members with an empty channel index.
        data = StoreStream.getChannels().get(target.id).switchMap(channel -> channel == null || channel.isPrivate()
            ? Observable.just(createChannelData(channel))
            : Observable.combineLatest(StoreStream.getUsers().get(), StoreStream.getGuilds().getComputed(channel.getGuildId()),
                (users, members) -> createGuildData(channel.getGuildId(), Collections.<Long, ModelChannel>emptyMap(), users, members)));
      }
      // Errors are ignored, and the subject keeps the last data it had.
      subscription = data.subscribe(searchDataSubject::onNext, error -> { });
    }

    synchronized void clear() {
      if (subscription != null) {
        subscription.unsubscribe();
        subscription = null;
      }
    }

    static SearchData createGuildData(long guildId, Map<Long, ModelChannel> channels, Map<Long, ModelUser> users,
        Map<Long, ModelGuildMember.Computed> members) {
      Map<String, Long> channelNameIndex = new LinkedHashMap<>();
      for (ModelChannel channel : channels.values()) {
        // Only named text channels of this guild are kept. If two share a name, the later one's id
        // wins.
        if (channel.getGuildId() == guildId && channel.getType() == ModelChannel.GUILD_TEXT && channel.getName() != null) {
          channelNameIndex.put(channel.getName(), channel.getId());
        }
      }
      List<SearchData.User> searchUsers = new ArrayList<>();
      for (Map.Entry<Long, ModelGuildMember.Computed> member : members.entrySet()) {
        // Members whose user is not in the users store are left out.
        ModelUser user = users.get(member.getKey());
        if (user != null) {
          searchUsers.add(createUser(user, member.getValue().getNick()));
        }
      }
      return new SearchData(channelNameIndex, searchUsers);
    }

    static SearchData createChannelData(ModelChannel channel) {
      List<SearchData.User> searchUsers = new ArrayList<>();
      if (channel != null && channel.getRecipients() != null) {
        for (ModelUser user : channel.getRecipients()) {
          searchUsers.add(createUser(user, null));
        }
      }
      return new SearchData(Collections.<String, Long>emptyMap(), searchUsers);
    }

    private static SearchData.User createUser(ModelUser user, String nickname) {
      return new SearchData.User(user.getId(), user.getUsername(), user.getDiscriminator(), null, nickname);
    }
  }

  /**
   * Whether a guild can be searched: only a guild the guild store knows (one the user is in and
   * that is available).
   */
  public static final class GuildsStore {
    /**
     * Volatile because the subscription writes it and isSearchable reads it without the lock. Only
     * the keys are used.
     */
    private volatile Map<Long, ?> guilds = Collections.emptyMap();
    private Subscription subscription;

    synchronized void load() {
      // Subscribes once; further guild targets reuse the running subscription.
      if (subscription == null) {
        subscription = StoreStream.getGuilds().get().subscribe(guilds -> this.guilds = guilds, error -> { });
      }
    }

    synchronized void clear() {
      if (subscription != null) {
        // The last known map is kept, so isSearchable keeps answering from it after clear.
        subscription.unsubscribe();
        subscription = null;
      }
    }

    public boolean isSearchable(long guildId) {
      // Before the guild store's first emission the map is empty, so every guild counts as not
      // searchable.
      return guilds.containsKey(guildId);
    }
  }
}
