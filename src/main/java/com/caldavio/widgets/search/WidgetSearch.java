/*
 * Full-screen search fragment that searches one guild or one channel, chosen by a target id and a
 * type code passed in the launching intent. On creation it points the shared search store and the
 * suggestion engine at that target, and it hooks the input field to the query store. On each
 * create or resume it combines the target's title, the store's display state and the query
 * validity into a Model. That Model sets the hint and decides whether the suggestions panel or the
 * results panel shows. The store's parsed query is also written back into the field, and
 * performSearch turns the field text into a one-shot results request.
 */
package com.caldavio.widgets.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.SearchResultsStore;
import com.caldavio.stores.SearchResultsStore.ErrorSubscriber;
import com.caldavio.stores.SearchResultsStore.QueryCombiner;
import com.caldavio.stores.SearchResultsStore.QueryMapper;
import com.caldavio.stores.SearchResultsStore.ResultsSubscriber;
import com.caldavio.stores.SearchResultsStore.SearchRequestMapper;
import com.caldavio.stores.SearchStore;
import com.caldavio.stores.SearchStore.DisplayState;
import com.caldavio.stores.SearchStore.SearchTarget;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_views.LambdaTextWatcher;
import com.caldavio.utilities.search.network.state.QueryFetchState;
import com.caldavio.utilities.search.network.state.SearchState;
import com.caldavio.utilities.search.strings.ContextSearchStringProvider;
import com.caldavio.utilities.search.suggestion.SearchSuggestionEngine;
import com.caldavio.utilities.textprocessing.AstRenderer;

import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;

import rx.Observable;
import rx.schedulers.Schedulers;

public class WidgetSearch extends AppFragment {
  @BindView(R.id.search_input)
  EditText searchInput;
  @BindView(R.id.search_clear)
  ImageView searchClear;
  @BindView(R.id.search_send_query)
  FloatingActionButton sendQueryFab;
  @BindView(R.id.search_back)
  ImageView backButton;

  @BindView(R.id.widget_search_suggestions)
  View searchSuggestions;
  @BindView(R.id.widget_search_results)
  View searchResults;

  /**
   * Id of the guild or channel being searched, read from the intent extras; it is 0 when the extra
   * is absent.
   */
  long targetId = 0L;
  /**
   * 0 means a guild and 1 a channel, with -1 when the extra is absent; any other value leaves the
   * store target unset and gives a null title, which finishes the activity.
   */
  int searchType = -1;

  @Override public Integer getContentViewResId() {
    return R.layout.widget_search;
  }

  public static void launchForGuild(long guildId, Context context) {
    launch(guildId, 0, context);
  }

  public static void launchForChannel(long channelId, Context context) {
    launch(channelId, 1, context);
  }

  /**
   * Packs the id and the type code under the extra keys that onCreateView reads back, so the keys
   * here and there must match.
   */
  private static void launch(long id, int type, Context context) {
    final Intent intent = new Intent()
        .putExtra("INTENT_EXTRA_TARGET_ID", id)
        .putExtra("INTENT_EXTRA_SEARCH_TYPE", type);

    ScreenAux.launch(context, ScreenAux.ScreenType.SEARCH, intent);
  }

  @Override public void onCreateView(Bundle savedInstanceState, View v) {
    super.onCreateView(savedInstanceState, v);
    // Keeps this fragment instance across configuration changes, so onDestroy and its store reset
    // do not run on rotation.
    setRetainInstance(true);

    Intent intent = getActivity().getIntent();
    this.targetId = intent.getLongExtra("INTENT_EXTRA_TARGET_ID", 0L);
    this.searchType = intent.getIntExtra("INTENT_EXTRA_SEARCH_TYPE", -1);

    // Opens the keyboard only on a fresh start, not when state is being restored, and posts the
    // call 100 ms later on the input view.
    if (savedInstanceState == null && searchInput != null) {
      searchInput.postDelayed(() -> showKeyboard(searchInput), 100L);
    }

    // 0 searches a guild, 1 a channel
    if (this.searchType == 0) {
      StoreStream.getSearch().setTarget(new SearchTarget(SearchTarget.Type.GUILD, targetId),
          new ContextSearchStringProvider(getContext()));
      // Scopes suggestions to the searched guild, while a channel search clears that scope with
      // null.
      SearchSuggestionEngine.INSTANCE.setTargetGuildId(targetId);
    } else if (this.searchType == 1) {
      StoreStream.getSearch().setTarget(new SearchTarget(SearchTarget.Type.CHANNEL, targetId),
          new ContextSearchStringProvider(getContext()));
      SearchSuggestionEngine.INSTANCE.setTargetGuildId(null);
    }

    // Added once per view, so each edit reaches the query store once.
    searchInput.addTextChangedListener(new LambdaTextWatcher(SearchInputWatcher.create(this)));
  }

