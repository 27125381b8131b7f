/*
 * Holds the latest SearchState in a field and in a behavior subject, and updateState is the only
 * place both are written. A first page flows through QueryCombiner (nodes to SearchQuery), then
 * SearchRequestMapper (request to state), then ResultsSubscriber, which records the target along
 * with the state. loadMore appends older pages only for that same target and only from a completed
 * state that has more. It marks the state in progress while the request runs. Failures go through
 * ErrorSubscriber. The running request is held so unsubscribe and clear can cancel it.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelError;
import com.caldavio.models.domain.ModelMessage;
import com.caldavio.stores.SearchStore.SearchTarget;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.search.network.SearchQuery;
import com.caldavio.utilities.search.network.SearchResponse;
import com.caldavio.utilities.search.network.state.QueryFetchState;
import com.caldavio.utilities.search.network.state.SearchState;
import com.caldavio.utilities.search.query.FilterType;
import com.caldavio.utilities.search.query.QueryParser;
import com.caldavio.utilities.search.query.node.QueryNode;
import com.caldavio.utilities.search.query.node.answer.AnswerNode;
import com.caldavio.utilities.search.query.node.content.ContentNode;
import com.caldavio.utilities.search.query.node.filter.FilterNode;
import com.caldavio.utilities.search.strings.SearchStringProvider;
import com.caldavio.utilities.search.validation.SearchData;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The results of the current search: the query sent, the messages found (newest first) and whether
 * older ones remain. Older pages are asked for with max_id below the oldest message shown.
 */
public final class SearchResultsStore {
  /**
   * Stored in each state; the request built here does not send it.
   */
  static final int PAGE_SIZE = 30;

  /**
   * Starts with null, meaning no search; SearchStore shows results only for a non-null state.
   */
  final Subject<SearchState, SearchState> stateSubject = new SerializedSubject<>(BehaviorSubject.<SearchState>create((SearchState) null));
  /**
   * Mirrors the last state pushed, so loadMore can read it under the lock.
   */
  private SearchState state;
  /**
   * Set only by onResults, so loadMore accepts only the target whose first page arrived.
   */
  private SearchTarget searchTarget;
  /**
   * setSubscription replaces this reference without cancelling the previous request. Only the
   * request held here can be cancelled.
   */
  private Subscription subscription;

  public Observable<SearchState> observeResults() {
    return stateSubject;
  }

  public synchronized void updateState(SearchState state) {
    this.state = state;
    stateSubject.onNext(state);
  }

  /** Stops the request under way, if any. */
  public synchronized void unsubscribe() {
    if (subscription != null) {
      subscription.unsubscribe();
      subscription = null;
    }
  }

  synchronized void setSubscription(Subscription subscription) {
    this.subscription = subscription;
  }

  synchronized void clear() {
    // Cancelling before the reset keeps a late answer from writing over the null state.
    unsubscribe();
    updateState(null);
  }

  /** Asks for the page of results older than [oldestMessageId], unless one is on its way or none remain. */
  public synchronized void loadMore(SearchTarget target, long oldestMessageId) {
    final SearchState current = state;
    // Guards: while a page is loading the state is IN_PROGRESS, so repeated scroll calls send one
    // request. A failed state has a null query and no more pages, so it is refused as well.
    if (!target.equals(searchTarget) || current == null || current.getQueryFetchState() != QueryFetchState.COMPLETED
        || !current.getHasMore() || current.getSearchQuery() == null) {
      return;
    }
    // The state keeps the first page's query, so each older page starts from it.
    SearchQuery query = current.getSearchQuery().newBuilder()
        .appendParam("max_id", String.valueOf(oldestMessageId))
        .build();
    // The interim state keeps the hits and hasMore, so the list stays shown. Being IN_PROGRESS, it
    // also blocks a second loadMore.
    updateState(new SearchState(QueryFetchState.IN_PROGRESS, current.getSearchQuery(), current.getHits(), true,
        current.getTotalResultsCount(), current.getPageSize(), null));
    // Uses the same mapper as the first page. current is the completed state from before the
    // interim one, and the older page is appended to it.
    setSubscription(Observable.just(query)
        .flatMap(SearchRequestMapper.INSTANCE)
        .compose(AppTransformers.computation())
        .subscribe(page -> onOlderPage(current, page), error -> new ErrorSubscriber(this).call(ModelError.create(error))));
  }

  synchronized void onResults(SearchTarget target, SearchState state) {
    searchTarget = target;
    updateState(state);
  }

  synchronized void onOlderPage(SearchState previous, SearchState page) {
    // Older messages go after the shown ones: 30 shown plus 30 older gives 60. hasMore comes from
    // the new page, while the total and page size stay from the first page.
    List<ModelMessage> hits = new ArrayList<>(previous.getHits());
    hits.addAll(page.getHits());
    updateState(new SearchState(QueryFetchState.COMPLETED, previous.getSearchQuery(), hits, page.getHasMore(),
        previous.getTotalResultsCount(), previous.getPageSize(), null));
  }

