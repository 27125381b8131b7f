/*
 * Turns a name and discriminator into a user id for from: or mentions: filters, looking it up in
 * the search data's user index by its rebuilt text.
 */
package com.caldavio.utilities.search.query.node.answer

import com.caldavio.utilities.search.network.SearchQuery
import com.caldavio.utilities.search.query.FilterType
import com.caldavio.utilities.search.validation.SearchData

/**
 * A user answer, written as name#discriminator, e.g. "joe#0042".
 */
data class UserNode(val userName: String, val discriminator: Int) : AnswerNode {

  override val validFilters: Set<FilterType>
    get() = setOf(FilterType.FROM, FilterType.MENTIONS)

  override fun updateQuery(queryBuilder: SearchQuery.Builder, searchData: SearchData, filterType: FilterType?) {
    // A user not in the index adds nothing, the same case isValid reports false for; a null or has
    // filter adds nothing either.
    val userId = searchData.userIndex[text] ?: return
    when (filterType) {
      FilterType.FROM -> queryBuilder.appendParam("author_id", "$userId")
      FilterType.MENTIONS -> queryBuilder.appendParam("mentions", "$userId")
      else -> {}
    }
  }

  override fun isValid(searchData: SearchData): Boolean {
    return text in searchData.userIndex
  }

  override val text: String
    get() = "$userName#${SearchData.padDiscriminator(discriminator)}"
}
