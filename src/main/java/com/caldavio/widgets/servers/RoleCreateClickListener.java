/*
 * Starts role creation by passing the held list and its data to the static onCreateRoleClick.
 */
package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Holds the roles screen's data; a click creates a role in its guild. The clicked view is
 * not read.
 */
final class RoleCreateClickListener implements View.OnClickListener {
   private final WidgetServerSettingsRolesList list;
   private final WidgetServerSettingsRolesList.RoleListData item;

   private RoleCreateClickListener(WidgetServerSettingsRolesList list, WidgetServerSettingsRolesList.RoleListData item) {
      this.list = list;
      this.item = item;
   }

   public static View.OnClickListener create(WidgetServerSettingsRolesList list, WidgetServerSettingsRolesList.RoleListData item) {
      return new RoleCreateClickListener(list, item);
   }

   @Override
   public final void onClick(View view) {
      // This is a static call with the list as its first argument. The data captured at creation
      // is used even if the list has received newer data since.
      WidgetServerSettingsRolesList.onCreateRoleClick(this.list, this.item);
   }
}
