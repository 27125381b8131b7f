package com.caldavio.widgets.settings;

import android.content.Context;
import android.os.Bundle;

import com.discorb.R;
import com.caldavio.screens.ScreenAux;
import com.caldavio.utilities.app.AppFragment;

/**
 * The account settings, opened from the settings hub. Only the way in is here so far.
 */
public class WidgetSettingsAccount extends AppFragment {

    public static void launch(Context ctx) {
        ScreenAux.start(ctx, ScreenAux.ScreenType.SETTINGS_ACCOUNT);
    }

    @Override
    public Integer getContentViewResId() {
        return R.layout.widget_settings_account;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getAppActivity().setTitle(R.string.user_settings);
        getAppActivity().setSubtitle(R.string.account);
        getAppActivity().setDisplayHomeAsUpEnabled(true);
    }
}
