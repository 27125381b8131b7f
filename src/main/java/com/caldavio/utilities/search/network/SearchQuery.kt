/*
 * Holds a search target and its parameters, each key keeping its values in order. newBuilder
 * copies them into a Builder to make a changed query, and build copies them back into lists the
 * builder can no longer change.
 */
package com.caldavio.utilities.search.network

/**
 * The parameters of one search request, e.g. content=hello&author_id=12&has=link, sent to
 * [targetType] ("guilds" or "channels") / [targetId].
 */
class SearchQuery(val targetType: String, val targetId: Long, val params: Map<String, List<String>>) {

  /** The values of one parameter, or null when the query has none. */
  fun getParam(key: String): List<String>? = params[key]

  fun newBuilder(): Builder = Builder(targetType, targetId).also { builder ->
    params.forEach { (key, values) -> values.forEach { builder.appendParam(key, it) } }
  }

  class Builder(private val targetType: String, private val targetId: Long) {
    private val params = LinkedHashMap<String, MutableList<String>>()

    /** Adds one value; a key may hold several (from:a from:b). */
    fun appendParam(key: String, value: String): Builder {
      params.getOrPut(key) { ArrayList() }.add(value)
      return this
    }

    /**
     * The LinkedHashMap keeps keys in the order they were first appended.
     */
    fun build(): SearchQuery = SearchQuery(targetType, targetId, params.mapValues { it.value.toList() })
  }
}
