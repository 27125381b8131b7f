/*
 * Row entry that is never blocked and keyed only by its type, "15".
 */
package com.caldavio.widgets.chat.list.entries

class PlaceholderEntry : ChatListEntry {
  override fun isBlockedExpanded(): Boolean {
    return false
  }

  override fun getType(): Int {
    return 15
  }

  override fun getKey(): String {
    return type.toString()
  }
}
