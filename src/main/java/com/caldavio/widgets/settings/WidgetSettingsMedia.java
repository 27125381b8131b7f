/*
 * Settings screen with four on/off rows (attachments, embeds, links, sync) backed by
 * StoreUserSettings. Each toggle view's enabled state stands for the setting's on/off value rather
 * than whether it can be tapped. onCreateView copies the stored values into the toggles and
 * installs a back handler. Each click flips the stored value and its toggle and marks the screen
 * changed. Leaving with changes restarts AppActivity instead of a plain back.
 */
package com.caldavio.widgets.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.discorb.R;
import com.caldavio.stores.StoreStream;
import com.caldavio.stores.StoreUserSettings;
import com.caldavio.screens.ScreenAux;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.app.AppFragment;

public class WidgetSettingsMedia extends AppFragment {
    /**
     * Set by any row click and never cleared; handleBackPressed reads it to decide whether to
     * restart the activity.
     */
    protected boolean changed = false;
    @BindView(R.id.attachments_label)
    TextView attachmentsLabel;
    protected StoreUserSettings userSettings;
    @BindView(R.id.user_settings_attachments_toggle)
    View userSettingsAttachmentsToggle;
    @BindView(R.id.user_settings_embeds_toggle)
    View userSettingsEmbedsToggle;
    @BindView(R.id.user_settings_links_toggle)
    View userSettingsLinksToggle;
    @BindView(R.id.user_settings_sync_toggle)
    View userSettingsSyncToggle;

    public static void show(Context context) {
        ScreenAux.start(context, ScreenAux.ScreenType.SETTINGS_TEXT_IMAGES);
    }

    @Override
    public Integer getContentViewResId() {
        return Integer.valueOf(R.layout.widget_settings_media);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        getAppActivity().setTitle(R.string.user_settings);
        getAppActivity().setSubtitle(R.string.text_and_images);
        getAppActivity().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState, View view) {
        super.onCreateView(savedInstanceState, view);
        // The store reference is kept so that the click handler reads and writes the same
        // instance.
        this.userSettings = StoreStream.getUserSettings();
        this.attachmentsLabel.setText(String.format(getString(R.string.inline_attachment_media_help), new Object[]{"8"}));
        // setEnabled here shows the setting's value, for example attachments on gives an enabled
        // toggle.
        this.userSettingsAttachmentsToggle.setEnabled(this.userSettings.isAttachmentsEnabled());
        this.userSettingsEmbedsToggle.setEnabled(this.userSettings.isEmbedsEnabled());
        this.userSettingsLinksToggle.setEnabled(this.userSettings.isLinksEnabled());
        this.userSettingsSyncToggle.setEnabled(this.userSettings.isSyncEnabled());
        // The handler is bound to this fragment so that it can read changed when back is pressed.
        setOnBackPressed(MediaBackPressHandler.create(this));
    }

    // Restarts the activity on back when a setting was changed, consuming the back press.
    static Boolean handleBackPressed(WidgetSettingsMedia media) {
        if (media.changed) {
            // The returned true marks the back press as handled, so the normal back step does not
            // also run.
            AppActivity.start(media.getContext(), true);
            return true;
        }
        return false;
    }

    @OnClick({R.id.settings_text_images_attachments, R.id.settings_text_images_embeds, R.id.settings_text_images_links, R.id.settings_text_images_sync})
    void onSettingClicked(View view) {
        boolean enabled;
        // newValue starts false and is set true only when enabled was false, so in the links and
        // sync cases it equals !enabled, the same value the other cases pass directly.
        boolean newValue = false;
        switch (view.getId()) {
            case R.id.settings_text_images_attachments:
                enabled = this.userSettings.isAttachmentsEnabled();
                // The new value is the inverse of the stored one, written first to the store and
                // then to the toggle.
                this.userSettings.setAttachmentsEnabled(getAppActivity(), !enabled);
                this.userSettingsAttachmentsToggle.setEnabled(!enabled);
                break;
            case R.id.settings_text_images_embeds:
                enabled = this.userSettings.isEmbedsEnabled();
                this.userSettings.setEmbedsEnabled(getAppActivity(), !enabled);
                this.userSettingsEmbedsToggle.setEnabled(!enabled);
                break;
            case R.id.settings_text_images_links:
                enabled = this.userSettings.isLinksEnabled();
                this.userSettings.setLinksEnabled(getAppActivity(), !enabled);
                View linksToggle = this.userSettingsLinksToggle;
                if (!enabled) {
                    newValue = true;
                }
                linksToggle.setEnabled(newValue);
                break;
            case R.id.settings_text_images_sync:
                enabled = this.userSettings.isSyncEnabled();
                // Unlike the other three setters, the sync setter takes no activity.
                this.userSettings.setSyncEnabled(!enabled);
                View syncToggle = this.userSettingsSyncToggle;
                if (!enabled) {
                    newValue = true;
                }
                syncToggle.setEnabled(newValue);
                break;
        }
        // Reached after any of the four ids, so even a flip that is later flipped back counts as a
        // change.
        this.changed = true;
    }
}
