/*
 * Never-blocked row keyed by type and channel id, so channel 5 gives key "75".
 */
package com.caldavio.widgets.chat.list.entries

data class SpacerEntry(private val channelId: Long) : ChatListEntry {
    override fun getType(): Int {
        return 7
    }

    override fun getKey(): String {
        return type.toString() + channelId
    }

    override fun isBlockedExpanded(): Boolean {
        return false
    }
}
