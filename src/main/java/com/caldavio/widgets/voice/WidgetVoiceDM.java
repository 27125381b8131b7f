/*
 * Fragment for the call panel of the selected private channel. onCreateViewOrOnResume observes
 * that channel's call, records its channel id in channelId and switches, through NullCallFilter,
 * DmEmptyStateFunc and CallStateMapper, to a Model. configureUI rebuilds the participant and
 * ringing rows from that Model. The join, ring and stop-ringing listeners all read channelId when
 * clicked rather than capturing it, so they act on the latest call.
 */
package com.caldavio.widgets.voice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldavio.models.domain.ModelPresence;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.models.domain.ModelVoice;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.views.VoiceUserView;
import com.discorb.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;

/**
 * The call panel of the selected direct message or group: who is in the call and who is being
 * rung. Not in the call, it offers to join; in it, to ring the others, and each rung user can be
 * stopped ringing. Hidden while the channel has no call.
 */
public class WidgetVoiceDM extends AppFragment {

  private View root;
  private TextView status;
  private ViewGroup participants;
  private ViewGroup ringing;
  private View join;
  private View ring;
  /**
   * volatile because doOnNext writes it before the stream moves to the UI thread, where the click
   * listeners read it. It is 0 when there is no call.
   */
  private volatile long channelId;

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_voice_dm;
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    root = view;
    status = view.findViewById(R.id.voice_dm_status);
    participants = view.findViewById(R.id.voice_dm_participants);
    ringing = view.findViewById(R.id.voice_dm_ringing);
    join = view.findViewById(R.id.voice_dm_join);
    ring = view.findViewById(R.id.voice_dm_ring);
    // Joining selects the call's channel and stops its ringing in a single tap.
    join.setOnClickListener(v -> {
      StoreStream.getVoiceChannelSelected().set(channelId);
      StoreStream.getCallsIncoming().stopRinging(getContext(), channelId, null);
    });
    ring.setOnClickListener(v -> StoreStream.getCalls().ring(getContext(), channelId, null));
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    StoreStream.getCalls().observeCallForPrivateChannel()
        .doOnNext(call -> channelId = call != null ? call.getChannelId() : 0)
        .compose(AppTransformers.switchMapObservableFuncOrDefaultObservableFunc(NullCallFilter.getInstance(), DmEmptyStateFunc.getInstance(), CallStateMapper.getInstance()))
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(model -> configureUI((Model) model), getClass()));
  }

  private void configureUI(Model model) {
    // The empty Model has inCall false, which hides the whole panel.
    root.setVisibility(model.inCall ? View.VISIBLE : View.GONE);
    // connected chooses both the status text and the button: join when not connected, ring when
    // connected.
    status.setText(model.connected ? R.string.voice_status_connected : R.string.voice_dm_call_ongoing);
    join.setVisibility(model.connected ? View.GONE : View.VISIBLE);
    ring.setVisibility(model.connected ? View.VISIBLE : View.GONE);
    participants.removeAllViews();
    for (Model.Item item : model.items) {
      View row = addRow(participants, item.user);
      ((VoiceUserView) row.findViewById(R.id.voice_dm_user_avatar)).setVoiceState(item.voiceState.isSelfMute() ? VoiceUserView.VoiceState.MUTED : VoiceUserView.VoiceState.CONNECTED);
      // Participant rows reuse the ringing row layout, so their stop-ringing control is hidden.
      row.findViewById(R.id.voice_dm_user_stop_ringing).setVisibility(View.GONE);
    }
    ringing.removeAllViews();
    for (ModelUser user : model.ringingUsers.values()) {
      View row = addRow(ringing, user);
      ((VoiceUserView) row.findViewById(R.id.voice_dm_user_avatar)).setVoiceState(VoiceUserView.VoiceState.RINGING);
      // Each row stops ringing only for its own user, taken from the loop variable.
      row.findViewById(R.id.voice_dm_user_stop_ringing).setOnClickListener(v ->
          StoreStream.getCallsIncoming().stopRinging(getContext(), channelId, Collections.singletonList(user.getId())));
    }
  }

  private View addRow(ViewGroup parent, ModelUser user) {
    // Inflated with attachToRoot false so the parent supplies layout params, then added
    // explicitly.
    View row = LayoutInflater.from(getContext()).inflate(R.layout.widget_voice_dm_user, parent, false);
    ((VoiceUserView) row.findViewById(R.id.voice_dm_user_avatar)).setUser(user);
    ((TextView) row.findViewById(R.id.voice_dm_user_name)).setText(user.getUsername());
    parent.addView(row);
    return row;
  }

  static final class Model {
    /** False when the channel has no call. */
    final boolean inCall;
    /** Whether the user is connected to this call. */
    final boolean connected;
    final Map<Long, ModelUser> ringingUsers;
    final List<Item> items;

    /**
     * Empty state: no call, not connected and empty collections, so configureUI's loops run zero
     * times.
     */
    Model() {
      this(false, false, Collections.emptyMap(), Collections.emptyList());
    }

    Model(boolean connected, Map<Long, ModelUser> ringingUsers, List<Item> items) {
      // Any Model built with data has inCall true. Only the no-argument constructor produces
      // false.
      this(true, connected, ringingUsers, items);
    }

    private Model(boolean inCall, boolean connected, Map<Long, ModelUser> ringingUsers, List<Item> items) {
      this.inCall = inCall;
      this.connected = connected;
      this.ringingUsers = ringingUsers;
      this.items = items;
    }

    /**
     * One user in the call, with their voice state and presence.
     */
    @EqualsAndHashCode
    static final class Item {
      final ModelUser user;
      final ModelVoice.State voiceState;
      final ModelPresence presence;

      Item(ModelUser user, ModelVoice.State voiceState, ModelPresence presence) {
        this.user = user;
        this.voiceState = voiceState;
        this.presence = presence;
      }

      /**
       * Walks the voice states, not the users, so only users with a voice state appear. States
       * whose user is missing from users are dropped, and a missing presence stays null. Example:
       * states for users 1, 2 and 3 with users holding only 1 and 3 give two items, sorted with
       * ModelUser.compareUserNames.
       */
      static List<Item> createItems(Map<Long, ModelVoice.State> voiceStates, Map<Long, ModelUser> users, Map<Long, ModelPresence> presences) {
        List<Item> items = new ArrayList<>();
        for (ModelVoice.State state : voiceStates.values()) {
          ModelUser user = users.get(state.getUserId());
          if (user != null) {
            items.add(new Item(user, state, presences.get(state.getUserId())));
          }
        }
        Collections.sort(items, (first, second) -> ModelUser.compareUserNames(first.user, second.user));
        return items;
      }
    }
  }
}
