/*
 * Connects WidgetGuildInviteCreate's option lists, link and buttons to its layout. The option
 * lists are assembled in a fixed order, four max age views and then three max uses views, and
 * ButterKnife.apply visits them in that order. Any id missing from the layout fails when the
 * binding is constructed, naming the field, and unbind clears every field once.
 */
package com.caldavio.widgets.guilds.invite;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldavio.utilities.app.AppTextView;
import com.discorb.R;

public class WidgetGuildInviteCreate_ViewBinding implements Unbinder {
  private WidgetGuildInviteCreate target;

  public WidgetGuildInviteCreate_ViewBinding(WidgetGuildInviteCreate target, View source) {
    this.target = target;

    target.maxAgeViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.invite_create_max_age_1800, "field 'maxAgeViews'"),
        Utils.findRequiredView(source, R.id.invite_create_max_age_3600, "field 'maxAgeViews'"),
        Utils.findRequiredView(source, R.id.invite_create_max_age_86400, "field 'maxAgeViews'"),
        Utils.findRequiredView(source, R.id.invite_create_max_age_0, "field 'maxAgeViews'"));
    target.maxUsesViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.invite_create_max_uses_1, "field 'maxUsesViews'"),
        Utils.findRequiredView(source, R.id.invite_create_max_uses_10, "field 'maxUsesViews'"),
        Utils.findRequiredView(source, R.id.invite_create_max_uses_0, "field 'maxUsesViews'"));
    // Type-checked as AppTextView to match the list's element type; the option and button views
    // are untyped Views.
    target.linkViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.invite_create_link, "field 'linkViews'", AppTextView.class));
    target.share = Utils.findRequiredView(source, R.id.invite_create_share, "field 'share'");
    target.close = Utils.findRequiredView(source, R.id.invite_create_close, "field 'close'");
  }

  @Override
  public void unbind() {
    WidgetGuildInviteCreate target = this.target;
    // A second unbind throws here, because the first one dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.maxAgeViews = null;
    target.maxUsesViews = null;
    target.linkViews = null;
    target.share = null;
    target.close = null;
  }
}
