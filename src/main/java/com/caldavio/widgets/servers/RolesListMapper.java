package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelGuildRole;

import rx.b.g;

final class RolesListMapper implements g {
   private static final RolesListMapper instance = new RolesListMapper();

   private RolesListMapper() {
   }

   public static g lambdaFactory$() {
      return instance;
   }

   /**
    * Casts each element to ModelGuildRole before passing it on; any other type throws
    * ClassCastException.
    */
   @Override
   public final Object call(Object role) {
      return WidgetServerSettingsRolesList.access$1800((ModelGuildRole)role);
   }
}
