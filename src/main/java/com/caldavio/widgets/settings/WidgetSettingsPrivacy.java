/*
 * Privacy settings screen. On create or resume it combines the explicit content filter, the
 * default guild restriction, the friend source flags and the guilds store into one Model through
 * PrivacySettingsModelFunc4. The Model is deduplicated and delivered on the UI thread to
 * onModelUpdated, which stores it, sets the checked states and attaches click actions. User
 * actions never set the stored values directly; they send user settings updates through
 * StoreUserSettings.updateUserSettings, and the screen is refreshed when new values arrive. The
 * default guild toggle opens a dialog kept in dialog, which is dismissed when it is replaced, when
 * an update is sent and on pause.
 */
package com.caldavio.widgets.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.discorb.R;
import com.caldavio.stores.StoreStream;
import com.caldavio.stores.StoreUserSettings;
import com.caldavio.models.domain.ModelUserSettings;
import com.caldavio.screens.ScreenAux;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPIParams;
import com.caldavio.views.CheckedSetting;
import com.caldavio.views.CheckableGroup;

import java.util.Collections;
import java.util.List;

import rx.Observable;

public class WidgetSettingsPrivacy extends AppFragment {
    /**
     * Holds at most one open dialog, so that a new one, an update or onPause can dismiss it.
     */
    AlertDialog dialog;
    @BindView(R.id.default_guilds_restricted_view)
    CheckedSetting defaultGuildsRestrictedView;
    @BindViews({R.id.explicit_content_radio_0, R.id.explicit_content_radio_1, R.id.explicit_content_radio_2})
    List<CheckedSetting> explicitContentRadios;
    /**
     * Built in onCreateView from the three radios; bindExplicitContentRadio uses it to select the
     * radio that matches the model's level.
     */
    private CheckableGroup explicitContentGroup;
    @BindViews({R.id.friend_source_radio_all, R.id.friend_source_radio_mutual_friends, R.id.friend_source_radio_mutual_guilds})
    List<CheckedSetting> friendSourceRadios;
    /**
     * The latest model; the dialog and the radio binding read it, so onModelUpdated must have run
     * before either is used.
     */
    Model model;

    /**
     * Value object with field-wise equals and hashCode, so the combined stream can drop emissions
     * that repeat the same four values.
     */
    static final class Model {
        final int explicitContentFilter;
        final boolean defaultRestrictedGuilds;
        final ModelUserSettings.FriendSourceFlags friendSourceFlags;
        final List<Long> guildIds;

        public Model(int explicitContentFilter, boolean defaultRestrictedGuilds, ModelUserSettings.FriendSourceFlags friendSourceFlags, List<Long> guildIds) {
            this.explicitContentFilter = explicitContentFilter;
            this.defaultRestrictedGuilds = defaultRestrictedGuilds;
            this.friendSourceFlags = friendSourceFlags;
            this.guildIds = guildIds;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Model)) {
                return false;
            }
            Model model = (Model) obj;
            if (!(this instanceof Model)) {
                return false;
            }
            // The primitive fields are compared first, and the references are compared null-safely
            // after them.
            if (this.explicitContentFilter != model.explicitContentFilter || this.defaultRestrictedGuilds != model.defaultRestrictedGuilds) {
                return false;
            }
            ModelUserSettings.FriendSourceFlags friendSourceFlags = this.friendSourceFlags;
            ModelUserSettings.FriendSourceFlags otherFriendSourceFlags = model.friendSourceFlags;
            if (friendSourceFlags != null ? !friendSourceFlags.equals(otherFriendSourceFlags) : otherFriendSourceFlags != null) {
                return false;
            }
            List<Long> list = this.guildIds;
            List<Long> otherList = model.guildIds;
            // Two null guild lists count as equal; otherwise List.equals compares the ids in
            // order.
            if (list == null) {
                if (otherList == null) {
                    return true;
                }
            } else if (list.equals(otherList)) {
                return true;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Example with filter 1, restricted true and both references null: i = 60, (60*59 +
            // 79)*59 = 213521, + 43 = 213564, * 59 = 12600276, + 43 = 12600319.
            int i = this.explicitContentFilter + 59;
            int restrictedHash = this.defaultRestrictedGuilds ? 79 : 97;
            ModelUserSettings.FriendSourceFlags friendSourceFlags = this.friendSourceFlags;
            int hashCode = (friendSourceFlags == null ? 43 : friendSourceFlags.hashCode()) + (((i * 59) + restrictedHash) * 59);
            List<Long> list = this.guildIds;
            int shiftedHashCode = hashCode * 59;
            return (list != null ? list.hashCode() : 43) + shiftedHashCode;
        }

        @Override
        public final String toString() {
            String str = "WidgetSettingsPrivacy.Model(explicitContentFilter=";
            str = str + this.explicitContentFilter + ", defaultRestrictedGuilds=" + this.defaultRestrictedGuilds + ", friendSourceFlags=" + this.friendSourceFlags + ", guildIds=" + this.guildIds + ")";
            return str;
        }
    }

