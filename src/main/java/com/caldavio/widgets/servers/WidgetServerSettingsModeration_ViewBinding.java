/*
 * Fills the moderation screen's two lists of checkable settings, four verification rows and three
 * filter rows, by looking up each id in the given view as a required CheckedSetting. A missing or
 * differently typed view makes the bind fail. unbind nulls both lists once.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

/**
 * Binds the views of WidgetServerSettingsModeration by id (hand-written, in place of an annotation processor).
 */
public class WidgetServerSettingsModeration_ViewBinding implements Unbinder {
  private WidgetServerSettingsModeration target;

  public WidgetServerSettingsModeration_ViewBinding(WidgetServerSettingsModeration target, View source) {
    this.target = target;

    // The order of these lookups sets each row's list index, which the screen uses as the
    // verification level it checks and sends, so reordering the arguments changes what each row
    // means.
    target.verificationLevels = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.server_settings_moderation_verification_0, "field 'verificationLevels'", com.caldavio.views.CheckedSetting.class), Utils.findRequiredViewAsType(source, R.id.server_settings_moderation_verification_1, "field 'verificationLevels'", com.caldavio.views.CheckedSetting.class), Utils.findRequiredViewAsType(source, R.id.server_settings_moderation_verification_2, "field 'verificationLevels'", com.caldavio.views.CheckedSetting.class), Utils.findRequiredViewAsType(source, R.id.server_settings_moderation_verification_3, "field 'verificationLevels'", com.caldavio.views.CheckedSetting.class));
    // The same order rule applies to the filter rows, whose indices 0 to 2 are the values sent.
    target.explicitContentFilters = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.server_settings_moderation_filter_0, "field 'explicitContentFilters'", com.caldavio.views.CheckedSetting.class), Utils.findRequiredViewAsType(source, R.id.server_settings_moderation_filter_1, "field 'explicitContentFilters'", com.caldavio.views.CheckedSetting.class), Utils.findRequiredViewAsType(source, R.id.server_settings_moderation_filter_2, "field 'explicitContentFilters'", com.caldavio.views.CheckedSetting.class));
  }

  @Override
  public void unbind() {
    WidgetServerSettingsModeration target = this.target;
    // A second unbind throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verificationLevels = null;
    target.explicitContentFilters = null;
  }
}
