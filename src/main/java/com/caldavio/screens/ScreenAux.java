/*
 * Opens app screens by starting AppActivity with the screen's enum name as an intent extra, and
 * reads that extra back so the activity knows which fragment to show. ScreenType maps each screen
 * to a fragment class named relative to the com.caldavio package, and createFragment builds that
 * class by reflection on demand. Every start, show and launch overload funnels into start(Context,
 * ScreenType, Intent), so any change to how the intent is built belongs there. getScreenType reads
 * the same key that start writes, and the enum name is the contract between them.
 */
package com.caldavio.screens;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.caldavio.utilities.app.AppActivity;

import java.util.Arrays;

/**
 * Every screen is a fragment that AppActivity hosts; the screen to show travels in the intent
 * that starts it. start, show and launch are three spellings of the same thing.
 */
public final class ScreenAux {

    /**
     * Key under which the screen's enum name travels; start writes it and getScreenType reads it.
     */
    public static final String EXTRA_SCREEN_TYPE = "com.caldavio.intent.extra.SCREEN_TYPE";

    /**
     * The screens, each with the name of its fragment class. The class is looked up when the
     * screen is shown, so a type whose screen is not in the build yet shows an empty page.
     */
    public enum ScreenType {
        /**
         * MAIN is also what getScreenType returns when an intent carries no screen extra.
         */
        MAIN("widgets.main.WidgetMain"),
        AUTH_LOGIN("widgets.auth.WidgetAuthLogin"),
        AUTH_REGISTER("widgets.auth.WidgetAuthRegister"),
        AUTH_MFA("widgets.auth.WidgetAuthMfa"),
        TOS_ACCEPT("widgets.tos.WidgetTosAccept"),
        CLIENT_OUTDATED("widgets.client.WidgetClientOutdated"),
        INCOMING_CALL("widgets.voice.WidgetVoiceCallIncoming"),
        VOICE_FULLSCREEN("widgets.voice.fullscreen.WidgetVoiceFullscreen"),
        VOICE_CHANNEL_SETTINGS("widgets.voice.WidgetVoiceChannelSettings"),
        USER_ACCOUNT_VERIFY("widgets.user.account.WidgetUserAccountVerify"),
        USER_EMAIL_VERIFY("widgets.user.email.WidgetUserEmailVerify"),
        USER_EMAIL_UPDATE("widgets.user.email.WidgetUserEmailUpdate"),
        USER_PHONE_ADD("widgets.user.phone.WidgetUserPhoneAdd"),
        USER_PHONE_VERIFY("widgets.user.phone.WidgetUserPhoneVerify"),
        USER_SEARCH("widgets.user.search.WidgetUserSearch"),
        USER_PROFILE("widgets.user.WidgetUserProfile"),
        FRIENDS_ADD("widgets.friends.WidgetFriendsAdd"),
        INSTANT_INVITE("widgets.guilds.invite.WidgetGuildInviteCreate"),
        CHANNEL_PINNED_MESSAGES("widgets.chat.pins.WidgetChannelPinnedMessages"),
        CHAT_PREVIEW("widgets.chat.preview.WidgetChatPreview"),
        USER_MENTIONS("widgets.user.WidgetUserMentions"),
        CREATE_CHANNEL("widgets.channels.WidgetCreateChannel"),
        TEXT_CHANNEL_SETTINGS("widgets.channels.WidgetTextChannelSettings"),
        CHANNEL_PERMISSIONS("widgets.channels.WidgetChannelSettingsPermissionsOverview"),
        CHANNEL_PERMISSIONS_ADD_ROLE("widgets.channels.WidgetChannelSettingsPermissionsAddRole"),
        CHANNEL_PERMISSIONS_ADD_MEMBER("widgets.channels.WidgetChannelSettingsPermissionsAddMember"),
        CHANNEL_PERMISSIONS_EDIT("widgets.channels.WidgetChannelSettingsEditPermissions"),
        GROUP_DM_SETTINGS("widgets.channels.WidgetChannelGroupDMSettings"),
        GROUP_INVITE_FRIENDS("widgets.channels.WidgetGroupInviteFriends"),
        CHANNEL_MEMBERS("widgets.channels.WidgetChannelMembersList"),
        EMOJI_PICKER("widgets.chat.input.emoji.WidgetChatInputEmojiPicker"),
        DEBUGGING("widgets.debugging.WidgetDebugging"),
        GUILD_ADD_ACTIONS("widgets.guilds.add.WidgetGuildAddActions"),
        GUILD_CREATE("widgets.guilds.create.WidgetGuildCreate"),
        GUILD_INVITE("widgets.guilds.invite.WidgetGuildInvite"),
        GUILD_JOIN("widgets.guilds.join.WidgetGuildJoin"),
        MEDIA("widgets.media.WidgetMedia"),
        SEARCH("widgets.search.WidgetSearch"),
        SERVER_NOTIFICATIONS("widgets.servers.WidgetServerNotifications"),
        SERVER_SETTINGS("widgets.servers.WidgetServerSettings"),
        SERVER_SETTINGS_CHANNELS("widgets.servers.WidgetServerSettingsChannels"),
        SERVER_SETTINGS_INTEGRATIONS("widgets.servers.WidgetServerSettingsIntegrations"),
        SERVER_SETTINGS_OVERVIEW("widgets.servers.WidgetServerSettingsOverview"),
        SERVER_SETTINGS_MODERATION("widgets.servers.WidgetServerSettingsModeration"),
        SERVER_SETTINGS_SECURITY("widgets.servers.WidgetServerSettingsSecurity"),
        SERVER_SETTINGS_VANITY_URL("widgets.servers.WidgetServerSettingsVanityUrl"),
        SERVER_SETTINGS_MEMBERS("widgets.servers.WidgetServerSettingsMembers"),
        SERVER_SETTINGS_ROLES("widgets.servers.WidgetServerSettingsRolesList"),
        SERVER_SETTINGS_INSTANT_INVITES("widgets.servers.WidgetServerSettingsInstantInvites"),
        SERVER_SETTINGS_BANS("widgets.servers.WidgetServerSettingsBans"),
        SERVER_SETTINGS_EDIT_INTEGRATION("widgets.servers.WidgetServerSettingsEditIntegration"),
        SERVER_SETTINGS_EDIT_MEMBER("widgets.servers.WidgetServerSettingsEditMember"),
        SERVER_SETTINGS_EDIT_ROLE("widgets.servers.WidgetServerSettingsEditRole"),
        SETTINGS("widgets.settings.WidgetSettings"),
        SETTINGS_ACCOUNT("widgets.settings.WidgetSettingsAccount"),
        SETTINGS_APPEARANCE("widgets.settings.WidgetSettingsAppearance"),
        SETTINGS_BEHAVIOR("widgets.settings.WidgetSettingsBehavior"),
        SETTINGS_LANGUAGE("widgets.settings.WidgetSettingsLanguage"),
        SETTINGS_NOTIFICATIONS("widgets.settings.WidgetSettingsNotifications"),
        SETTINGS_PRIVACY("widgets.settings.WidgetSettingsPrivacy"),
        SETTINGS_TEXT_IMAGES("widgets.settings.WidgetSettingsMedia"),
        SETTINGS_VOICE("widgets.settings.WidgetSettingsVoice");

