/*
 * Top-level user settings screen. It sets up the action bar and an options menu for debugging or
 * logout, and puts the signed-in user's name with discriminator in the subtitle on each create or
 * resume. ButterKnife @OnClick handlers route each row tap to its settings screen.
 * openUserSettings is a static entry point that resolves the current user id before starting the
 * screen.
 */
package com.caldavio.widgets.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.discorb.R;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;

public class WidgetSettings extends AppFragment {
    @BindView(R.id.settings_version)
    TextView versionTextView;

    public static void openUserSettings(final Context ctx) {
        // Takes a single user id with a 5000L timeout and delivers it on the UI thread, and only
        // then starts the settings screen.
        StoreStream.getUsers().getMeId().compose(AppTransformers.takeSingleUntilTimeout(5000L)).compose(AppTransformers.ui()).compose(AppTransformers.subscribe(userId -> {
            // The started screen receives the user id under the INTENT_EXTRA_USER_ID extra key.
            Intent intent = new Intent().putExtra("INTENT_EXTRA_USER_ID", userId);
            ScreenAux.start(ctx, ScreenAux.ScreenType.SETTINGS, intent);
        }, WidgetSettings.class));
    }

	@Override
	public Integer getContentViewResId() {
		return R.layout.widget_settings;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getAppActivity().setTitle(R.string.user_settings);
		// Clears the subtitle here; onActivityCreatedOrOnResume later fills it with the user name
		// through the custom title view.
		getAppActivity().setSubtitle("");
		getAppActivity().setDisplayHomeAsUpEnabled(true);
        final WidgetSettings widgetSettings = this;
		// Only the debugging and log out items act; any other item id falls to default and does
		// nothing.
		getAppActivity().setOptionsMenu(R.menu.menu_settings, item -> {
            switch (item.getItemId()) {
                case R.id.menu_settings_debugging:
                    ScreenAux.start(widgetSettings, ScreenAux.ScreenType.DEBUGGING);
                    return;
                case R.id.menu_settings_log_out:
                    // Logout is left to the auth session store; this fragment does no navigation
                    // of its own afterwards.
                    StoreStream.getAuthSession().logout();
                    return;
                default:
                    return;
            }
        });
	}

	@Override
	public void onActivityCreatedOrOnResume() {
		super.onActivityCreatedOrOnResume();
        final WidgetSettings widgetSettings = this;
		// On each create or resume this subscribes to the current user again, formats it with the
		// fragment context, and delivers the result on the UI thread tied to this fragment.
		StoreStream.getUsers().getMe(false).map(user -> ModelUser.getUserNameWithDiscriminator(widgetSettings.getContext(), user))
                .compose(AppTransformers.ui(this)).compose(AppTransformers.subscribe(userName -> {
            // The custom title view can be null, and then the subtitle update is skipped instead
            // of throwing.
            if (widgetSettings.getAppActivity().getCustomViewTitle() != null) {
                widgetSettings.getAppActivity().getCustomViewTitle().setSubtitle(userName);
            }
        }, getClass()));
	}

	@Override
	public void onCreateView(Bundle savedInstanceState, View view) {
		super.onCreateView(savedInstanceState, view);
		this.versionTextView.setText("3.9.7 (396)");
	}

	/**
	 * Each row handler only launches its screen with the fragment context and passes no data.
	 */
	@OnClick({R.id.settings_account})
	protected void onClickSettingsAccount() {
		WidgetSettingsAccount.launch(getContext());
	}

	@OnClick({R.id.settings_privacy})
	protected void onClickPrivacy() {
		WidgetSettingsPrivacy.show(getContext());
	}

	@OnClick({R.id.settings_appearance})
	protected void onClickSettingsAppearance() {
		WidgetSettingsAppearance.launch(getContext());
	}

	@OnClick({R.id.settings_behavior})
	protected void onClickSettingsBehavior() {
		WidgetSettingsBehavior.launch(getContext());
	}

	@OnClick({R.id.settings_language})
	protected void onClickSettingsLanguage() {
		WidgetSettingsLanguage.launch(getContext());
	}

	@OnClick({R.id.settings_notifications})
	protected void onClickSettingsNotifications() {
		WidgetSettingsNotifications.show(getContext());
	}

	@OnClick({R.id.settings_text_images})
	protected void onClickSettingsTextImages() {
		WidgetSettingsMedia.show(getContext());
	}

	@OnClick({R.id.settings_voice})
	protected void onClickSettingsVoice() {
		WidgetSettingsVoice.show(getContext());
	}
}
