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
   * The type followed by the id of the run's first message, so each run has its own key.
   */
  override fun getKey(): String {
    return type.toString() + message.id
  }

  override fun isBlockedExpanded(): Boolean {
    return isExpandedBlock
  }
}
