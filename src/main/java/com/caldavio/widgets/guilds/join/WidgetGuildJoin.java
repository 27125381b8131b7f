/*
 * Screen where the user types an invite and joins a server through it. onActivityCreated logs the
 * view, sets up the toolbar and a menu action, and adjusts the soft input mode. onViewCreated
 * hooks the keyboard's Done action on the input. Both the menu action and Done lead to joinGuild,
 * which hands the typed text to the invite routing helper and shows an expiry toast when that
 * helper does not consume the route.
 */
package com.caldavio.widgets.guilds.join;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.screens.ScreenAux;
import com.caldavio.utilities.analytics.AnalyticsTracker;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppToast;
import com.caldavio.utilities.dimmer.DimmerView;
import com.caldavio.utilities.intent.IntentUtils;

public class WidgetGuildJoin extends AppFragment {
    @BindView(2131624361)
    DimmerView dimmer;
    @BindView(2131624360)
    EditText guildJoinInvite;

    public static void launch(Context context) {
        ScreenAux.start(context, ScreenAux.ScreenType.GUILD_JOIN);
    }

    @Override
    public Integer getContentViewResId() {
        return R.layout.widget_guild_join;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        AnalyticsTracker.joinGuildViewed();
        AppActivity appActivity = this.getAppActivity();
        // With no activity attached, the toolbar, menu and soft-input setup are all skipped, but
        // the analytics event above is still sent.
        if (appActivity != null) {
            appActivity.setDisplayHomeAsUpEnabled(true);
            appActivity.setTitle(R.string.join_server_button_cta);
            // The listener goes on the menu item's action view, not on the item itself, so taps on
            // that view reach joinGuild.
            appActivity.setOptionsMenu(R.menu.menu_guild_join, null,
                    menu -> menu.findItem(R.id.menu_guild_join).getActionView()
                            .setOnClickListener(GuildJoinClickListener.create(this)));
            // Keep the keyboard visible and pan the window so the input stays in view.
            appActivity.getWindow().setSoftInputMode(36);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.guildJoinInvite.setOnEditorActionListener(GuildJoinEditorActionListener.create(this));
    }

    static boolean handleEditorAction(WidgetGuildJoin join, int actionId) {
        // Only the Done action starts a join. Returning false leaves the editor's default handling
        // of the action in place.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            join.joinGuild();
        }
        return false;
    }

    final void joinGuild() {
        String invite = this.guildJoinInvite.getText().toString();
        // Empty input does nothing. For non-empty text, the toast appears only when the routing
        // helper reports that it did not consume the invite route.
        if (!TextUtils.isEmpty(invite)
                && !IntentUtils.consumeRoutingIntent(IntentUtils.RouteBuilders.selectInvite(invite), this.getContext())) {
            AppToast.show(this, R.string.instant_invite_expired);
        }
    }
}
