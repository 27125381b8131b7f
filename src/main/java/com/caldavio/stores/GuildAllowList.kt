package com.caldavio.stores

import android.content.Context
import com.caldavio.models.domain.ModelChannel
import rx.functions.Action1

/**
 * Keeps the ids of guilds the user has allowed, persisted in the default preferences.
 */
class GuildAllowList(val stream: StoreStream) : PrefsBase() {
  private val allowedGuildsKey = "GUILDS_ALLOWED_KEY"
  private var allowedGuildIds: Set<Long> = setOf()

  fun isGuildAllowed(id: Long): Boolean = allowedGuildIds.contains(id)

  @Synchronized override fun init(context: Context) {
    super.init(context)

    val allowed = prefs.getStringSet(allowedGuildsKey, setOf<String>())
    // Entries that don't parse as Long are dropped, so bad stored values don't fail init.
    allowedGuildIds = allowed.orEmpty().map { it.toLongOrNull() }.filterNotNull().toSet()
  }

  @Synchronized
  fun allowGuild(id: Long) {
    // Builds a new set instead of mutating, so the stored reference is replaced whole.
    allowedGuildIds = allowedGuildIds.toMutableSet().apply {
      add(id)
    }
    // apply() writes asynchronously; the in-memory set is already updated.
    prefs.edit().putStringSet(allowedGuildsKey, allowedGuildIds.toStringSet()).apply()
  }

  companion object {
    private fun Set<Long>.toStringSet(): Set<String> = map { it.toString() }.toSet()
  }

  class NsfwChannelHandler(val guildAllowList: GuildAllowList) : Action1<ModelChannel?> {
    override fun call(channel: ModelChannel?) {
      if (channel != null && channel.isNsfw && !guildAllowList.isGuildAllowed(channel.guildId)) {
        // An NSFW channel of a guild not allowed is not selected; zero ids are selected instead.
        guildAllowList.stream.channelsSelected.selectIds(0L, 0L, 0)
      } else {
        guildAllowList.stream.channelsSelected.select(channel)
      }
    }
  }
}
