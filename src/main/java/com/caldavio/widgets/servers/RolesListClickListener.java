package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Binds one RoleListData item to the list, so each row needs its own listener; the clicked view is
 * not read.
 */
final class RolesListClickListener implements View.OnClickListener {
   private final WidgetServerSettingsRolesList list;
   private final WidgetServerSettingsRolesList.RoleListData item;

   private RolesListClickListener(WidgetServerSettingsRolesList list, WidgetServerSettingsRolesList.RoleListData item) {
      this.list = list;
      this.item = item;
   }

   public static View.OnClickListener create(WidgetServerSettingsRolesList list, WidgetServerSettingsRolesList.RoleListData item) {
      return new RolesListClickListener(list, item);
   }

   @Override
   public final void onClick(View view) {
      WidgetServerSettingsRolesList.onCreateRoleClick(this.list, this.item);
   }
}