        /**
         * Fully qualified, because the constructor prefixes "com.caldavio."; MAIN resolves to
         * com.caldavio.widgets.main.WidgetMain.
         */
        private final String fragmentClassName;

        ScreenType(String fragmentClassName) {
            this.fragmentClassName = "com.caldavio." + fragmentClassName;
        }

        /**
         * A new instance of the screen's fragment, or null when its class is not in the build.
         */
        public Fragment createFragment() {
            try {
                // The fragment class needs a no-argument constructor. Each call builds a new
                // instance, so the result is never shared between calls.
                return (Fragment) Class.forName(fragmentClassName).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // ReflectiveOperationException covers a missing class, a missing or inaccessible
                // constructor and an exception thrown by that constructor; all of them give null.
                return null;
            }
        }
    }

    /**
     * Private, so the class is used only through its static methods.
     */
    private ScreenAux() {
    }

    public static void start(Context context, ScreenType screen) {
        // Delegates with no extras.
        start(context, screen, null);
    }

    public static void start(Context context, ScreenType screen, Intent extras) {
        // Always targets AppActivity; the screen is chosen by the extra, not by the activity
        // class.
        Intent intent = new Intent(context, AppActivity.class);
        if (extras != null) {
            // Extras are copied first and the screen type is put after, so a screen type key
            // inside extras is overwritten by the screen argument.
            intent.putExtras(extras);
        }
        intent.putExtra(EXTRA_SCREEN_TYPE, screen.name());
        // Started from outside an activity (the Application), the new screen needs a task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Fragment fragment, ScreenType screen) {
        // Uses the fragment's context, so the fragment must be attached when this is called.
        start(fragment.getContext(), screen, null);
    }

    public static void show(Context context, ScreenType screen) {
        // Same as start with no extras.
        start(context, screen, null);
    }

    public static void show(Context context, ScreenType screen, Intent extras) {
        // Same as start with extras; show and launch add no behavior of their own.
        start(context, screen, extras);
    }

    public static void launch(Context context, ScreenType screen) {
        // Another alias that ends in start(context, screen, null).
        start(context, screen, null);
    }

    public static void launch(Context context, ScreenType screen, Intent extras) {
        start(context, screen, extras);
    }

    /**
     * The screen an intent asks for; none means the main screen.
     */
    public static ScreenType getScreenType(Intent intent) {
        // A null intent and an intent without the extra both lead to MAIN.
        String name = intent != null ? intent.getStringExtra(EXTRA_SCREEN_TYPE) : null;
        // valueOf needs the exact enum name, which start writes with name(). Any other text makes
        // valueOf throw IllegalArgumentException.
        return name != null ? ScreenType.valueOf(name) : ScreenType.MAIN;
    }

    public static boolean isShowing(AppActivity activity, ScreenType... screens) {
        // True when the activity's current screen is any of those given. With no screens passed,
        // the list is empty and the result is false.
        return Arrays.asList(screens).contains(activity.getScreenType());
    }

    public static boolean isAuthScreen(AppActivity activity) {
        // Login, registration and the two-factor step count as auth screens; every other screen
        // gives false.
        return isShowing(activity, ScreenType.AUTH_LOGIN, ScreenType.AUTH_REGISTER, ScreenType.AUTH_MFA);
    }
}
