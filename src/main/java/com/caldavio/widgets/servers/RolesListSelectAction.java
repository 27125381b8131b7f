/*
 * Rx action that redraws the roles list whatever value arrives. It calls configureUI with the data
 * captured at construction, not with the emitted value.
 */
package com.caldavio.widgets.servers;

final class RolesListSelectAction implements rx.functions.Action1 {
   private final WidgetServerSettingsRolesList list;
   private final WidgetServerSettingsRolesList.RoleListData item;

   RolesListSelectAction(WidgetServerSettingsRolesList list, WidgetServerSettingsRolesList.RoleListData item) {
      this.list = list;
      this.item = item;
   }

   @Override
   public final void call(Object o) {
      this.list.configureUI(this.item);
   }
}
