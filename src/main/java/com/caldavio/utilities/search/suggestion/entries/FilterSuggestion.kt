/*
 * Filter-type search suggestion in the FILTER category, whose completion check compares typed
 * input against the filter keyword supplied by the string provider, followed by a colon.
 */
package com.caldavio.utilities.search.suggestion.entries

import com.caldavio.utilities.search.query.FilterType
import com.caldavio.utilities.search.strings.SearchStringProvider

data class FilterSuggestion(
val filterType: FilterType
) : SearchSuggestion {

override val category: SearchSuggestion.Category = SearchSuggestion.Category.FILTER

companion object {
    fun canComplete(
        currentInput: CharSequence,
        filterType: FilterType,
        searchStringProvider: SearchStringProvider
    ): Boolean {
        // Case-sensitive substring test: if the keyword is "from", then "rom:" and "" both match,
        // while "From" does not.
        return getStringRepresentation(filterType, searchStringProvider).contains(currentInput, false)
    }

    /**
     * The when has no else branch, so it must cover every FilterType value, and the colon is
     * appended to whichever string it picks.
     */
    private fun getStringRepresentation(type: FilterType, searchStringProvider: SearchStringProvider): String = when (type) {
        FilterType.FROM -> searchStringProvider.fromFilterString
        FilterType.MENTIONS -> searchStringProvider.mentionsFilterString
        FilterType.HAS -> searchStringProvider.hasFilterString
        FilterType.IN -> searchStringProvider.inFilterString
    } + ":"
}
}
