/*
 * Shared stateless long-click listener that passes the pressed view to RoleListItem.access$1700
 * and returns its result. Android reads that result as whether the long click was consumed.
 */
package com.caldavio.widgets.servers;

import android.view.View;

final class RoleItemEditLongClickListener implements View.OnLongClickListener {
   private static final RoleItemEditLongClickListener instance = new RoleItemEditLongClickListener();

   private RoleItemEditLongClickListener() {
   }

   public static View.OnLongClickListener getInstance() {
      return instance;
   }

   @Override
   public final boolean onLongClick(View view) {
      return WidgetServerSettingsRolesListAdapter.RoleListItem.access$1700(view);
   }
}
