/*
 * Stateless mapper, shared through one static instance, that turns a prune count response into the
 * value of its getPruned; a null response throws when dereferenced.
 */
package com.caldavio.widgets.user;

import com.caldavio.models.domain.ModelGuild;

import rx.functions.Func1;

final class PruneCountMapper implements Func1 {
  private static final PruneCountMapper instance = new PruneCountMapper();

  private PruneCountMapper() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public final Object call(Object o) {
    return ((ModelGuild.PruneCountResponse) o).getPruned();
  }
}
