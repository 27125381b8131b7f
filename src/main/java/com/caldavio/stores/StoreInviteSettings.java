/*
 * Holds app-wide, observable invite state in static preferences reached through Holder. settings
 * starts at the defaults below, and loading starts false.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelInvite;
import com.caldavio.utilities.mg_preference.MGPreferenceRx;

/**
 * The instant invite being made: its settings (max age, max uses, temporary) with the channel and
 * code of the invite made from them, and whether one is being made.
 */
public final class StoreInviteSettings {

  /**
   * Only a holder of constants; never instantiated.
   */
  private StoreInviteSettings() {
  }

  public static final class Holder {
    /** A day, any number of uses, not temporary, for no channel yet. */
    private static final MGPreferenceRx<ModelInvite.Settings> settings = MGPreferenceRx.create(null, new ModelInvite.Settings(86400, 0, false, 0L, null));
    /**
     * Both preferences are created with a null first argument and are shared by every caller as a
     * single static instance.
     */
    private static final MGPreferenceRx<Boolean> loading = MGPreferenceRx.create(null, false);

    private Holder() {
    }

    public static MGPreferenceRx<ModelInvite.Settings> getSettings() {
      return settings;
    }

    public static MGPreferenceRx<Boolean> getLoading() {
      return loading;
    }
  }
}