  /**
   * Rebuilds both store subscriptions and reattaches the listeners each time the fragment is
   * created or resumed.
   */
  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();

    WidgetSearch searchWidget = this;

    final Observable titleText;
    final Context context = getContext();

    // Picks the title source. Type 0 maps the guild to its name and then to the "search in" text,
    // type 1 uses the channel mapper, and any other type emits a single null.
    switch (searchType) {
      case 0:
        titleText = StoreStream
            .getGuilds()
            .get(targetId)
            .map(GuildNameMapper.getInstance())
            .map(new SearchInStringMapper(context));
        break;
      case 1:
        titleText = StoreStream
            .getChannels()
            .get(targetId)
            .map(new ChannelNameMapper(context));
        break;
      default:
        // With a null title the combiner returns a null model, so an unknown type closes the
        // activity straight away.
        titleText = Observable.just(null);
    }

    // combine title, display state and query validity into one model
    Observable
        .combineLatest(titleText,
            StoreStream.getSearch().displayStateSubject.compose(AppTransformers.computationDistinctUntilChanged()),
            StoreStream.getSearch().queryStore.queryValidObservable,
            SearchModelCombiner.getInstance())

        .compose(AppTransformers.computation())
        .compose(AppTransformers.ui(this))

        .compose(AppTransformers.subscribe((Model m) -> {
          // A null model means the target has no usable title, so the screen closes instead of
          // showing an empty hint.
          if (m == null) {
            searchWidget.getAppActivity().finish();
          } else {
            searchWidget.searchInput.setHint(m.titleText);

            // Only the two listed states change the panels; any other state keeps the current
            // visibility, though the hint is still updated.
            switch (m.displayState) {
              case SUGGESTIONS:
                searchWidget.searchSuggestions.setVisibility(View.VISIBLE);
                searchWidget.searchResults.setVisibility(View.INVISIBLE);
                // The send button shows only while suggestions are up and the query is valid, and
                // it is always hidden in results.
                searchWidget.sendQueryFab.setVisibility(m.queryValid ? View.VISIBLE : View.GONE);
                break;

              case RESULTS:
                searchWidget.searchSuggestions.setVisibility(View.INVISIBLE);
                searchWidget.searchResults.setVisibility(View.VISIBLE);
                searchWidget.sendQueryFab.setVisibility(View.GONE);
                break;
            }
          }
        }, getClass()));

    // Setting a listener replaces any earlier one, so repeating this on resume does not stack
    // handlers, unlike the text watcher added in onCreateView.
    searchInput.setOnEditorActionListener(EditorActionListener.create(this));
    searchClear.setOnClickListener(ClearClickListener.create(this));

    // Writes each parsed query back into the field as rendered plain text.
    StoreStream
        .getSearch()
        .queryStore
        .parsedQueryObservable
        .compose(AppTransformers.ui(this))
        .map(query -> AstRenderer.render(query, getContext()))
        .map(ToStringMapper.getInstance())
        .compose(AppTransformers.subscribe((String str) -> {
          // setText also fires the text watcher, so the rendered text is pushed to the query store
          // as new input.
          searchInput.setText(str);
          // Moves the cursor to the end of the new text so that further typing appends to it.
          searchInput.setSelection(searchInput.length());
        }, getClass()));

