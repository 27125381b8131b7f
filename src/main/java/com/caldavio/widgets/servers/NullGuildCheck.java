package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelGuild;

import rx.b.g;

final class NullGuildCheck implements g {
   private static final NullGuildCheck instance = new NullGuildCheck();

   private NullGuildCheck() {
   }

   public static g lambdaFactory$() {
      return instance;
   }

   /**
    * Returns true exactly when the guild argument is null.
    */
   @Override
   public final Object call(Object guild) {
      return (ModelGuild)guild == null;
   }
}
