/*
 * Keeps the latest presence for each user and publishes a fresh copy of the whole map after every
 * change; readers then narrow that snapshot to the users they ask for. Writes go through the
 * synchronized handlePresences and clear, and reads pick from the snapshot on the computation
 * scheduler.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelPresence;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.utilities.app.AppTransformers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The latest presence of each user, by user id.
 */
public final class StorePresences {
  private final Map<Long, ModelPresence> presences = new HashMap<>();
  /**
   * The subject starts with an empty map, so subscribers get a value at once. Every emission is a
   * new HashMap, never the live presences map.
   */
  private final Subject<Map<Long, ModelPresence>, Map<Long, ModelPresence>> presencesSubject = new SerializedSubject<>(BehaviorSubject.create(new HashMap<>()));

  public Observable<Map<Long, ModelPresence>> get(Collection<Long> userIds) {
    return presencesSubject.compose(AppTransformers.computation()).map(presences -> StoreStream.pick(presences, userIds)).distinctUntilChanged();
  }

  /**
   * The presences of the channels' recipients; with includePrivate false, private channels are
   * left out.
   */
  public Observable<Map<Long, ModelPresence>> observePresencesForChannels(List<ModelChannel> channels, boolean includePrivate) {
    // The id list is fixed at the time of this call, so recipients added to the channels later are
    // not followed. Duplicate ids do no harm because pick keeps one entry per id.
    List<Long> userIds = new ArrayList<>();
    for (ModelChannel channel : channels) {
      if ((includePrivate || !channel.isPrivate()) && channel.getRecipients() != null) {
        for (ModelUser recipient : channel.getRecipients()) {
          userIds.add(recipient.getId());
        }
      }
    }
    return get(userIds);
  }

  synchronized void handlePresences(Collection<ModelPresence> updated) {
    // When one batch holds two presences for the same user, the later one replaces the earlier
    // one.
    for (ModelPresence presence : updated) {
      presences.put(presence.getUser().getId(), presence);
    }
    presencesSubject.onNext(new HashMap<>(presences));
  }

  synchronized void clear() {
    presences.clear();
    presencesSubject.onNext(new HashMap<>());
  }
}
