/*
 * Picks one integration from an emitted integration map by the id given at construction. A null
 * map, which is what IntegrationsByGuildFunc yields for a guild not yet loaded, gives null, as
 * does a missing id.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelGuildIntegration;

import java.util.Map;

public final class IntegrationByIdFunc implements rx.functions.Func1 {
  private final long integrationId;

  public IntegrationByIdFunc(long integrationId) {
    this.integrationId = integrationId;
  }

  @Override
  public final Object call(Object obj) {
    Map map = (Map) obj;
    if (map != null) {
      return (ModelGuildIntegration) map.get(Long.valueOf(this.integrationId));
    }
    return null;
  }
}
