/*
 * Merges the latest values of four streams into one privacy Model: the explicit content filter
 * level, whether new guilds default to restricted, the friend source flags and a map of guilds.
 * getInstance shares a single stateless instance.
 */
package com.caldavio.widgets.settings;

import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelUserSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

final class PrivacySettingsModelFunc4 implements rx.functions.Func4 {

    private static final PrivacySettingsModelFunc4 instance = new PrivacySettingsModelFunc4();

  @Override
  public final Object call(Object filterObject, Object restrictedObject, Object flagsObject, Object guildsObject) {
    // Unboxing throws NullPointerException if the filter or restricted value is null.
    int explicitContentFilter = (Integer) filterObject;
    boolean defaultGuildsRestricted = (Boolean) restrictedObject;
    ModelUserSettings.FriendSourceFlags flags = (ModelUserSettings.FriendSourceFlags) flagsObject;
    Map guilds = (Map) guildsObject;
    // Only guild IDs are kept, in the map's value iteration order; an empty map gives an empty
    // list.
    List<Long> guildIds = new ArrayList<>(guilds.size());
    for (ModelGuild guild : (Collection<ModelGuild>) guilds.values()) {
      guildIds.add(guild.getId());
    }
    return new WidgetSettingsPrivacy.Model(explicitContentFilter, defaultGuildsRestricted, flags, guildIds);
  }

  private PrivacySettingsModelFunc4() {
  }

  public static rx.functions.Func4 getInstance() {
    return instance;
  }
}
