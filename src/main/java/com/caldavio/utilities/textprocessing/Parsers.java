/*
 * Builds text parsers from the markdown library's Parser and Rule types. The message parser adds
 * one rule per mention form, each turning the matched digits into a node with the lookup map it
 * needs. It then adds masked links when asked, plain links and the basic markdown rules. The
 * masked-link parser keeps only the link and markdown rules. Both send tapped links to UriHandler.
 */
package com.caldavio.utilities.textprocessing;

import android.content.Context;

import com.agarron.text.node.LinkNode;
import com.agarron.text.node.Node;
import com.agarron.text.parser.MarkdownRules;
import com.agarron.text.parser.Parser;
import com.agarron.text.parser.Rule;
import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuildRole;
import com.caldavio.utilities.textprocessing.node.ChannelMentionNode;
import com.caldavio.utilities.textprocessing.node.RoleMentionNode;
import com.caldavio.utilities.textprocessing.node.UserMentionNode;
import com.caldavio.utilities.uri.UriHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Parsers for message text: markdown, links, and the {@code <#id>}, {@code <@id>} and
 * {@code <@&id>} mentions.
 */
public final class Parsers {

  private Parsers() {
  }

  /**
   * @param meId         mentions of this user are not clickable.
   * @param channels     channels that mentions may name, by id.
   * @param users        user names by id.
   * @param roles        roles by id.
   * @param maskedLinks  whether {@code [text](url)} links are shown as their text.
   */
  public static Parser createMessageParser(long meId, Map<Long, ModelChannel> channels,
      Map<Long, String> users, Map<Long, ModelGuildRole> roles, boolean maskedLinks, Context context) {
    // Only the names are copied, into a new map built now, so channels added to the given map
    // later are not seen. A null map gives an empty one.
    Map<Long, String> channelNames = new HashMap<>();
    if (channels != null) {
      for (Map.Entry<Long, ModelChannel> entry : channels.entrySet()) {
        channelNames.put(entry.getKey(), entry.getValue().getName());
      }
    }

    // Links in messages use UriHandler's handling without an unhandled-url callback.
    LinkNode.OnLinkClicked onLinkClicked = (ctx, url) -> UriHandler.handle(ctx, url);
    Parser parser = new Parser()
        .addRule(new Rule(Pattern.compile("<#(\\d+)>")) {
          @Override public Node parse(Matcher matcher, Parser p) {
            return new ChannelMentionNode(Long.parseLong(matcher.group(1)), channelNames);
          }
        })
        .addRule(new Rule(Pattern.compile("<@&(\\d+)>")) {
          @Override public Node parse(Matcher matcher, Parser p) {
            // roles is handed on as given, not copied as channels are.
            return new RoleMentionNode(Long.parseLong(matcher.group(1)), roles);
          }
        })
        .addRule(new Rule(Pattern.compile("<@!?(\\d+)>")) {
          @Override public Node parse(Matcher matcher, Parser p) {
            return new UserMentionNode(Long.parseLong(matcher.group(1)), meId, users);
          }
        });
    // Without this rule, "[text](url)" is left to the url rule and basic markdown.
    if (maskedLinks) {
      parser.addRule(MarkdownRules.maskedLink(onLinkClicked));
    }
    return parser
        .addRule(MarkdownRules.url(onLinkClicked))
        .addRules(MarkdownRules.basic());
  }

  public static Parser createMaskedLinkParser(Context context) {
    // A null callback leaves tapped links to UriHandler's default handling.
    return createMaskedLinkParser(context, null);
  }

  /**
   * Markdown and links, masked ones included.
   *
   * @param onUnhandledUrl called when no app opens a tapped link; null shows the app's dialog.
   */
  public static Parser createMaskedLinkParser(Context context, Function0<Unit> onUnhandledUrl) {
    LinkNode.OnLinkClicked onLinkClicked = (ctx, url) -> UriHandler.handle(ctx, url, onUnhandledUrl);
    return new Parser()
        .addRule(MarkdownRules.maskedLink(onLinkClicked))
        .addRule(MarkdownRules.url(onLinkClicked))
        .addRules(MarkdownRules.basic());
  }
}
