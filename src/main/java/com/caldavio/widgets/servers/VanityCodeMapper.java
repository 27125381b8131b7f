package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelGuild;

import rx.b.g;

final class VanityCodeMapper implements g {
   private static final VanityCodeMapper instance = new VanityCodeMapper();

   private VanityCodeMapper() {
   }

   public static g lambdaFactory$() {
      return instance;
   }

   @Override
   public final Object call(Object response) {
      // A null response throws; a null code is passed through as null.
      return ((ModelGuild.VanityUrlResponse)response).getCode();
   }
}
