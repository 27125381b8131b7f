package com.caldavio.utilities.search.query.node.answer

import android.content.Context
import android.text.SpannableStringBuilder
import com.caldavio.utilities.search.network.SearchQuery
import com.caldavio.utilities.search.query.FilterType
import com.caldavio.utilities.search.query.node.QueryNode
import com.caldavio.utilities.search.validation.SearchData

/**
 * Represents one whole answer and all of its arguments or settings.
 */
interface AnswerNode : QueryNode {

  /** Set of filters this answer can handle. */
  val validFilters: Set<FilterType>

  /** Returns whether or not the answer arguments have an equivalent answer. */
  fun isValid(searchData: SearchData): Boolean

  /**
   * Updates the query parameters.
   *
   * @param queryBuilder The builder for the validated query parameters.
   * @param searchData The search data for input validation.
   * @param filterType The filter type to apply to the query.
   */
  fun updateQuery(queryBuilder: SearchQuery.Builder, searchData: SearchData, filterType: FilterType?)

  /**
   * Renders the corresponding query node to the given builder.
   *
   * @param builder The builder to apply this node to.
   * @param context Context reference required for handling resources.
   */
  override fun render(builder: SpannableStringBuilder, context: Context) {
    // The trailing space separates nodes rendered one after another; ChannelNode("general")
    // renders as "#general ".
    builder.append(text).append(' ')
  }

}
