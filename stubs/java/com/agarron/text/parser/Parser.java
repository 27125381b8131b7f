// Stand-in for the com.agarron text/AST library: turns text into a list of nodes by trying its
// rules, in the order they were added, at each position; text no rule takes becomes TextNodes.
package com.agarron.text.parser;

import com.agarron.text.node.Node;
import com.agarron.text.node.TextNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;

public class Parser {

  private final List<Rule> rules = new ArrayList<>();

  public Parser addRule(Rule rule) {
    rules.add(rule);
    return this;
  }

  public Parser addRules(Collection<? extends Rule> rules) {
    this.rules.addAll(rules);
    return this;
  }

  public List<Node> parse(CharSequence source) {
    List<Node> nodes = new ArrayList<>();
    if (source == null) {
      return nodes;
    }
    StringBuilder text = new StringBuilder();
    int position = 0;
    next:
    while (position < source.length()) {
      for (Rule rule : rules) {
        Matcher matcher = rule.getPattern().matcher(source);
        matcher.region(position, source.length());
        // Look-behinds see the text before the position (a word character before "_", say).
        matcher.useTransparentBounds(true);
        if (matcher.lookingAt() && matcher.end() > position) {
          Node node = rule.parse(matcher, this);
          if (node != null) {
            if (text.length() > 0) {
              nodes.add(new TextNode(text.toString()));
              text.setLength(0);
            }
            nodes.add(node);
            position = matcher.end();
            continue next;
          }
        }
      }
      text.append(source.charAt(position++));
    }
    if (text.length() > 0) {
      nodes.add(new TextNode(text.toString()));
    }
    return nodes;
  }
}
