/*
 * Click handler, made through create, that binds one role row and its role and calls
 * RoleListItem.toggleRole with both on each click.
 */
package com.caldavio.widgets.channels;

import android.view.View;

import com.caldavio.models.domain.ModelGuildRole;

final class RoleItemClickListener implements View.OnClickListener {
  private final WidgetCreateChannel.RolesAdapter.RoleListItem item;
  /**
   * The role is held apart from the item, so the toggled role is always the one given to create.
   */
  private final ModelGuildRole role;

  private RoleItemClickListener(WidgetCreateChannel.RolesAdapter.RoleListItem item, ModelGuildRole role) {
    this.item = item;
    this.role = role;
  }

  public static View.OnClickListener create(WidgetCreateChannel.RolesAdapter.RoleListItem item, ModelGuildRole role) {
    return new RoleItemClickListener(item, role);
  }

  @Override
  public final void onClick(View view) {
    WidgetCreateChannel.RolesAdapter.RoleListItem.toggleRole(this.item, this.role);
  }
}
