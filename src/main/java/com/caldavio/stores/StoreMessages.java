/*
 * Stores each channel's messages and publishes a fresh copy of the whole channel map after every
 * change. Sent messages go in first as local messages, so the server's copy can replace them by
 * nonce. Pages loaded from history are merged in id order. Updates, deletes and edits go through
 * the synchronized handlers below, which never mutate a list already emitted but swap in a new
 * one.
 */
package com.caldavio.stores;

import android.content.Context;

import com.caldavio.models.domain.ModelMessage;
import com.caldavio.models.domain.ModelMessageDelete;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The messages store: the messages of each channel, oldest first, as the connection delivers them
 * and as this device sends them. A sent message shows at once as a local message and is replaced
 * by the server's copy, which carries the same nonce.
 */
public final class StoreMessages {
  private final Map<Long, List<ModelMessage>> messagesByChannel = new HashMap<>();
  /**
   * Starts with an empty map, so get emits an empty list for any channel right away.
   */
  private final Subject<Map<Long, List<ModelMessage>>, Map<Long, List<ModelMessage>>> messagesSubject = new SerializedSubject<>(BehaviorSubject.create(new HashMap<>()));
  /**
   * A publish subject, so late subscribers get no earlier messages.
   */
  private final Subject<ModelMessage, ModelMessage> newMessagesSubject = new SerializedSubject<>(PublishSubject.create());
  public final Subject<Boolean, Boolean> sending = new SerializedSubject<>(BehaviorSubject.create(false));
  final Subject<ModelMessage.Editing, ModelMessage.Editing> editing = new SerializedSubject<>(BehaviorSubject.create());
  private final StoreStream stores;

  StoreMessages(StoreStream stores) {
    this.stores = stores;
  }

  /**
   * The messages of one channel; an empty list while none are known.
   */
  public Observable<List<ModelMessage>> get(long channelId) {
    // The channel's list is looked up on the computation scheduler; distinctUntilChanged compares
    // whole lists, so a change in another channel does not re-emit this one.
    return messagesSubject.compose(AppTransformers.computation()).map(new ChannelMessagesLookup(channelId))
        .map(messages -> messages != null ? messages : new ArrayList<ModelMessage>()).distinctUntilChanged();
  }

  /**
   * Messages created by anyone after subscribing.
   */
  public Observable<ModelMessage> observeNewMessages() {
    return newMessagesSubject.compose(AppTransformers.computation());
  }

  /**
   * The message being edited; null while none is.
   */
  public Observable<ModelMessage.Editing> getEditing() {
    // Starts with null, so subscribers see "not editing" before any setEditing call.
    return editing.startWith((ModelMessage.Editing) null).distinctUntilChanged();
  }

  public void setEditing(ModelMessage.Editing editing) {
    this.editing.onNext(editing);
  }

  /**
   * Shows a local message, then sends it; a failed send turns it into a local "send failed"
   * message.
   */
  public void sendMessage(Context context, long channelId, ModelUser me, String content, List<ModelUser> mentions) {
    ModelMessage local = ModelMessage.createLocalMessage(content, channelId, me, mentions, false);
    // Added with fromConnection false, so observeNewMessages never emits the local copy.
    handleMessageCreate(local, false);
    sending.onNext(true);
    RestAPI.getApi().sendMessage(channelId, new RestAPIParams.Message(content, local.getNonce()))
        .compose(AppTransformers.restSubscribeOn())
        .subscribe(sent -> {
          // The server's copy carries the local nonce, so handleMessageCreate puts it in the local
          // message's place rather than adding a second message.
          handleMessageCreate(sent, false);
          onSendFinished(this);
        }, error -> {
          // The pending copy is removed by its local id before the failed copy, made with the
          // final flag set to true, is added at the end.
          handleMessageDelete(new ModelMessageDelete(channelId, local.getId()));
          handleMessageCreate(ModelMessage.createLocalMessage(content, channelId, me, mentions, true), false);
          onSendFinished(this);
        });
  }

  public static void onSendFinished(StoreMessages messages) {
    messages.sending.onNext(false);
  }

