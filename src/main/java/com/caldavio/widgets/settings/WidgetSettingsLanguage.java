package com.caldavio.widgets.settings;

import android.content.Context;
import android.os.Bundle;

import com.discorb.R;
import com.caldavio.screens.ScreenAux;
import com.caldavio.utilities.app.AppFragment;

/**
 * The language settings, opened from the settings hub. Only the way in is here so far.
 */
public class WidgetSettingsLanguage extends AppFragment {

    public static void launch(Context ctx) {
        ScreenAux.start(ctx, ScreenAux.ScreenType.SETTINGS_LANGUAGE);
    }

    @Override
    public Integer getContentViewResId() {
        return R.layout.widget_settings_language;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getAppActivity().setTitle(R.string.user_settings);
        getAppActivity().setSubtitle(R.string.language);
        getAppActivity().setDisplayHomeAsUpEnabled(true);
    }
}
