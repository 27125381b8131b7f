/*
 * Renders a role mention as "@name" in bold, coloured with the role's own colour or with brand
 * colours when the role uses the default colour. If the role cannot be found, because the map is
 * null or the id is missing, a plain placeholder is appended with no spans. The styled path
 * appends the text first and then spans the range from the captured start length to the new end.
 */
package com.caldavio.utilities.textprocessing.node

import android.content.Context
import android.graphics.Typeface
import android.support.v4.graphics.ColorUtils
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.StyleSpan
import com.agarron.text.node.Node
import com.agarron.text.node.Typed
import com.discorb.R
import com.caldavio.models.domain.ModelGuildRole
import com.caldavio.utilities.color.ColorCompat
import com.renlalix.spanner.SpanHelpers

class RoleMentionNode(
    private val roleId: Long,
    private val roles: Map<Long, ModelGuildRole>?
) : Node, Typed {

    companion object {
        private const val TYPE = "roleMention"
    }

    override fun getType(): String = TYPE

    override fun render(builder: SpannableStringBuilder, context: Context) {
        val startLength = builder.length

        val role = if (roles != null) roles[roleId] else null

        // The early return skips every span, so the placeholder reads as ordinary text.
        if (role == null) {
            builder.append("deleted-role")
            return
        }

        val text = "@${role.getName()}"

        // The alpha is overridden in both cases: 255 makes the text fully opaque, while 25 out of
        // 255 (about 10%) turns the same role colour into a faint background tint.
        val textColor = if (role.isDefaultColor) ColorCompat.getColor(context, R.color.theme_purple_brand) else ColorUtils.setAlphaComponent(role.color, 255)
        val backgroundColor = if (role.isDefaultColor) ColorCompat.getColor(context, R.color.theme_purple_brand_alpha_10) else ColorUtils.setAlphaComponent(role.color, 25)

        val styles = arrayOf<CharacterStyle>(
            StyleSpan(Typeface.BOLD),
            SpanHelpers.createForegroundColorSpan(textColor),
            SpanHelpers.createBackgroundColorSpan(backgroundColor)
        )

        builder.append(text)

        // All three spans share one range, startLength up to the builder's length after the
        // append.
        for (i in styles.indices) {
            builder.setSpan(styles[i], startLength, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
