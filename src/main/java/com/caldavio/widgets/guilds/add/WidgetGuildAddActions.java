/*
 * Presents two choices and sends each to its own screen. onCreateView attaches the shared create
 * and join listeners to the two layout views, which call back into onCreateGuildClicked and
 * onJoinGuildClicked to launch WidgetGuildCreate or WidgetGuildJoin from the clicked view's
 * context. launch opens this fragment as the auxiliary screen of type GUILD_ADD_ACTIONS.
 */
package com.caldavio.widgets.guilds.add;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.caldavio.screens.ScreenAux;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.widgets.guilds.create.WidgetGuildCreate;
import com.caldavio.widgets.guilds.join.WidgetGuildJoin;
import com.discorb.R;

/**
 * Adding a guild: create a new one or join one by invite.
 */
public class WidgetGuildAddActions extends AppFragment {

    public static void launch(Context context) {
        ScreenAux.start(context, ScreenAux.ScreenType.GUILD_ADD_ACTIONS);
    }

    @Override
    public Integer getContentViewResId() {
        return R.layout.widget_guild_add_actions;
    }

    @Override
    public void onCreateView(Bundle bundle, View view) {
        super.onCreateView(bundle, view);
        view.findViewById(R.id.guild_add_actions_create).setOnClickListener(GuildAddActionsCreateClickListener.getInstance());
        view.findViewById(R.id.guild_add_actions_join).setOnClickListener(GuildAddActionsJoinClickListener.getInstance());
        AppActivity appActivity = getAppActivity();
        // With no host activity the up button and title are left untouched; the click listeners
        // are already set either way.
        if (appActivity != null) {
            appActivity.setDisplayHomeAsUpEnabled(true);
            appActivity.setTitle(R.string.guild_add_actions_title);
        }
    }

    static void onCreateGuildClicked(View view) {
        WidgetGuildCreate.launch(view.getContext());
    }

    static void onJoinGuildClicked(View view) {
        WidgetGuildJoin.launch(view.getContext());
    }
}
