/*
 * Row entry that is never blocked and keyed only by its type, "13".
 */
package com.caldavio.widgets.chat.list.entries

class LoadingEntry : ChatListEntry {
  override fun isBlockedExpanded(): Boolean {
    return false
  }

  override fun getType(): Int {
    return 13
  }

  override fun getKey(): String {
    return type.toString()
  }

}
