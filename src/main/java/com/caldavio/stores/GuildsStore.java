package com.caldavio.stores;

import com.caldavio.models.domain.ModelGuild;
import com.caldavio.utilities.app.AppTransformers;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.f_2;

/**
 * LinkedHashMap keeps guilds in insertion order. The subject starts with an empty map.
 */
public final class GuildsStore {
  final rx.h.e_2<LinkedHashMap<Long, ModelGuild>, LinkedHashMap<Long, ModelGuild>> guildsSubject = new rx.h.d_2<>(rx.h.a_2.au(new LinkedHashMap<>()));

  public final f_2<Map<Long, ModelGuild>> get() {
    return this.guildsSubject.a(AppTransformers.computation());
  }
}
