/*
 * Each field of the overview screen is found by id in the given root, checked against its expected
 * view class and stored on the fragment. A missing id or a wrong class makes the bind fail at the
 * first bad view, so the layout must provide every one. Two fields are lists built in a fixed
 * order from two views each. unbind nulls every field and may run only once.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

/**
 * Binds the views of WidgetServerSettingsOverview by id (hand-written, in place of an annotation processor).
 */
public class WidgetServerSettingsOverview_ViewBinding implements Unbinder {
  private WidgetServerSettingsOverview target;

  public WidgetServerSettingsOverview_ViewBinding(WidgetServerSettingsOverview target, View source) {
    // The target is stored before the lookups; if a lookup throws, the constructor fails and no
    // binding is returned to unbind.
    this.target = target;

    // The save control must be a FloatingActionButton, not just any view.
    target.save = Utils.findRequiredViewAsType(source, R.id.server_settings_overview_save, "field 'save'", android.support.design.widget.FloatingActionButton.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.server_settings_overview_scroll, "field 'scroll'", android.widget.ScrollView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.server_settings_overview_icon, "field 'icon'", android.widget.ImageView.class);
    // The label must be an AppTextView; a plain TextView under this id would fail the type check.
    target.iconLabel = Utils.findRequiredViewAsType(source, R.id.server_settings_overview_icon_label, "field 'iconLabel'", com.caldavio.utilities.app.AppTextView.class);
    // Typed as a plain View, so this field offers only generic view operations.
    target.iconRemove = Utils.findRequiredViewAsType(source, R.id.server_settings_overview_icon_remove, "field 'iconRemove'", android.view.View.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.server_settings_overview_name, "field 'name'", android.widget.EditText.class);
    target.notification2Label = Utils.findRequiredViewAsType(source, R.id.server_settings_overview_notification_2_label, "field 'notification2Label'", com.caldavio.utilities.app.AppTextView.class);
    target.iconText = Utils.findRequiredViewAsType(source, R.id.server_settings_overview_icon_text, "field 'iconText'", android.widget.TextView.class);
    // Region, AFK channel and AFK timeout each have a wrapper view separate from the text inside
    // it; the wrappers are plain Views.
    target.regionWrap = Utils.findRequiredViewAsType(source, R.id.server_settings_overview_region_wrap, "field 'regionWrap'", android.view.View.class);
    target.regionFlag = Utils.findRequiredViewAsType(source, R.id.server_settings_overview_region_flag, "field 'regionFlag'", android.widget.ImageView.class);
    target.region = Utils.findRequiredViewAsType(source, R.id.server_settings_overview_region, "field 'region'", android.widget.TextView.class);
    target.afkChannelWrap = Utils.findRequiredViewAsType(source, R.id.server_settings_overview_afk_channel_wrap, "field 'afkChannelWrap'", android.view.View.class);
    target.afkChannel = Utils.findRequiredViewAsType(source, R.id.server_settings_overview_afk_channel, "field 'afkChannel'", android.widget.TextView.class);
    target.afkTimeoutWrap = Utils.findRequiredViewAsType(source, R.id.server_settings_overview_afk_timeout_wrap, "field 'afkTimeoutWrap'", android.view.View.class);
    target.afkTimeout = Utils.findRequiredViewAsType(source, R.id.server_settings_overview_afk_timeout, "field 'afkTimeout'", android.widget.TextView.class);
    // List order is fixed: the "all" radio at index 0 and the "mentions" radio at index 1, so any
    // code that reads the list by index relies on this order.
    target.notificationRadios = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.server_settings_overview_notification_radio_all, "field 'notificationRadios'", android.view.View.class), Utils.findRequiredViewAsType(source, R.id.server_settings_overview_notification_radio_mentions, "field 'notificationRadios'", android.view.View.class));
    // The first notification wrap comes first, then the second one.
    target.notificationsViews = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.server_settings_overview_notification_wrap, "field 'notificationsViews'", android.view.View.class), Utils.findRequiredViewAsType(source, R.id.server_settings_overview_notification_wrap_2, "field 'notificationsViews'", android.view.View.class));
  }

  @Override
  public void unbind() {
    WidgetServerSettingsOverview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeat call throw instead of running the nulling twice.
    this.target = null;

    // Every bound field is nulled so the fragment keeps no references to the released views.
    target.save = null;
    target.scroll = null;
    target.icon = null;
    target.iconLabel = null;
    target.iconRemove = null;
    target.name = null;
    target.notification2Label = null;
    target.iconText = null;
    target.regionWrap = null;
    target.regionFlag = null;
    target.region = null;
    target.afkChannelWrap = null;
    target.afkChannel = null;
    target.afkTimeoutWrap = null;
    target.afkTimeout = null;
    target.notificationRadios = null;
    target.notificationsViews = null;
  }
}
