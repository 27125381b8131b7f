/*
 * Renders parsed text with AstRenderer and inspects the resulting Spanned: its plain string, its
 * StyleSpans through styleAt, and its ClickableSpans. One test covers the message parser's
 * markdown, mentions, channel links and code; the other covers the masked-link parser and its
 * callback for URLs nothing handles.
 */
package com.caldavio.utilities.textprocessing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.caldavio.models.domain.Model;
import com.caldavio.models.domain.ModelChannel;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void messageTextRendersMarkdownAndMentions() {
    Map<Long, ModelChannel> channels = new HashMap<>();
    channels.put(5L, new GsonBuilder().registerTypeAdapterFactory(new Model.TypeAdapterFactory()).create()
        .fromJson("{\"id\":5,\"name\":\"general\",\"type\":0}", ModelChannel.class));
    // User id 1 is also the current user's id passed to the parser, so <@!1> renders as the user's
    // own mention.
    Map<Long, String> users = new HashMap<>();
    users.put(1L, "me");
    users.put(2L, "alice");

    // Markers are dropped from the text: nested ** and * give both styles on "both", the code span
    // keeps its ** literally, and the underscores inside snake_case_name start no italics.
    Spanned text = AstRenderer.render(Parsers.createMessageParser(1L, channels, users, Collections.emptyMap(), false, context)
        .parse("hi **bold *both*** <@2> <@!1> in <#5>, `**code**` snake_case_name"), context);

    assertEquals("hi bold both @alice @me in #general, **code** snake_case_name", text.toString());
    assertEquals(Typeface.BOLD, styleAt(text, "bold", 0));
    assertEquals(Typeface.BOLD | Typeface.ITALIC, styleAt(text, "both", 0));
    // 0 means no StyleSpan covers "case".
    assertEquals(0, styleAt(text, "case", 0));
    // Another user's mention opens their profile; one's own is not a link.
    assertEquals(1, text.getSpans(text.toString().indexOf("@alice"), text.toString().indexOf("@alice") + 1, ClickableSpan.class).length);
    assertEquals(0, text.getSpans(text.toString().indexOf("@me"), text.toString().indexOf("@me") + 1, ClickableSpan.class).length);
  }

  @Test
  public void maskedLinkShowsItsTextAndOpensItsUrl() {
    List<String> unhandled = new ArrayList<>();
    // The callback counts its calls; it returns Unit.INSTANCE because it implements a Kotlin
    // function type.
    Spanned text = AstRenderer.render(Parsers.createMaskedLinkParser(context, () -> {
      unhandled.add("called");
      return Unit.INSTANCE;
    }).parse("Read [the guidelines](https://chat.example/guidelines)."), context);

    assertEquals("Read the guidelines.", text.toString());
    ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
    assertEquals(1, links.length);
    // The link span covers exactly the visible link text; the brackets and URL are removed.
    assertEquals("the guidelines", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
    // No app here handles https links, so the tap reaches the unhandled-URL callback.
    links[0].onClick(new TextView(context));
    assertEquals(1, unhandled.size());
  }

  /** The combined StyleSpan style over the first character of {@code word}. */
  private static int styleAt(Spanned text, String word, int from) {
    int start = text.toString().indexOf(word, from);
    assertTrue(start >= 0);
    // Starts at 0 (Typeface.NORMAL) and ORs in every span over the first character, so nested bold
    // and italic spans give BOLD | ITALIC.
    int style = 0;
    for (StyleSpan span : text.getSpans(start, start + 1, StyleSpan.class)) {
      style |= span.getStyle();
    }
    return style;
  }
}
