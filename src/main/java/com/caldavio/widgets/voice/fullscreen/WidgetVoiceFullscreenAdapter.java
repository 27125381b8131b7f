/*
 * Binds each FullscreenVoiceUser of the full-screen voice grid to an item view showing its avatar,
 * voice state and name, and reports taps back to the owning fragment. All rows share one view type
 * and one holder class. Binding goes through a shared binder, and the click listener is set again
 * on every bind so a recycled view always reports the user it now shows.
 */
package com.caldavio.widgets.voice.fullscreen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;
import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.caldavio.views.VoiceUserView;
import com.discorb.R;

/**
 * The grid of the users of the full-screen voice view; a tap shows the user as the hero.
 */
final class WidgetVoiceFullscreenAdapter extends MGRecyclerAdapterSimple<MGRecyclerDataPayload> {
  private final WidgetVoiceFullscreen fragment;

  WidgetVoiceFullscreenAdapter(RecyclerView recycler, WidgetVoiceFullscreen fragment) {
    super(recycler);
    this.fragment = fragment;
  }

  @Override
  public MGRecyclerViewHolder<?, MGRecyclerDataPayload> onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolderUser(this);
  }

  static final class ViewHolderUser extends MGRecyclerViewHolder<WidgetVoiceFullscreenAdapter, MGRecyclerDataPayload> {

    ViewHolderUser(WidgetVoiceFullscreenAdapter adapter) {
      super(R.layout.widget_voice_fullscreen_item_user, adapter);
    }

    @Override
    protected void onConfigure(int position, MGRecyclerDataPayload data) {
      super.onConfigure(position, data);
      ViewHolderUserBinder.getInstance().call(itemView, position, data);
      itemView.setOnClickListener(FullscreenItemClickListener.create(adapter.fragment, (FullscreenVoiceUser) data));
    }

    static void bindUser(View view, MGRecyclerDataPayload payload) {
      // Casts every payload, so the grid must hold only FullscreenVoiceUser items or binding
      // throws ClassCastException.
      FullscreenVoiceUser user = (FullscreenVoiceUser) payload;
      VoiceUserView avatar = view.findViewById(R.id.voice_fullscreen_user_avatar);
      avatar.setUser(user.user);
      avatar.setVoiceState(user.voiceState);
      ((TextView) view.findViewById(R.id.voice_fullscreen_user_name)).setText(user.user.getUsername());
    }
  }
}
