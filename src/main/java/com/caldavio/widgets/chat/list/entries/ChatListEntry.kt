/*
 * Chat list row payload that reports expanded-blocked membership.
 */
package com.caldavio.widgets.chat.list.entries

import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload

interface ChatListEntry : MGRecyclerDataPayload {

  fun isBlockedExpanded(): Boolean

  companion object
}
