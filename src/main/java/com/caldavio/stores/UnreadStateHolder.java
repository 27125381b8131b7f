/*
 * Stores a set of channel ids in one Rx preference and exposes it through a shared Provider, whose
 * get returns that preference's observable.
 */
package com.caldavio.stores;

import com.caldavio.utilities.mg_preference.MGPreferenceRx;

import java.util.HashSet;
import java.util.Set;

import rx.Observable;

/**
 * The ids of the channels with messages the user has not seen, kept across starts. StoreMentions
 * keeps it up to date.
 */
public final class UnreadStateHolder {

  public static final class Prefs {
    /**
     * The default is an empty set. The preference is created when Prefs is first used and is then
     * shared by every caller.
     */
    private static final MGPreferenceRx<Set<Long>> readStateChannelIds = MGPreferenceRx.create("STORE_READ_STATE_CHANNEL_IDS_V1", new HashSet<>());

    public static MGPreferenceRx<Set<Long>> getReadStateChannelIds() {
      return readStateChannelIds;
    }
  }

  public static final class Provider {
    private static final Provider instance = new Provider();

    public static Provider getInstance() {
      return instance;
    }

    public Observable<Set<Long>> get() {
      return Prefs.getReadStateChannelIds().get();
    }
  }
}
