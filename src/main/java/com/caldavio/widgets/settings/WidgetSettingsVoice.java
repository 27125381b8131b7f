/*
 * Voice settings screen: input on the volume and sensitivity bars and on the toggle views is
 * written straight to VoiceEngineStore. onCreateViewOrOnResume subscribes to the same store values
 * and pushes them back into the views, so the views show stored values rather than the tap itself.
 * The sensitivity bar and the live level overlay share a +100 offset between the stored value and
 * the bar position; it is applied on write in onCreateView and reversed on read. Input mode,
 * engine state and automatic VAD are combined into a VoiceSettingsModel that decides which
 * sensitivity rows are visible.
 */
package com.caldavio.widgets.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.discorb.R;
import com.caldavio.stores.VoiceEngineStore;
import com.caldavio.models.domain.ModelVoice;
import com.caldavio.screens.ScreenAux;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_preference.MGPreferenceRx;
import com.caldavio.utilities.voice.VoiceEngineDiscord;
import com.renlalix.super_bar.SuperBar;

import rx.Observable;

public class WidgetSettingsVoice extends AppFragment {

  /**
   * Opens this screen as the SETTINGS_VOICE screen type through ScreenAux rather than by creating
   * the fragment directly.
   */
  public static void show(Context context) {
    ScreenAux.start(context, ScreenAux.ScreenType.SETTINGS_VOICE);
  }

  @BindView(R.id.settings_voice_input_push_to_talk) View inputPushToTalk;
  @BindView(R.id.settings_voice_input_voice_activity) View inputVoiceActivity;

  @BindView(R.id.settings_voice_output_volume) SuperBar voiceOutputVolume;
  @BindView(R.id.settings_voice_use_speaker) View voiceUseSpeaker;

  /**
   * These three wrappers are shown or hidden by the combined model subscription below, not by
   * their own preferences.
   */
  @BindView(R.id.settings_voice_sensitivity_label_wrap) View voiceSensitivityLabel;
  @BindView(R.id.settings_voice_sensitivity_wrap) View voiceSensitivityWrap;
  @BindView(R.id.settings_voice_auto_vad_wrap) View voiceAutoVadWrap;

  @BindView(R.id.settings_voice_sensitivity) SuperBar voiceSensitivity;

  @BindView(R.id.settings_voice_auto_vad) View voiceAutoVad;
  @BindView(R.id.settings_voice_echo_cancellation) View voiceEchoCancellation;
  @BindView(R.id.settings_voice_noise_suppression) View voiceNoiseSuppression;
  @BindView(R.id.settings_voice_gain_control) View voiceGainControl;

  @Override public Integer getContentViewResId() {
    return R.layout.widget_settings_voice;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    getAppActivity().setTitle(R.string.user_settings);
    getAppActivity().setSubtitle(R.string.voice);
    getAppActivity().setDisplayHomeAsUpEnabled(true);
  }

