/*
 * Row entry that is never blocked and keyed only by its type, "14".
 */
package com.caldavio.widgets.chat.list.entries

class EndOfListEntry : ChatListEntry {
  override fun isBlockedExpanded(): Boolean {
    return false
  }

  override fun getType(): Int {
    return 14
  }

  override fun getKey(): String {
    return type.toString()
  }

}