  public static void editMessage(long messageId, long channelId, String content) {
    RestAPI.getApi().editMessage(channelId, messageId, new RestAPIParams.Message(content, null))
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.subscribe(edited -> StoreStream.getMessages().handleMessageUpdate(edited), StoreMessages.class));
  }

  /**
   * Ids of the first list followed by those of the second that the first lacks.
   */
  public static List<Long> mergeLists(List<Long> first, List<Long> second) {
    // For example, [1, 2] and [2, 3] give [1, 2, 3]. Every id of the second list is checked
    // against the growing result.
    List<Long> merged = new ArrayList<>(first);
    for (Long id : second) {
      if (!merged.contains(id)) {
        merged.add(id);
      }
    }
    return merged;
  }

  /**
   * Replaces a message with the same id (or nonce), or adds it at the end; a new message from the
   * connection is also emitted by observeNewMessages.
   */
  synchronized void handleMessageCreate(ModelMessage message, boolean fromConnection) {
    // A copy is taken so that the list already emitted stays unchanged.
    List<ModelMessage> messages = new ArrayList<>(messagesByChannel.containsKey(message.getChannelId()) ? messagesByChannel.get(message.getChannelId()) : new ArrayList<>());
    boolean replaced = false;
    for (int i = 0; i < messages.size() && !replaced; i++) {
      ModelMessage old = messages.get(i);
      // Only the first message matching by id or nonce is replaced, in place, so its position is
      // kept.
      if (old.getId() == message.getId() || (message.getNonce() != null && message.getNonce().equals(old.getNonce()))) {
        messages.set(i, message);
        replaced = true;
      }
    }
    if (!replaced) {
      messages.add(message);
    }
    messagesByChannel.put(message.getChannelId(), messages);
    messagesSubject.onNext(new HashMap<>(messagesByChannel));
    // A replacement, such as the echo of this device's own send, is not reported as a new message.
    if (fromConnection && !replaced) {
      newMessagesSubject.onNext(message);
    }
  }

  /**
   * A page of a channel's history (any order) joins the stored messages, which stay oldest first;
   * a message already stored keeps its stored copy.
   */
  synchronized void handleMessagesLoaded(long channelId, List<ModelMessage> loaded) {
    // A TreeMap sorts by id ascending, which orders the page whatever order the server returned.
    TreeMap<Long, ModelMessage> byId = new TreeMap<>();
    for (ModelMessage message : loaded) {
      byId.put(message.getId(), message);
    }
    List<ModelMessage> local = new ArrayList<>();
    for (ModelMessage message : messagesByChannel.containsKey(channelId) ? messagesByChannel.get(channelId) : new ArrayList<ModelMessage>()) {
      if (message.isLocal()) {
        local.add(message);
      } else {
        // Stored server messages are put after the page, so they overwrite the loaded copy with
        // the same id.
        byId.put(message.getId(), message);
      }
    }
    List<ModelMessage> messages = new ArrayList<>(byId.values());
    // Local messages have no server id to sort by and go after all server messages. For example,
    // stored [5, L] plus a page [9, 7, 5] gives [5, 7, 9, L], with message 5 kept as stored.
    messages.addAll(local);
    messagesByChannel.put(channelId, messages);
    messagesSubject.onNext(new HashMap<>(messagesByChannel));
  }

  /**
   * An update carries only the fields that changed, so it is merged into the stored message.
   */
  synchronized void handleMessageUpdate(ModelMessage update) {
    List<ModelMessage> messages = messagesByChannel.get(update.getChannelId());
    if (messages != null) {
      for (int i = 0; i < messages.size(); i++) {
        if (messages.get(i).getId() == update.getId()) {
          List<ModelMessage> updated = new ArrayList<>(messages);
          // The merge constructor fills in what the update lacks from the stored message.
          updated.set(i, new ModelMessage(messages.get(i), update));
          messagesByChannel.put(update.getChannelId(), updated);
          messagesSubject.onNext(new HashMap<>(messagesByChannel));
          return;
        }
      }
    }
  }

  /**
   * Replaces a stored message with what update makes of it.
   */
  synchronized void updateMessage(long channelId, long messageId, Func1<ModelMessage, ModelMessage> update) {
    List<ModelMessage> messages = messagesByChannel.get(channelId);
    if (messages != null) {
      for (int i = 0; i < messages.size(); i++) {
        if (messages.get(i).getId() == messageId) {
          ModelMessage updated = update.call(messages.get(i));
          // The result is compared by reference: returning the same object means no change, and
          // nothing is stored or emitted.
          if (updated != messages.get(i)) {
            List<ModelMessage> replaced = new ArrayList<>(messages);
            replaced.set(i, updated);
            messagesByChannel.put(channelId, replaced);
            messagesSubject.onNext(new HashMap<>(messagesByChannel));
          }
          return;
        }
      }
    }
  }

  synchronized void handleMessageDelete(ModelMessageDelete delete) {
    List<ModelMessage> messages = messagesByChannel.get(delete.getChannelId());
    if (messages != null) {
      List<ModelMessage> remaining = new ArrayList<>(messages);
      Iterator<ModelMessage> iterator = remaining.iterator();
      while (iterator.hasNext()) {
        // Every id in the delete is removed, and the list is re-emitted even when none matched.
        if (delete.getMessageIds().contains(iterator.next().getId())) {
          iterator.remove();
        }
      }
      messagesByChannel.put(delete.getChannelId(), remaining);
      messagesSubject.onNext(new HashMap<>(messagesByChannel));
    }
  }

  synchronized void clear() {
    messagesByChannel.clear();
    messagesSubject.onNext(new HashMap<>());
  }
}
