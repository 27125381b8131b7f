/*
 * Shows a message among its neighbours and lets the user jump to its channel. launch passes the
 * channel and message ids by intent. Each time onCreateViewOrOnResume runs, the channel is
 * watched, and while it exists, two REST pages around the message are joined with user, name,
 * member and role data into a PreviewModel. configureUI hands that model to the adapter. Once the
 * adapter reports it applied, posted runnables scroll to the message and then fade in its
 * background. A null model closes the activity.
 */
package com.caldavio.widgets.chat.preview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuildMember;
import com.caldavio.models.domain.ModelGuildRole;
import com.caldavio.models.domain.ModelMessage;
import com.caldavio.models.domain.ModelMessageReaction;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.widgets.chat.list.ChatListAdapter;
import com.caldavio.widgets.chat.list.ChatListModel;
import com.caldavio.widgets.chat.list.entries.ChatListEntry;
import com.caldavio.widgets.chat.list.entries.MessageEntry;
import com.discorb.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * A message in its place in its channel, with the messages around it; the message is
 * highlighted, and the jump button opens the channel.
 */
public class WidgetChatPreview extends AppFragment {
  private static final String INTENT_EXTRA_CHANNEL_ID = "INTENT_EXTRA_CHANNEL_ID";
  private static final String INTENT_EXTRA_MESSAGE_ID = "INTENT_EXTRA_MESSAGE_ID";
  /**
   * Each request asks for up to 25 messages, so one preview is built from at most 50.
   */
  private static final int PAGE_SIZE = 25;

  private RecyclerView previewList;
  private View previewJump;
  private ChatListAdapter adapter;
  /**
   * Handler() binds to the looper of the thread that constructs the fragment; every posted step of
   * the scroll and highlight chain runs there, in order.
   */
  private final Handler handler = new Handler();

