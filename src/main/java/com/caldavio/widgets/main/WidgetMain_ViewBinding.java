/*
 * Binds WidgetMain's @BindView fields from its layout: the drawer as a DrawerLayout, the empty
 * view as a TextView and the rest as plain Views. WidgetMain reads these fields directly, so they
 * must be bound before onCreateView's drawer setup and before configureUI runs. After unbind each
 * field is null again.
 */
package com.caldavio.widgets.main;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetMain_ViewBinding implements Unbinder {
  private WidgetMain target;

  public WidgetMain_ViewBinding(WidgetMain target, View source) {
    this.target = target;

    // Throws, naming drawerLayout, if the id is missing or the view is not a DrawerLayout.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.main_drawer, "field 'drawerLayout'", DrawerLayout.class);
    target.nsfw = Utils.findRequiredView(source, R.id.main_nsfw, "field 'nsfw'");
    target.nsfwAccept = Utils.findRequiredView(source, R.id.main_nsfw_accept, "field 'nsfwAccept'");
    target.nsfwDecline = Utils.findRequiredView(source, R.id.main_nsfw_decline, "field 'nsfwDecline'");
    target.empty = Utils.findRequiredViewAsType(source, R.id.main_empty, "field 'empty'", TextView.class);
    target.friends = Utils.findRequiredView(source, R.id.main_friends, "field 'friends'");
  }

  @Override
  public void unbind() {
    WidgetMain target = this.target;
    // Unbinding twice throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.nsfw = null;
    target.nsfwAccept = null;
    target.nsfwDecline = null;
    target.empty = null;
    target.friends = null;
  }
}
