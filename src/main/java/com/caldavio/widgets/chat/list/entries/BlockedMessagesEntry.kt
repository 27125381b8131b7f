package com.caldavio.widgets.chat.list.entries

import com.caldavio.models.domain.ModelMessage

/**
 * Stands for a run of blocked [ModelMessage]s, together with how many were blocked.
 */
data class BlockedMessagesEntry(
  val message: ModelMessage,
  val blockedCount: Int,
  private val isExpandedBlock: Boolean
) : ChatListEntry {

  override fun getType(): Int {
    return 10
  }

  /**
   * The key is only the type, so every BlockedMessagesEntry shares the key "10", whatever its
   * message or count.
   */
  override fun getKey(): String {
    return type.toString()
  }

  override fun isBlockedExpanded(): Boolean {
    return isExpandedBlock
  }
}
