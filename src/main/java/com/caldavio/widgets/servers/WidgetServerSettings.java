/*
 * Server settings menu for one guild. On create or resume it reads the guild id from the intent
 * and switches from the current user stream to a lookup that yields a Model of permission flags
 * for that guild. configureUI closes the screen when the user holds none of the five manage flags.
 * Otherwise it shows only the options the flags allow and hides any section heading that has no
 * visible option. It also wires each option to an open method that starts the matching settings
 * screen with the guild id.
 */
package com.caldavio.widgets.servers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.stores.StoreStream;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.screens.ScreenAux;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.icon.IconUtils;

import java.util.Arrays;
import java.util.Iterator;

public class WidgetServerSettings extends AppFragment {
    @BindView(R.id.server_settings_bans)
    View bansOption;
    @BindView(R.id.server_settings_channels)
    View channelsOption;
    @BindView(R.id.server_settings_general_settings_section)
    View generalSettingsSection;
    /**
     * Guild id taken from the intent on every create or resume; -1 when the extra is absent.
     */
    protected long guildId;
    @BindView(R.id.server_settings_icon_text)
    TextView iconText;
    @BindView(R.id.server_settings_instant_invites)
    View instantInvitesOption;
    @BindView(R.id.server_settings_integrations)
    View integrationsOption;
    @BindView(R.id.server_settings_members)
    View membersOption;
    @BindView(R.id.server_settings_moderation)
    View moderationOption;
    @BindView(R.id.server_settings_overview)
    View overviewOption;
    @BindView(R.id.server_settings_roles)
    View rolesOption;
    @BindView(R.id.server_settings_security)
    View securityOption;
    @BindView(R.id.server_settings_image)
    ImageView serverIcon;
    @BindView(R.id.server_settings_title)
    TextView serverName;
    @BindView(R.id.server_settings_user_management_settings_section)
    View userManagementSection;
    @BindView(R.id.server_settings_vanity_url)
    View vanityUrlOption;

