/*
 * Channel search suggestion in the IN_CHANNEL category, with a check of whether typed input could
 * complete to this channel's name.
 */
package com.caldavio.utilities.search.suggestion.entries

data class ChannelSuggestion(
val channelName: String,
val channelId: Long
) : SearchSuggestion {

override val category: SearchSuggestion.Category = SearchSuggestion.Category.IN_CHANNEL

companion object {
    fun canComplete(channelName: String, currentInput: CharSequence): Boolean {
        // A leading '#' in the input is ignored when matching
        val input = if (currentInput.isNotEmpty() && currentInput[0] == '#') {
            currentInput.subSequence(1, currentInput.length)
        } else {
            currentInput
        }
        // Case-sensitive substring match, so "#gen" matches "general" but "Gen" does not; empty
        // input matches every name.
        return channelName.contains(input, false)
    }
}
}
