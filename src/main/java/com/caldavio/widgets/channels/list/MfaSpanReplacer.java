/*
 * Spanner match listener that binds a Context and builds a settings replacement for each matched
 * string.
 */
package com.caldavio.widgets.channels.list;

import android.content.Context;

import com.renlalix.spanner.Spanner;

final class MfaSpanReplacer implements Spanner.OnMatchListener {
  private final Context context;

  private MfaSpanReplacer(Context context) {
    this.context = context;
  }

  public static Spanner.OnMatchListener create(Context context) {
    return new MfaSpanReplacer(context);
  }

  @Override
  public Spanner.Replacement call(String string) {
    // Each match gets its own replacement built from the same stored context.
    return WidgetChannelsListItemMfa.createSettingsReplacement(this.context, string);
  }
}
