/*
 * Click listener that ties one role row to its data, and a click passes both to
 * RoleListItem.onRoleClick. Item and data are fixed at create time, so a row bound to other data
 * needs a fresh listener or clicks report the old role.
 */
package com.caldavio.widgets.servers;

import android.view.View;

final class RoleItemClickListener implements View.OnClickListener {
   private final WidgetServerSettingsRolesListAdapter.RoleListItem item;
   private final WidgetServerSettingsRolesListAdapter.RoleItemData data;

   private RoleItemClickListener(WidgetServerSettingsRolesListAdapter.RoleListItem item, WidgetServerSettingsRolesListAdapter.RoleItemData data) {
      this.item = item;
      this.data = data;
   }

   public static View.OnClickListener create(WidgetServerSettingsRolesListAdapter.RoleListItem item, WidgetServerSettingsRolesListAdapter.RoleItemData data) {
      return new RoleItemClickListener(item, data);
   }

   @Override
   public final void onClick(View view) {
      WidgetServerSettingsRolesListAdapter.RoleListItem.onRoleClick(this.item, this.data);
   }
}
