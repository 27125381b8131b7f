package com.caldavio.stores;

import com.caldavio.models.domain.ModelInvite;

import java.util.Map;

import rx.functions.Func2;

/**
 * Hands a map and settings, in that order, to StoreInviteSettings.combineInviteSettings.
 * Stateless shared instance.
 */
final class InviteSettingsCombiner implements Func2 {
  private static final InviteSettingsCombiner INSTANCE = new InviteSettingsCombiner();

  private InviteSettingsCombiner() {
  }

  public static Func2 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object obj, Object obj2) {
    return StoreInviteSettings.combineInviteSettings((Map) obj, (ModelInvite.Settings) obj2);
  }
}
