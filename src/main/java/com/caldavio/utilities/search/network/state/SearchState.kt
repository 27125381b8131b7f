package com.caldavio.utilities.search.network.state

import com.caldavio.models.domain.ModelMessage
import com.caldavio.utilities.search.network.SearchQuery

/**
 * Where the current search stands: the query sent, the messages found so far (newest first),
 * whether older ones remain, the server's total and the page size.
 */
data class SearchState(
    val queryFetchState: QueryFetchState,
    val searchQuery: SearchQuery?,
    val hits: List<ModelMessage>?,
    val hasMore: Boolean,
    val totalResultsCount: Int,
    val pageSize: Int,
    val errorCode: Int?
)
