/*
 * Screen for one guild's notification settings. Each time the activity is created or resumed, it
 * reads the guild id from the launching intent. It then combines the latest guild and user guild
 * settings into a Model and feeds each result to configureUI, which redraws every control. Taps on
 * the mute, @everyone suppression and mobile push rows call the matching toggle method, and taps
 * on the three frequency buttons call updateFrequency. Each of these uses the Model current when
 * its listener was bound and hands the change to GuildSettingsUpdater.
 */
package com.caldavio.widgets.servers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.stores.StoreStream;
import com.caldavio.stores.GuildSettingsUpdater;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelUserGuildSettings;
import com.caldavio.screens.ScreenAux;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPIParams;
import com.caldavio.views.CheckableGroup;
import com.caldavio.views.CheckedSetting;
import com.renlalix.spanner.Spanner;

import java.util.Arrays;

import rx.Observable;

public class WidgetServerNotifications extends AppFragment {
    /**
     * Groups the three frequency buttons. It is built in onCreateView from the bound views, so it
     * is null before then, and bindFrequencySetting checks for that before selecting.
     */
    private CheckableGroup frequencyGroup;
    @BindView(R.id.frequency_radio_all)
    CheckedSetting frequencyRadioAll;
    @BindView(R.id.frequency_radio_mentions)
    CheckedSetting frequencyRadioMentions;
    @BindView(R.id.frequency_radio_nothing)
    CheckedSetting frequencyRadioNothing;
    @BindView(R.id.frequency_wrap)
    View frequencyWrap;
    @BindView(R.id.notifications_everyone)
    View notificationsEveryone;
    @BindView(R.id.notifications_everyone_label)
    TextView notificationsEveryoneLabel;
    @BindView(R.id.notifications_everyone_toggle)
    View notificationsEveryoneToggle;
    @BindView(R.id.notifications_mute)
    View notificationsMute;
    @BindView(R.id.notifications_mute_label)
    TextView notificationsMuteLabel;
    @BindView(R.id.notifications_mute_toggle)
    View notificationsMuteToggle;
    @BindView(R.id.notifications_push)
    View notificationsPush;
    @BindView(R.id.notifications_push_toggle)
    View notificationsPushToggle;
    @BindView(R.id.notifications_push_wrap)
    View notificationsPushWrap;

    @Override
    public Integer getContentViewResId() {
        return R.layout.widget_server_notifications;
    }

    @Override
    public void onCreateView(Bundle bundle, View view) {
        super.onCreateView(bundle, view);
        this.frequencyGroup = new com.caldavio.views.CheckableGroup(Arrays.asList(new CheckedSetting[]{this.frequencyRadioAll, this.frequencyRadioMentions, this.frequencyRadioNothing}));
    }

    @Override
    public void onActivityCreatedOrOnResume() {
        super.onActivityCreatedOrOnResume();
        // -1 is the fallback when the intent carries no guild id; launch always puts this extra.
        long guildId = getActivity().getIntent().getLongExtra("INTENT_EXTRA_GUILD_ID", -1);
        // combineLatest waits until both store streams have emitted once, then emits again
        // whenever either one changes. GuildNotificationsCombiner turns each pair into the value
        // that the AppTransformers steps pass on to configureUI.
        Observable.combineLatest(StoreStream.getGuilds().get(guildId), StoreStream.getUserGuildSettings().get(guildId), GuildNotificationsCombiner.getInstance()).compose(AppTransformers.computationDistinctUntilChanged()).compose(AppTransformers.ui(this)).compose(AppTransformers.subscribe(this::configureUI, getClass()));
    }

