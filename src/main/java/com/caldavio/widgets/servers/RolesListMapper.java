/*
 * Shared stateless mapper that turns each ModelGuildRole into the roles list's item form through
 * WidgetServerSettingsRolesList.toRoleItem, one role per call.
 */
package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelGuildRole;

import rx.functions.Func1;

final class RolesListMapper implements Func1 {
   private static final RolesListMapper instance = new RolesListMapper();

   private RolesListMapper() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object role) {
      return WidgetServerSettingsRolesList.toRoleItem((ModelGuildRole)role);
   }
}
