/*
 * Joins a guild, a target user and the current user into data for the ownership transfer screen.
 * Order matters: the second argument is the user to receive ownership, and the third is the
 * current user, whose ownership and MFA state are checked.
 */
package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelUser;

final class TransferDataCombiner implements rx.functions.Func3 {
   private static final TransferDataCombiner instance = new TransferDataCombiner();

   private TransferDataCombiner() {
   }

   public static rx.functions.Func3 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object first, Object second, Object third) {
      ModelGuild guild = (ModelGuild)first;
      ModelUser user = (ModelUser)second;
      ModelUser currentUser = (ModelUser)third;
      boolean hasAll;
      // If any input is null the result is null instead of partial data.
      if(guild != null && currentUser != null && user != null) {
         hasAll = true;
      } else {
         hasAll = false;
      }

      if(hasAll) {
         boolean isOwner;
         // Ownership is tested against the current user, not the target. For example, owner id 5
         // and current user id 5 give true.
         if(guild.getOwnerId() == currentUser.getId()) {
            isOwner = true;
         } else {
            isOwner = false;
         }

         third = new WidgetServerSettingsTransferOwnership.TransferOwnershipData(isOwner, user, guild.getId(), guild.getName(), currentUser.isMfaEnabled());
      } else {
         third = null;
      }

      return third;
   }
}
