/*
 * Binds the sheet's name and roles text, mute setting, volume wrapper and bar, and profile, kick
 * and ban rows into its fields, and on unbind clears all eight and its own target.
 */
package com.caldavio.widgets.user;

import android.view.View;
import android.widget.TextView;
import com.caldavio.views.CheckedSetting;
import com.discorb.R;
import com.renlalix.super_bar.SuperBar;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WidgetUserSettings_ViewBinding implements Unbinder {
  private WidgetUserSettings target;

  public WidgetUserSettings_ViewBinding(final WidgetUserSettings target, View source) {
    this.target = target;

    // Every lookup fails when its id is missing from the layout or the view cannot be cast to the
    // given class; the quoted name identifies the field in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.user_settings_name, "field 'name'", TextView.class);
    target.roles = Utils.findRequiredViewAsType(source, R.id.user_settings_roles, "field 'roles'", TextView.class);
    target.mute = Utils.findRequiredViewAsType(source, R.id.user_settings_mute, "field 'mute'", CheckedSetting.class);
    target.volumeWrap = Utils.findRequiredViewAsType(source, R.id.user_settings_volume_wrap, "field 'volumeWrap'", View.class);
    target.volume = Utils.findRequiredViewAsType(source, R.id.user_settings_volume, "field 'volume'", SuperBar.class);
    target.profile = Utils.findRequiredViewAsType(source, R.id.user_settings_profile, "field 'profile'", View.class);
    target.kick = Utils.findRequiredViewAsType(source, R.id.user_settings_kick, "field 'kick'", View.class);
    target.ban = Utils.findRequiredViewAsType(source, R.id.user_settings_ban, "field 'ban'", View.class);
  }

  @Override
  public void unbind() {
    WidgetUserSettings target = this.target;
    // Calling unbind a second time throws here, because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.roles = null;
    target.mute = null;
    target.volumeWrap = null;
    target.volume = null;
    target.profile = null;
    target.kick = null;
    target.ban = null;
  }
}
