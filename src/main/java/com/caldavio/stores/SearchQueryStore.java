/*
 * Turns typed text into query nodes and says whether the query can be sent. queryObservable parses
 * each distinct input with the latest string provider, so nothing is parsed until init supplies
 * one. queryValidObservable checks the parsed query against the newest search data observable.
 * getReplacementIndex and replaceNodes together put a chosen answer into the query, and the result
 * goes out through querySubject.
 */
package com.caldavio.stores;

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
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The query being built. The typed text goes to [inputSubject] and is parsed into
 * [queryObservable]; a query set from outside the text box (a suggestion or a recent query) goes to
 * [querySubject] and comes out of [parsedQueryObservable] to be written back into the box.
 */
public final class SearchQueryStore {
  /**
   * Starts from an empty string, so the first parse happens as soon as a string provider arrives.
   */
  public final Subject<String, String> inputSubject = new SerializedSubject<>(BehaviorSubject.create(""));
  public final Subject<List<QueryNode>, List<QueryNode>> querySubject =
      new SerializedSubject<>(PublishSubject.<List<QueryNode>>create());
  /**
   * This is the same subject, typed as an Observable. Being a PublishSubject, it drops a query
   * pushed while nobody is subscribed.
   */
  public final Observable<List<QueryNode>> parsedQueryObservable = querySubject;

  private final Subject<SearchStringProvider, SearchStringProvider> stringProviderSubject =
      new SerializedSubject<>(BehaviorSubject.<SearchStringProvider>create());
  private final Subject<Observable<SearchData>, Observable<SearchData>> searchDataSubject =
      new SerializedSubject<>(BehaviorSubject.<Observable<SearchData>>create());

  public final Observable<List<QueryNode>> queryObservable = Observable.combineLatest(
      inputSubject.distinctUntilChanged(), stringProviderSubject, QueryParser::parse);

  public final Observable<Boolean> queryValidObservable = Observable.combineLatest(
      queryObservable, Observable.switchOnNext(searchDataSubject), SearchQueryStore::isValid).distinctUntilChanged();

  /**
   * Must run before the two combined observables can emit, since the provider and data subjects
   * have no starting value.
   */
  void init(SearchStringProvider searchStringProvider, Observable<SearchData> searchData) {
    stringProviderSubject.onNext(searchStringProvider);
    searchDataSubject.onNext(searchData);
  }

  void clear() {
    // If the text is already empty, distinctUntilChanged keeps this from parsing again.
    inputSubject.onNext("");
  }

  /** Puts [nodes] in place of everything from [index] on, e.g. a filter and its answer. */
  public void replaceNodes(int index, List<QueryNode> nodes, List<QueryNode> query) {
    // Math.min allows an index past the end: index 5 on a 3-node query keeps all 3 nodes and then
    // appends.
    List<QueryNode> newQuery = new ArrayList<>(query.subList(0, Math.min(index, query.size())));
    newQuery.addAll(nodes);
    querySubject.onNext(newQuery);
  }

  /**
   * Where a chosen answer goes: over a trailing filter ("from:") or a filter and the start of its
   * answer ("from:jo"), otherwise after the query.
   */
  public static int getReplacementIndex(List<QueryNode> query) {
    int size = query.size();
    // Traces: [content, filter] gives 1, [content, filter, content] gives 1, and a lone [content]
    // gives 1, because size > 1 fails.
    if (size == 0) return 0;
    QueryNode last = query.get(size - 1);
    if (last instanceof FilterNode) return size - 1;
    if (last instanceof ContentNode && size > 1 && query.get(size - 2) instanceof FilterNode) return size - 2;
    return size;
  }

  /**
   * A query can be sent when it has something in it and each filter is followed by an answer that
   * fits it and names something that exists.
   */
  static boolean isValid(List<QueryNode> query, SearchData searchData) {
    // Preprocess works on the list it is given, since its result is read back from nodes. The copy
    // leaves the emitted query as it was.
    List<QueryNode> nodes = new ArrayList<>(query);
    QueryNode.Preprocessor.preprocess(nodes, searchData);
    // An empty query, or one that preprocessing empties, cannot be sent.
    if (nodes.isEmpty()) return false;
    for (int i = 0; i < nodes.size(); i++) {
      if (nodes.get(i) instanceof FilterNode) {
        FilterType filterType = ((FilterNode) nodes.get(i)).getFilterType();
        // A filter in last place gets null here, so it fails the instanceof test. So [from:] is
        // invalid, [from:, answer fitting FROM] is valid, and plain content is valid.
        QueryNode next = i + 1 < nodes.size() ? nodes.get(i + 1) : null;
        if (!(next instanceof AnswerNode) || !((AnswerNode) next).getValidFilters().contains(filterType)) {
          return false;
        }
      }
    }
    return true;
  }
}