  /** The typed text to query nodes. */
  public static final class QueryMapper implements Func1<String, List<QueryNode>> {
    private final SearchStringProvider searchStringProvider;

    public QueryMapper(SearchStringProvider searchStringProvider) {
      this.searchStringProvider = searchStringProvider;
    }

    @Override
    public List<QueryNode> call(String query) {
      return QueryParser.parse(query, searchStringProvider);
    }
  }

  /**
   * Query nodes and search data to the request: invalid answers become content, each answer fills
   * the parameter of the filter before it, and the content goes in as one text. The query is kept in
   * the target's recent queries. A guild that cannot be searched fails the search.
   */
  public static final class QueryCombiner implements Func2<List<QueryNode>, SearchData, SearchQuery> {
    private final SearchStore searchStore;
    private final SearchTarget searchTarget;
    private final boolean searchable;

    public QueryCombiner(SearchStore searchStore, SearchTarget searchTarget, boolean searchable) {
      this.searchStore = searchStore;
      this.searchTarget = searchTarget;
      this.searchable = searchable;
    }

    @Override
    public SearchQuery call(List<QueryNode> query, SearchData searchData) {
      // An exception thrown in a combine function reaches the subscriber's onError in RxJava, so
      // the search fails instead of being sent.
      if (!searchable) {
        throw new IllegalStateException("not searchable: " + searchTarget);
      }
      // Changes preprocess makes to this list are also what addToHistory stores.
      QueryNode.Preprocessor.preprocess(query, searchData);
      SearchQuery.Builder builder = new SearchQuery.Builder(
          searchTarget.type == SearchTarget.Type.GUILD ? "guilds" : "channels", searchTarget.id);
      StringBuilder content = new StringBuilder();
      // Holds the last filter seen and is reset after an answer. So [from:, content, answer] still
      // fills FROM, while a second answer in a row gets null.
      FilterType filterType = null;
      for (QueryNode node : query) {
        if (node instanceof FilterNode) {
          filterType = ((FilterNode) node).getFilterType();
        } else if (node instanceof AnswerNode) {
          ((AnswerNode) node).updateQuery(builder, searchData, filterType);
          filterType = null;
        } else if (node instanceof ContentNode) {
          // Content parts are joined with nothing between them. Any spacing must come from the
          // nodes, and the trim removes only the ends.
          content.append(((ContentNode) node).getContent());
        }
      }
      String text = content.toString().trim();
      // A query of filters and answers only sends no content parameter.
      if (!text.isEmpty()) {
        builder.appendParam("content", text);
      }
      // The query is recorded when it is combined, before the request goes out, so a failed search
      // is still kept.
      searchStore.addToHistory(searchTarget, query);
      return builder.build();
    }
  }

  /**
   * Sends the request to the server; the answer becomes a completed state holding the query, so that
   * older pages can be asked for with it.
   */
  public static final class SearchRequestMapper implements Func1<SearchQuery, Observable<SearchState>> {
    /**
     * Stateless, so the first page and loadMore share this one instance.
     */
    public static final SearchRequestMapper INSTANCE = new SearchRequestMapper();

    private SearchRequestMapper() {
    }

    @Override
    public Observable<SearchState> call(SearchQuery query) {
      return RestAPI.getApi()
          .searchMessages(query.getTargetType(), query.getTargetId(),
              query.getParam("content"), query.getParam("author_id"), query.getParam("mentions"),
              query.getParam("channel_id"), query.getParam("has"), query.getParam("max_id"))
          .map(response -> {
            List<ModelMessage> hits = response.getHits();
            // The total counts the matches at and below max_id, so older ones remain when the page
            // holds fewer.
            return new SearchState(QueryFetchState.COMPLETED, query, hits, hits.size() < response.totalResults,
                response.totalResults, PAGE_SIZE, null);
          });
    }
  }

  /** The first page of a new search. */
  public static final class ResultsSubscriber implements Action1<SearchState> {
    private final SearchResultsStore resultsStore;
    private final SearchTarget searchTarget;

    public ResultsSubscriber(SearchResultsStore resultsStore, SearchTarget searchTarget) {
      this.resultsStore = resultsStore;
      this.searchTarget = searchTarget;
    }

    @Override
    public void call(SearchState state) {
      // Recording the target here is what lets loadMore work for it later.
      resultsStore.onResults(searchTarget, state);
    }
  }

  /** A failed request: the state says so, with the API's error code when it sent one. */
  public static final class ErrorSubscriber implements Action1<ModelError> {
    private final SearchResultsStore resultsStore;

    public ErrorSubscriber(SearchResultsStore resultsStore) {
      this.resultsStore = resultsStore;
    }

    @Override
    public void call(ModelError error) {
      // A code of 0 is taken to mean no code, so it becomes null.
      Integer errorCode = error.getCode() != 0 ? error.getCode() : null;
      // The null query and false hasMore make loadMore refuse to continue after a failure.
      resultsStore.updateState(new SearchState(QueryFetchState.FAILED, null, null, false, 0, PAGE_SIZE, errorCode));
    }
  }
}