    sendQueryFab.setOnClickListener(SearchQueryClickListener.create(this));
    backButton.setOnClickListener(BackClickListener.create(this));
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Resets the shared search store when the screen goes away for good rather than on rotation.
    StoreStream.getSearch().clear();
  }

  /**
   * Needs a search target already set on the store; with none, the keyboard is hidden and no
   * request is sent.
   */
  final void performSearch() {
    hideKeyboard();

    final String queryString = searchInput.getText().toString();
    final SearchStore searchStore = StoreStream.getSearch();
    final ContextSearchStringProvider searchStringProvider = new ContextSearchStringProvider(getContext());
    final SearchTarget searchTarget = searchStore.searchTarget;
    if (searchTarget != null) {
      final SearchResultsStore resultsStore = searchStore.resultsStore;
      final boolean searchable;
      switch (searchTarget.type) {
        case GUILD:
          // Guild searches ask the guild store whether the guild can be searched, while channel
          // searches always pass true.
          searchable = searchStore.guildsStore.isSearchable(searchTarget.id);
          break;
        case CHANNEL:
          searchable = true;
          break;
        default:
          // Any other target type throws rather than leaving searchable unassigned.
          throw new NoWhenBranchMatchedException();
      }
      // The results store is unsubscribed and set to in progress before the new request is built
      // and subscribed.
      resultsStore.unsubscribe();
      resultsStore.updateState(new SearchState(QueryFetchState.IN_PROGRESS, null, null, false, 0, 30, null));
      // zip pairs the parsed query with the next search data item, and the combiner joins them
      // with the target and searchability into one request input.
      final Observable queryObservable = Observable.zip(
          Observable.just(queryString).map(new QueryMapper(searchStringProvider)),
          searchStore.searchDataStore.searchDataSubject,
          new QueryCombiner(searchStore, searchTarget, searchable));
      // If no combined input arrives within one second the chain fails with a timeout, and
      // single() fails unless exactly one item passes. Errors go to the ErrorSubscriber given
      // below, and the result goes to the ResultsSubscriber.
      queryObservable
          .timeout(1L, TimeUnit.SECONDS, Schedulers.computation())
          .flatMap(SearchRequestMapper.INSTANCE)
          .single()
          .compose(AppTransformers.computation())
          .compose(AppTransformers.subscribe(new ResultsSubscriber(resultsStore, searchTarget), "parseAndQuery",
              new ErrorSubscriber(resultsStore)));
    }
  }

  /**
   * Immutable screen state built by SearchModelCombiner; equality compares all three fields, and a
   * null field equals only another null.
   */
  static final class Model {
    final String titleText;
    final DisplayState displayState;
    final boolean queryValid;

    public Model(String titleText, DisplayState displayState, boolean queryValid) {
      this.titleText = titleText;
      this.displayState = displayState;
      this.queryValid = queryValid;
    }

    @java.lang.Override
    public final boolean equals(final java.lang.Object o) {
      if (o == this) return true;
      if (!(o instanceof WidgetSearch.Model)) return false;
      final WidgetSearch.Model other = (WidgetSearch.Model) o;
      if (!(this instanceof WidgetSearch.Model)) return false;
      final java.lang.String this$titleText = this.titleText;
      final java.lang.String other$titleText = other.titleText;
      if (this$titleText == null ? other$titleText != null : !this$titleText.equals(other$titleText))
        return false;
      final com.caldavio.stores.SearchStore.DisplayState this$displayState = this.displayState;
      final com.caldavio.stores.SearchStore.DisplayState other$displayState = other.displayState;
      if (this$displayState == null ? other$displayState != null : !this$displayState.equals(other$displayState))
        return false;
      if (this.queryValid != other.queryValid) return false;
      return true;
    }

    @java.lang.Override
    public final int hashCode() {
      // Mixes the fields with multiplier 59, using 43 for a null field and 79 or 97 for the
      // boolean. For example, with both fields null and queryValid true, ((1*59+43)*59+43)*59+79 =
      // 357678.
      final int PRIME = 59;
      int result = 1;
      final java.lang.String $titleText = this.titleText;
      result = result * PRIME + ($titleText == null ? 43 : $titleText.hashCode());
      final com.caldavio.stores.SearchStore.DisplayState $displayState = this.displayState;
      result = result * PRIME + ($displayState == null ? 43 : $displayState.hashCode());
      result = result * PRIME + (this.queryValid ? 79 : 97);
      return result;
    }

    @java.lang.Override
    public final java.lang.String toString() {
      // Labels queryValid as isQueryValid in the output.
      return "WidgetSearch.Model(titleText=" + this.titleText + ", displayState=" + this.displayState + ", isQueryValid=" + this.queryValid + ")";
    }
  }
}
