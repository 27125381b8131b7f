/*
 * Pins the query rules without a server. parse() reads typed text with QueryParser, then
 * preprocesses it against a small SearchData. The tests feed that result to SearchQueryStore's
 * validity and replacement-index checks, to AstRenderer and to SearchSuggestionEngine. The
 * suggestion test also sets the engine's shared target guild, which changes what it offers.
 */
package com.caldavio.stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caldavio.utilities.search.query.FilterType;
import com.caldavio.utilities.search.query.QueryParser;
import com.caldavio.utilities.search.query.node.QueryNode;
import com.caldavio.utilities.search.query.node.answer.ChannelNode;
import com.caldavio.utilities.search.query.node.answer.HasAnswerOption;
import com.caldavio.utilities.search.query.node.answer.HasNode;
import com.caldavio.utilities.search.query.node.answer.UserNode;
import com.caldavio.utilities.search.query.node.content.ContentNode;
import com.caldavio.utilities.search.query.node.filter.FilterNode;
import com.caldavio.utilities.search.strings.ContextSearchStringProvider;
import com.caldavio.utilities.search.suggestion.SearchSuggestionEngine;
import com.caldavio.utilities.search.suggestion.entries.ChannelSuggestion;
import com.caldavio.utilities.search.suggestion.entries.FilterSuggestion;
import com.caldavio.utilities.search.suggestion.entries.RecentQuerySuggestion;
import com.caldavio.utilities.search.suggestion.entries.UserSuggestion;
import com.caldavio.utilities.search.validation.SearchData;
import com.caldavio.utilities.textprocessing.AstRenderer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the search jobs rest on: reading the typed query, checking answers, suggesting. */
@RunWith(RobolectricTestRunner.class)
public class SearchQueryRulesTest {
  private final ContextSearchStringProvider strings = new ContextSearchStringProvider(RuntimeEnvironment.getApplication());
  /**
   * One channel, general with id 5, and one user with id 7, name joe and discriminator 42; answers
   * not found here are what preprocessing turns into content.
   */
  private final SearchData data = new SearchData(Collections.singletonMap("general", 5L),
      Collections.singletonList(new SearchData.User(7L, "joe", 42, null, "Joey")));

  private List<QueryNode> parse(String text) {
    List<QueryNode> query = QueryParser.parse(text, strings);
    // The second test shows what this step does: answers missing from data, such as ann#0001, come
    // back as content nodes.
    QueryNode.Preprocessor.preprocess(query, data);
    return query;
  }

  @Test
  public void readsFiltersAndAnswersAndRendersTheTextBack() {
    List<QueryNode> query = parse("from:joe#0042 in:general has:link hi");
    assertEquals(Arrays.asList(new FilterNode(FilterType.FROM, "from"), new UserNode("joe", 42),
        new FilterNode(FilterType.IN, "in"), new ChannelNode("general"),
        new FilterNode(FilterType.HAS, "has"), new HasNode(HasAnswerOption.LINK, "link"), new ContentNode("hi")), query);
    assertTrue(SearchQueryStore.isValid(query, data));
    // Rendering normalises the text: the channel gets its # and the discriminator stays four
    // digits. Parsing the rendered text gives the same nodes, so the render round-trips.
    String text = AstRenderer.render(query, RuntimeEnvironment.getApplication()).toString();
    assertEquals("from:joe#0042 in:#general has:link hi", text);
    assertEquals(query, parse(text));
  }

  @Test
  public void unknownAnswersBecomeContentAndAFilterWithoutAnswerIsInvalid() {
    assertEquals(Arrays.asList(new FilterNode(FilterType.FROM, "from"), new ContentNode("ann#0001")), parse("from:ann#0001"));
    assertEquals(Arrays.asList(new FilterNode(FilterType.IN, "in"), new ContentNode("#nowhere")), parse("in:nowhere"));
    assertFalse(SearchQueryStore.isValid(parse("from:ann#0001"), data));
    // A filter with nothing after it and a query that is only spaces are both rejected; plain text
    // alone is accepted.
    assertFalse(SearchQueryStore.isValid(parse("hello has:"), data));
    assertFalse(SearchQueryStore.isValid(parse("   "), data));
    assertTrue(SearchQueryStore.isValid(parse("hello"), data));
  }

  @Test
  public void answersReplaceTheFilterAndWhatWasTypedAfterIt() {
    // Traced: an empty query gives 0. In "hi from:" the filter is node 1, and a partial answer
    // "jo" still gives 1, so the answer replaces that too. A completed from:joe#0042 gives 2, the
    // index just past its answer.
    assertEquals(0, SearchQueryStore.getReplacementIndex(parse("")));
    assertEquals(1, SearchQueryStore.getReplacementIndex(parse("hi from:")));
    assertEquals(1, SearchQueryStore.getReplacementIndex(parse("hi from:jo")));
    assertEquals(2, SearchQueryStore.getReplacementIndex(parse("from:joe#0042")));
  }

  @Test
  public void suggestsAnswersAfterAFilterAndFiltersForTheWordTyped() {
    // The engine is a shared singleton; a set guild id makes this a guild search, and the last
    // step resets it to null.
    SearchSuggestionEngine.INSTANCE.setTargetGuildId(1L);
    List<QueryNode> recent = parse("hello");
    // A partial user answer after mentions: matches joe, and the suggestion carries the filter it
    // answers.
    assertEquals(Collections.singletonList(new UserSuggestion(FilterType.MENTIONS, 7L, "joe", 42, null, "Joey")),
        SearchSuggestionEngine.getSuggestions(parse("mentions:jo"), data, strings, Collections.emptyList()));
    assertEquals(Collections.singletonList(new ChannelSuggestion("general", 5L)),
        SearchSuggestionEngine.getSuggestions(parse("in:gen"), data, strings, Collections.emptyList()));
    // While a word is being typed only matching filters are offered; the recent query is left out
    // even though one is passed.
    assertEquals(Collections.singletonList(new FilterSuggestion(FilterType.HAS)),
        SearchSuggestionEngine.getSuggestions(parse("hello ha"), data, strings, Collections.singletonList(recent)));
    // On an empty guild query the recent query comes fifth, after four entries; with no guild
    // target the same empty query yields three entries in all.
    assertEquals(new RecentQuerySuggestion(recent),
        SearchSuggestionEngine.getSuggestions(parse(""), data, strings, Collections.singletonList(recent)).get(4));

    // A channel search offers no in: filter.
    SearchSuggestionEngine.INSTANCE.setTargetGuildId(null);
    assertEquals(3, SearchSuggestionEngine.getSuggestions(parse(""), data, strings, Collections.emptyList()).size());
  }
}
