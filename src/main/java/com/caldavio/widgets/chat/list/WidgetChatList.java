/*
 * Shows the selected channel's messages in a reversed recycler list and turns list events into
 * store writes, dialogs and reaction requests. The adapter is built in onCreateView with an event
 * handler; onCreateViewOrOnResume then feeds it the selected channel's list data and, once unread
 * state reports loaded, scrolls to the adapter's stored target. Taps on existing reactions go
 * through ReactionHandler, which throttles them, updates the reaction store at once and sends the
 * matching request along with the opposite update. Reactions chosen in the emoji picker come back
 * through onActivityResult and are sent straight to the API.
 */
package com.caldavio.widgets.chat.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.models.domain.ModelMessage;
import com.caldavio.models.domain.ModelMessageReaction;
import com.caldavio.stores.ChannelUnreadState;
import com.caldavio.stores.StoreStream;
import com.caldavio.stores.ToggleExpandedMessageFunc;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.widgets.chat.input.WidgetChatInput;
import com.caldavio.widgets.chat.input.emoji.WidgetChatInputEmojiPicker;
import com.caldavio.widgets.user.WidgetUserActions;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.internal.operators.OperatorThrottleFirst;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class WidgetChatList extends AppFragment {
  @BindView(R.id.chat_list_items) RecyclerView chatListRecycler;

  /**
   * Funnels reaction taps into one throttled stream per fragment: each event chooses add or remove
   * from the reaction's isMe flag, applies that change to the store first, then sends the matching
   * request.
   */
  static final class ReactionHandler {

    /**
     * Payload for one reaction tap; as an inner class it can only be created through a handler
     * instance, as onReactionClicked does with reactionHandler.new.
     */
    final class ReactionEvent {
      final long channelId;
      final long messageId;
      final ModelMessageReaction reaction;
      final long userId;

      public ReactionEvent(long userId, long channelId, long messageId, ModelMessageReaction reaction) {
        this.userId = userId;
        this.channelId = channelId;
        this.messageId = messageId;
        this.reaction = reaction;
      }
    }

    /**
     * The two actions are always used as a pair of opposites: whichever one is applied
     * optimistically, the other is kept as the rollback.
     */
    private static final Action1<ModelMessageReaction.Update> addReactionAction = ReactionAddAction.getInstance();
    private static final Action1<ModelMessageReaction.Update> removeReactionAction = ReactionRemoveAction.getInstance();
    private final AppFragment fragment;
    /**
     * A PublishSubject only delivers events emitted after subscription; because the constructor
     * subscribes at once, every tap reaches the throttle.
     */
    final Subject<ReactionEvent, ReactionEvent> reactionSubject = PublishSubject.create();

    /**
     * The subscription is made once, here in the constructor. It lives as long as the handler and
     * is never unsubscribed.
     */
    public ReactionHandler(final AppFragment fragment) {
      this.fragment = fragment;
      // The timing arguments are 250 milliseconds on the computation scheduler.
      reactionSubject.lift(new OperatorThrottleFirst<ReactionEvent>(250L, TimeUnit.MILLISECONDS, Schedulers.computation())).subscribe(new Action1<ReactionEvent>() {
        // Throttle-first passes the first event and drops every other within the next 250 ms, so a
        // rapid double tap toggles a reaction once; taps on a different reaction or message inside
        // that window are dropped too.
        @Override public final void call(ReactionEvent event) {
          final ModelMessageReaction reaction = event.reaction;
          final long channelId = event.channelId;
          final long messageId = event.messageId;
          final long userId = event.userId;
          // The request key is name:id for custom emoji and the bare name otherwise; for example a
          // custom emoji named party with id 42 gives party:42, while a standard emoji sends only
          // its name.
          String emojiKey = reaction.getEmoji().isCustom() ? reaction.getEmoji().getName() + ":" + reaction.getEmoji().getId() : reaction.getEmoji().getName();
          final ModelMessageReaction.Update update = new ModelMessageReaction.Update(userId, channelId, messageId, reaction.getEmoji());
          Observable<Void> restObservable;
          final Action1<ModelMessageReaction.Update> optimisticAction;
          final Action1<ModelMessageReaction.Update> rollbackAction;
          // When isMe is true the tap is treated as a removal, otherwise as an addition, and in
          // each branch the rollback is set to the opposite store update.
          if (reaction.isMe()) {
            restObservable = RestAPI.getApi().removeReaction(channelId, messageId, emojiKey);
            optimisticAction = ReactionHandler.removeReactionAction;
            rollbackAction = ReactionHandler.addReactionAction;
          } else {
            restObservable = RestAPI.getApi().addReaction(channelId, messageId, emojiKey);
            optimisticAction = ReactionHandler.addReactionAction;
            rollbackAction = ReactionHandler.removeReactionAction;
          }
          // The store changes before the request is sent, so the list shows the new state straight
          // away; ReactionUpdateAction is given the rollback action and this same update object.
          optimisticAction.call(update);
          restObservable.compose(AppTransformers.restSubscribeOn()).compose(AppTransformers.ui(ReactionHandler.this.fragment)).compose(AppTransformers.subscribeWithRestClient(ReactionToggleResultAction.getInstance(), ReactionHandler.this.fragment.getContext(), new ReactionUpdateAction(rollbackAction, update)));
        }
      });
    }

    static void onAddReactionResult() {
    }

    static void onToggleReactionResult() {
    }

    static void applyUpdate(Action1 action, ModelMessageReaction.Update update) {
      action.call(update);
    }

    /**
     * Wraps the update in a one-element list and passes true to updateReactions;
     * removeReactionUpdate below does the same with false.
     */
    static void addReactionUpdate(ModelMessageReaction.Update update) {
      StoreStream.getMessageReactions().updateReactions(Collections.singletonList(update), true);
    }

    static void removeReactionUpdate(ModelMessageReaction.Update update) {
      StoreStream.getMessageReactions().updateReactions(Collections.singletonList(update), false);
    }
  }

  private ChatListAdapter chatAdapter;
  /**
   * Created during field initialization, so the throttled subscription exists from construction
   * and lasts as long as the fragment instance, across view recreation.
   */
  ReactionHandler reactionHandler = new ReactionHandler(this);

  @Override public Integer getContentViewResId() {
    return R.layout.widget_chat_list;
  }

  @Override public void onCreateView(Bundle savedInstanceState, View fragmentView) {
    super.onCreateView(savedInstanceState, fragmentView);
    // Captured once as final locals so the handler callbacks below can reach them.
    final FragmentManager fragmentManager = getFragmentManager();
    final ChannelUnreadState channelUnreadState = StoreStream.getChannelUnreadState();
    // The anonymous handler turns list events into store writes and dialogs; its two fields
    // remember the last scroll state it published.
    chatAdapter = new ChatListAdapter(chatListRecycler, new ChatListAdapter.ChatListEventHandler() {
      private long channelId;
      private int lastEndsShown;

      @Override public final void onHeaderClicked(long channelId) {
        // Each header click emits again, even for a channel already muted; no state is checked
        // here.
        channelUnreadState.mutedChannelIds.onNext(new AbstractMap.SimpleEntry<>(Long.valueOf(channelId), Boolean.valueOf(true)));
      }

      @Override public final void onOldestMessageId(long messageId) {
      }

      @Override public final void onListScrolled(long channelId, int endsShown) {
        // Publishes only on change. Both fields start at 0, so a first report of channel 0 with
        // no end shown is never sent.
        if(lastEndsShown != endsShown || this.channelId != channelId) {
          lastEndsShown = endsShown;
          this.channelId = channelId;
          channelUnreadState.endsShown.onNext(new AbstractMap.SimpleEntry<>(Long.valueOf(channelId), Integer.valueOf(endsShown)));
        }
      }

      @Override public final void onMessageClicked(ModelMessage item) {
      }

      @Override public final void onMessageAuthorClicked(ModelMessage item) {
        WidgetUserActions.show(fragmentManager, item.getAuthor());
      }

      @Override public final void onBlockedMessageToggled(ModelMessage item) {
        // Applies ToggleExpandedMessageFunc for this message id to the expandedBlockedMessages
        // preference and subscribes the result back into that same preference, so the toggle is
        // worked out from its current value.
        long itemId = item.getId();
        Observable.just(itemId).compose(AppTransformers.mergePreference(channelUnreadState.expandedBlockedMessages, new ToggleExpandedMessageFunc(itemId))).compose(AppTransformers.subscribe(channelUnreadState.expandedBlockedMessages, "expandedBlockedMessages"));
      }

      @Override public final void onMessageLongClicked(ModelMessage item, CharSequence text) {
        WidgetChatListActions.show(fragmentManager, item.getChannelId(), item.getId(), text);
      }

      @Override public final void onMentionAuthor(ModelMessage item, long channelId) {
        WidgetChatInput.insertMention(fragmentManager, item.getAuthor(), channelId);
      }

      @Override public final void onReactionClicked(long userId, long channelId, long messageId, ModelMessageReaction messageReaction) {
        // Events go through the subject instead of straight to the API so the handler's throttle
        // applies to every tap.
        ReactionHandler reactionHandler = WidgetChatList.this.reactionHandler;
        ReactionHandler.ReactionEvent reactionEvent = reactionHandler.new ReactionEvent(userId, channelId, messageId, messageReaction);
        reactionHandler.reactionSubject.onNext(reactionEvent);
      }

      @Override public final void onAddReactionClicked(long channelId, long messageId) {
        // The two ids travel to the picker in this map and come back as its payload in
        // onActivityResult, where they are read under the same keys; renaming a key here means
        // renaming it there too.
        HashMap<String, Serializable> hashMap = new HashMap<>(2);
        hashMap.put("channelId", Long.valueOf(channelId));
        hashMap.put("messageId", Long.valueOf(messageId));
        WidgetChatInputEmojiPicker.showEmojiPicker(WidgetChatList.this, hashMap);
      }
    });
    // The field is replaced by configure's return value, and the layout calls below act on that
    // returned adapter.
    chatAdapter = MGRecyclerAdapter.configure(chatAdapter);
    // The recycler's layout manager must be a LinearLayoutManager, otherwise this cast throws.
    chatAdapter.setLayoutManager((LinearLayoutManager) chatListRecycler.getLayoutManager());
    // Reverse layout draws adapter position 0 at the bottom and stacks later positions upward.
    chatAdapter.getLayoutManager().setReverseLayout(true);
    chatAdapter.getLayoutManager().setSmoothScrollbarEnabled(true);
  }

  /**
   * Runs on view creation and again on each resume, so both subscriptions below are set up each
   * time this is called.
   */
  @Override public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    final Context context = getContext();
    // The selected channel is turned into a stream of list models through ChannelNullCheckFunc, a
    // null default and ChatListObservableFunc, and repeated equal models are dropped before they
    // reach the UI.
    StoreStream.getChannelsSelected().selectedChannel.compose(AppTransformers.switchMapValueOrDefaultObservableFunc(ChannelNullCheckFunc.getInstance(), null, new ChatListObservableFunc(context))).compose(AppTransformers.computationDistinctUntilChanged()).compose(AppTransformers.ui(this, chatAdapter)).compose(AppTransformers.subscribe(model -> {
      // A null model hides the list and leaves the adapter's data as it was; a non-null model
      // shows the list and replaces the data.
      if (chatListRecycler != null) {
        chatListRecycler.setVisibility(model == null ? View.GONE : View.VISIBLE);
      }
      if (chatAdapter != null && model != null) {
        chatAdapter.setData((ChatListData) model);
      }
    }, getClass()));
    StoreStream.getChannelUnreadState().isLoaded.compose(AppTransformers.computationDistinctUntilChanged()).compose(AppTransformers.ui(this)).compose(AppTransformers.subscribe(value -> {
      boolean loaded = (boolean) value;
      // Only a true value triggers the scroll, and the adapter's stored target is applied with the
      // position first and the offset second.
      if (chatAdapter != null && loaded) {
        // A stored position of 0 means the newest item.
        chatAdapter.scrollToPositionWithOffset(chatAdapter.scrollTargetPosition, chatAdapter.scrollTargetOffset);
      }
    }, getClass()));
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The callback receives the picked emoji and the map sent from onAddReactionClicked.
    WidgetChatInputEmojiPicker.handleActivityResult(requestCode, resultCode, data, (emoji, payload) -> {
      Long mChannelId = (Long)payload.get("channelId");
      Long mMessageId = (Long)payload.get("messageId");
      ReactionHandler reactionHandler = WidgetChatList.this.reactionHandler;
      // Unboxing throws NullPointerException if either id is missing from the payload.
      long channelId = mChannelId;
      long messageId = mMessageId;
      // Unlike taps on existing reactions, this path skips the throttle and the optimistic store
      // update and sends the emoji's reaction key directly.
      RestAPI.getApi().addReaction(channelId, messageId, emoji.getReactionKey()).compose(AppTransformers.restSubscribeOn()).compose(AppTransformers.ui(reactionHandler.fragment)).compose(AppTransformers.subscribeWithRestClient(ReactionAddResultAction.getInstance(), reactionHandler.fragment));
    });
  }
}
