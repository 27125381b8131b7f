/*
 * Shows search suggestions and turns a click on one into an edit of the current search query.
 * Whenever the search data, the query or the search-target stream emits, SearchSuggestionsCombiner
 * builds a SearchSuggestionsModel whose rows are grouped under category headers. The subscriber
 * then replaces the adapter's rows and installs a new listener bound to that model. Each click
 * therefore edits the query as it stood when the shown list was built, splicing nodes into the
 * query store at an index derived from that query. onActivityCreated must create the adapter
 * first; until then emissions are ignored.
 */
package com.caldavio.widgets.search.suggestions;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.stores.SearchQueryStore;
import com.caldavio.stores.SearchStore;
import com.caldavio.stores.SearchStore.SearchTargetMapper;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;
import com.caldavio.utilities.search.query.FilterType;
import com.caldavio.utilities.search.query.node.QueryNode;
import com.caldavio.utilities.search.query.node.answer.ChannelNode;
import com.caldavio.utilities.search.query.node.answer.HasAnswerOption;
import com.caldavio.utilities.search.query.node.answer.HasNode;
import com.caldavio.utilities.search.query.node.answer.UserNode;
import com.caldavio.utilities.search.query.node.content.ContentNode;
import com.caldavio.utilities.search.query.node.filter.FilterNode;
import com.caldavio.utilities.search.strings.ContextSearchStringProvider;
import com.caldavio.utilities.search.strings.SearchStringProvider;
import com.caldavio.utilities.search.suggestion.entries.ChannelSuggestion;
import com.caldavio.utilities.search.suggestion.entries.FilterSuggestion;
import com.caldavio.utilities.search.suggestion.entries.HasSuggestion;
import com.caldavio.utilities.search.suggestion.entries.RecentQuerySuggestion;
import com.caldavio.utilities.search.suggestion.entries.SearchSuggestion;
import com.caldavio.utilities.search.suggestion.entries.UserSuggestion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import rx.Observable;

public class WidgetSearchSuggestions extends AppFragment {
  @BindView(R.id.search_suggestions_recycler) RecyclerView suggestionsRecycler;
  /**
   * Rebuilt on every onCreateViewOrOnResume; the click listener reads this field at click time, so
   * it always uses the newest provider, while the combiner keeps the one it was given.
   */
  SearchStringProvider searchStringProvider;
  /**
   * Null until onActivityCreated; the subscriber skips emissions while it is null.
   */
  private WidgetSearchSuggestionsAdapter suggestionsAdapter;

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_search_suggestions;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    suggestionsAdapter = MGRecyclerAdapter.configure(
        new WidgetSearchSuggestionsAdapter(suggestionsRecycler));
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();

