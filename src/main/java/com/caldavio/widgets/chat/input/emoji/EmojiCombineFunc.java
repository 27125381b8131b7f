/*
 * Filters an emoji map by a search string into recycler payloads keyed by emoji name. It is shaped
 * as a three-input combiner that takes the emoji set first and the current query third.
 */
package com.caldavio.widgets.chat.input.emoji;

import android.content.Context;

import com.caldavio.models.domain.emoji.Emoji;
import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;
import com.caldavio.utilities.mg_recycler.SingleTypePayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Func3;

/**
 * The picker's items: the emoji of the set whose name holds the (lower-cased) search text, in
 * the set's order; all of them while the search is empty.
 */
final class EmojiCombineFunc implements Func3<Map<String, Emoji>, Object, String, List<MGRecyclerDataPayload>> {
  private final long guildId;
  private final Context context;

  EmojiCombineFunc(long guildId, Context context) {
    this.guildId = guildId;
    this.context = context;
  }

  @Override public List<MGRecyclerDataPayload> call(Map<String, Emoji> emojiSet, Object users, String query) {
    List<MGRecyclerDataPayload> items = new ArrayList<>();
    // Rows come out in the map's own iteration order, so the caller's map type decides the grid
    // order.
    for (Map.Entry<String, Emoji> entry : emojiSet.entrySet()) {
      // This is a case-sensitive substring test on the key. An empty query matches every key,
      // because every string contains the empty string, and a null query throws.
      if (entry.getKey().contains(query)) {
        // The key travels with the emoji in the payload, and the long-press toast reads it back
        // from there.
        items.add(new SingleTypePayload<>(entry.getValue(), entry.getKey()));
      }
    }
    return items;
  }
}
