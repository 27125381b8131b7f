/*
 * Adds one has value to a search query when it follows a has: filter, and is always valid because
 * it holds a known option.
 */
package com.caldavio.utilities.search.query.node.answer

import com.caldavio.utilities.search.network.SearchQuery
import com.caldavio.utilities.search.query.FilterType
import com.caldavio.utilities.search.validation.SearchData

/**
 * A has: answer; [text] is the option as the user reads it.
 */
data class HasNode(val hasAnswerOption: HasAnswerOption, override val text: String) : AnswerNode {

  override val validFilters: Set<FilterType>
    get() = setOf(FilterType.HAS)

  override fun updateQuery(queryBuilder: SearchQuery.Builder, searchData: SearchData, filterType: FilterType?) {
    // Any other filter, or none, adds nothing to the query.
    if (filterType in validFilters) {
      queryBuilder.appendParam("has", hasAnswerOption.restParamValue)
    }
  }

  override fun isValid(searchData: SearchData): Boolean = true
}
