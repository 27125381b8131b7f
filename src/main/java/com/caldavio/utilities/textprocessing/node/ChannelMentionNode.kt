/*
 * Renders a channel mention into a spannable builder as bold text on a tinted background. The
 * mention can be tapped only when the channel's name is known. render captures the builder's
 * length, appends the display name, and then spans exactly the newly appended range with every
 * collected style.
 */
package com.caldavio.utilities.textprocessing.node

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.StyleSpan
import com.agarron.text.node.Node
import com.agarron.text.node.Typed
import com.discorb.R
import com.caldavio.models.domain.ModelChannel
import com.caldavio.stores.StoreStream
import com.caldavio.utilities.color.ColorCompat
import com.renlalix.spanner.SpanHelpers

class ChannelMentionNode(
    private val channelId: Long,
    private val channelNames: Map<Long, String>?
) : Node, Typed {

    companion object {
        private const val TYPE = "channelMention"
    }

    override fun getType(): String = TYPE

    override fun render(builder: SpannableStringBuilder, context: Context) {
        var channelName: String? = null
        // This is taken before appending, so each span starts at this node's text and leaves
        // earlier content unstyled.
        val startLength = builder.length

        val styles = mutableListOf<CharacterStyle>()
        styles.add(StyleSpan(Typeface.BOLD))

        channelName = if (channelNames != null) channelNames[channelId]
        else null

        // A null map or a missing id leaves the name null, so the mention gets only the brand
        // foreground color and cannot be tapped; a known name gets a clickable span that opens the
        // channel through navigation.
        if (channelName != null) {
            styles.add(SpanHelpers.createClickableSpan({
                StoreStream.getNavigation().openChannel(context, channelId)
            }, context, R.color.theme_purple_brand, false))
        }
        else {
            styles.add(SpanHelpers.createForegroundColorSpan(ColorCompat.getColor(context, R.color.theme_purple_brand)))
        }

        styles.add(SpanHelpers.createBackgroundColorSpan(ColorCompat.getColor(context, R.color.theme_purple_brand_alpha_10)))

        builder.append(ModelChannel.getDisplayName(context, channelName, ModelChannel.GUILD_TEXT))

        // Spans are set after the append so their end is the new length; SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text appended later by other nodes from inheriting these styles.
        styles.forEach { style ->
            builder.setSpan(style, startLength, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
