package com.caldavio.widgets.servers;

final class RolesListRefreshAction implements rx.b.b_2 {
   private final WidgetServerSettingsRolesList list;

   RolesListRefreshAction(WidgetServerSettingsRolesList list) {
      this.list = list;
   }

   /**
    * The emitted value is ignored; every call runs the same list action.
    */
   @Override
   public final void call(Object o) {
      WidgetServerSettingsRolesList.access$1600(this.list);
   }
}
