package com.caldavio.widgets.chat.list.entries

/**
 * An [ChatListEntry] holding the text shown when there are no pins.
 */
data class EmptyPinsEntry(val text: String) : ChatListEntry {

  /**
   * The key is only the type, "16". The text plays no part in it.
   */
  override fun getKey(): String {
    return type.toString()
  }

  override fun getType(): Int {
    return 16
  }

  override fun isBlockedExpanded(): Boolean {
    return false
  }
}
