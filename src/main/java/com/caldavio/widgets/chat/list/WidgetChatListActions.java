/*
 * Shows an action sheet for one message. show packs the channel id, message id and content into
 * the fragment arguments, and onCreateView binds the views. onCreateViewOrOnResume combines the
 * message, channel permissions, own user id and whether the channel is private into a
 * MessageActionItem that configureUI renders. Each button's static helper acts on that item: edit
 * sets the store's editing state, and the others call the REST API. The react button opens the
 * emoji picker, whose pick returns through onActivityResult to addReaction.
 */
package com.caldavio.widgets.chat.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.caldavio.models.domain.ModelMessage;
import com.caldavio.models.domain.emoji.Emoji;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppDialog;
import com.caldavio.utilities.app.AppToast;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.permissions.ManageMessageContext;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.caldavio.widgets.chat.input.emoji.WidgetChatInputEmojiPicker;
import com.discorb.R;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * The actions on one message, as a sheet: add a reaction (picked in the emoji picker), edit (own
 * messages), delete, pin or unpin, and mark the channel unread from the message. Each shows only when
 * the user may do it.
 */
public class WidgetChatListActions extends AppDialog.ActionSheet {
  /**
   * Argument keys: show writes them, and the lifecycle code and static helpers read them back, so
   * all sides must use the same constants.
   */
  private static final String INTENT_EXTRA_CHANNEL_ID = "INTENT_EXTRA_CHANNEL_ID";
  private static final String INTENT_EXTRA_MESSAGE_ID = "INTENT_EXTRA_MESSAGE_ID";
  private static final String INTENT_EXTRA_MESSAGE_CONTENT = "INTENT_EXTRA_MESSAGE_CONTENT";

  private TextView actionsTitle;
  private View actionsReact;
  private View actionsEdit;
  private View actionsDelete;
  private TextView actionsPin;
  private View actionsMarkUnread;