    @Override
    public Integer getContentViewResId() {
        return R.layout.widget_server_settings;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (getAppActivity().getSupportActionBar() != null) {
            getAppActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onCreateViewOrOnResume() {
        super.onCreateViewOrOnResume();
        this.guildId = getAppActivity().getIntent().getLongExtra("INTENT_EXTRA_GUILD_ID", -1);
        // switchMap drops the lookup for an earlier user value as soon as a new one arrives, so
        // only the latest user's guild Model reaches configureUI.
        StoreStream.getUsers().getMe(false).switchMap(new GuildLoadForUser(this.guildId)).compose(AppTransformers.computationDistinctUntilChanged()).compose(AppTransformers.ui(this)).compose(AppTransformers.subscribe(this::configureUI, getClass()));
    }

    final void configureUI(Model model) {
        // An owner with none of the five manage flags also lands here, because
        // hasAnyManagePermission ignores isOwner. Finishing is skipped when the fragment has no
        // activity.
        if (model == null || !model.hasAnyManagePermission()) {
            if (getActivity() != null) {
                getActivity().finish();
                return;
            }
            return;
        }
        ModelGuild modelGuild = model.guild;
        if (!(getAppActivity() == null || getAppActivity().getCustomViewTitle() == null)) {
            getAppActivity().getCustomViewTitle().setTitle(R.string.server_settings);
        }
        // A null icon means there is no image: the icon text then shows the guild's short name in
        // its place, and it is hidden whenever an icon exists.
        String icon = IconUtils.getForGuild(modelGuild);
        TextView textView = this.serverName;
        if (textView != null) {
            textView.setText(modelGuild.getName());
        }
        ImageView imageView = this.serverIcon;
        if (imageView != null) {
            IconUtils.setIcon(imageView, icon, R.dimen.avatar_size_large);
        }
        TextView textView2 = this.iconText;
        if (textView2 != null) {
            textView2.setVisibility(icon != null ? View.GONE : View.VISIBLE);
            this.iconText.setText(modelGuild.getShortName());
        }
        View view = this.overviewOption;
        // Every option gets its click listener even when hidden; an option set to GONE cannot be
        // tapped, so visibility alone gates it.
        if (view != null) {
            view.setVisibility(model.canManageServer ? View.VISIBLE : View.GONE);
            this.overviewOption.setOnClickListener(OverviewOptionClickListener.create(this, model));
        }
        View view2 = this.moderationOption;
        if (view2 != null) {
            view2.setVisibility(model.canManageServer ? View.VISIBLE : View.GONE);
            this.moderationOption.setOnClickListener(ModerationOptionClickListener.create(this, model));
        }
        View view3 = this.channelsOption;
        if (view3 != null) {
            view3.setVisibility(model.canManageChannels ? View.VISIBLE : View.GONE);
            this.channelsOption.setOnClickListener(ChannelsOptionClickListener.create(this, model));
        }
        View view4 = this.securityOption;
        if (view4 != null) {
            // Security is the only option tied to ownership rather than to a manage flag.
            view4.setVisibility(model.isOwner ? View.VISIBLE : View.GONE);
            this.securityOption.setOnClickListener(SecurityOptionClickListener.create(this, model));
        }
        View view5 = this.integrationsOption;
        if (view5 != null) {
            view5.setVisibility(model.canManageServer ? View.VISIBLE : View.GONE);
            this.integrationsOption.setOnClickListener(IntegrationsOptionClickListener.create(this, model));
        }
        View view6 = this.vanityUrlOption;
        if (view6 != null) {
            // The vanity URL option needs both canManageServer and the guild's vanity URL feature;
            // if either is false, it is hidden.
            view6.setVisibility((!model.canManageServer || !model.guild.isVanityUrlEnabled()) ? View.GONE : View.VISIBLE);
            this.vanityUrlOption.setOnClickListener(VanityUrlOptionClickListener.create(this, model));
        }
        View view7 = this.membersOption;
        if (view7 != null) {
            view7.setVisibility(model.canManageMembers ? View.VISIBLE : View.GONE);
            this.membersOption.setOnClickListener(MembersOptionClickListener.create(this, model));
        }
        View view8 = this.rolesOption;
        if (view8 != null) {
            view8.setVisibility(model.canManageRoles ? View.VISIBLE : View.GONE);
            this.rolesOption.setOnClickListener(RolesOptionClickListener.create(this, model));
        }
        View view9 = this.instantInvitesOption;
        if (view9 != null) {
            view9.setVisibility(model.canManageServer ? View.VISIBLE : View.GONE);
            this.instantInvitesOption.setOnClickListener(InstantInvitesOptionClickListener.create(this, model));
        }
        View view10 = this.bansOption;
        if (view10 != null) {
            view10.setVisibility(model.canManageBans ? View.VISIBLE : View.GONE);
            this.bansOption.setOnClickListener(BansOptionClickListener.create(this, model));
        }
        // The section headings follow the visibility just set above, so these loops must stay
        // after the option assignments. Moderation is in neither list, so it never keeps a heading
        // visible. Example: with only canManageBans true, the bans row shows, the user management
        // heading shows and the general heading is hidden.
        boolean hasGeneralOption = false;
        boolean hasUserManagementOption = false;
        for (View view11 : Arrays.asList(new View[]{this.overviewOption, this.channelsOption, this.integrationsOption, this.securityOption, this.vanityUrlOption})) {
            if (view11 != null && view11.getVisibility() == View.VISIBLE) {
                hasGeneralOption = true;
            }
        }
        // Stops at the first visible option; the general loop above scans all five options but
        // reaches the same yes-or-no result.
        Iterator it = Arrays.asList(new View[]{this.membersOption, this.rolesOption, this.instantInvitesOption, this.bansOption}).iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            View view12 = (View) it.next();
            if (view12 != null && view12.getVisibility() == View.VISIBLE) {
                hasUserManagementOption = true;
                break;
            }
        }
        this.generalSettingsSection.setVisibility(hasGeneralOption ? View.VISIBLE : View.GONE);
        this.userManagementSection.setVisibility(hasUserManagementOption ? View.VISIBLE : View.GONE);
    }

    /**
     * Each open method passes only the guild id from the model bound to its listener. Overview
     * starts its screen through show, and the others use launch.
     */
    final void openOverview(Model model) {
        WidgetServerSettingsOverview.show(getContext(), model.guild.getId());
    }

    final void openModeration(Model model) {
        WidgetServerSettingsModeration.launch(getContext(), model.guild.getId());
    }

    final void openChannels(Model model) {
        WidgetServerSettingsChannels.launch(getContext(), model.guild.getId());
    }

    final void openSecurity(Model model) {
        WidgetServerSettingsSecurity.launch(getContext(), model.guild.getId());
    }

    final void openIntegrations(Model model) {
        WidgetServerSettingsIntegrations.launch(getContext(), model.guild.getId());
    }

    final void openVanityUrl(Model model) {
        WidgetServerSettingsVanityUrl.launch(getContext(), model.guild.getId());
    }

    final void openMembers(Model model) {
        WidgetServerSettingsMembers.launch(getContext(), model.guild.getId());
    }

    final void openRoles(Model model) {
        WidgetServerSettingsRolesList.launch(getContext(), model.guild.getId());
    }

    final void openInstantInvites(Model model) {
        WidgetServerSettingsInstantInvites.launch(getContext(), model.guild.getId());
    }

    final void openBans(Model model) {
        WidgetServerSettingsBans.launch(getContext(), model.guild.getId());
    }

    /**
     * Starts the settings screen through ScreenAux, with the guild id in the extra that
     * onCreateViewOrOnResume reads.
     */
    public static void launch(Context context, long guildId) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_EXTRA_GUILD_ID", guildId);
        ScreenAux.start(context, ScreenAux.ScreenType.SERVER_SETTINGS, intent);
    }

