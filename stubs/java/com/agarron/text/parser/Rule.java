// Stand-in for the com.agarron text/AST library: one pattern of the text and the node it becomes.
package com.agarron.text.parser;

import com.agarron.text.node.Node;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class Rule {

  private final Pattern pattern;

  protected Rule(Pattern pattern) {
    this.pattern = pattern;
  }

  public Pattern getPattern() {
    return pattern;
  }

  /**
   * Builds the node for a match found at the parser's position; inner text may be handed back to
   * {@code parser} to parse nested rules.
   */
  public abstract Node parse(Matcher matcher, Parser parser);
}
