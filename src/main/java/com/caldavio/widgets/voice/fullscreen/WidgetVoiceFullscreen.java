/*
 * Shows one voice channel full screen and closes its activity once the user is no longer joined to
 * that channel. On each create or resume it follows the channel and, while the channel exists,
 * combines its voice states, users, speaking flags, call, selected voice channel, own mute and
 * deafen state and own user id into a Model. configureUI then fills the grid adapter and the
 * controls, and also fills the hero page of the flipper when Model.getHero picks a user. Taps on a
 * grid item or on the hero change heroUserId and redraw from the last Model, so the choice
 * survives later store updates.
 */
package com.caldavio.widgets.voice.fullscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.caldavio.models.domain.ModelCall;
import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.models.domain.ModelVoice;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stores.VoiceEngineStore;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;
import com.caldavio.views.VoiceUserView;
import com.discorb.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The full-screen voice view of a channel: every user in it (or rung, or - in a private channel -
 * not in the call) in a grid; a tapped user, or the other user of a direct message, is shown large
 * as the hero with a redial button while they are not in the call. The controls mute, deafen and
 * leave. The screen closes when the user is no longer in the channel.
 */
public class WidgetVoiceFullscreen extends AppFragment {
  private static final String INTENT_EXTRA_CHANNEL_ID = "INTENT_EXTRA_CHANNEL_ID";
  /**
   * Child indexes of viewFlipper: the grid is child 0 and the hero page is child 1.
   */
  private static final int FLIPPER_USERS = 0;
  private static final int FLIPPER_HERO = 1;

  View container;
  View toolbar;
  View voiceUserHero;
  VoiceUserView voiceUserHeroAvatar;
  TextView voiceUserHeroName;
  TextView voiceUserHeroStatus;
  Button voiceUserHeroRedial;
  RecyclerView voiceUsersRecycler;
  ViewFlipper viewFlipper;
  VoiceControlsView controls;

  private WidgetVoiceFullscreenAdapter adapter;
  /**
   * Read from the launch intent; it is 0 when the extra is missing.
   */
  private long channelId;
  /** The tapped user; 0 before any tap, -1 after the hero was tapped away. */
  private long heroUserId;
  /** The user shown as the hero, whom redial rings. */
  private long shownHeroId;
  /**
   * The last Model shown, kept so that a hero tap can redraw without waiting for the stores; it is
   * null until the first update.
   */
  private Model model;

