/*
 * Row holder for the two-factor notice: everything is set once in the constructor, where the
 * notice text is styled and a click is bound, so nothing changes per bind. openAccountSettings
 * starts the account settings screen, and createSettingsReplacement builds the bold, brand-colored
 * styling for the settings words.
 */
package com.caldavio.widgets.channels.list;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.caldavio.screens.ScreenAux;
import com.caldavio.utilities.color.ColorCompat;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.discorb.R;
import com.renlalix.spanner.SpanHelpers;
import com.renlalix.spanner.Spanner;

/**
 * Tells a moderator of a guild that requires two-factor authentication that their account lacks
 * it. A click opens the account settings, where it is turned on.
 */
final class WidgetChannelsListItemMfa extends MGRecyclerViewHolder<ChannelsListAdapter, ChannelsListState.ChannelRow> {

  WidgetChannelsListItemMfa(ChannelsListAdapter adapter) {
    super(R.layout.widget_channels_list_item_mfa, adapter);
    // The listener goes straight on itemView rather than through the holder's setOnClickListener
    // that the other rows use.
    itemView.setOnClickListener(MfaClickListener.getInstance());
    // The words naming the account settings stand out, as the place a click leads to.
    Context context = itemView.getContext();
    // The settings words fill the notice string, and the replacement strategy then finds that same
    // text to restyle it.
    String settings = context.getString(R.string.channels_list_mfa_account_settings);
    ((TextView) itemView.findViewById(R.id.channels_list_item_mfa_text)).setText(new Spanner(context, R.string.channels_list_mfa_required, settings)
        .addReplacementStrategy(MfaSpanReplacer.create(context), settings).toSpannableString());
  }

  static Spanner.Replacement createSettingsReplacement(Context context, String match) {
    // Bold text in the brand color, resolved from the context so the theme's color resource is
    // used.
    return new Spanner.Replacement(match, SpanHelpers.createBoldSpan(), SpanHelpers.createForegroundColorSpan(ColorCompat.getColor(context, R.color.theme_purple_brand)));
  }

  static void openAccountSettings(View view) {
    // Opens account settings directly; the view serves only as the source of a context.
    ScreenAux.start(view.getContext(), ScreenAux.ScreenType.SETTINGS_ACCOUNT);
  }
}