  /**
   * Everything the sheet needs travels in the arguments bundle, so it can be rebuilt from the
   * bundle alone.
   */
  public static void show(FragmentManager fragmentManager, long channelId, long messageId, CharSequence messageContent) {
    WidgetChatListActions actions = new WidgetChatListActions();
    Bundle arguments = new Bundle();
    arguments.putLong(INTENT_EXTRA_CHANNEL_ID, channelId);
    arguments.putLong(INTENT_EXTRA_MESSAGE_ID, messageId);
    arguments.putCharSequence(INTENT_EXTRA_MESSAGE_CONTENT, messageContent);
    actions.setArguments(arguments);
    actions.show(fragmentManager, WidgetChatListActions.class.getName());
  }

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_chat_list_actions;
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    // configureUI writes to these fields, so they must be bound before the first item arrives.
    actionsTitle = view.findViewById(R.id.chat_list_actions_title);
    actionsReact = view.findViewById(R.id.chat_list_actions_react);
    actionsEdit = view.findViewById(R.id.chat_list_actions_edit);
    actionsDelete = view.findViewById(R.id.chat_list_actions_delete);
    actionsPin = view.findViewById(R.id.chat_list_actions_pin);
    actionsMarkUnread = view.findViewById(R.id.chat_list_actions_mark_unread);
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    // The ids are read again on every create or resume, and a new combined subscription is made on
    // each call.
    long channelId = getArguments().getLong(INTENT_EXTRA_CHANNEL_ID);
    long messageId = getArguments().getLong(INTENT_EXTRA_MESSAGE_ID);
    CharSequence messageContent = getArguments().getCharSequence(INTENT_EXTRA_MESSAGE_CONTENT);
    // The message is looked up among the channel's loaded messages.
    StoreStream.getMessagesLoader().loadMessages(channelId);
    // find gives null for a message not in the loaded list.
    Observable<ModelMessage> message = StoreStream.getMessages().get(channelId).map(messages -> find(messages, messageId));
    // A channel the store does not return counts as not private.
    Observable<Boolean> isPrivate = StoreStream.getChannels().get(channelId).map(channel -> channel != null && channel.isPrivate());
    // combineLatest waits until all four sources have emitted, then re-emits whenever any of them
    // changes.
    Observable.combineLatest(message, StoreStream.getPermissions().getForChannel(channelId), StoreStream.getUsers().getMeId(),
            isPrivate, new ActionsItemFactory(messageContent, 0))
        .compose(AppTransformers.computationDistinctUntilChanged())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(item -> configureUI((MessageActionItem) item), getClass()));
  }

  /**
   * The emoji picked for a reaction comes back here.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    WidgetChatInputEmojiPicker.handleActivityResult(requestCode, resultCode, data, new EmojiSelectAction(this));
  }

  /**
   * Linear scan by id that returns the first match; it returns null when nothing matches or the
   * list is empty.
   */
  private static ModelMessage find(List<ModelMessage> messages, long messageId) {
    for (ModelMessage message : messages) {
      if (message.getId() == messageId) {
        return message;
      }
    }
    return null;
  }

  /**
   * A message that is gone closes the sheet.
   */
  private void configureUI(MessageActionItem item) {
    if (item == null) {
      dismiss();
      return;
    }
    actionsTitle.setText(item.userName);
    actionsReact.setOnClickListener(ActionsReactClickListener.create(this, item));
    // Edit, delete and pin are hidden unless the ManageMessageContext allows them; react and mark
    // unread get no visibility change here.
    actionsEdit.setVisibility(item.manageMessageContext.canEdit ? View.VISIBLE : View.GONE);
    actionsEdit.setOnClickListener(ActionsEditClickListener.create(this, item));
    actionsDelete.setVisibility(item.manageMessageContext.canDelete ? View.VISIBLE : View.GONE);
    actionsDelete.setOnClickListener(ActionsDeleteClickListener.create(this, item));
    actionsPin.setVisibility(item.manageMessageContext.canPin ? View.VISIBLE : View.GONE);
    // The label follows the current pin state, just as togglePin unpins a pinned message and pins
    // one that is not pinned.
    actionsPin.setText(item.message.isPinned() ? R.string.chat_list_actions_unpin : R.string.chat_list_actions_pin);
    actionsPin.setOnClickListener(ActionsPinClickListener.create(this, item));
    actionsMarkUnread.setOnClickListener(ActionsMarkUnreadClickListener.create(this, item));
  }

  /**
   * The sheet stays open while the picker is shown; the pick comes back to onActivityResult.
   */
  static void showEmojiPicker(WidgetChatListActions actions, MessageActionItem item) {
    WidgetChatInputEmojiPicker.showEmojiPicker(actions, new HashMap<>());
  }

  static void addReaction(WidgetChatListActions actions, Emoji emoji) {
    // The ids come from the arguments rather than from an item, since onActivityResult receives
    // only the emoji.
    RestAPI.getApi().addReaction(actions.getArguments().getLong(INTENT_EXTRA_CHANNEL_ID), actions.getArguments().getLong(INTENT_EXTRA_MESSAGE_ID), emoji.getReactionKey())
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(actions))
        .compose(AppTransformers.subscribeWithRestClient(new ActionsDismissAction(actions), actions.getContext()));
  }

  /**
   * The chat input takes the message to edit.
   */
  static void editMessage(WidgetChatListActions actions, MessageActionItem item) {
    // The item supplies both the message and its text; the sheet closes at once, with no request
    // to wait on.
    StoreStream.getMessages().setEditing(new ModelMessage.Editing(item.message, item.messageText));
    actions.dismiss();
  }

  static void deleteMessage(WidgetChatListActions actions, MessageActionItem item) {
    // Uses the message's own channel id, not the one in the arguments.
    RestAPI.getApi().deleteMessage(item.message.getChannelId(), item.message.getId())
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(actions))
        .compose(AppTransformers.subscribeWithRestClient(new ActionsDismissAction(actions), actions.getContext()));
  }

  static void togglePin(WidgetChatListActions actions, MessageActionItem item) {
    // The pin state is read before the request is sent, so the toast names the action taken; e.g.
    // a pinned message is unpinned and gets the unpinned string.
    boolean pinned = item.message.isPinned();
    Observable<Void> request = pinned
        ? RestAPI.getApi().unpinMessage(item.message.getChannelId(), item.message.getId())
        : RestAPI.getApi().pinMessage(item.message.getChannelId(), item.message.getId(), new RestAPIParams.EmptyBody());
    request.compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(actions))
        .compose(AppTransformers.subscribeWithRestClient(new ActionsToastAction(actions, pinned ? R.string.chat_list_actions_unpinned : R.string.chat_list_actions_pinned), actions.getContext()));
  }

  /**
   * The channel counts as read up to the message before this one.
   */
  static void markUnread(WidgetChatListActions actions, MessageActionItem item) {
    // Acknowledging the id minus one leaves this message past the read point; e.g. message 1000 is
    // acked as 999.
    RestAPI.getApi().ackMessage(item.message.getChannelId(), item.message.getId() - 1, new RestAPIParams.EmptyBody())
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(actions))
        .compose(AppTransformers.subscribeWithRestClient(new ActionsDismissAction(actions), actions.getContext()));
  }

  /**
   * Shows the string with the sheet's context first, then closes the sheet.
   */
  static void showToastAndDismiss(WidgetChatListActions actions, int stringRes) {
    AppToast.show(actions.getContext(), stringRes);
    actions.dismiss();
  }

  /**
   * The value configureUI renders and the click helpers act on: the message, the name for the
   * title, the text handed to editing, the permission flags that pick which buttons show, and
   * index.
   */
  static final class MessageActionItem {
    final ModelMessage message;
    final String userName;
    final String messageText;
    final ManageMessageContext manageMessageContext;
    final int index;

    MessageActionItem(ModelMessage message, String userName, String messageText, ManageMessageContext manageMessageContext, int index) {
      this.message = message;
      this.userName = userName;
      this.messageText = messageText;
      this.manageMessageContext = manageMessageContext;
      this.index = index;
    }

    /**
     * Equality and hash use only the message, so two items with the same message but different
     * names or permissions compare equal.
     */
    @Override public boolean equals(Object o) {
      return o instanceof MessageActionItem && ((MessageActionItem) o).message.equals(message);
    }

    @Override public int hashCode() {
      return message.hashCode();
    }
  }
}
