/*
 * The stage of one search request: running, done or failed.
 */
package com.caldavio.utilities.search.network.state

enum class QueryFetchState {
  IN_PROGRESS,
  COMPLETED,
  FAILED
}
