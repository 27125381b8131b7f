package com.caldavio.widgets.chat.list.entries

import com.caldavio.models.domain.ModelMessageEmbed

data class EmbedEntry(
    private val messageId: Long,
    private val embedIndex: Int,
    val embed: ModelMessageEmbed,
    private val isBlockedExpanded: Boolean
) : ChatListEntry {
    override fun getType(): Int {
        return 21
    }

    override fun getKey(): String {
        // The message id and the embed's place among the message's rows are appended to the type.
        // For example, id 42 and place 1 give "2142-1".
        return type.toString() + messageId + "-" + embedIndex
    }

    override fun isBlockedExpanded(): Boolean {
        return isBlockedExpanded
    }
}
