/*
 * Renders one filter word, followed by its colon, as plain text.
 */
package com.caldavio.utilities.search.query.node.filter

import android.content.Context
import android.text.SpannableStringBuilder
import com.caldavio.utilities.search.query.FilterType
import com.caldavio.utilities.search.query.node.QueryNode

/**
 * A filter keyword ("from:", "in:" ...); the answer node after it says what it filters by.
 */
data class FilterNode(val filterType: FilterType, val filterString: String) : QueryNode {

  override val text: String
    get() = "$filterString:"

  override fun render(builder: SpannableStringBuilder, context: Context) {
    builder.append(text)
  }
}