    public static void show(Context context) {
        ScreenAux.start(context, ScreenAux.ScreenType.SETTINGS_PRIVACY);
    }

    @Override
    public Integer getContentViewResId() {
        return Integer.valueOf(R.layout.widget_settings_privacy);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        getAppActivity().setDisplayHomeAsUpEnabled(true);
        getAppActivity().setTitle(R.string.user_settings);
        getAppActivity().setSubtitle(R.string.privacy_and_safety);
    }

    @Override
    public void onCreateView(Bundle bundle, View view) {
        super.onCreateView(bundle, view);
        // Created once per view from the bound radios, before any model is bound.
        this.explicitContentGroup = new CheckableGroup(this.explicitContentRadios);
    }

    @Override
    public void onCreateViewOrOnResume() {
        super.onCreateViewOrOnResume();
        // combineLatest emits only after all four sources have emitted at least once. Each
        // settings stream is deduplicated on its own, and the combined Model is deduplicated again
        // before it reaches the UI.
        Observable.combineLatest(StoreStream.getUserSettings().explicitContentFilter.compose(AppTransformers.computationDistinctUntilChanged()), StoreStream.getUserSettings().defaultGuildsRestricted.compose(AppTransformers.computationDistinctUntilChanged()), StoreStream.getUserSettings().friendSourceFlags.compose(AppTransformers.computationDistinctUntilChanged()), StoreStream.getGuilds().get(), PrivacySettingsModelFunc4.getInstance()).compose(AppTransformers.computationDistinctUntilChanged()).compose(AppTransformers.ui(this)).compose(AppTransformers.subscribe(this::onModelUpdated, getClass()));
    }

    final void onModelUpdated(Model model) {
        // A null model closes the hosting activity instead of binding the views.
        if (model == null) {
            if (getAppActivity() != null) {
                getAppActivity().finish();
            }
            return;
        }
        this.model = model;
        // The checkbox shows the inverse of the stored flag, so it is checked when new guilds are
        // not restricted by default.
        this.defaultGuildsRestrictedView.setChecked(!this.model.defaultRestrictedGuilds);
        this.defaultGuildsRestrictedView.setOnClickAction(WidgetSettingsPrivacyClickListener.create(this));
        this.friendSourceRadios.get(0).setOnCheckedListener(this::onFriendSourceAllChecked);
        this.friendSourceRadios.get(1).setOnCheckedListener(this::onFriendSourceMutualFriendsChecked);
        this.friendSourceRadios.get(2).setOnCheckedListener(this::onFriendSourceMutualGuildsChecked);
        // The "all" flag forces every box to show checked: with isAll true, all three radios are
        // checked whatever the other two flags say.
        boolean isAll = this.model.friendSourceFlags.isAll();
        this.friendSourceRadios.get(0).setChecked(isAll);
        this.friendSourceRadios.get(1).setChecked(this.model.friendSourceFlags.isMutualFriends() || isAll);
        this.friendSourceRadios.get(2).setChecked(this.model.friendSourceFlags.isMutualGuilds() || isAll);
        // Each radio is bound with its own index as its level.
        bindExplicitContentRadio(this.explicitContentRadios.get(0), 0);
        bindExplicitContentRadio(this.explicitContentRadios.get(1), 1);
        bindExplicitContentRadio(this.explicitContentRadios.get(2), 2);
    }

    final void onFriendSourceAllChecked(boolean checked) {
        // Index 0 is the "all" radio, 1 is mutual friends and 2 is mutual guilds.
        updateFriendSource(0, checked);
    }

