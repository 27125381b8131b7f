/*
 * A chat list view holder that keeps the row's original background from construction and builds a
 * solid drawable from the theme's blocked color; each configure call picks one of the two from the
 * entry's isBlockedExpanded flag.
 */
package com.caldavio.widgets.chat.list

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.discorb.R
import com.caldavio.utilities.color.ColorCompat
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder
import com.caldavio.widgets.chat.list.entries.ChatListEntry

/**
 * A [BlockedItemViewHolder] swaps its background to the blocked color while its entry belongs to an expanded block.
 */
open class BlockedItemViewHolder(layoutRes: Int, adapter: ChatListAdapter) : MGRecyclerViewHolder<ChatListAdapter, ChatListEntry>(layoutRes, adapter) {
  private var defaultBackground: Drawable? = itemView.background
  private val blockedBackground: Drawable

  init {
    val blockedColor = ColorCompat.getThemeColor(itemView, R.attr.theme_chat_blocked_bg)
    blockedBackground = ColorDrawable(blockedColor)
  }

  override fun onConfigure(i: Int, data: ChatListEntry) {
    configure(i, data)
  }

  /**
   * Subclasses that override this must still call through, or the base binding and background swap
   * are skipped.
   */
  protected open fun configure(position: Int, data: ChatListEntry) {
    super.onConfigure(position, data)

    itemView?.run {
      background = if (data.isBlockedExpanded()) blockedBackground else defaultBackground
    }
  }
}