    /**
     * Permission snapshot for the current user in one guild. configureUI only reads these flags;
     * whoever builds the Model decides their values.
     */
    protected static final class Model {
        protected final boolean canManageBans;
        protected final boolean canManageChannels;
        protected final boolean canManageMembers;
        protected final boolean canManageRoles;
        protected final boolean canManageServer;
        protected final ModelGuild guild;
        protected final boolean isOwner;

        public Model(ModelGuild guild, boolean isOwner, boolean canManageServer, boolean canManageChannels, boolean canManageRoles, boolean canManageBans, boolean canManageMembers) {
            this.guild = guild;
            this.isOwner = isOwner;
            this.canManageServer = canManageServer;
            this.canManageChannels = canManageChannels;
            this.canManageRoles = canManageRoles;
            this.canManageBans = canManageBans;
            this.canManageMembers = canManageMembers;
        }

        /**
         * Equal when the guild matches, null-safely, and all six flags match.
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
            return isOwner == other.isOwner
                    && canManageServer == other.canManageServer
                    && canManageChannels == other.canManageChannels
                    && canManageRoles == other.canManageRoles
                    && canManageBans == other.canManageBans
                    && canManageMembers == other.canManageMembers;
        }

        @Override
        public final int hashCode() {
            // A null guild adds 43, and each boolean adds 79 when true or 97 when false, after the
            // running total is multiplied by 59. Example: a null guild gives 102, then isOwner
            // true gives 102*59+79 = 6097.
            int result = 59 + (guild == null ? 43 : guild.hashCode());
            result = result * 59 + (isOwner ? 79 : 97);
            result = result * 59 + (canManageServer ? 79 : 97);
            result = result * 59 + (canManageChannels ? 79 : 97);
            result = result * 59 + (canManageRoles ? 79 : 97);
            result = result * 59 + (canManageBans ? 79 : 97);
            return result * 59 + (canManageMembers ? 79 : 97);
        }

        @Override
        public final String toString() {
            return "WidgetServerSettings.Model(guild=" + guild + ", isOwner=" + isOwner + ", canManageServer=" + canManageServer
                    + ", canManageChannels=" + canManageChannels + ", canManageRoles=" + canManageRoles + ", canManageBans=" + canManageBans
                    + ", canManageMembers=" + canManageMembers + ")";
        }

        /**
         * True when any of the five manage flags is set; isOwner alone does not count.
         */
        final boolean hasAnyManagePermission() {
            return this.canManageServer || this.canManageChannels || this.canManageRoles || this.canManageBans || this.canManageMembers;
        }
    }
}
