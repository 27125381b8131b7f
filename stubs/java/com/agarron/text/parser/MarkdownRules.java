// Stand-in for the com.agarron text/AST library: the common rules (markdown styles, code, links).
package com.agarron.text.parser;

import android.graphics.Typeface;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import com.agarron.text.node.LinkNode;
import com.agarron.text.node.Node;
import com.agarron.text.node.StyleNode;
import com.agarron.text.node.TextNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MarkdownRules {

  private MarkdownRules() {
  }

  /** Escape, code block, inline code, bold, underline, italic (both forms), strikethrough. */
  public static List<Rule> basic() {
    List<Rule> rules = new ArrayList<>();
    rules.add(new Rule(Pattern.compile("\\\\([^0-9A-Za-z\\s])")) {
      @Override public Node parse(Matcher matcher, Parser parser) {
        return new TextNode(matcher.group(1));
      }
    });
    rules.add(code("codeBlock", "```(?:[A-Za-z0-9_+-]*\\n)?([\\s\\S]+?)```"));
    rules.add(code("inlineCode", "`([^`]+?)`"));
    rules.add(style("bold", "\\*\\*([\\s\\S]+?)\\*\\*(?!\\*)", c -> new StyleSpan(Typeface.BOLD)));
    rules.add(style("underline", "__([\\s\\S]+?)__(?!_)", c -> new UnderlineSpan()));
    rules.add(style("italic", "\\*(?=\\S)([^*]+?)(?<=\\S)\\*(?!\\*)", c -> new StyleSpan(Typeface.ITALIC)));
    rules.add(style("italic", "(?<![A-Za-z0-9])_(?=\\S)([^_]+?)(?<=\\S)_(?![A-Za-z0-9])", c -> new StyleSpan(Typeface.ITALIC)));
    rules.add(style("strikethrough", "~~([\\s\\S]+?)~~", c -> new StrikethroughSpan()));
    return rules;
  }

  /** {@code [text](https://...)}: the text shows, the URL opens on a tap. */
  public static Rule maskedLink(LinkNode.OnLinkClicked onClick) {
    return new Rule(Pattern.compile("\\[([^\\]\\n]+)\\]\\((https?://[^)\\s]+)\\)")) {
      @Override public Node parse(Matcher matcher, Parser parser) {
        return new LinkNode(matcher.group(1), matcher.group(2), onClick);
      }
    };
  }

  /** A bare http(s) URL; closing punctuation after it stays text. */
  public static Rule url(LinkNode.OnLinkClicked onClick) {
    return new Rule(Pattern.compile("https?://[^\\s<]+[^<.,:;\"')\\]\\s]")) {
      @Override public Node parse(Matcher matcher, Parser parser) {
        return new LinkNode(matcher.group(), matcher.group(), onClick);
      }
    };
  }

  private static Rule style(String type, String regex, StyleNode.SpanFactory span) {
    return new Rule(Pattern.compile(regex)) {
      @Override public Node parse(Matcher matcher, Parser parser) {
        return new StyleNode(type, Collections.singletonList(span), parser.parse(matcher.group(1)));
      }
    };
  }

  private static Rule code(String type, String regex) {
    return new Rule(Pattern.compile(regex)) {
      @Override public Node parse(Matcher matcher, Parser parser) {
        // Code keeps its text as written: no rule applies inside it.
        List<Node> text = Collections.<Node>singletonList(new TextNode(matcher.group(1)));
        return new StyleNode(type, Collections.singletonList(c -> new TypefaceSpan("monospace")), text);
      }
    };
  }
}
