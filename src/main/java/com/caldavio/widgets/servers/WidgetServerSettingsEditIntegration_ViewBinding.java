/*
 * Hand-written view binding for the integration editor. Besides single views, it builds two
 * ordered lists of checkable rows, whose order gives their meaning on that screen. Unbind clears
 * every field and may run only once.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

/**
 * Binds the views of WidgetServerSettingsEditIntegration by id (hand-written, in place of an annotation processor).
 */
public class WidgetServerSettingsEditIntegration_ViewBinding implements Unbinder {
  private WidgetServerSettingsEditIntegration target;

  public WidgetServerSettingsEditIntegration_ViewBinding(WidgetServerSettingsEditIntegration target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.server_settings_edit_integration_name, "field 'name'", android.widget.TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.server_settings_edit_integration_save, "field 'save'", android.view.View.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.server_settings_edit_integration_delete, "field 'delete'", android.view.View.class);
    // Row order is the behaviour value: element 0 stands for behaviour 0 and element 1 for
    // behaviour 1, because the screen indexes this list by that value.
    target.expireBehaviors = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.server_settings_edit_integration_behavior_0, "field 'expireBehaviors'", com.caldavio.views.CheckedSetting.class), Utils.findRequiredViewAsType(source, R.id.server_settings_edit_integration_behavior_1, "field 'expireBehaviors'", com.caldavio.views.CheckedSetting.class));
    // The order must match GRACE_PERIOD_DAYS (1, 3, 7, 14, 30); the screen pairs row i with the
    // day count at index i.
    target.gracePeriods = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.server_settings_edit_integration_grace_1, "field 'gracePeriods'", com.caldavio.views.CheckedSetting.class), Utils.findRequiredViewAsType(source, R.id.server_settings_edit_integration_grace_3, "field 'gracePeriods'", com.caldavio.views.CheckedSetting.class), Utils.findRequiredViewAsType(source, R.id.server_settings_edit_integration_grace_7, "field 'gracePeriods'", com.caldavio.views.CheckedSetting.class), Utils.findRequiredViewAsType(source, R.id.server_settings_edit_integration_grace_14, "field 'gracePeriods'", com.caldavio.views.CheckedSetting.class), Utils.findRequiredViewAsType(source, R.id.server_settings_edit_integration_grace_30, "field 'gracePeriods'", com.caldavio.views.CheckedSetting.class));
  }

  @Override
  public void unbind() {
    WidgetServerSettingsEditIntegration target = this.target;
    // Calling unbind a second time throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.save = null;
    target.delete = null;
    target.expireBehaviors = null;
    target.gracePeriods = null;
  }
}
