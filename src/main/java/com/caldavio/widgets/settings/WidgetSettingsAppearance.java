/*
 * Appearance settings screen. It watches the theme setting and marks the light or dark radio to
 * match, and wires both theme rows to listeners that write the choice back through setLightTheme
 * or setDarkTheme. It also shows a sync toggle whose row flips the flag through toggleSync. All of
 * this is bound again in onCreateViewOrOnResume, and every bound view is null-checked before use.
 */
package com.caldavio.widgets.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stores.StoreUserSettings;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;

public class WidgetSettingsAppearance extends AppFragment {
    @BindView(R.id.settings_appearance_sync)
    View sync;
    @BindView(R.id.settings_appearance_sync_toggle)
    View syncToggle;
    @BindView(R.id.settings_appearance_theme_1)
    View theme1;
    @BindView(R.id.settings_appearance_theme_1_radio)
    View theme1Radio;
    @BindView(R.id.settings_appearance_theme_2)
    View theme2;
    @BindView(R.id.settings_appearance)
    View theme2Radio;

    public static void launch(Context ctx) {
        ScreenAux.start(ctx, ScreenAux.ScreenType.SETTINGS_APPEARANCE);
    }

	@Override
	public Integer getContentViewResId() {
		return R.layout.widget_settings_appearance;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getAppActivity().setTitle(R.string.user_settings);
		getAppActivity().setSubtitle(R.string.appearance);
		getAppActivity().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void onCreateViewOrOnResume() {
		super.onCreateViewOrOnResume();
		StoreUserSettings userSettings = StoreStream.getUserSettings();
        final WidgetSettingsAppearance widgetSettingsAppearance = this;
		// Each emitted theme string enables at most one radio, for "light" or "dark"; any other
		// value leaves both disabled. The click listeners are set again on every emission,
		// replacing the earlier ones.
		userSettings.theme.get().compose(AppTransformers.ui(this)).compose(AppTransformers.subscribe(theme -> {
            if (widgetSettingsAppearance.theme1Radio != null) {
                widgetSettingsAppearance.theme1Radio.setEnabled(theme.equals("light"));
            }
            if (widgetSettingsAppearance.theme1 != null) {
                widgetSettingsAppearance.theme1.setOnClickListener(AppearanceLightThemeClickListener.create(widgetSettingsAppearance));
            }
            if (widgetSettingsAppearance.theme2Radio != null) {
                widgetSettingsAppearance.theme2Radio.setEnabled(theme.equals("dark"));
            }
            if (widgetSettingsAppearance.theme2 != null) {
                widgetSettingsAppearance.theme2.setOnClickListener(AppearanceDarkThemeClickListener.create(widgetSettingsAppearance));
            }
        }, getClass()));
		if (this.syncToggle != null) {
			// Sync state is read once per create or resume, not observed, so the toggle shows a
			// change made elsewhere only after the next resume or a tap here.
			this.syncToggle.setEnabled(userSettings.isSyncEnabled());
        }
		if (this.sync != null) {
			this.sync.setOnClickListener(AppearanceSyncClickListener.create(this, userSettings));
        }
	}

    /**
     * The view is updated before the store, and both read the same pre-flip value. If sync is on,
     * the toggle is disabled and then sync is stored as off.
     */
    static void toggleSync(WidgetSettingsAppearance widgetSettingsAppearance, StoreUserSettings userSettings) {
        if (widgetSettingsAppearance.syncToggle != null) {
            widgetSettingsAppearance.syncToggle.setEnabled(!userSettings.isSyncEnabled());
        }
        userSettings.setSyncEnabled(!userSettings.isSyncEnabled());
    }

    static void setLightTheme(WidgetSettingsAppearance widgetSettingsAppearance) {
        // Writes "light", the same literal the theme observer compares against, so the two must
        // stay in step.
        StoreStream.getUserSettings().setTheme(widgetSettingsAppearance.getAppActivity(), "light");
    }

    static void setDarkTheme(WidgetSettingsAppearance widgetSettingsAppearance) {
        // Writes "dark", matched by the observer's comparison for the second radio.
        StoreStream.getUserSettings().setTheme(widgetSettingsAppearance.getAppActivity(), "dark");
    }
}
