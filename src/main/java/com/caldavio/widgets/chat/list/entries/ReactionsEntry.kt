/*
 * Binds a message's reactions to a list row of type 4, keyed by type and message id; message 900
 * gives "4900".
 */
package com.caldavio.widgets.chat.list.entries

import com.caldavio.models.domain.ModelMessage

/**
 * The reactions under a message; canAddReactions shows the button that adds one.
 */
data class ReactionsEntry(
  val message: ModelMessage,
  val canAddReactions: Boolean,
  private val isBlockedExpanded: Boolean
) : ChatListEntry {

  override fun getType(): Int {
    return 4
  }

  override fun getKey(): String {
    return type.toString() + message.id
  }

  override fun isBlockedExpanded(): Boolean {
    return isBlockedExpanded
  }
}