  @Override public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);

    // The cast to int drops any fraction of the bar value, so 57.8 would store a volume of 57.
    voiceOutputVolume.getConfig().setOnSelectedChanged((value, numeratorExcess, denominator, bar) -> {
      VoiceEngineStore.setCurrentUserVolume((int) value);
    });

    // The sensitivity bar runs from 0 to 100 while the stored value is offset by -100.
    voiceSensitivity.getConfig().setOnSelectedChanged((value, numeratorExcess, denominator, bar) -> {
      VoiceEngineStore.getSensitivityPref().set(value - 100);
    });
  }

  @Override public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();

    // The integer store volume is converted to float before it is set on the bar, mirroring the
    // int cast on write.
    VoiceEngineStore.getCurrentUserVolumeObservable()
        .map(volume -> (float) volume)
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(volume -> voiceOutputVolume.getConfig().setBarValue(null, volume), "Unable to set output volume."));

    // As with the other toggles below, setEnabled marks the current choice: the view is enabled
    // only for SPEAKER and disabled for IN_EAR or any other mode.
    VoiceEngineStore.getOutputModePref().get()
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(outputMode -> voiceUseSpeaker.setEnabled(outputMode == ModelVoice.OutputMode.SPEAKER), "Unable to set use speaker."));

    // The live input level uses the same +100 offset as the main bar, so a level of -60 draws the
    // overlay at 40.
    VoiceEngineStore.getLocalVoiceLevelPref().get()
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(level -> voiceSensitivity.getConfig().setOverlayBarValue(level + 100), "Unable to set amplitude."));

    // Reverses the -100 offset applied on write, so a stored sensitivity of -40 puts the bar at
    // 60.
    VoiceEngineStore.getSensitivityPref().get()
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(sensitivity -> voiceSensitivity.getConfig().setBarValue(null, sensitivity + 100), "Unable to set sensitivity."));

    VoiceEngineStore.getEchoCancellationPref().get()
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(voiceEchoCancellation::setEnabled, "Unable to set each cancellation toggle."));

    VoiceEngineStore.getNoiseSuppressionPref().get()
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(voiceNoiseSuppression::setEnabled, "Unable to set noise suppression toggle."));

    VoiceEngineStore.getAutomaticGainControlPref().get()
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(voiceGainControl::setEnabled, "Unable to set gain control toggle."));

    VoiceEngineStore.getAutomaticVadPref().get()
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(voiceAutoVad::setEnabled, "Unable to set automatic vad."));

    // Each emission from any of the three sources builds a new VoiceSettingsModel. Its equals lets
    // the distinct-until-changed step drop repeats, so views are touched only when one of the four
    // flags changes.
    Observable.combineLatest(
        VoiceEngineStore.getInputModeObservable(),
        VoiceEngineStore.getEngineStateObservable(),
        VoiceEngineStore.getAutomaticVadPref().get(),
        VoiceSettingsModel::new
    )
        .compose(AppTransformers.computationDistinctUntilChanged())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(model -> {
          // Null checks skip any view that is not bound when the model arrives. The sensitivity
          // label is hidden while connected and shown otherwise.
          if (voiceSensitivityLabel != null) voiceSensitivityLabel.setVisibility(model.connected ? View.GONE : View.VISIBLE);
          // The sensitivity bar appears only in voice activity mode with automatic VAD off; for
          // example, voice activity with automatic VAD on hides the bar while the auto VAD row
          // below stays visible.
          if (voiceSensitivityWrap != null) voiceSensitivityWrap.setVisibility(model.modeVoiceActivity && !model.automaticVad ? View.VISIBLE : View.GONE);
          if (voiceAutoVadWrap != null) voiceAutoVadWrap.setVisibility(model.modeVoiceActivity ? View.VISIBLE : View.GONE);
          // If the input mode is neither push-to-talk nor voice activity, both input views end up
          // disabled.
          if (inputPushToTalk != null) inputPushToTalk.setEnabled(model.modePushToTalk);
          if (inputVoiceActivity != null) inputVoiceActivity.setEnabled(model.modeVoiceActivity);
        }, getClass()));
  }

  @OnClick(R.id.settings_voice_input_push_to_talk) void onSettingsVoiceInputPushToTalkClicked() {
    VoiceEngineStore.setInputMode(VoiceEngineDiscord.InputMode.PUSH_TO_TALK);
  }

  @OnClick(R.id.settings_voice_input_voice_activity) void onSettingsVoiceInputActivityClicked() {
    VoiceEngineStore.setInputMode(VoiceEngineDiscord.InputMode.VOICE_ACTIVITY);
  }

  /**
   * Reads the current output mode and writes the opposite of IN_EAR or SPEAKER; any other mode is
   * left unchanged because the switch has no default.
   */
  @OnClick(R.id.settings_voice_use_speaker) void onSettingsVoiceUseSpeakerClicked() {
    VoiceEngineStore.getOutputModePref().get()
        .compose(AppTransformers.takeSingleUntilTimeout())
        .compose(AppTransformers.subscribe(outputMode -> {
          switch (outputMode) {
            case IN_EAR:
              VoiceEngineStore.getOutputModePref().set(ModelVoice.OutputMode.SPEAKER);
              break;
            case SPEAKER:
              VoiceEngineStore.getOutputModePref().set(ModelVoice.OutputMode.IN_EAR);
              break;
          }
        }, "Unable to update voice speaker setting."));
  }

  /**
   * The four toggles below share togglePreference; the displayed state changes only when the
   * matching preference subscription above emits the new value.
   */
  @OnClick(R.id.settings_voice_gain_control) void onSettingsVoiceGainControlClicked() {
    togglePreference(VoiceEngineStore.getAutomaticGainControlPref());
  }

  @OnClick(R.id.settings_voice_noise_suppression) void onSettingsVoiceNoiseSuppressionClicked() {
    togglePreference(VoiceEngineStore.getNoiseSuppressionPref());
  }

  @OnClick(R.id.settings_voice_echo_cancellation) void onSettingsVoiceEchoCancellationClicked() {
    togglePreference(VoiceEngineStore.getEchoCancellationPref());
  }

  @OnClick(R.id.settings_voice_auto_vad) void onSettingsVoiceAutoVad() {
    togglePreference(VoiceEngineStore.getAutomaticVadPref());
  }

  /**
   * Stores the inverse of the preference's current value.
   */
  @Deprecated
  private void togglePreference(MGPreferenceRx<Boolean> pref) {
    // first() limits the read to one value, so a single click writes the preference once even if
    // the preference keeps emitting after the write.
    pref.get()
        .first()
        .map(enabled -> !enabled)
        .compose(AppTransformers.subscribe(pref::set, getClass()));
  }

  /**
   * Immutable snapshot of the four flags that control the input mode and sensitivity rows.
   */
  static final class VoiceSettingsModel {

    private final boolean connected;
    private final boolean modePushToTalk;
    private final boolean modeVoiceActivity;
    private final boolean automaticVad;

    /**
     * Both mode flags are false when the input mode is neither value, and connected is true only
     * for the CONNECTED engine state.
     */
    VoiceSettingsModel(VoiceEngineDiscord.InputMode inputMode, ModelVoice.EngineState engineState, boolean automaticVad) {
      this.connected = engineState == ModelVoice.EngineState.CONNECTED;
      this.automaticVad = automaticVad;
      this.modePushToTalk = inputMode == VoiceEngineDiscord.InputMode.PUSH_TO_TALK;
      this.modeVoiceActivity = inputMode == VoiceEngineDiscord.InputMode.VOICE_ACTIVITY;
    }

    /**
     * Compares all four booleans one by one, so repeated states are recognized as equal.
     */
    @Override public final boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof VoiceSettingsModel)) return false;
      VoiceSettingsModel other = (VoiceSettingsModel) o;
      return automaticVad == other.automaticVad
          && connected == other.connected
          && modePushToTalk == other.modePushToTalk
          && modeVoiceActivity == other.modeVoiceActivity;
    }

    /**
     * Each flag adds 79 when true or 97 when false after the running result is multiplied by 59,
     * so a model with every flag false hashes to 32382601.
     */
    @Override public final int hashCode() {
      int result = 1;
      result = result * 59 + (automaticVad ? 79 : 97);
      result = result * 59 + (connected ? 79 : 97);
      result = result * 59 + (modePushToTalk ? 79 : 97);
      result = result * 59 + (modeVoiceActivity ? 79 : 97);
      return result;
    }

    /**
     * Uses the short labels automaticVAD, modePTT and modeVAD instead of the field names.
     */
    @Override public final String toString() {
      return "WidgetSettingsVoice.Model(automaticVAD=" + automaticVad + ", connected=" + connected + ", modePTT=" + modePushToTalk
          + ", modeVAD=" + modeVoiceActivity + ")";
    }
  }
}
