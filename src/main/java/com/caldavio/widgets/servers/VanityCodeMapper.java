/*
 * Shared stateless mapper that pulls the code string out of a vanity URL response, turning a
 * stream of responses into a stream of codes.
 */
package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelGuild;

import rx.functions.Func1;

final class VanityCodeMapper implements Func1 {
   private static final VanityCodeMapper instance = new VanityCodeMapper();

   private VanityCodeMapper() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object response) {
      return ((ModelGuild.VanityUrlResponse)response).getCode();
   }
}
