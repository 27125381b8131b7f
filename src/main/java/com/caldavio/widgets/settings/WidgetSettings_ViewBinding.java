/*
 * Binds the settings hub. The version TextView is stored on WidgetSettings, and eight rows
 * (account, privacy, appearance, behavior, language, notifications, text and images, and voice)
 * are each wired to their own no-argument click handler on the fragment. The row views stay in
 * this class so unbind can detach their listeners before releasing them, and unbind may run only
 * once.
 */
package com.caldavio.widgets.settings;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.discorb.R;

public class WidgetSettings_ViewBinding implements Unbinder {
  private WidgetSettings target;
  /**
   * view0 to view7 follow the order in which the rows are bound below, from account through voice.
   */
  private View view0;
  private View view1;
  private View view2;
  private View view3;
  private View view4;
  private View view5;
  private View view6;
  private View view7;

  public WidgetSettings_ViewBinding(final WidgetSettings target, View source) {
    this.target = target;

    // Only the version text is handed to the fragment; the rows are reached only through their
    // click handlers.
    target.versionTextView = Utils.findRequiredViewAsType(source, R.id.settings_version, "field 'versionTextView'", TextView.class);
    view0 = Utils.findRequiredView(source, R.id.settings_account, "method 'onClickSettingsAccount'");
    // The debouncing listener drops a second tap that arrives before the re-enable from the first
    // has run, so a quick double tap calls onClickSettingsAccount once; the same holds for every
    // row below.
    view0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSettingsAccount();
      }
    });
    view1 = Utils.findRequiredView(source, R.id.settings_privacy, "method 'onClickPrivacy'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivacy();
      }
    });
    view2 = Utils.findRequiredView(source, R.id.settings_appearance, "method 'onClickSettingsAppearance'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSettingsAppearance();
      }
    });
    view3 = Utils.findRequiredView(source, R.id.settings_behavior, "method 'onClickSettingsBehavior'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSettingsBehavior();
      }
    });
    view4 = Utils.findRequiredView(source, R.id.settings_language, "method 'onClickSettingsLanguage'");
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSettingsLanguage();
      }
    });
    view5 = Utils.findRequiredView(source, R.id.settings_notifications, "method 'onClickSettingsNotifications'");
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSettingsNotifications();
      }
    });
    view6 = Utils.findRequiredView(source, R.id.settings_text_images, "method 'onClickSettingsTextImages'");
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSettingsTextImages();
      }
    });
    view7 = Utils.findRequiredView(source, R.id.settings_voice, "method 'onClickSettingsVoice'");
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSettingsVoice();
      }
    });
  }

  @Override
  public void unbind() {
    WidgetSettings target = this.target;
    // Throws on a second call, so the fields are cleared only on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionTextView = null;
    // Listeners are set to null before the references are dropped so the row views stop holding
    // the anonymous listeners and, through them, the fragment.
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
    view7.setOnClickListener(null);
    view7 = null;
  }
}