    final void onFriendSourceMutualFriendsChecked(boolean checked) {
        updateFriendSource(1, checked);
    }

    final void onFriendSourceMutualGuildsChecked(boolean checked) {
        updateFriendSource(2, checked);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause keeps the dialog from staying open over a screen that is no longer
        // in front.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    // Asks whether the toggled default should also apply to existing guilds.
    static void showDefaultGuildsDialog(WidgetSettingsPrivacy privacy) {
        // restrict is the new default, the inverse of the current one.
        boolean restrict = !privacy.model.defaultRestrictedGuilds;
        View view = View.inflate(privacy.getContext(), R.layout.widget_settings_privacy_defaults, null);
        TextView noView = (TextView) ButterKnife.findById(view, R.id.settings_privacy_defaults_existing_no);
        TextView yesView = (TextView) ButterKnife.findById(view, R.id.settings_privacy_defaults_existing_yes);
        if (noView != null) {
            // The "no" button gets only the new default and no guild list.
            noView.setOnClickListener(WidgetSettingsPrivacyToggleClickListener.create(privacy, restrict));
        }
        // Turning restriction on restricts every guild held in the model. Turning it off sends an
        // empty guild list.
        List<Long> guildIds = restrict ? privacy.model.guildIds : Collections.emptyList();
        if (yesView != null) {
            yesView.setOnClickListener(WidgetSettingsPrivacyGuildsClickListener.create(privacy, restrict, guildIds));
        }
        // Any dialog still open is dismissed before the field is overwritten, so no earlier dialog
        // is left showing.
        if (privacy.dialog != null) {
            privacy.dialog.dismiss();
        }
        privacy.dialog = new AlertDialog.Builder(privacy.getContext()).setView(view).create();
        privacy.dialog.show();
    }

    static void updateRestrictedGuildsForNewGuilds(WidgetSettingsPrivacy privacy, boolean restrict) {
        // A null guild list is passed, so only the default is sent and no guild list is included.
        privacy.updateRestrictedGuilds(restrict, null);
    }

    final void updateRestrictedGuilds(boolean restrict, List<Long> guildIds) {
        StoreStream.getUserSettings();
        StoreUserSettings.updateUserSettings(getAppActivity(), RestAPIParams.UserSettings.createWithRestrictedGuilds(Boolean.valueOf(restrict), guildIds), null);
        // The dialog closes as soon as the request is sent, without waiting for its result.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    private void bindExplicitContentRadio(CheckedSetting checkedSetting, int level) {
        checkedSetting.setOnClickAction(WidgetSettingsPrivacyLevelClickListener.create(this, level));
        // Only the radio whose level equals the model's filter is selected; with filter 2 that is
        // the third radio.
        if (this.explicitContentGroup != null && this.model.explicitContentFilter == level) {
            this.explicitContentGroup.select(checkedSetting);
        }
    }

    static void updateExplicitContentFilter(WidgetSettingsPrivacy privacy, int level) {
        StoreStream.getUserSettings();
        StoreUserSettings.updateUserSettings(privacy.getAppActivity(), RestAPIParams.UserSettings.createWithExplicitContentFilter(level), null);
    }

    private void updateFriendSource(int index, boolean checked) {
        boolean all = true;
        // all is true when this call is the "all" radio turning on, or when all three radios are
        // checked. The index and checked arguments affect only this flag.
        boolean allChecked = this.friendSourceRadios.get(0).isChecked() && this.friendSourceRadios.get(1).isChecked() && this.friendSourceRadios.get(2).isChecked();
        if (!((index == 0 && checked) || allChecked)) {
            all = false;
        }
        // Both mutual flags are read from the radios' current checked states, not from the model.
        boolean mutualGuilds = this.friendSourceRadios.get(2).isChecked();
        boolean mutualFriends = this.friendSourceRadios.get(1).isChecked();
        StoreStream.getUserSettings();
        StoreUserSettings.updateUserSettings(getAppActivity(), RestAPIParams.UserSettings.createWithFriendSourceFlags(Boolean.valueOf(all), Boolean.valueOf(mutualGuilds), Boolean.valueOf(mutualFriends)), null);
    }
}
