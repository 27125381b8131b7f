package com.caldavio.widgets.servers;

import rx.functions.Action1;

/**
 * Runs the roles list's onRoleCreated each time the source it is subscribed to emits, staying
 * bound to one list for its lifetime.
 */
final class RoleCreatedAction implements Action1 {
   private final WidgetServerSettingsRolesList list;

   RoleCreatedAction(WidgetServerSettingsRolesList list) {
      this.list = list;
   }

   /**
    * The emitted value is ignored; every call runs the same list action.
    */
   @Override
   public final void call(Object o) {
      WidgetServerSettingsRolesList.onRoleCreated(this.list);
   }
}
