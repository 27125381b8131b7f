/*
 * Publishes the account's privacy settings from the server through three subjects, and keeps
 * device-only settings in preferences with fixed keys and defaults. Server values arrive through
 * handleUserSettings, which runs after a successful updateUserSettings request. Device settings
 * are read and written directly, and changing the theme or the locale recreates the given
 * activity.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelUserSettings;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.app.AppToast;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_preference.MGPreference;
import com.caldavio.utilities.mg_preference.MGPreferenceRx;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;

import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The user's settings: the account's privacy settings as the server last sent them, and the
 * settings of this device kept in preferences.
 */
public final class StoreUserSettings {
  /**
   * These subjects have no initial value, so subscribers receive nothing until the server's
   * settings have been handled once.
   */
  public final Subject<Integer, Integer> explicitContentFilter = new SerializedSubject<>(BehaviorSubject.create());
  public final Subject<Boolean, Boolean> defaultGuildsRestricted = new SerializedSubject<>(BehaviorSubject.create());
  public final Subject<ModelUserSettings.FriendSourceFlags, ModelUserSettings.FriendSourceFlags> friendSourceFlags = new SerializedSubject<>(BehaviorSubject.create());
  /**
   * An Rx preference, so the value can be observed as well as read; it defaults to "dark".
   */
  public final MGPreferenceRx<String> theme = MGPreferenceRx.create("STORE_SETTINGS_THEME", "dark");
  /**
   * Defaults to null, so getLocale returns null until a locale is set.
   */
  private final MGPreference<String> locale = MGPreference.create("STORE_SETTINGS_LOCALE", null);
  private final MGPreference<Boolean> backButton = MGPreference.create("STORE_SETTINGS_BACK_BUTTON", false);
  private final MGPreference<Boolean> shiftSend = MGPreference.create("STORE_SETTINGS_SHIFT_SEND", false);
  private final MGPreference<Boolean> sync = MGPreference.create("STORE_SETTINGS_SYNC", true);
  private final MGPreference<Boolean> attachments = MGPreference.create("STORE_SETTINGS_ATTACHMENTS", true);
  private final MGPreference<Boolean> embeds = MGPreference.create("STORE_SETTINGS_EMBEDS", true);
  private final MGPreference<Boolean> links = MGPreference.create("STORE_SETTINGS_LINKS", true);

  /**
   * Sends the change; the server's answer replaces the settings held here. With a string
   * resource, a toast tells of success.
   */
  public static void updateUserSettings(AppActivity activity, RestAPIParams.UserSettings settings, Integer toastStringRes) {
    // The request is subscribed on the REST scheduler and passed through the activity's ui
    // transformer before the success callback runs. subscribeWithRestClient also receives the
    // activity.
    RestAPI.getApi().updateUserSettings(settings)
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(activity))
        .compose(AppTransformers.subscribeWithRestClient((ModelUserSettings updated) -> {
          // What gets published is the server's answer, not the parameters that were sent.
          StoreStream.getUserSettings().handleUserSettings(updated);
          if (toastStringRes != null) {
            AppToast.show(activity, toastStringRes);
          }
        }, activity));
  }

  void handleUserSettings(ModelUserSettings settings) {
    // A field the answer leaves null keeps its previous value; only the fields that are present
    // are pushed.
    if (settings.getExplicitContentFilter() != null) {
      explicitContentFilter.onNext(settings.getExplicitContentFilter());
    }
    if (settings.getDefaultGuildsRestricted() != null) {
      defaultGuildsRestricted.onNext(settings.getDefaultGuildsRestricted());
    }
    if (settings.getFriendSourceFlags() != null) {
      friendSourceFlags.onNext(settings.getFriendSourceFlags());
    }
  }

  public void setTheme(AppActivity activity, String theme) {
    // The value is stored before recreate(), so it is already in place when the activity is built
    // again. setLocale follows the same order.
    this.theme.set(theme);
    activity.recreate();
  }

  public String getLocale() {
    return locale.get();
  }

  public void setLocale(AppActivity activity, String locale) {
    this.locale.set(locale);
    activity.recreate();
  }

  public boolean isBackButtonEnabled() {
    return backButton.get();
  }

  public void setBackButtonEnabled(boolean enabled) {
    backButton.set(enabled);
  }

  public boolean isShiftSendEnabled() {
    return shiftSend.get();
  }

  public void setShiftSendEnabled(boolean enabled) {
    shiftSend.set(enabled);
  }

  public boolean isSyncEnabled() {
    return sync.get();
  }

  public void setSyncEnabled(boolean enabled) {
    sync.set(enabled);
  }

  public boolean isAttachmentsEnabled() {
    return attachments.get();
  }

  public void setAttachmentsEnabled(AppActivity activity, boolean enabled) {
    attachments.set(enabled);
  }

  public boolean isEmbedsEnabled() {
    return embeds.get();
  }

  public void setEmbedsEnabled(AppActivity activity, boolean enabled) {
    embeds.set(enabled);
  }

  public boolean isLinksEnabled() {
    return links.get();
  }

  public void setLinksEnabled(AppActivity activity, boolean enabled) {
    links.set(enabled);
  }
}
