/*
 * Shared stateless long-click listener that forwards the pressed view to RoleListItem.access$1800.
 * It returns that call's result as whether Android should treat the long click as consumed.
 */
package com.caldavio.widgets.servers;

import android.view.View;

final class RoleItemMoveLongClickListener implements View.OnLongClickListener {
   private static final RoleItemMoveLongClickListener instance = new RoleItemMoveLongClickListener();

   private RoleItemMoveLongClickListener() {
   }

   public static View.OnLongClickListener getInstance() {
      return instance;
   }

   @Override
   public final boolean onLongClick(View view) {
      return WidgetServerSettingsRolesListAdapter.RoleListItem.access$1800(view);
   }
}
