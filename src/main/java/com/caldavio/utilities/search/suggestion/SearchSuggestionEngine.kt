/*
 * Turns the parsed query into a list of suggestions. getSuggestions looks at the last node and the
 * one before it. A filter at the end, or a filter followed by text, goes to getAnswerSuggestions
 * for that filter's answers. Anything else offers the filters that the last typed word can
 * complete. Both the in: filter and its offer depend on targetGuildId, which is shared state on
 * this object and must be set before asking.
 */
package com.caldavio.utilities.search.suggestion

import com.caldavio.utilities.search.query.FilterType
import com.caldavio.utilities.search.query.node.QueryNode
import com.caldavio.utilities.search.query.node.answer.HasAnswerOption
import com.caldavio.utilities.search.query.node.content.ContentNode
import com.caldavio.utilities.search.query.node.filter.FilterNode
import com.caldavio.utilities.search.strings.SearchStringProvider
import com.caldavio.utilities.search.suggestion.entries.ChannelSuggestion
import com.caldavio.utilities.search.suggestion.entries.FilterSuggestion
import com.caldavio.utilities.search.suggestion.entries.HasSuggestion
import com.caldavio.utilities.search.suggestion.entries.RecentQuerySuggestion
import com.caldavio.utilities.search.suggestion.entries.SearchSuggestion
import com.caldavio.utilities.search.suggestion.entries.UserSuggestion
import com.caldavio.utilities.search.validation.SearchData

/**
 * Picks what to offer for the query being typed, grouped by category: after a filter (or a filter
 * and the start of its answer) the answers that fit; otherwise the filters the last word can
 * complete and, for an empty query, the recent queries.
 */
object SearchSuggestionEngine {

  private const val MAX_USER_SUGGESTIONS = 10

  /** The guild searched, or null for a channel search (where in: is not offered). */
  var targetGuildId: Long? = null

  /**
   * Filters come first, in FilterType order, then the recent queries. Recent queries are added
   * only for an empty query.
   */
  @JvmStatic
  fun getSuggestions(
      query: List<QueryNode>,
      searchData: SearchData,
      searchStringProvider: SearchStringProvider,
      recentQueries: Collection<List<QueryNode>>
  ): List<SearchSuggestion> {
    val last = query.lastOrNull()
    // For a query of zero or one node the index is negative, so previous is null.
    val previous = query.getOrNull(query.size - 2)

    if (last is FilterNode) {
      return getAnswerSuggestions(last.filterType, "", searchData, searchStringProvider)
    }
    if (last is ContentNode && previous is FilterNode) {
      // For example, a from: filter followed by " jo" looks up answers containing "jo".
      return getAnswerSuggestions(previous.filterType, last.content.trimStart(), searchData, searchStringProvider)
    }

    // Only the word after the last space is completed: "cats fr" gives "fr". Text without a space
    // is used whole.
    val currentInput = if (last is ContentNode) last.content.substringAfterLast(' ') else ""
    val suggestions = ArrayList<SearchSuggestion>()
    // in: is left out while no guild is set.
    FilterType.values()
        .filter { it != FilterType.IN || targetGuildId != null }
        .filter { FilterSuggestion.canComplete(currentInput, it, searchStringProvider) }
        .mapTo(suggestions) { FilterSuggestion(it) }
    if (query.isEmpty()) {
      recentQueries.mapTo(suggestions) { RecentQuerySuggestion(it) }
    }
    return suggestions
  }

  /**
   * The when must cover every FilterType, so a new filter type needs its own branch here. An empty
   * currentInput matches every answer, because contains("") is true.
   */
  private fun getAnswerSuggestions(
      filterType: FilterType,
      currentInput: String,
      searchData: SearchData,
      searchStringProvider: SearchStringProvider
  ): List<SearchSuggestion> = when (filterType) {
    FilterType.FROM, FilterType.MENTIONS -> searchData.users
        .filter {
          // Matching ignores case and checks the "name#0042" form or the nickname. A null nickname
          // counts as no match.
          it.usernameWithDiscriminator.contains(currentInput, true) || it.nickname?.contains(currentInput, true) == true
        }
        .take(MAX_USER_SUGGESTIONS)
        .map { UserSuggestion(filterType, it.userId, it.userName, it.discriminator, it.avatarUrl, it.nickname) }
    // Channels whose name can be completed are offered sorted by name.
    FilterType.IN -> searchData.channelNameIndex.entries
        .filter { ChannelSuggestion.canComplete(it.key, currentInput) }
        .sortedBy { it.key }
        .map { ChannelSuggestion(it.key, it.value) }
    FilterType.HAS -> HasAnswerOption.values()
        .filter { it.getLocalizedInputText(searchStringProvider).contains(currentInput, true) }
        .map { HasSuggestion(it) }
  }
}
