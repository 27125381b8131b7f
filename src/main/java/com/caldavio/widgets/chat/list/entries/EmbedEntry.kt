package com.caldavio.widgets.chat.list.entries

import com.caldavio.models.domain.ModelMessageEmbed

data class EmbedEntry(
    private val messageId: Long,
    val embed: ModelMessageEmbed,
    private val isBlockedExpanded: Boolean
) : ChatListEntry {
    override fun getType(): Int {
        return 21
    }

    override fun getKey(): String {
        // The message id is appended to the type. For example, id 42 gives "2142".
        return type.toString() + messageId
    }

    override fun isBlockedExpanded(): Boolean {
        return isBlockedExpanded
    }
}