  /**
   * Opens the auxiliary screen with the channel id as an extra, which onCreateView reads back from
   * the activity's intent.
   */
  public static void launch(Context context, long channelId) {
    ScreenAux.start(context, ScreenAux.ScreenType.VOICE_FULLSCREEN, new Intent().putExtra(INTENT_EXTRA_CHANNEL_ID, channelId));
  }

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_voice_fullscreen;
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    channelId = getActivity().getIntent().getLongExtra(INTENT_EXTRA_CHANNEL_ID, 0L);
    // A three-column grid whose adapter calls back into this fragment when an item is tapped.
    adapter = MGRecyclerAdapter.configure(new WidgetVoiceFullscreenAdapter(voiceUsersRecycler, this), new GridLayoutManager(getContext(), 3));
    // Tapping the hero stores -1, which matches no user id and is not 0, so getHero returns null
    // and the grid shows. This holds even in a direct message, where 0 would pick the other user
    // again.
    voiceUserHero.setOnClickListener(v -> showHero(-1));
    // Rings only shownHeroId, the user last drawn as the hero.
    voiceUserHeroRedial.setOnClickListener(v -> StoreStream.getCalls().ring(getContext(), channelId, Collections.singletonList(shownHeroId)));
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    // switchMap drops the previous combination whenever the channel emits again, and a null
    // channel emits null, which makes configureUI finish the activity.
    StoreStream.getChannels().get(channelId)
        .switchMap(channel -> channel == null ? Observable.just(null) : Observable.combineLatest(
            Observable.just(channel),
            StoreStream.getVoiceStates().get(channel.getGuildId(), channel.getId()),
            StoreStream.getUsers().get(),
            StoreStream.getUserStates().get(),
            StoreStream.getCalls().observeCall(channel.getId()),
            StoreStream.getVoiceChannelSelected().getId(),
            VoiceEngineStore.getSelfVoiceStateObservable(),
            StoreStream.getUsers().getMeId(),
            new Func8Adapter<>(Model::create)))
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(this::configureUI, getClass()));
  }

  private void configureUI(Model model) {
    // Also finishes when the selected voice channel is not this one, for example after the
    // disconnect control selects 0.
    if (model == null || !model.joined) {
      getActivity().finish();
      return;
    }
    this.model = model;
    // Passes a fresh list typed as payloads, so later changes to the adapter's data do not touch
    // model.users.
    adapter.setData(new ArrayList<MGRecyclerDataPayload>(model.users));
    controls.configure(model.selfMute, model.selfDeafen);
    FullscreenVoiceUser hero = model.getHero(heroUserId);
    viewFlipper.setDisplayedChild(hero != null ? FLIPPER_HERO : FLIPPER_USERS);
    if (hero != null) {
      shownHeroId = hero.user.getId();
      voiceUserHeroAvatar.setUser(hero.user);
      voiceUserHeroAvatar.setVoiceState(hero.voiceState);
      voiceUserHeroName.setText(hero.user.getUsername());
      voiceUserHeroStatus.setText(getStatusText(hero.voiceState));
      // Redial shows only in a private channel whose hero is DISCONNECTED; a ringing or connected
      // hero hides it.
      voiceUserHeroRedial.setVisibility(model.channel.isPrivate() && hero.voiceState == VoiceUserView.VoiceState.DISCONNECTED ? View.VISIBLE : View.GONE);
    }
  }

  private void showHero(long userId) {
    heroUserId = userId;
    if (model != null) {
      configureUI(model);
    }
  }

  /**
   * MUTED maps to the self-muted text whether the user muted themselves or the server-side mute
   * flag is set; CONNECTED falls to the default.
   */
  private static int getStatusText(VoiceUserView.VoiceState voiceState) {
    switch (voiceState) {
      case SPEAKING:
        return R.string.voice_user_speaking;
      case MUTED:
        return R.string.voice_self_muted;
      case RINGING:
        return R.string.voice_user_ringing;
      case DISCONNECTED:
        return R.string.voice_user_not_in_call;
      default:
        return R.string.voice_status_connected;
    }
  }

  static void onUserClicked(WidgetVoiceFullscreen fragment, FullscreenVoiceUser user) {
    fragment.showHero(user.user.getId());
  }

  static final class Model {
    final ModelChannel channel;
    final List<FullscreenVoiceUser> users;
    final boolean joined;
    final boolean selfMute;
    final boolean selfDeafen;
    final long meId;

    private Model(ModelChannel channel, List<FullscreenVoiceUser> users, boolean joined, boolean selfMute, boolean selfDeafen, long meId) {
      this.channel = channel;
      this.users = users;
      this.joined = joined;
      this.selfMute = selfMute;
      this.selfDeafen = selfDeafen;
      this.meId = meId;
    }

    /**
     * Users in the channel first (speaking, muted or connected), then those rung, then - in a
     * private channel - the recipients not in the call.
     */
    static Model create(ModelChannel channel, Map<Long, ModelVoice.State> voiceStates, Map<Long, ModelUser> allUsers,
                        Map<Long, Boolean> speaking, ModelCall call, Long selectedChannelId,
                        com.caldavio.utilities.voice.VoiceEngineDiscord.SelfVoiceState selfVoiceState, Long meId) {
      List<FullscreenVoiceUser> users = new ArrayList<>();
      List<Long> listed = new ArrayList<>();
      // Users with a voice state in the channel come first, and a state whose user is missing from
      // allUsers is skipped. Speaking outranks mute, and either mute flag gives MUTED.
      for (ModelVoice.State state : voiceStates.values()) {
        ModelUser user = allUsers.get(state.getUserId());
        if (user != null) {
          VoiceUserView.VoiceState voiceState = Boolean.TRUE.equals(speaking.get(user.getId())) ? VoiceUserView.VoiceState.SPEAKING
              : state.isSelfMute() || state.isMute() ? VoiceUserView.VoiceState.MUTED : VoiceUserView.VoiceState.CONNECTED;
          users.add(new FullscreenVoiceUser(user, voiceState));
          listed.add(user.getId());
        }
      }
      // Rung users come first and private recipients after them. The listed check below drops
      // repeats, so a rung recipient appears only once, as RINGING.
      List<Long> others = new ArrayList<>(call != null ? call.getRinging() : Collections.<Long>emptyList());
      if (channel.isPrivate() && channel.getRecipients() != null) {
        for (ModelUser recipient : channel.getRecipients()) {
          others.add(recipient.getId());
        }
      }
      for (Long userId : others) {
        ModelUser user = allUsers.get(userId);
        if (user != null && !listed.contains(userId)) {
          boolean ringing = call != null && call.getRinging().contains(userId);
          users.add(new FullscreenVoiceUser(user, ringing ? VoiceUserView.VoiceState.RINGING : VoiceUserView.VoiceState.DISCONNECTED));
          listed.add(userId);
        }
      }
      // Joined only when the selected id is present and equals this channel's id; a null mute or
      // deafen flag counts as false.
      return new Model(channel, users, selectedChannelId != null && selectedChannelId == channel.getId(),
          Boolean.TRUE.equals(selfVoiceState.getSelfMute()), Boolean.TRUE.equals(selfVoiceState.getSelfDeafen()), meId);
    }

    /**
     * The tapped user, else (before any tap) the other user of a direct message; null shows the
     * grid.
     */
    FullscreenVoiceUser getHero(long heroUserId) {
      // Example: with heroUserId 0 in a DM holding me (id 1) and user 2, the loop returns user 2;
      // in any other channel type 0 returns null. A tapped id that is no longer in users also
      // gives null, which shows the grid.
      for (FullscreenVoiceUser user : users) {
        if (heroUserId != 0 ? user.user.getId() == heroUserId
            : channel.getType() == ModelChannel.DM && user.user.getId() != meId) {
          return user;
        }
      }
      return null;
    }
  }
}
