/*
 * Binds the privacy screen's CheckedSetting views onto WidgetSettingsPrivacy: one single setting
 * and two groups of three radio settings, each group gathered into a list. Unbind nulls all three
 * fields.
 */
package com.caldavio.widgets.settings;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.caldavio.views.CheckedSetting;
import com.discorb.R;

public class WidgetSettingsPrivacy_ViewBinding implements Unbinder {
  private WidgetSettingsPrivacy target;

  public WidgetSettingsPrivacy_ViewBinding(final WidgetSettingsPrivacy target, View source) {
    this.target = target;

    target.defaultGuildsRestrictedView = Utils.findRequiredViewAsType(source, R.id.default_guilds_restricted_view, "field 'defaultGuildsRestrictedView'", CheckedSetting.class);
    // Utils.listOf keeps the argument order, so a list index matches the id suffix: index 0 is
    // explicit_content_radio_0 and index 2 is explicit_content_radio_2. Every member must be a
    // CheckedSetting or binding throws.
    target.explicitContentRadios = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.explicit_content_radio_0, "field 'explicitContentRadios'", CheckedSetting.class), Utils.findRequiredViewAsType(source, R.id.explicit_content_radio_1, "field 'explicitContentRadios'", CheckedSetting.class), Utils.findRequiredViewAsType(source, R.id.explicit_content_radio_2, "field 'explicitContentRadios'", CheckedSetting.class));
    // Indices 0, 1 and 2 hold the all, mutual-friends and mutual-guilds radios, in that order.
    target.friendSourceRadios = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.friend_source_radio_all, "field 'friendSourceRadios'", CheckedSetting.class), Utils.findRequiredViewAsType(source, R.id.friend_source_radio_mutual_friends, "field 'friendSourceRadios'", CheckedSetting.class), Utils.findRequiredViewAsType(source, R.id.friend_source_radio_mutual_guilds, "field 'friendSourceRadios'", CheckedSetting.class));
  }

  @Override
  public void unbind() {
    WidgetSettingsPrivacy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultGuildsRestrictedView = null;
    target.explicitContentRadios = null;
    target.friendSourceRadios = null;
  }
}
