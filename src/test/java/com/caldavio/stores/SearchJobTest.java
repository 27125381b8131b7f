/*
 * Drives one guild search end to end against StandInServer. After login it points SearchStore at
 * the seeded guild and waits until the store's search data and the guild's searchability are
 * loaded. It then runs the zip, request and results chain by hand and checks the state left in the
 * results store, the display state and the guild's query history. The waits come first because the
 * query is checked against that data when it is combined.
 */
package com.caldavio.stores;

import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.logIn;
import static com.caldavio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.caldavio.TestSupport;
import com.caldavio.models.domain.ModelMessage;
import com.caldavio.stores.SearchResultsStore.QueryCombiner;
import com.caldavio.stores.SearchResultsStore.QueryMapper;
import com.caldavio.stores.SearchResultsStore.ResultsSubscriber;
import com.caldavio.stores.SearchResultsStore.SearchRequestMapper;
import com.caldavio.stores.SearchStore.SearchTarget;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.mg_preference.MGPreference;
import com.caldavio.utilities.search.network.state.QueryFetchState;
import com.caldavio.utilities.search.network.state.SearchState;
import com.caldavio.utilities.search.strings.ContextSearchStringProvider;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

/**
 * Runs a search the way WidgetSearch.performSearch does: the typed query is parsed, checked against
 * the guild's search data, sent to the stand-in server, and the results land in the results store.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

  @Test
  public void searchFromAUserFindsTheirMessageAndShowsResults() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      Application application = logIn("alice@example.com", Seed.PASSWORD);
      // Waits for the seeded guild to reach the guilds store before it is made the search target.
      first(StoreStream.getGuilds().get(), guilds -> guilds.containsKey(seed.guild.id));

      SearchStore store = StoreStream.getSearch();
      ContextSearchStringProvider strings = new ContextSearchStringProvider(application);
      SearchTarget target = new SearchTarget(SearchTarget.Type.GUILD, seed.guild.id);
      store.setTarget(target, strings);
      // The user answer is the username plus a four-digit, zero-padded discriminator (42 becomes
      // 0042), the form the user index is keyed by in the wait below.
      String bob = seed.bob.username + "#" + String.format("%04d", seed.bob.discriminator);
      store.searchDataStore.searchDataSubject.filter(data -> data.getUserIndex().containsKey(bob))
          .timeout(10, TimeUnit.SECONDS).toBlocking().first();
      waitFor(() -> store.guildsStore.isSearchable(seed.guild.id));

      String text = "from:" + bob + " hi";
      // Sets a starting IN_PROGRESS state, so the wait below skips it and returns only the state
      // the search writes.
      store.resultsStore.updateState(new SearchState(QueryFetchState.IN_PROGRESS, null, null, false, 0, 30, null));
      // zip pairs the parsed query with the current search data; the one-second timeout and
      // single() make the chain fail unless exactly one combined request comes out.
      Observable.zip(Observable.just(text).map(new QueryMapper(strings)), store.searchDataStore.searchDataSubject,
              new QueryCombiner(store, target, store.guildsStore.isSearchable(seed.guild.id)))
          .timeout(1, TimeUnit.SECONDS)
          .flatMap(SearchRequestMapper.INSTANCE)
          .single()
          .subscribe(new ResultsSubscriber(store.resultsStore, target));

      SearchState state = store.resultsStore.observeResults()
          .filter(s -> s != null && s.getQueryFetchState() != QueryFetchState.IN_PROGRESS)
          .timeout(10, TimeUnit.SECONDS).toBlocking().first();
      assertEquals(QueryFetchState.COMPLETED, state.getQueryFetchState());
      List<ModelMessage> hits = state.getHits();
      assertEquals(1, hits.size());
      assertEquals(seed.bob.id, hits.get(0).getAuthor().getId());
      assertTrue(hits.get(0).getContent().startsWith("Hi "));
      assertEquals(1, state.getTotalResultsCount());
      assertEquals(SearchStore.DisplayState.RESULTS, store.displayStateSubject.toBlocking().first());
      // The query sent is offered again as a recent query of the guild.
      assertEquals(1, store.observeHistory(target).toBlocking().first().size());

      // Clears the search store and signs out so this state does not carry into other tests.
      store.clear();
      StoreStream.getAuthSession().setAuthToken(null);
    }
  }
}
