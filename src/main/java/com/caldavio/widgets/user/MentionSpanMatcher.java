/*
 * Stateless handler for Spanner matches that turns each matched string into the replacement built
 * by WidgetUserMentions.boldReplacement.
 */
package com.caldavio.widgets.user;

import com.renlalix.spanner.Spanner;

final class MentionSpanMatcher implements Spanner.OnMatchListener {

  /**
   * It holds no state, so this one instance serves every caller.
   */
  private final static MentionSpanMatcher instance = new MentionSpanMatcher();

  private MentionSpanMatcher() {
  }

  public static Spanner.OnMatchListener getInstance() {
    return instance;
  }

  @Override
  public Spanner.Replacement call(final String match) {

    return WidgetUserMentions.boldReplacement(match);
  }
}
