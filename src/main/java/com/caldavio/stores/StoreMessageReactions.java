/*
 * Applies reaction add or remove updates to stored messages through the messages store's
 * updateMessage. It builds a new reaction map for each affected message.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelMessage;
import com.caldavio.models.domain.ModelMessageReaction;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Applies reactions added or removed (by anyone, the user included) to the stored messages. A
 * reaction of the user's that the message already shows (or no longer shows) changes nothing, so
 * the user's own change may arrive twice: from the screen and from the connection.
 */
public final class StoreMessageReactions {
  private final StoreStream stores;

  StoreMessageReactions(StoreStream stores) {
    this.stores = stores;
  }

  public void updateReactions(List<ModelMessageReaction.Update> updates, boolean add) {
    // The user's id is read once for the whole batch.
    long meId = stores.users.getMeIdNow();
    for (ModelMessageReaction.Update update : updates) {
      stores.messages.updateMessage(update.getChannelId(), update.getMessageId(), message -> {
        LinkedHashMap<String, ModelMessageReaction> reactions = new LinkedHashMap<>(message.getReactions());
        String key = update.getEmoji().getKey();
        ModelMessageReaction reaction = reactions.get(key);
        int count = reaction != null ? reaction.getCount() : 0;
        boolean me = reaction != null && reaction.isMe();
        boolean mine = update.getUserId() == meId;
        // A repeat of the user's own change returns the same message object, which updateMessage
        // treats as no change, so nothing is emitted.
        if (mine && me == add) {
          return message;
        }
        // For example, a reaction at count 2 that the user has not made, added by the user,
        // becomes count 3 with me set to true. Another user's reaction keeps the user's flag as it
        // was.
        count += add ? 1 : -1;
        if (count > 0) {
          reactions.put(key, new ModelMessageReaction(count, mine ? add : me, update.getEmoji()));
        } else {
          // A count that falls to zero or below removes the reaction from the map.
          reactions.remove(key);
        }
        return ModelMessage.createWithReactions(message, reactions);
      });
    }
  }
}
