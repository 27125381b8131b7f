package com.caldavio.widgets.chat.list.entries

/**
 * An [ChatListEntry] holding the search result count text.
 */
data class SearchResultCountEntry(val text: String) : ChatListEntry {

  /**
   * The key is only the type, "11". The count text plays no part in it.
   */
  override fun getKey(): String {
    return type.toString()
  }

  override fun getType(): Int {
    return 11
  }

  override fun isBlockedExpanded(): Boolean {
    return false
  }
}
