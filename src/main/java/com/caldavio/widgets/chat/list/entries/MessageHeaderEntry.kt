/*
 * Carries the channel id and the names that a header row shows. It is built from a channel and an
 * optional guild through create, which Java callers reach as a static method.
 */
package com.caldavio.widgets.chat.list.entries

import com.caldavio.models.domain.ModelChannel
import com.caldavio.models.domain.ModelGuild
import com.caldavio.models.domain.ModelMessage

/**
 * Names the channel (and guild) of the message below it, in lists that mix channels.
 */
data class MessageHeaderEntry(
  val message: ModelMessage,
  val channelId: Long,
  val channelName: String?,
  val guildName: String?
) : ChatListEntry {

  override fun getType(): Int {
    return 17
  }

  override fun getKey(): String {
    return type.toString() + message.id
  }

  override fun isBlockedExpanded(): Boolean {
    return false
  }

  companion object {
    @JvmStatic
    fun create(message: ModelMessage, channel: ModelChannel, guild: ModelGuild?): MessageHeaderEntry {
      // A null guild leaves guildName null, which makes the header show the channel alone.
      return MessageHeaderEntry(message, channel.id, channel.name, guild?.name)
    }
  }
}
