/*
 * Counts unread channels and mentions of the user by channel id. handleReadStates replaces both
 * sets from the ready payload, handleMessageCreate adds to them, and handleChannelSelected clears
 * one channel. Every change goes through publish, which emits a copy of the counts and writes the
 * unread ids to the read-state preference. All mutators are synchronized, so the counts and unread
 * set move together.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelMessage;
import com.caldavio.models.domain.ModelReadState;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.utilities.app.AppTransformers;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Unread channels and the number of unseen messages that mention the user, by channel id. The
 * read states of the connection-ready payload start both; another user's message in a channel
 * other than the selected one adds to them; selecting a channel clears it.
 */
public final class StoreMentions {
  private final Map<Long, Integer> counts = new HashMap<>();
  private final Set<Long> unread = new HashSet<>();
  private final Subject<Map<Long, Integer>, Map<Long, Integer>> countsSubject = new SerializedSubject<>(BehaviorSubject.create(new HashMap<>()));
  /**
   * Starts at 0, so until a channel is selected no message is skipped as being in the selected
   * channel.
   */
  private long selectedChannelId;
  private final Map<Long, Set<String>> trackedMentions = new HashMap<>();

  public Observable<Map<Long, Integer>> getCounts() {
    return countsSubject.compose(AppTransformers.computationDistinctUntilChanged());
  }

  /**
   * Notes a user the input mentioned in a channel, by name.
   */
  public synchronized void trackMention(long channelId, String username) {
    if (!trackedMentions.containsKey(channelId)) {
      trackedMentions.put(channelId, new HashSet<>());
    }
    trackedMentions.get(channelId).add(username);
  }

  synchronized void handleReadStates(Collection<ModelReadState> readStates, StoreChannels channels) {
    // The ready payload is the full picture, so earlier counts and unread marks are dropped, not
    // merged.
    counts.clear();
    unread.clear();
    for (ModelReadState readState : readStates) {
      ModelChannel channel = channels.getChannel(readState.getChannelId());
      if (readState.getMentionCount() > 0) {
        counts.put(readState.getChannelId(), readState.getMentionCount());
      }
      // A channel not in the channel store is never marked unread here, even with a read state
      // behind it.
      if (channel != null && channel.getLastMessageId() > readState.getLastMessageId()) {
        unread.add(readState.getChannelId());
      }
    }
    publish();
  }

  synchronized void handleMessageCreate(ModelMessage message, long meId) {
    long channelId = message.getChannelId();
    // The user's own messages and messages in the selected channel change nothing and publish
    // nothing.
    if (message.getAuthorId() == meId || channelId == selectedChannelId) {
      return;
    }
    unread.add(channelId);
    boolean mentioned = message.isMentionEveryone();
    for (ModelUser user : message.getMentions()) {
      mentioned |= user.getId() == meId;
    }
    if (mentioned) {
      // One message adds at most one mention, however many ways it names the user; for example, a
      // count of 2 becomes 3.
      counts.put(channelId, (counts.containsKey(channelId) ? counts.get(channelId) : 0) + 1);
    }
    publish();
  }

  synchronized void handleChannelSelected(long channelId) {
    selectedChannelId = channelId;
    counts.remove(channelId);
    unread.remove(channelId);
    publish();
  }

  private void publish() {
    // Copies are published, so subscribers and the preference never hold the maps that later calls
    // mutate.
    countsSubject.onNext(new HashMap<>(counts));
    UnreadStateHolder.Prefs.getReadStateChannelIds().set(new HashSet<>(unread));
  }
}
