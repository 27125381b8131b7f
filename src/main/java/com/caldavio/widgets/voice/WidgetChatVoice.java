/*
 * Fragment for the voice bar shown above the chat. onCreateViewOrOnResume combines three streams
 * (the joined voice channel's data, the selected chat channel's call and the keyboard state) into
 * a ChatVoiceState through ChatVoiceStateCombiner and hands each one to configureUI on the UI
 * thread. configureUI switches between a connected mode and a join mode and rebinds the click
 * listeners with the current state. The static methods are the targets of those listeners and act
 * on the selected-voice-channel store. ParticipantMapper builds the sorted avatar list that
 * configureUI draws.
 */
package com.caldavio.widgets.voice;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.models.domain.ModelVoice;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_keyboard.MGKeyboardState;
import com.caldavio.utilities.press.OnPressListener;
import com.caldavio.utilities.voice.VoiceEngineDiscord;
import com.caldavio.views.VoiceUserView;
import com.caldavio.widgets.voice.fullscreen.WidgetVoiceFullscreen;
import com.discorb.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The voice bar above the chat. While in a voice channel it shows the channel ("Guild / channel"),
 * the connection and engine state, who is in it (speaking or not) and the own mute, deafen and
 * input mode (with a push-to-talk button in that mode); a tap opens the full-screen voice view and the disconnect button leaves. When the
 * selected private channel has a call the user is not in, it offers to join it. It hides while the
 * keyboard is open.
 */
public class WidgetChatVoice extends AppFragment {