    searchStringProvider = new ContextSearchStringProvider(getContext());
    // Same store as the StoreStream.getSearch() calls below; kept in a local so the target mapper
    // receives it.
    SearchStore targetSearchStore = StoreStream.getSearch();
    // combineLatest emits only after the search data, query and target streams have each emitted
    // once, then on every later emission of any of them; switchMap drops the stream for the
    // previous search target as soon as a new target arrives, so only the newest target's values
    // reach the combiner.
    Observable.combineLatest(
            StoreStream.getSearch().searchDataStore.searchDataSubject,
            StoreStream.getSearch().queryStore.queryObservable,
            targetSearchStore.searchTargetSubject.switchMap(new SearchTargetMapper(targetSearchStore)),
            new SearchSuggestionsCombiner(searchStringProvider))
        .compose(AppTransformers.computationDistinctUntilChanged())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(value -> {
          // The combiner is declared as a raw Func3 and returns Object, hence the cast.
          SearchSuggestionsModel model = (SearchSuggestionsModel) value;
          if (suggestionsAdapter != null) {
            suggestionsAdapter.setData(model.suggestionItems);
            // A fresh listener per emission captures this model, so its query, not any later one,
            // is what the click handlers splice into.
            suggestionsAdapter.listener = new WidgetSearchSuggestionsAdapter.SuggestionListener() {
              private final SearchStore searchStore;

              {
                // Looked up once when the listener is built and reused by every callback.
                searchStore = StoreStream.getSearch();
              }

              @Override
              public final void onFilterClicked(FilterType filterType) {
                SearchQueryStore searchQueryStore = searchStore.queryStore;
                List<QueryNode> query = model.query;
                // The copy is only read for the emptiness and last-node checks; replaceNodes gets
                // the model's own list.
                ArrayList<QueryNode> queryCopy = new ArrayList<>(query);
                FilterNode filterNode;
                // Each case pairs the filter type with its localized keyword; any other type
                // throws NoWhenBranchMatchedException.
                switch (filterType) {
                  case FROM:
                    filterNode = new FilterNode(FilterType.FROM, searchStringProvider.getFromFilterString());
                    break;
                  case MENTIONS:
                    filterNode = new FilterNode(FilterType.MENTIONS, searchStringProvider.getMentionsFilterString());
                    break;
                  case IN:
                    filterNode = new FilterNode(FilterType.IN, searchStringProvider.getInFilterString());
                    break;
                  case HAS:
                    filterNode = new FilterNode(FilterType.HAS, searchStringProvider.getHasFilterString());
                    break;
                  default:
                    throw new NoWhenBranchMatchedException();
                }
                // A trailing content node is replaced by the filter, otherwise the filter is appended.
                int index = queryCopy.isEmpty() ? 0
                    : queryCopy.get(queryCopy.size() - 1) instanceof ContentNode ? query.size() - 1 : query.size();
                // Example: query [content 'cat'] gives index 0; [from filter, user node] gives
                // index 2; an empty query gives 0. The model's query is passed as the list being
                // edited.
                searchQueryStore.replaceNodes(index, Collections.<QueryNode>singletonList(filterNode), query);
              }

              @Override
              public final void onUserClicked(UserSuggestion userSuggestion) {
                // Only FROM and MENTIONS targets change the query; both insert a filter node
                // followed by a user node built from name and discriminator, at the index
                // getReplacementIndex returns for the model's query. Any other target type does
                // nothing.
                switch (userSuggestion.getTargetType()) {
                  case FROM: {
                    SearchQueryStore searchQueryStore = searchStore.queryStore;
                    String fromFilterString = searchStringProvider.getFromFilterString();
                    List<QueryNode> query = model.query;
                    FilterNode filterNode = new FilterNode(FilterType.FROM, fromFilterString);
                    UserNode userNode = new UserNode(userSuggestion.getUserName(), userSuggestion.getDiscriminator());
                    List<QueryNode> replacement = Arrays.asList(new QueryNode[]{filterNode, userNode});
                    int index = SearchQueryStore.getReplacementIndex(query);
                    searchQueryStore.replaceNodes(index, replacement, query);
                    break;
                  }
                  case MENTIONS: {
                    SearchQueryStore searchQueryStore = searchStore.queryStore;
                    String mentionsFilterString = searchStringProvider.getMentionsFilterString();
                    List<QueryNode> query = model.query;
                    FilterNode filterNode = new FilterNode(FilterType.MENTIONS, mentionsFilterString);
                    UserNode userNode = new UserNode(userSuggestion.getUserName(), userSuggestion.getDiscriminator());
                    List<QueryNode> replacement = Arrays.asList(new QueryNode[]{filterNode, userNode});
                    int index = SearchQueryStore.getReplacementIndex(query);
                    searchQueryStore.replaceNodes(index, replacement, query);
                    break;
                  }
                  default:
                    break;
                }
              }

              @Override
              public final void onChannelClicked(ChannelSuggestion channelSuggestion) {
                // The channel node carries only the channel's name and follows an IN filter node
                // at the replacement index.
                SearchQueryStore searchQueryStore = searchStore.queryStore;
                String inFilterString = searchStringProvider.getInFilterString();
                List<QueryNode> query = model.query;
                FilterNode filterNode = new FilterNode(FilterType.IN, inFilterString);
                ChannelNode channelNode = new ChannelNode(channelSuggestion.getChannelName());
                List<QueryNode> replacement = Arrays.asList(new QueryNode[]{filterNode, channelNode});
                int index = SearchQueryStore.getReplacementIndex(query);
                searchQueryStore.replaceNodes(index, replacement, query);
              }

              @Override
              public final void onHasClicked(HasAnswerOption hasAnswerOption) {
                SearchQueryStore searchQueryStore = searchStore.queryStore;
                String hasFilterString = searchStringProvider.getHasFilterString();
                // The answer option is stored in the HasNode together with its localized input
                // text, which the option derives from the provider.
                String hasAnswerString = hasAnswerOption.getLocalizedInputText(searchStringProvider);
                List<QueryNode> query = model.query;
                FilterNode filterNode = new FilterNode(FilterType.HAS, hasFilterString);
                HasNode hasNode = new HasNode(hasAnswerOption, hasAnswerString);
                List<QueryNode> replacement = Arrays.asList(new QueryNode[]{filterNode, hasNode});
                int index = SearchQueryStore.getReplacementIndex(query);
                searchQueryStore.replaceNodes(index, replacement, query);
              }

              @Override
              public final void onRecentQueryClicked(List<QueryNode> query) {
                // A recent query replaces the whole query by pushing the saved list to
                // querySubject, instead of splicing at an index like the other handlers.
                searchStore.queryStore.querySubject.onNext(query);
              }

              @Override
              public final void onClearHistoryClicked() {
                // Delegates to the search store; nothing here removes rows directly.
                searchStore.clearHistory();
              }
            };
          }
        }, getClass()));
  }

  /**
   * Holds the query a suggestion list was built from, plus the adapter rows; equality covers both,
   * so a changed query alone still counts as a new model.
   */
  static final class SearchSuggestionsModel {
    final List<QueryNode> query;
    final List<MGRecyclerDataPayload> suggestionItems;

    @java.lang.SuppressWarnings("all")
    public boolean equals(final java.lang.Object o) {
      if (o == this) return true;
      if (!(o instanceof WidgetSearchSuggestions.SearchSuggestionsModel)) return false;
      final SearchSuggestionsModel other = (SearchSuggestionsModel) o;
      if (!(other instanceof WidgetSearchSuggestions.SearchSuggestionsModel)) return false;
      final java.lang.Object this$suggestionItems = this.suggestionItems;
      final java.lang.Object other$suggestionItems = other.suggestionItems;
      if (this$suggestionItems == null ? other$suggestionItems != null : !((java.lang.Object)this$suggestionItems).equals((java.lang.Object)other$suggestionItems)) return false;
      final java.lang.Object this$query = this.query;
      final java.lang.Object other$query = other.query;
      if (this$query == null ? other$query != null : !((java.lang.Object)this$query).equals((java.lang.Object)other$query)) return false;
      return true;
    }

    /**
     * Same 59-multiplier, 43-for-null scheme as the results model, applied to the rows and then
     * the query.
     */
    @java.lang.SuppressWarnings("all")
    public int hashCode() {
      final int PRIME = 59;
      int result = 1;
      final java.lang.Object $suggestionItems = this.suggestionItems;
      result = result * PRIME + ($suggestionItems == null ? 43 : ((java.lang.Object)$suggestionItems).hashCode());
      final java.lang.Object $query = this.query;
      result = result * PRIME + ($query == null ? 43 : ((java.lang.Object)$query).hashCode());
      return result;
    }

    public java.lang.String toString() {
      return "WidgetSearchSuggestions.Model(" + "suggestionItems=" + this.suggestionItems + ", query=" + this.query
          + ")";
    }

    /**
     * Walks the suggestions in order and adds a header row whenever the category differs from the
     * previous one, then one row per suggestion. Example: [FROM_USER a, FROM_USER b, HAS x,
     * FROM_USER c] gives header FROM_USER, a, b, header HAS, x, header FROM_USER, c, so a category
     * that recurs after another gets a second header.
     */
    SearchSuggestionsModel(List<QueryNode> query, List<SearchSuggestion> searchSuggestions) {
      this.query = query;
      this.suggestionItems = new ArrayList<>();

      SearchSuggestion.Category category = null;
      for (SearchSuggestion suggestion : searchSuggestions) {
        SearchSuggestion.Category currentCategory = suggestion.getCategory();

        // category is null only before the first suggestion; an empty suggestion list leaves the
        // rows empty.
        if (category == null || currentCategory != category) {
          category = currentCategory;
          this.suggestionItems.add(new WidgetSearchSuggestionsAdapter.HeaderItem(category));
        }

        // Each category is cast to its matching suggestion class; a suggestion whose class does
        // not match its category throws ClassCastException here.
        switch (currentCategory) {
          case FROM_USER:
          case MENTIONS_USER:
            WidgetSearchSuggestionsAdapter.UserItem userItem = new WidgetSearchSuggestionsAdapter.UserItem((UserSuggestion) suggestion);
            this.suggestionItems.add(userItem);
            break;
          case IN_CHANNEL:
            WidgetSearchSuggestionsAdapter.InChannelItem inChannelItem = new WidgetSearchSuggestionsAdapter.InChannelItem((ChannelSuggestion) suggestion);
            this.suggestionItems.add(inChannelItem);
            break;
          case HAS:
            WidgetSearchSuggestionsAdapter.HasItem hasItem = new WidgetSearchSuggestionsAdapter.HasItem((HasSuggestion) suggestion);
            this.suggestionItems.add(hasItem);
            break;
          case FILTER:
            WidgetSearchSuggestionsAdapter.FilterItem filterItem = new WidgetSearchSuggestionsAdapter.FilterItem((FilterSuggestion) suggestion);
            this.suggestionItems.add(filterItem);
            break;
          case RECENT_QUERY:
            WidgetSearchSuggestionsAdapter.RecentQueryItem recentQueryItem = new WidgetSearchSuggestionsAdapter.RecentQueryItem((RecentQuerySuggestion) suggestion);
            this.suggestionItems.add(recentQueryItem);
            break;
        }
      }
    }
  }
}