  public static void launch(Context context, long channelId, long messageId) {
    Intent intent = new Intent()
        .putExtra(INTENT_EXTRA_CHANNEL_ID, channelId)
        .putExtra(INTENT_EXTRA_MESSAGE_ID, messageId);
    ScreenAux.start(context, ScreenAux.ScreenType.CHAT_PREVIEW, intent);
  }

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_chat_preview;
  }

  @Override
  public void onCreateView(android.os.Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    previewList = view.findViewById(R.id.chat_preview_list);
    previewJump = view.findViewById(R.id.chat_preview_jump);
    adapter = MGRecyclerAdapter.configure(new ChatListAdapter(previewList, new PreviewEventHandler()));
    // The list's layout manager must be a LinearLayoutManager or this cast throws; scrollToMessage
    // relies on its scrollToPositionWithOffset.
    adapter.setLayoutManager((LinearLayoutManager) previewList.getLayoutManager());
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    // An absent extra reads as 0L.
    long channelId = getActivity().getIntent().getLongExtra(INTENT_EXTRA_CHANNEL_ID, 0L);
    long messageId = getActivity().getIntent().getLongExtra(INTENT_EXTRA_MESSAGE_ID, 0L);
    Context context = getContext();
    // A new subscription is made each time this method runs, so the pages are fetched again.
    StoreStream.getChannels().get(channelId)
        .compose(AppTransformers.switchMapValueOrDefaultObservableFunc(NullChannelPredicate.getInstance(), null,
            channel -> getPreviewModel(context, (ModelChannel) channel, messageId)))
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(this::configureUI, getClass()));
  }

  /**
   * The newer page and the page ending with the message, both newest first, joined and turned
   * oldest first.
   */
  private static Observable<PreviewModel> getPreviewModel(Context context, ModelChannel channel, long messageId) {
    long channelId = channel.getId();
    // zip emits once both requests have answered and fails if either one fails. In the joined
    // list, the first page's messages come before the second's.
    Observable<List<ModelMessage>> messages = Observable.zip(
        RestAPI.getApi().getChannelMessages(channelId, PAGE_SIZE, null, messageId),
        RestAPI.getApi().getChannelMessages(channelId, PAGE_SIZE, messageId + 1, null),
        (newer, older) -> {
          List<ModelMessage> all = new ArrayList<>(newer);
          all.addAll(older);
          return all;
        })
        .doOnNext(ListReversingAction.getInstance())
        .compose(AppTransformers.restSubscribeOn());
    // The messages are fetched once per subscription. After every source has a value, any later
    // change in user id, channel names, members or roles rebuilds the model from the same message
    // list.
    return Observable.combineLatest(messages, StoreStream.getUsers().getMeId(), StoreStream.getChannels().getNames(),
        StoreStream.getGuilds().getComputed(channel.getGuildId()), StoreStream.getGuilds().getRoles(channel.getGuildId()),
        (list, meId, channelNames, members, roles) -> new PreviewModel(context, channel, messageId, list, meId, channelNames, members, roles));
  }

  private void configureUI(PreviewModel model) {
    if (model == null) {
      getActivity().finish();
      return;
    }
    if (getAppActivity().getCustomViewTitle() != null) {
      getAppActivity().getCustomViewTitle().setTitle(model.channel.getDisplayName(getContext()));
    }
    previewJump.setOnClickListener(PreviewClickListener.create(this, model));
    // Both listeners are replaced with each model so they act on the newest one. The update
    // listener is set before setData so it is already in place when the adapter reports this data.
    adapter.setOnUpdated(PreviewUpdateListener.create(this, model));
    adapter.setData(model);
  }

  /**
   * Once the list shows the model, the message is brought into view.
   */
  static void onListUpdated(WidgetChatPreview preview, PreviewModel model) {
    // The target position comes from the model that was just applied; a value of -1 is passed on
    // and then ignored by scrollToMessage.
    preview.handler.post(ScrollToMessageRunnable.create(preview, model.getTargetPosition(), preview.handler));
  }

  /**
   * The jump button: the channel becomes the selected one and the main screen shows it.
   */
  static void jumpToChannel(WidgetChatPreview preview, PreviewModel model) {
    StoreStream.getChannelsSelected().select(model.channel);
    ScreenAux.start(preview.getContext(), ScreenAux.ScreenType.MAIN);
    preview.getActivity().finish();
  }

  /**
   * Highlights the message once the list has laid it out.
   */
  static void highlightMessage(WidgetChatPreview preview, int position, Handler handler) {
    // findViewByPosition gives null for a row that is not laid out; the message then stays
    // unhighlighted, and nothing retries.
    View view = preview.adapter.getLayoutManager().findViewByPosition(position);
    if (view != null) {
      Drawable[] layers = {new ColorDrawable(Color.TRANSPARENT), new ColorDrawable(0x337289DA)};
      TransitionDrawable highlight = new TransitionDrawable(layers);
      view.setBackground(highlight);
      // The transition starts on a later turn, after the new background is in place.
      handler.post(TransitionStartRunnable.create(highlight));
    }
  }

  static void scrollToMessage(WidgetChatPreview preview, int position, Handler handler) {
    // Offset 0 aligns the message row with the list's top edge. A position of -1, for a message
    // not among the entries, skips both scrolling and highlighting.
    if (position >= 0) {
      preview.adapter.getLayoutManager().scrollToPositionWithOffset(position, 0);
      handler.post(HighlightMessageRunnable.create(preview, position, handler));
    }
  }

  static void startHighlight(TransitionDrawable drawable) {
    // Fades from transparent to the highlight colour over 500 ms; nothing here reverses it, so the
    // row stays tinted.
    drawable.startTransition(500);
  }

  /**
   * Built once per emission of getPreviewModel; its entries are made in the constructor, and
   * nothing here changes them afterwards.
   */
  static final class PreviewModel implements ChatListAdapter.ChatListData {
    final ModelChannel channel;
    private final long messageId;
    private final long userId;
    private final Map<Long, String> channelNames;
    private final List<ChatListEntry> items = new ArrayList<>();

    PreviewModel(Context context, ModelChannel channel, long messageId, List<ModelMessage> messages, long userId,
        Map<Long, String> channelNames, Map<Long, ModelGuildMember.Computed> members, Map<Long, ModelGuildRole> roles) {
      this.channel = channel;
      this.messageId = messageId;
      this.userId = userId;
      this.channelNames = channelNames;
      // A message can yield several entries, so positions in items count entries, not messages.
      for (ModelMessage message : messages) {
        // Null member or role maps are replaced by empty ones before entries are built.
        items.addAll(ChatListModel.Messages.getMessageEntries(context, channel.getNicks(),
            members != null ? members : Collections.emptyMap(), roles != null ? roles : Collections.emptyMap(),
            message, false, false, false));
      }
    }

    /**
     * Returns the index of the first MessageEntry with the target id. For items [message 100,
     * reactions 100, message 101] and target 101 it gives 2; no match gives -1.
     */
    int getTargetPosition() {
      for (int i = 0; i < items.size(); i++) {
        if (items.get(i) instanceof MessageEntry && ((MessageEntry) items.get(i)).getMessage().getId() == messageId) {
          return i;
        }
      }
      return -1;
    }

    @Override public List<ChatListEntry> getItems() {
      return items;
    }

    @Override public long getUserId() {
      return userId;
    }

    @Override public long getChannelId() {
      return channel.getId();
    }

    @Override public long getGuildId() {
      return channel.getGuildId();
    }

    @Override public Map<Long, String> getChannelNames() {
      return channelNames;
    }

    /**
     * These are fixed values: the model keeps no oldest-message id and no marker index.
     */
    @Override public long getOldestMessageId() {
      return 0L;
    }

    @Override public int getNewMessagesMarkerIndex() {
      return 0;
    }

    /**
     * Channel names take no part in equality. hashCode uses items alone, which stays consistent
     * because equal models have equal items.
     */
    @Override public boolean equals(Object o) {
      return o instanceof PreviewModel && ((PreviewModel) o).channel.equals(channel) && ((PreviewModel) o).messageId == messageId
          && ((PreviewModel) o).userId == userId && ((PreviewModel) o).items.equals(items);
    }

    @Override public int hashCode() {
      return items.hashCode();
    }
  }

  /**
   * Nothing in the preview acts but the jump button.
   */
  private static final class PreviewEventHandler implements ChatListAdapter.ChatListEventHandler {
    @Override public void onOldestMessageId(long messageId) {
    }

    @Override public void onHeaderClicked(long channelId) {
    }

    @Override public void onListScrolled(long channelId, int endsShown) {
    }

    @Override public void onMessageClicked(ModelMessage message) {
    }

    @Override public void onMessageAuthorClicked(ModelMessage message) {
    }

    @Override public void onBlockedMessageToggled(ModelMessage message) {
    }

    @Override public void onMessageLongClicked(ModelMessage message, CharSequence formattedContent) {
    }

    @Override public void onMentionAuthor(ModelMessage message, long channelId) {
    }

    @Override public void onReactionClicked(long userId, long channelId, long messageId, ModelMessageReaction reaction) {
    }

    @Override public void onAddReactionClicked(long channelId, long messageId) {
    }
  }
}
