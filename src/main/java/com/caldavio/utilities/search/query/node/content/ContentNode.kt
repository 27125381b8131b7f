/*
 * Holds any text the parser could not read as a filter or answer, whitespace runs included, and
 * renders it unchanged, exactly as text returns it.
 */
package com.caldavio.utilities.search.query.node.content

import android.content.Context
import android.text.SpannableStringBuilder
import com.caldavio.utilities.search.query.node.QueryNode

/**
 * Plain text of the query, searched for in message content.
 */
data class ContentNode(val content: String) : QueryNode {

  /** Joins two neighbouring content nodes into one. */
  constructor(first: ContentNode, second: ContentNode) : this(first.content + second.content)

  override val text: String
    get() = content

  override fun render(builder: SpannableStringBuilder, context: Context) {
    builder.append(content)
  }
}
