/*
 * Keeps a map of guild settings, changed only under this object's lock, and publishes a copy after
 * each change through a BehaviorSubject that starts with an empty map. get reads one guild's entry
 * from that subject. The static methods send changes to the server; on success they pass the
 * returned settings to handleGuildSettings of the shared store, so the local map follows the
 * server's answer.
 */
package com.caldavio.stores;

import android.content.Context;
import android.widget.Toast;

import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelUserGuildSettings;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The user's notification settings of each guild, by guild id; a guild without any gets the
 * defaults of a new ModelUserGuildSettings.
 */
public final class GuildSettingsUpdater {
  private final Map<Long, ModelUserGuildSettings> settings = new HashMap<>();
  private final Subject<Map<Long, ModelUserGuildSettings>, Map<Long, ModelUserGuildSettings>> settingsSubject = new SerializedSubject<>(BehaviorSubject.create(new HashMap<>()));

  public Observable<ModelUserGuildSettings> get(long guildId) {
    // distinctUntilChanged relies on ModelUserGuildSettings.equals. A guild without settings gets
    // a new default object on every emission, so those repeats are dropped only if the defaults
    // compare equal.
    return settingsSubject.compose(AppTransformers.computation())
        .map(settings -> settings.containsKey(guildId) ? settings.get(guildId) : new ModelUserGuildSettings())
        .distinctUntilChanged();
  }

  /**
   * Changes only the toggles given; null leaves one as it is.
   */
  public static void updateGuildToggles(Context context, ModelGuild guild, Boolean suppressEveryone, Boolean muted, Boolean mobilePush) {
    // The null resource means no toast is shown for toggle changes.
    updateUserGuildSettings(context, guild.getId(), new RestAPIParams.UserGuildSettings(suppressEveryone, muted, mobilePush), null);
  }

  public static void updateUserGuildSettings(Context context, long guildId, RestAPIParams.UserGuildSettings params, Integer toastStringRes) {
    RestAPI.getApi().updateUserGuildSettings(guildId, params)
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui())
        .compose(AppTransformers.subscribeWithRestClient((ModelUserGuildSettings updated) -> {
          StoreStream.getUserGuildSettings().handleGuildSettings(Collections.singletonList(updated));
          if (toastStringRes != null) {
            // Runs only after the server answers successfully and the store holds the returned
            // settings.
            Toast.makeText(context, toastStringRes, Toast.LENGTH_SHORT).show();
          }
        }, context));
  }

  synchronized void handleGuildSettings(Collection<ModelUserGuildSettings> updated) {
    for (ModelUserGuildSettings guildSettings : updated) {
      // Within one batch, a later entry for the same guild id overwrites an earlier one.
      settings.put(guildSettings.getGuildId(), guildSettings);
    }
    // Subscribers receive a copy, so later puts into the map don't change what they hold.
    settingsSubject.onNext(new HashMap<>(settings));
  }
}
