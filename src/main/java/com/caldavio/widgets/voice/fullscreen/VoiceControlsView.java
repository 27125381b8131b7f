/*
 * Inflates the mute, deafen and disconnect controls into this layout and sends their taps to the
 * voice stores. A tap flips a toggle at once, but configure then sets each toggle to the state the
 * store reports, so the store decides how the buttons finally look.
 */
package com.caldavio.widgets.voice.fullscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.caldavio.stores.StoreStream;
import com.caldavio.stores.VoiceEngineStore;
import com.discorb.R;

/**
 * The controls of the full-screen voice view: mute and deafen oneself, and leave the channel.
 */
public class VoiceControlsView extends LinearLayout {
  private final ToggleButton mute;
  private final ToggleButton deafen;

  public VoiceControlsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.view_voice_controls, this, true);
    mute = findViewById(R.id.voice_controls_mute);
    deafen = findViewById(R.id.voice_controls_deafen);
    mute.setOnClickListener(view -> VoiceEngineStore.subscribeSelfMuteToggle());
    deafen.setOnClickListener(view -> VoiceEngineStore.subscribeSelfDeafenToggle());
    // Disconnect selects voice channel id 0, so the full-screen view no longer counts as joined to
    // its channel and closes.
    findViewById(R.id.voice_controls_disconnect).setOnClickListener(view -> StoreStream.getVoiceChannelSelected().set(0));
  }

  public void configure(boolean selfMute, boolean selfDeafen) {
    mute.setChecked(selfMute);
    deafen.setChecked(selfDeafen);
  }
}
