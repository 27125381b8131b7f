/*
 * Turns the latest search data, query and search targets into a SearchSuggestionsModel: it
 * preprocesses the query against the search data, asks SearchSuggestionEngine for suggestions, and
 * stores the same query list alongside them.
 */
package com.caldavio.widgets.search.suggestions;

import com.caldavio.utilities.search.query.node.QueryNode;
import com.caldavio.utilities.search.strings.SearchStringProvider;
import com.caldavio.utilities.search.suggestion.SearchSuggestionEngine;
import com.caldavio.utilities.search.suggestion.entries.SearchSuggestion;
import com.caldavio.utilities.search.validation.SearchData;

import java.util.Collection;
import java.util.List;

import rx.functions.Func3;

/** Combines search data, the query and search targets into the suggestions model. */
final class SearchSuggestionsCombiner implements Func3 {
  private final SearchStringProvider searchStringProvider;

  @Override
  public final Object call(Object p1, Object p2, Object p3) {
    // Arguments arrive in the order of the combineLatest sources in WidgetSearchSuggestions; a
    // different order makes these casts throw ClassCastException.
    SearchData searchData = (SearchData) p1;
    List query = (List) p2;
    Collection searchTargets = (Collection) p3;

    QueryNode.Preprocessor.preprocess(query, searchData);
    List<SearchSuggestion> searchSuggestions =
        SearchSuggestionEngine.getSuggestions(query, searchData, searchStringProvider, searchTargets);

    return new WidgetSearchSuggestions.SearchSuggestionsModel(query, searchSuggestions);
  }

  SearchSuggestionsCombiner(SearchStringProvider searchStringProvider) {
    this.searchStringProvider = searchStringProvider;
  }
}
