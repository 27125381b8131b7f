/*
 * Drives invite creation through the invite settings store rather than direct calls between views.
 * On each create or resume it passes a channel id with a null code to InviteSettingsAction,
 * watches for stored settings that have a channel but no code and requests an invite for them, and
 * re-renders the options, link and share button on every settings emission. Option taps store
 * copied settings with a null code, which sends them back through the request path. A response
 * passes the invite's channel and code to InviteSettingsAction, and settings that carry a code are
 * filtered out of the request path.
 */
package com.caldavio.widgets.guilds.invite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caldavio.models.domain.ModelInvite;
import com.caldavio.stores.StoreInviteSettings;
import com.caldavio.stores.InviteResultFactory;
import com.caldavio.stores.ResetFlagAction;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTextView;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.discorb.R;

import java.util.List;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import rx.Observable;

/**
 * An instant invite to the selected channel (of the guild given, if one is): pick how long it
 * lasts and how often it may be used, and a new invite is made with those settings; its link can
 * be shared.
 */
public class WidgetGuildInviteCreate extends AppFragment {

    /**
     * Every option's string tag is parsed with Integer.parseInt wherever it is read, so each view
     * here must carry a numeric tag or labelling, binding and selecting throw.
     */
    @BindViews({R.id.invite_create_max_age_1800, R.id.invite_create_max_age_3600, R.id.invite_create_max_age_86400, R.id.invite_create_max_age_0})
    List<View> maxAgeViews;

    /**
     * Read by tag the same way; a tag equal to the current settings' max uses marks that view
     * selected.
     */
    @BindViews({R.id.invite_create_max_uses_1, R.id.invite_create_max_uses_10, R.id.invite_create_max_uses_0})
    List<View> maxUsesViews;

    /**
     * A list of one, rebound through ButterKnife.apply on every settings emission.
     */
    @BindViews({R.id.invite_create_link})
    List<AppTextView> linkViews;

    @BindView(R.id.invite_create_share)
    View share;

    @BindView(R.id.invite_create_close)
    View close;

    /**
     * Latest settings seen by configureUI; bindText reads the code from here, so it must be
     * assigned before the link views are rebound.
     */
    private ModelInvite.Settings settings;

    @Override
    public Integer getContentViewResId() {
        return R.layout.widget_guild_invite_create;
    }

    @Override
    public void onCreateView(Bundle bundle, View view) {
        super.onCreateView(bundle, view);
        // Labels depend only on the tags, so they are written once per view creation, not on each
        // settings change.
        ButterKnife.apply(this.maxAgeViews, InviteCreateMaxAgeLabelAction.getInstance());
        ButterKnife.apply(this.maxUsesViews, InviteCreateMaxUsesLabelAction.getInstance());
        this.close.setOnClickListener(InviteCreateCloseClickListener.listenerFor(this));
        AppActivity appActivity = getAppActivity();
        if (appActivity != null) {
            appActivity.setDisplayHomeAsUpEnabled(true);
            appActivity.setTitle(R.string.invite_create_title);
        }
    }

    @Override
    public void onCreateViewOrOnResume() {
        super.onCreateViewOrOnResume();
        // The invite is for the given guild's selected channel, else for the selected channel; a new
        // one is made for it.
        long guildId = getAppActivity().getMostRecentIntent().getLongExtra("INTENT_EXTRA_GUILD_ID", 0L);
        // take(1) reads the selected channel once per call. A nonzero guild extra overrides the
        // emitted channel; with neither, 0 is passed, and settings with channel id 0 never reach
        // the request below.
        StoreStream.getChannelsSelected().selectedChannel.take(1)
            .compose(AppTransformers.ui(this))
            .compose(AppTransformers.subscribe(channel -> InviteSettingsAction.getInstance().call(guildId != 0L ? StoreStream.getChannelsSelected().getId(guildId) : channel != null ? channel.getId() : 0L, null), getClass()));
        // Settings without a code ask for a new invite.
        StoreInviteSettings.Holder.getSettings().get()
            .filter(settings -> settings.getCode() == null && settings.getChannelId() != 0L)
            .switchMap(settings -> {
                // Raised as each request starts; WidgetGuildInviteCurrent hides the code while it
                // is set. ResetFlagAction runs through doAfterTerminate, after the request
                // completes or fails.
                StoreInviteSettings.Holder.getLoading().set(true);
                // switchMap unsubscribes from an earlier request when newer settings arrive: after
                // two quick option taps, only the second request's result is stored. Errors become
                // an empty stream, so a failure emits nothing and the outer subscription stays
                // alive.
                return RestAPI.getApi().createInvite(settings.getChannelId(), new RestAPIParams.CreateInvite(settings.getMaxAge(), settings.getMaxUses(), settings.isTemporary()))
                    .compose(AppTransformers.restSubscribeOn())
                    .map(new InviteResultFactory(settings))
                    .doAfterTerminate(ResetFlagAction.getInstance())
                    .onErrorResumeNext(Observable.empty());
            })
            .compose(AppTransformers.ui(this))
            .compose(AppTransformers.subscribe(result -> {
                ModelInvite invite = ((ModelInvite.Result) result).getInvite();
                // The channel and code come from the server's invite; the stored code now keeps
                // these settings out of the request filter above, so no further request follows.
                InviteSettingsAction.getInstance().call(invite.getChannel().getId(), invite.getCode());
            }, getClass()));
        // A separate subscription renders every emission, including settings without a code, so
        // the option selection updates before the new invite arrives.
        StoreInviteSettings.Holder.getSettings().get()
            .compose(AppTransformers.ui(this))
            .compose(AppTransformers.subscribe(this::configureUI, getClass()));
    }

