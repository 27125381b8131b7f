/*
 * Holds one has: answer option, offered under the HAS category.
 */
package com.caldavio.utilities.search.suggestion.entries

import com.caldavio.utilities.search.query.node.answer.HasAnswerOption

data class HasSuggestion(
    val hasAnswerOption: HasAnswerOption
) : SearchSuggestion {

  override val category: SearchSuggestion.Category = SearchSuggestion.Category.HAS
}
