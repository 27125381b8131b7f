/*
 * Common type for search suggestions, each reporting one Category value.
 */
package com.caldavio.utilities.search.suggestion.entries

interface SearchSuggestion {

val category: Category

enum class Category {
    FILTER,
    MENTIONS_USER,
    FROM_USER,
    HAS,
    BEFORE_DATE,
    IN_CHANNEL,
    RECENT_QUERY
}
}
