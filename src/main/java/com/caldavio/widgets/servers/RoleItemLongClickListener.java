/*
 * Shared stateless long-click listener that hands the pressed view to RoleListItem.access$1600.
 * Its boolean result goes back to Android as whether the long click was consumed.
 */
package com.caldavio.widgets.servers;

import android.view.View;

final class RoleItemLongClickListener implements View.OnLongClickListener {
   private static final RoleItemLongClickListener instance = new RoleItemLongClickListener();

   private RoleItemLongClickListener() {
   }

   public static View.OnLongClickListener getInstance() {
      return instance;
   }

   @Override
   public final boolean onLongClick(View view) {
      return WidgetServerSettingsRolesListAdapter.RoleListItem.access$1600(view);
   }
}