    final void configureUI(Model model) {
        // A null model leaves the screen through the back action and draws nothing. Below, every
        // bound view is null-checked first, so a missing view skips only its own step.
        if (model == null) {
            getActivity().onBackPressed();
            return;
        }
        if (getAppActivity().getSupportActionBar() != null) {
            getAppActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (getAppActivity().getCustomViewTitle() != null) {
            getAppActivity().getCustomViewTitle().setTitle(R.string.notification_settings);
            getAppActivity().getCustomViewTitle().setSubtitle(model.guild.getName(), 0);
        }
        View view = this.frequencyWrap;
        if (view != null) {
            // Frequency choices are hidden while the guild is muted, and the
            // push wrap below follows the same rule.
            view.setVisibility(model.guildSettings.isMuted() ? View.GONE : View.VISIBLE);
        }
        View view2 = this.notificationsMute;
        if (view2 != null) {
            // Each listener captures this exact model, so a tap acts on the values shown at the
            // last redraw; every redraw installs new listeners holding the newer model.
            view2.setOnClickListener(NotificationsMuteClickListener.create(this, model));
        }
        View view3 = this.notificationsMuteToggle;
        if (view3 != null) {
            // The three toggles show their flag through the enabled state rather than a checked
            // state: enabled means muted here, suppressing @everyone below, and mobile push
            // further down.
            view3.setEnabled(model.guildSettings.isMuted());
        }
        TextView textView = this.notificationsMuteLabel;
        if (textView != null) {
            textView.setText(new Spanner(getContext(), R.string.form_label_mute_server, model.guild.getName()).addMarkdownBoldStrategy().toSpannableString());
        }
        View view4 = this.notificationsEveryone;
        if (view4 != null) {
            view4.setOnClickListener(NotificationsEveryoneClickListener.create(this, model));
        }
        View view5 = this.notificationsEveryoneToggle;
        if (view5 != null) {
            view5.setEnabled(model.guildSettings.isSuppressEveryone());
        }
        TextView textView2 = this.notificationsEveryoneLabel;
        if (textView2 != null) {
            textView2.setText(new Spanner(getContext(), R.string.form_label_suppress_everyone).addMarkdownBoldStrategy().toSpannableString());
        }
        View view6 = this.notificationsPushWrap;
        if (view6 != null) {
            view6.setVisibility(!model.guildSettings.isMuted() ? View.VISIBLE : View.GONE);
        }
        View view7 = this.notificationsPush;
        if (view7 != null) {
            view7.setOnClickListener(NotificationsPushClickListener.create(this, model));
        }
        View view8 = this.notificationsPushToggle;
        if (view8 != null) {
            view8.setEnabled(model.guildSettings.isMobilePush());
        }
        CheckedSetting checkedSetting = this.frequencyRadioMentions;
        if (checkedSetting != null) {
            // Only the mentions button gets its label set here, as a formatted string with
            // markdown bold applied.
            checkedSetting.setText(new Spanner(getContext(), R.string.form_label_only_mentions).addMarkdownBoldStrategy().toSpannableString());
        }
        // Example: a notificationsSetting equal to FREQUENCY_MENTIONS selects a button only on the
        // second call, while all three calls still attach listeners.
        bindFrequencySetting(this.frequencyRadioAll, ModelUserGuildSettings.FREQUENCY_ALL, model);
        bindFrequencySetting(this.frequencyRadioMentions, ModelUserGuildSettings.FREQUENCY_MENTIONS, model);
        bindFrequencySetting(this.frequencyRadioNothing, ModelUserGuildSettings.FREQUENCY_NOTHING, model);
    }

    /**
     * Sends the inverse of the current muted flag as the fourth argument, with null for the third
     * and fifth. toggleSuppressEveryone and toggleMobilePush follow the same pattern using the
     * third and fifth slots.
     */
    final void toggleMute(Model model) {
        StoreStream.getUserGuildSettings();
        GuildSettingsUpdater.updateGuildToggles(getContext(), model.guild, null, !model.guildSettings.isMuted(), null);
    }

    final void toggleSuppressEveryone(Model model) {
        StoreStream.getUserGuildSettings();
        GuildSettingsUpdater.updateGuildToggles(getContext(), model.guild, !model.guildSettings.isSuppressEveryone(), null, null);
    }

    final void toggleMobilePush(Model model) {
        StoreStream.getUserGuildSettings();
        GuildSettingsUpdater.updateGuildToggles(getContext(), model.guild, null, null, !model.guildSettings.isMobilePush());
    }

    /**
     * Selects this button only when its frequency equals the model's effective setting, and always
     * replaces its checked listener with one bound to this model and frequency.
     */
    private void bindFrequencySetting(CheckedSetting checkedSetting, int frequency, Model model) {
        if (this.frequencyGroup != null && model.notificationsSetting == frequency) {
            this.frequencyGroup.select(checkedSetting);
        }
        checkedSetting.setOnCheckedListener(NotificationsFrequencyClickListener.create(this, model, frequency));
    }

    /**
     * Throws a NullPointerException named after the missing value if the fragment has no context
     * or the model has no guild, before any request is built. Otherwise it sends the chosen
     * frequency for this guild id along with the server_settings_updated string resource.
     */
    final void updateFrequency(Model model, int frequency) {
        StoreStream.getUserGuildSettings();
        Context context = getContext();
        ModelGuild guild = model.guild;
        if (context == null) {
            throw new NullPointerException("context");
        }
        if (guild == null) {
            throw new NullPointerException("guild");
        }
        GuildSettingsUpdater.updateUserGuildSettings(context, guild.getId(), new RestAPIParams.UserGuildSettings(frequency), R.string.server_settings_updated);
    }

    /**
     * Starts the notifications screen through ScreenAux, with the guild id in the extra that
     * onActivityCreatedOrOnResume reads.
     */
    public static void launch(long guildId, Context context) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_EXTRA_GUILD_ID", guildId);
        ScreenAux.start(context, ScreenAux.ScreenType.SERVER_NOTIFICATIONS, intent);
    }

