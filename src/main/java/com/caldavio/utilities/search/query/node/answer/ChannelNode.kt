/*
 * Turns a channel answer into a channel_id query parameter by looking its name up in
 * searchData.channelNameIndex; isValid uses the same lookup, so preprocessing turns an unknown
 * channel into plain content text.
 */
package com.caldavio.utilities.search.query.node.answer

import com.caldavio.utilities.search.network.SearchQuery
import com.caldavio.utilities.search.query.FilterType
import com.caldavio.utilities.search.validation.SearchData

data class ChannelNode(val channelName: String) : AnswerNode {

  override val validFilters: Set<FilterType>
    get() = setOf(FilterType.IN)

  override fun updateQuery(queryBuilder: SearchQuery.Builder, searchData: SearchData, filterType: FilterType?) {
    when (filterType) {
      in validFilters -> {
        // A name missing from the index adds no parameter; a null filter or any filter other than
        // IN is ignored.
        searchData.channelNameIndex[channelName]?.let {
          queryBuilder.appendParam("channel_id", "$it")
        }
      }
      else -> {}
    }
  }

  override fun isValid(searchData: SearchData): Boolean {
    return channelName in searchData.channelNameIndex
  }

  override val text: String
    get() = "#$channelName"

}
