/*
 * Shared stateless Func1 that returns a boxed Boolean, true exactly when the emitted guild is
 * null.
 */
package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelGuild;

import rx.functions.Func1;

final class NullGuildCheck implements Func1 {
   private static final NullGuildCheck instance = new NullGuildCheck();

   private NullGuildCheck() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object guild) {
      return (ModelGuild)guild == null;
   }
}
