/*
 * Behavior settings screen with two on/off rows, back button and shift-to-send. onCreateView reads
 * each flag once from the user settings store into its toggle view. It also attaches row click
 * listeners that call toggleBackButton or toggleShiftSend. Every bound view is null-checked, so a
 * missing view skips only its own step.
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

public class WidgetSettingsBehavior extends AppFragment {
    @BindView(R.id.settings_behavior_back_button)
    View backButton;
    @BindView(R.id.settings_behavior_back_button_toggle)
    View backButtonToggle;
    @BindView(R.id.settings_behavior_shift_send)
    View shiftSend;
    @BindView(R.id.settings_behavior_shift_send_toggle)
    View shiftSendToggle;

    public static void launch(Context ctx) {
        ScreenAux.start(ctx, ScreenAux.ScreenType.SETTINGS_BEHAVIOR);
    }

	@Override
	public Integer getContentViewResId() {
		return R.layout.widget_settings_behavior;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getAppActivity().setTitle(R.string.user_settings);
		getAppActivity().setSubtitle(R.string.form_label_mobile_notifications_behavior);
		getAppActivity().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void onCreateView(Bundle savedInstanceState, View view) {
		super.onCreateView(savedInstanceState, view);
		// The listeners capture this store reference, so later toggles read and write the same
		// store instance.
		StoreUserSettings userSettings = StoreStream.getUserSettings();
		if (this.backButtonToggle != null) {
			this.backButtonToggle.setEnabled(userSettings.isBackButtonEnabled());
        }
		if (this.backButton != null) {
			this.backButton.setOnClickListener(BehaviorBackButtonClickListener.create(this, userSettings));
        }
		if (this.shiftSendToggle != null) {
			this.shiftSendToggle.setEnabled(userSettings.isShiftSendEnabled());
        }
		if (this.shiftSend != null) {
			this.shiftSend.setOnClickListener(BehaviorShiftSendClickListener.create(this, userSettings));
        }
	}

    /**
     * The flag is read twice before the write, and both reads see the old value, so the view and
     * the store end up with the same flipped state. For example, true gives a disabled toggle and
     * a stored false.
     */
    static void toggleBackButton(WidgetSettingsBehavior widgetSettingsBehavior, StoreUserSettings userSettings) {
        if (widgetSettingsBehavior.backButtonToggle != null) {
            widgetSettingsBehavior.backButtonToggle.setEnabled(!userSettings.isBackButtonEnabled());
        }
        userSettings.setBackButtonEnabled(!userSettings.isBackButtonEnabled());
    }

    /**
     * Same read-twice-then-write flip as toggleBackButton, applied to the shift-send flag and its
     * toggle.
     */
    static void toggleShiftSend(WidgetSettingsBehavior widgetSettingsBehavior, StoreUserSettings userSettings) {
        if (widgetSettingsBehavior.shiftSendToggle != null) {
            widgetSettingsBehavior.shiftSendToggle.setEnabled(!userSettings.isShiftSendEnabled());
        }
        userSettings.setShiftSendEnabled(!userSettings.isShiftSendEnabled());
    }
}
