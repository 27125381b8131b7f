/*
 * Suggestion in the RECENT_QUERY category that carries a whole query as its list of nodes.
 */
package com.caldavio.utilities.search.suggestion.entries

import com.caldavio.utilities.search.query.node.QueryNode

data class RecentQuerySuggestion(
val query: List<QueryNode>
) : SearchSuggestion {

override val category: SearchSuggestion.Category = SearchSuggestion.Category.RECENT_QUERY
}
