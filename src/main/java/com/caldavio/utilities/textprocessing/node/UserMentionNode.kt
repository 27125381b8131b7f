/*
 * Renders a user mention as "@name" in bold on a tinted background. A mention of another known
 * user becomes a clickable link to their profile. A self-mention or an unknown user gets only the
 * brand foreground colour. The isMe check is computed once at construction because the current
 * user id is not stored.
 */
package com.caldavio.utilities.textprocessing.node

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import com.agarron.text.node.Node
import com.agarron.text.node.Typed
import com.discorb.R
import com.caldavio.stores.StoreStream
import com.caldavio.utilities.color.ColorCompat
import com.renlalix.spanner.SpanHelpers

class UserMentionNode(
    private val userId: Long,
    currentUserId: Long,
    private val userNames: Map<Long, String>?
) : Node, Typed {

    companion object {
        private const val TYPE = "userMention"
    }

    /**
     * This is public and fixed for the node's lifetime; for example, userId 5 with currentUserId 5
     * gives true.
     */
    val isMe: Boolean = currentUserId == userId

    override fun getType(): String = TYPE

    override fun render(builder: SpannableStringBuilder, context: Context) {
        val startLength = builder.length

        // A null map or a missing id makes this false and shows "@invalid-user", so the
        // placeholder is never clickable.
        val containsUserName = if (userNames != null) userNames.containsKey(userId) else false
        val text = "@" + (userNames?.get(userId) ?: "invalid-user")

        val styles = mutableListOf<CharacterStyle>()
        styles.add(SpanHelpers.createBoldSpan())
        styles.add(SpanHelpers.createBackgroundColorSpan(ColorCompat.getColor(context, R.color.theme_purple_brand_alpha_10)))

        // The link is skipped for self-mentions even when the name is known, so tapping your own
        // mention opens nothing.
        if (containsUserName && !isMe) {
            styles.add(SpanHelpers.createClickableSpan({
                StoreStream.getNavigation().openUserProfile(context, userId)
            }, context, R.color.theme_purple_brand, false))
        }
        else {
            styles.add(SpanHelpers.createForegroundColorSpan(ColorCompat.getColor(context, R.color.theme_purple_brand)))
        }

        builder.append(text)

        for (i in styles.indices) {
            builder.setSpan(styles[i], startLength, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
