/*
 * Builds the pickable unicode emoji set once from a string-array resource and serves it to
 * subscribers. init must run before getEmojiSet emits anything, because the subject has no
 * starting value.
 */
package com.caldavio.stores;

import android.content.Context;

import com.caldavio.models.domain.emoji.Emoji;
import com.discorb.R;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The emoji a user can pick, by the name a search matches, in the order the picker shows them:
 * the unicode ones the app carries (resource emoji_picker_set, "name characters" each).
 */
public final class StoreEmoji {
  private final Subject<Map<String, Emoji>, Map<String, Emoji>> unicodeEmojis = new SerializedSubject<>(BehaviorSubject.create());

  void init(Context context) {
    // A LinkedHashMap keeps the resource's order, which is the order the picker shows.
    Map<String, Emoji> emojis = new LinkedHashMap<>();
    for (String entry : context.getResources().getStringArray(R.array.emoji_picker_set)) {
      // Each entry needs a space. The name is the text before the first space and the characters
      // are the text after it, so "name chars" maps "name" to an Emoji of "chars". A repeated name
      // keeps its first position but takes the later value.
      int space = entry.indexOf(' ');
      emojis.put(entry.substring(0, space), new Emoji(entry.substring(space + 1), null));
    }
    unicodeEmojis.onNext(emojis);
  }

  /**
   * The emoji that may be used in a channel of a guild.
   */
  public Observable<Map<String, Emoji>> getEmojiSet(long guildId, long channelId) {
    return unicodeEmojis;
  }
}
