/*
 * Binds the voice settings screen onto WidgetSettingsVoice. Twelve views become fields, two of
 * them SuperBar sliders, and seven of those same views also get click listeners that call the
 * fragment's per-setting handlers. The constructor sets up fields and listeners in one pass, and
 * unbind tears them down together; unbind may run only once.
 */
package com.caldavio.widgets.settings;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.discorb.R;
import com.renlalix.super_bar.SuperBar;

public class WidgetSettingsVoice_ViewBinding implements Unbinder {
  private WidgetSettingsVoice target;
  /**
   * Second references to the seven clickable views, held so unbind can clear their listeners after
   * the fragment's fields are nulled; view0 is push-to-talk and view6 is auto_vad.
   */
  private View view0;
  private View view1;
  private View view2;
  private View view3;
  private View view4;
  private View view5;
  private View view6;

  public WidgetSettingsVoice_ViewBinding(final WidgetSettingsVoice target, View source) {
    this.target = target;

    // Push-to-talk and voice-activity are looked up here and again below for their listeners, so
    // each is one view reached through two references.
    target.inputPushToTalk = Utils.findRequiredViewAsType(source, R.id.settings_voice_input_push_to_talk, "field 'inputPushToTalk'", View.class);
    target.inputVoiceActivity = Utils.findRequiredViewAsType(source, R.id.settings_voice_input_voice_activity, "field 'inputVoiceActivity'", View.class);
    // The output volume and the sensitivity must be SuperBar instances; any other view type at
    // these ids makes binding throw.
    target.voiceOutputVolume = Utils.findRequiredViewAsType(source, R.id.settings_voice_output_volume, "field 'voiceOutputVolume'", SuperBar.class);
    target.voiceUseSpeaker = Utils.findRequiredViewAsType(source, R.id.settings_voice_use_speaker, "field 'voiceUseSpeaker'", View.class);
    // voiceSensitivityLabel is bound to the label's wrapper id, so it holds the wrapper view.
    target.voiceSensitivityLabel = Utils.findRequiredViewAsType(source, R.id.settings_voice_sensitivity_label_wrap, "field 'voiceSensitivityLabel'", View.class);
    target.voiceSensitivityWrap = Utils.findRequiredViewAsType(source, R.id.settings_voice_sensitivity_wrap, "field 'voiceSensitivityWrap'", View.class);
    target.voiceAutoVadWrap = Utils.findRequiredViewAsType(source, R.id.settings_voice_auto_vad_wrap, "field 'voiceAutoVadWrap'", View.class);
    target.voiceSensitivity = Utils.findRequiredViewAsType(source, R.id.settings_voice_sensitivity, "field 'voiceSensitivity'", SuperBar.class);
    target.voiceAutoVad = Utils.findRequiredViewAsType(source, R.id.settings_voice_auto_vad, "field 'voiceAutoVad'", View.class);
    target.voiceEchoCancellation = Utils.findRequiredViewAsType(source, R.id.settings_voice_echo_cancellation, "field 'voiceEchoCancellation'", View.class);
    target.voiceNoiseSuppression = Utils.findRequiredViewAsType(source, R.id.settings_voice_noise_suppression, "field 'voiceNoiseSuppression'", View.class);
    target.voiceGainControl = Utils.findRequiredViewAsType(source, R.id.settings_voice_gain_control, "field 'voiceGainControl'", View.class);
    // The handlers take no arguments and ignore the clicked view. The debouncing listener drops a
    // repeat tap that arrives before the re-enable from the first tap has run, so a quick double
    // tap runs the handler once.
    view0 = Utils.findRequiredView(source, R.id.settings_voice_input_push_to_talk, "method 'onSettingsVoiceInputPushToTalkClicked'");
    view0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsVoiceInputPushToTalkClicked();
      }
    });
    view1 = Utils.findRequiredView(source, R.id.settings_voice_input_voice_activity, "method 'onSettingsVoiceInputActivityClicked'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsVoiceInputActivityClicked();
      }
    });
    view2 = Utils.findRequiredView(source, R.id.settings_voice_use_speaker, "method 'onSettingsVoiceUseSpeakerClicked'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsVoiceUseSpeakerClicked();
      }
    });
    view3 = Utils.findRequiredView(source, R.id.settings_voice_gain_control, "method 'onSettingsVoiceGainControlClicked'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsVoiceGainControlClicked();
      }
    });
    view4 = Utils.findRequiredView(source, R.id.settings_voice_noise_suppression, "method 'onSettingsVoiceNoiseSuppressionClicked'");
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsVoiceNoiseSuppressionClicked();
      }
    });
    view5 = Utils.findRequiredView(source, R.id.settings_voice_echo_cancellation, "method 'onSettingsVoiceEchoCancellationClicked'");
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsVoiceEchoCancellationClicked();
      }
    });
    // This listener sits on the auto_vad view itself, not on voiceAutoVadWrap, so only taps on
    // that view reach onSettingsVoiceAutoVad through this binding.
    view6 = Utils.findRequiredView(source, R.id.settings_voice_auto_vad, "method 'onSettingsVoiceAutoVad'");
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsVoiceAutoVad();
      }
    });
  }

  @Override
  public void unbind() {
    WidgetSettingsVoice target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before listeners. The order is free because view0 to view6 are separate
    // references that still point at the views.
    target.inputPushToTalk = null;
    target.inputVoiceActivity = null;
    target.voiceOutputVolume = null;
    target.voiceUseSpeaker = null;
    target.voiceSensitivityLabel = null;
    target.voiceSensitivityWrap = null;
    target.voiceAutoVadWrap = null;
    target.voiceSensitivity = null;
    target.voiceAutoVad = null;
    target.voiceEchoCancellation = null;
    target.voiceNoiseSuppression = null;
    target.voiceGainControl = null;
    // Clearing each listener drops the view's hold on the anonymous class and, through it, on
    // target.
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
  }
}