    private void configureUI(ModelInvite.Settings settings) {
        this.settings = settings;
        // Each bind captures this settings object, so an option's click builds from the settings
        // it was drawn with.
        ButterKnife.apply(this.maxAgeViews, InviteCreateMaxAgeBindAction.listenerFor(this, settings));
        ButterKnife.apply(this.maxUsesViews, InviteCreateMaxUsesBindAction.listenerFor(this, settings));
        ButterKnife.apply(this.linkViews, InviteCreateTextBindAction.listenerFor(this));
        // A disabled view receives no clicks, so the share listener set next only acts once a code
        // exists.
        this.share.setEnabled(settings.getCode() != null);
        this.share.setOnClickListener(InviteCreateShareClickListener.listenerFor(this, settings));
    }

    /**
     * Returns an empty string for a null code, so the link view and any shared text get an empty
     * link instead of null.
     */
    public static String getLink(String code) {
        return code != null ? "https://chat.example/invite/" + code : "";
    }

    /**
     * Labels a max age option by its tag, in seconds; 0 is never.
     */
    static void bindMaxAgeLabel(View view) {
        // Integer division drops remainders: a tag of 5400 gives 5400 / 3600 = 1 hour, 90 gives 1
        // minute, and a tag under 60 gives 0 minutes; the truncated count also picks the plural
        // form.
        int seconds = Integer.parseInt((String) view.getTag());
        ((TextView) view).setText(seconds == 0 ? view.getContext().getString(R.string.invite_create_never)
            : seconds < 3600 ? view.getResources().getQuantityString(R.plurals.invite_create_minutes, seconds / 60, seconds / 60)
            : view.getResources().getQuantityString(R.plurals.invite_create_hours, seconds / 3600, seconds / 3600));
    }

    /**
     * Labels a max uses option by its tag; 0 is no limit.
     */
    static void bindMaxUsesLabel(View view) {
        // Any nonzero tag is shown as its number, so a tag of 10 reads "10".
        int uses = Integer.parseInt((String) view.getTag());
        ((TextView) view).setText(uses == 0 ? view.getContext().getString(R.string.invite_create_no_limit) : String.valueOf(uses));
    }

    static void bindText(WidgetGuildInviteCreate widget, AppTextView view) {
        // Reads the widget's current settings rather than a captured snapshot.
        view.setTextFormatArgs(getLink(widget.settings.getCode()));
    }

    static void bindMaxAgeOption(WidgetGuildInviteCreate widget, ModelInvite.Settings settings, View view) {
        // Selection is exact equality, so settings whose max age matches no tag leave every option
        // unselected.
        view.setSelected(Integer.parseInt((String) view.getTag()) == settings.getMaxAge());
        view.setOnClickListener(InviteCreateMaxAgeClickListener.listenerFor(widget, settings));
    }

    static void bindMaxUsesOption(WidgetGuildInviteCreate widget, ModelInvite.Settings settings, View view) {
        // Same rule for uses: only the option whose tag equals the stored max uses is selected.
        view.setSelected(Integer.parseInt((String) view.getTag()) == settings.getMaxUses());
        view.setOnClickListener(InviteCreateMaxUsesClickListener.listenerFor(widget, settings));
    }

    /**
     * A new max age: the invite made before no longer matches, so a new one is made.
     */
    static void selectMaxAge(WidgetGuildInviteCreate widget, ModelInvite.Settings settings, View view) {
        // Max uses, the temporary flag and the channel are copied from the captured snapshot; the
        // null code lets the request filter in onCreateViewOrOnResume pick these settings up.
        StoreInviteSettings.Holder.getSettings().set(new ModelInvite.Settings(Integer.parseInt((String) view.getTag()), settings.getMaxUses(), settings.isTemporary(), settings.getChannelId(), null));
    }

    static void selectMaxUses(WidgetGuildInviteCreate widget, ModelInvite.Settings settings, View view) {
        // Keeps the snapshot's channel, age and temporary flag, takes the new use count from the
        // tag, and clears the code so a fresh invite is requested.
        StoreInviteSettings.Holder.getSettings().set(new ModelInvite.Settings(settings.getMaxAge(), Integer.parseInt((String) view.getTag()), settings.isTemporary(), settings.getChannelId(), null));
    }

    void shareInvite(ModelInvite.Settings settings) {
        // Shares the settings the listener was created with, not widget.settings; with no code the
        // text is empty.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, getLink(settings.getCode()));
        // The chooser lets the user pick the receiving app and is titled with the share string.
        startActivity(Intent.createChooser(send, getString(R.string.invite_create_share)));
    }

    static void closeInviteCreate(WidgetGuildInviteCreate widget) {
        // Does nothing when the fragment has no host activity.
        if (widget.getAppActivity() != null) {
            widget.getAppActivity().finish();
        }
    }
}
