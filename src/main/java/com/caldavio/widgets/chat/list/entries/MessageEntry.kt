/*
 * Holds everything a chat row needs to draw one message, and gives the list its type and a stable
 * key. getType sends every message type in the inclusive range from TYPE_RECIPIENT_ADD to
 * TYPE_GUILD_MEMBER_JOIN to type 5. The key is prefixed with that type.
 */
package com.caldavio.widgets.chat.list.entries

import com.caldavio.models.domain.ModelChannel
import com.caldavio.models.domain.ModelGuildRole
import com.caldavio.models.domain.ModelMessage

/**
 * One message: its author as shown in the channel (nick or user name, and the colour of the
 * author's highest coloured role) and what its text needs for mentions. System messages (joins,
 * pins, calls...) take type 5, the others type 0.
 */
data class MessageEntry(
  val message: ModelMessage,
  val authorName: String?,
  val authorColor: Int?,
  val userNames: Map<Long, String>,
  val channels: Map<Long, ModelChannel>,
  val roles: Map<Long, ModelGuildRole>,
  val maskedLinks: Boolean,
  private val isBlockedExpanded: Boolean
) : ChatListEntry {

  override fun getType(): Int {
    return if (message.type in ModelMessage.TYPE_RECIPIENT_ADD..ModelMessage.TYPE_GUILD_MEMBER_JOIN) 5 else 0
  }

  /**
   * A local message keeps its key when the server's copy replaces it: the nonce stands for both.
   */
  override fun getKey(): String {
    // For a message of type 0 with no nonce and id 900, the key is "0900".
    return type.toString() + (message.nonce ?: message.id.toString())
  }

  /**
   * The constructor value is private, so it makes no getter; this function alone exposes it,
   * without a clashing method of the same name.
   */
  override fun isBlockedExpanded(): Boolean {
    return isBlockedExpanded
  }
}