  /**
   * The fragment's whole view. configureUI hides it completely while the keyboard is open or there
   * is nothing to show.
   */
  private View root;
  /**
   * Container of the in-channel area. It is visible only when a view state exists, and configureUI
   * makes it clickable to open full screen.
   */
  private View connected;
  private TextView title;
  private TextView status;
  private TextView selfState;
  /**
   * Rebuilt from scratch on every state: all avatars are removed and then added again.
   */
  private LinearLayout users;
  private View pushToTalk;
  private View disconnect;
  private TextView callJoin;

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_chat_voice;
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    root = view;
    connected = view.findViewById(R.id.chat_voice_connected);
    title = view.findViewById(R.id.chat_voice_title);
    status = view.findViewById(R.id.chat_voice_status);
    selfState = view.findViewById(R.id.chat_voice_self_state);
    users = view.findViewById(R.id.chat_voice_users);
    pushToTalk = view.findViewById(R.id.chat_voice_push_to_talk);
    disconnect = view.findViewById(R.id.chat_voice_disconnect);
    // The push-to-talk button gets a touch listener wrapping VoicePressListener rather than a
    // click listener. configureUI shows it only in push-to-talk input mode.
    pushToTalk.setOnTouchListener(new OnPressListener(VoicePressListener.getInstance()));
    callJoin = view.findViewById(R.id.chat_voice_call_join);
    // The disconnect listener needs no state, so it is set once here. The join and full-screen
    // listeners need the current state and are set in configureUI.
    disconnect.setOnClickListener(ChatVoiceDisconnectClickListener.getInstance());
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    // combineLatest emits only after all three sources have emitted once, and again whenever any
    // of them changes. The second source drops repeated channel ids, and its switchMap abandons
    // the previous channel's voice lookup when the selection changes.
    Observable.combineLatest(
        StoreStream.getVoiceChannelSelected().get()
            .compose(AppTransformers.switchMapValueOrDefaultObservableFunc(NullChannelFilter.getInstance(), null, VoiceChannelDataLoader.getInstance())),
        StoreStream.getChannelsSelected().selectedChannel.map(ChannelIdMapper.getInstance()).distinctUntilChanged().switchMap(ChannelVoiceLoader.getInstance()),
        MGKeyboardState.getObservable().map(KeyboardClosedFilter.getInstance()),
        ChatVoiceStateCombiner.getInstance())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(state -> configureUI((ChatVoiceState) state), getClass()));
  }

  /**
   * Two modes exclude each other: connected (viewState non-null) and joinable (no viewState, and
   * the selected channel's call has users). Example: not connected, voiceKey count 3, keyboard
   * closed gives root and callJoin visible, connected gone, and plural text for 3. With count 0 or
   * the keyboard open, root is GONE.
   */
  private void configureUI(ChatVoiceState state) {
    ChatVoiceState.ChatVoiceViewState viewState = state.viewState;
    ChatVoiceState.ChannelVoiceKey voiceKey = state.voiceKey;
    // joinable requires a null viewState, so the join prompt never appears while the user is in
    // any voice channel, even one that is not this call.
    boolean joinable = viewState == null && voiceKey != null && voiceKey.count > 0;
    // Boolean.TRUE.equals treats a null keyboardClosed as open, so the bar stays hidden until the
    // keyboard stream reports closed.
    root.setVisibility(Boolean.TRUE.equals(state.keyboardClosed) && (viewState != null || joinable) ? View.VISIBLE : View.GONE);
    connected.setVisibility(viewState != null ? View.VISIBLE : View.GONE);
    callJoin.setVisibility(joinable ? View.VISIBLE : View.GONE);
    if (joinable) {
      // The count is passed twice: once to pick the plural form and once as the format argument.
      callJoin.setText(getResources().getQuantityString(R.plurals.chat_voice_call_join, voiceKey.count, voiceKey.count));
      callJoin.setOnClickListener(ChatVoiceCallJoinClick.create(state));
    }
    // The early return leaves the connected views' text and avatars as last set. They are only
    // hidden through connected's visibility.
    if (viewState == null) {
      return;
    }
    title.setText(viewState.title);
    status.setText(getStatusText(viewState.connectionState, viewState.engineState));
    selfState.setText(getSelfStateText(viewState.selfVoiceState));
    pushToTalk.setVisibility(viewState.selfVoiceState.getInputMode() == VoiceEngineDiscord.InputMode.PUSH_TO_TALK ? View.VISIBLE : View.GONE);
    connected.setOnClickListener(ChatVoiceFullscreenClick.create(this, viewState));
    // Clearing before the loop keeps the avatar row equal to the current participants. Without it,
    // avatars would pile up on every emission.
    users.removeAllViews();
    // Each avatar is a square, sized in pixels from the standard avatar dimension.
    int size = getResources().getDimensionPixelSize(R.dimen.avatar_size_standard);
    for (ChatVoiceState.ChatVoiceViewState.Participant participant : viewState.participants) {
      VoiceUserView userView = new VoiceUserView(getContext());
      userView.setUser(participant.user);
      userView.setVoiceState(participant.speaking ? VoiceUserView.VoiceState.SPEAKING : VoiceUserView.VoiceState.CONNECTED);
      userView.setContentDescription(participant.user.getUsername());
      users.addView(userView, new ViewGroup.LayoutParams(size, size));
    }
  }

  /**
   * The status is connected only when both connection and engine report CONNECTED. Otherwise a
   * DISCONNECTED connection gives disconnected, and every other mix gives connecting. For example,
   * connection CONNECTED with the engine still starting, or a null state, gives connecting.
   */
  private int getStatusText(ModelVoice.ConnectionState connectionState, ModelVoice.EngineState engineState) {
    if (connectionState == ModelVoice.ConnectionState.CONNECTED && engineState == ModelVoice.EngineState.CONNECTED) {
      return R.string.voice_status_connected;
    }
    return connectionState == ModelVoice.ConnectionState.DISCONNECTED ? R.string.voice_status_disconnected : R.string.voice_status_connecting;
  }

  /**
   * Builds a line joined with " · ". Mute and deafen are added only when true (null counts as
   * false), and the input mode always comes last. Example: muted, not deafened, push-to-talk gives
   * the muted text, then the push-to-talk text.
   */
  private String getSelfStateText(VoiceEngineDiscord.SelfVoiceState selfVoiceState) {
    List<String> texts = new ArrayList<>();
    if (Boolean.TRUE.equals(selfVoiceState.getSelfMute())) {
      texts.add(getString(R.string.voice_self_muted));
    }
    if (Boolean.TRUE.equals(selfVoiceState.getSelfDeafen())) {
      texts.add(getString(R.string.voice_self_deafened));
    }
    texts.add(getString(selfVoiceState.getInputMode() == VoiceEngineDiscord.InputMode.PUSH_TO_TALK ? R.string.voice_input_mode_push_to_talk : R.string.voice_input_mode_voice_activity));
    return android.text.TextUtils.join(" · ", texts);
  }

  /**
   * Disconnect: leaves the voice channel.
   */
  static void leaveVoiceChannel() {
    // Leaving is done by selecting channel id 0 in the store, not by a separate call.
    StoreStream.getVoiceChannelSelected().set(0);
  }

  /**
   * Joins the call of the selected private channel.
   */
  static void joinCall(ChatVoiceState state, View view) {
    // Joining only changes the selected voice channel to the call's channel id, taken from the
    // state captured at bind time.
    StoreStream.getVoiceChannelSelected().set(state.voiceKey.channelId);
  }

  /**
   * Opens the full-screen voice view of the joined channel.
   */
  static void openFullscreen(WidgetChatVoice fragment, ChatVoiceState.ChatVoiceViewState viewState) {
    // Only the channel id is passed on, so the full-screen view does not depend on this snapshot.
    WidgetVoiceFullscreen.launch(fragment.getContext(), viewState.channel.getId());
  }

  /**
   * Immutable snapshot built by ChatVoiceStateCombiner for each combined emission. configureUI and
   * the click listeners read it.
   */
  static final class ChatVoiceState {
    /** Null while not in a voice channel. */
    final ChatVoiceViewState viewState;
    /** The call of the selected channel; null when it has none. */
    final ChannelVoiceKey voiceKey;
    /**
     * Boxed; configureUI treats null the same as false.
     */
    final Boolean keyboardClosed;

    ChatVoiceState(ChatVoiceViewState viewState, ChannelVoiceKey voiceKey, Boolean keyboardClosed) {
      this.viewState = viewState;
      this.voiceKey = voiceKey;
      this.keyboardClosed = keyboardClosed;
    }

    /**
     * configureUI offers joining only when count is above 0, and joinCall selects channelId.
     */
    static final class ChannelVoiceKey {
      final long channelId;
      /** How many users are in the call. */
      final int count;

      ChannelVoiceKey(long channelId, int count) {
        this.channelId = channelId;
        this.count = count;
      }
    }

    /**
     * Everything the connected area shows about the joined channel.
     */
    static final class ChatVoiceViewState {
      final ModelChannel channel;
      final ModelVoice.ConnectionState connectionState;
      final ModelVoice.EngineState engineState;
      final String title;
      /**
       * In username order when built by ParticipantMapper.create.
       */
      final List<Participant> participants;
      final VoiceEngineDiscord.SelfVoiceState selfVoiceState;

      ChatVoiceViewState(ModelChannel channel, ModelVoice.ConnectionState connectionState, ModelVoice.EngineState engineState,
                         String title, List participants, VoiceEngineDiscord.SelfVoiceState selfVoiceState) {
        this.channel = channel;
        this.connectionState = connectionState;
        this.engineState = engineState;
        this.title = title;
        this.participants = participants;
        this.selfVoiceState = selfVoiceState;
      }

      /**
       * Equality covers both the user and the speaking flag, so the same user changing speaking
       * state compares as a different participant.
       */
      static final class Participant {
        final ModelUser user;
        final boolean speaking;

        Participant(ModelUser user, boolean speaking) {
          this.user = user;
          this.speaking = speaking;
        }

        @Override
        public boolean equals(Object other) {
          return other instanceof Participant && ((Participant) other).user.equals(user) && ((Participant) other).speaking == speaking;
        }

        @Override
        public int hashCode() {
          // Consistent with equals: 31 times the user's hash, plus 1 when speaking. Example: a
          // user hash of 10 gives 310 when silent and 311 when speaking.
          return user.hashCode() * 31 + (speaking ? 1 : 0);
        }
      }

      static final class ParticipantMapper {

        /**
         * The users in the channel by name, each with whether the engine hears them speaking.
         */
        static List<Participant> create(Collection<ModelUser> users, Map<Long, Boolean> speaking) {
          // Null users are skipped. A user missing from the speaking map, or mapped to null or
          // false, counts as silent.
          List<Participant> participants = new ArrayList<>();
          for (ModelUser user : users) {
            if (user != null) {
              participants.add(new Participant(user, Boolean.TRUE.equals(speaking.get(user.getId()))));
            }
          }
          // Sorted by username with StringComparator. Collections.sort is stable, so users with
          // equal names keep their input order.
          Collections.sort(participants, (first, second) -> StringComparator.getInstance().compare(first.user.getUsername(), second.user.getUsername()));
          return participants;
        }
      }
    }
  }
}