    /**
     * Immutable snapshot of one guild and the user's settings for it. The effective message
     * frequency is worked out once, in the constructor.
     */
    static final class Model {
        final ModelGuild guild;
        final ModelUserGuildSettings guildSettings;
        final int notificationsSetting;

        /**
         * guildSettings must be non-null because it is always dereferenced, and guild must be too
         * when the user value is unset. Example: a user value of FREQUENCY_UNSET with a guild
         * default of FREQUENCY_MENTIONS gives FREQUENCY_MENTIONS; any other user value is kept as
         * is.
         */
        Model(ModelGuild guild, ModelUserGuildSettings guildSettings) {
            this.guild = guild;
            this.guildSettings = guildSettings;
            // Falls back to the guild's default when the user has no frequency of their own.
            this.notificationsSetting = guildSettings.getMessageNotifications() != ModelUserGuildSettings.FREQUENCY_UNSET
                    ? guildSettings.getMessageNotifications() : guild.getDefaultMessageNotifications();
        }

        /**
         * Compares all three fields, null-safe for the two object fields, so snapshots with equal
         * guild, settings and frequency are equal.
         */
        @Override
        public final boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Model)) {
                return false;
            }
            Model other = (Model) o;
            if (guild == null ? other.guild != null : !guild.equals(other.guild)) {
                return false;
            }
            if (guildSettings == null ? other.guildSettings != null : !guildSettings.equals(other.guildSettings)) {
                return false;
            }
            return notificationsSetting == other.notificationsSetting;
        }

        @Override
        public final int hashCode() {
            // Each step multiplies by 59 and adds the next field's hash, with 43 standing in for a
            // null object. Example: both objects null and a setting of 1 give (59+43)*59+43 =
            // 6061, then 6061*59+1 = 357600.
            int result = 59 + (guild == null ? 43 : guild.hashCode());
            result = result * 59 + (guildSettings == null ? 43 : guildSettings.hashCode());
            return result * 59 + notificationsSetting;
        }

        @Override
        public final String toString() {
            return "WidgetServerNotifications.Model(guild=" + guild + ", guildSettings=" + guildSettings
                    + ", notificationsSetting=" + notificationsSetting + ")";
        }
    }
}
