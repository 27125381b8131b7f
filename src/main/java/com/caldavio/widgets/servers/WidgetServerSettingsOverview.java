/*
 * Lets a user who can manage a guild edit its icon, name, voice region, AFK channel, AFK timeout
 * and default notification level, and gives only the owner a delete action. Model.observeForGuild
 * streams guild snapshots into onModelLoaded. That method fills each view from statefulViews,
 * falling back to the stored guild value, so pending edits survive a reload. The region sheet, AFK
 * timeout sheet, channel selector result and icon crop each put the new value into statefulViews
 * under a view id and update the view, and the save button shows whenever statefulViews reports a
 * change. saveGuild sends every field in one update request, then clears statefulViews and renders
 * the resulting Model again.
 */
package com.caldavio.widgets.servers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.discorb.R;
import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelPermissions;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.models.domain.ModelVoiceRegion;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.app.AppDialog;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTextView;
import com.caldavio.utilities.app.AppToast;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.icon.IconUtils;
import com.caldavio.utilities.images.MGImages;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;
import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.caldavio.utilities.stateful.StatefulViews;
import com.caldavio.widgets.channels.WidgetChannelSelector;
import com.renlalix.media_picker.MediaPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Action2;

@SuppressWarnings("unused")
public class WidgetServerSettingsOverview extends AppFragment {

  @BindView(R.id.server_settings_overview_save) FloatingActionButton save;
  @BindView(R.id.server_settings_overview_scroll) ScrollView scroll;
  @BindView(R.id.server_settings_overview_icon) ImageView icon;
  @BindView(R.id.server_settings_overview_icon_label) AppTextView iconLabel;
  @BindView(R.id.server_settings_overview_icon_remove) View iconRemove;
  @BindView(R.id.server_settings_overview_name) EditText name;
  @BindView(R.id.server_settings_overview_notification_2_label) AppTextView notification2Label;
  @BindView(R.id.server_settings_overview_icon_text) TextView iconText;
  @BindView(R.id.server_settings_overview_region_wrap) View regionWrap;
  @BindView(R.id.server_settings_overview_region_flag) ImageView regionFlag;
  @BindView(R.id.server_settings_overview_region) TextView region;
  @BindView(R.id.server_settings_overview_afk_channel_wrap) View afkChannelWrap;
  @BindView(R.id.server_settings_overview_afk_channel) TextView afkChannel;
  @BindView(R.id.server_settings_overview_afk_timeout_wrap) View afkTimeoutWrap;
  @BindView(R.id.server_settings_overview_afk_timeout) TextView afkTimeout;

  @BindViews({
      R.id.server_settings_overview_notification_radio_all,
      R.id.server_settings_overview_notification_radio_mentions })
  List<View> notificationRadios;

  @BindViews({
      R.id.server_settings_overview_notification_wrap,
      R.id.server_settings_overview_notification_wrap_2 })
  List<View> notificationsViews;

  /**
   * Holds whichever dialog is open: the delete confirmation, the region sheet or the timeout
   * sheet. The pick handlers dismiss it and reset it to null.
   */
  protected AlertDialog alertDialog;
  /**
   * Rebuilt on each updateIcon call. onFileCropped hands it the data URL of the cropped image,
   * which sends updateIcon round again with modified true.
   */
  protected Action1<String> dataUrlCallback;
  /**
   * Replaced on every onModelLoaded and given to WidgetChannelSelector.handleResult, which
   * supplies the chosen channel's id and name.
   */
  protected Action2<Long, String> afkChannelCallback;

  /**
   * Values here are keyed by view id and read back with the guild's stored value as the fallback,
   * so anything put here overrides what the server returned until saveGuild clears it.
   */
  final StatefulViews statefulViews = new StatefulViews(
      R.id.server_settings_overview_icon,
      R.id.server_settings_overview_name,
      R.id.server_settings_overview_region,
      R.id.server_settings_overview_region_flag,
      R.id.server_settings_overview_region_wrap,
      R.id.server_settings_overview_afk_channel,
      R.id.server_settings_overview_afk_channel_wrap,
      R.id.server_settings_overview_afk_timeout,
      R.id.server_settings_overview_afk_timeout_wrap,
      // State key for the default notification selection.
      90001);

  /**
   * Launches the server settings overview screen.
   *
   * @param context The Context to launch the screen from.
   * @param guildId The id of the guild to show.
   */
  public static void show(Context context, long guildId) {
    final Intent intent = new Intent();
    // onCreateViewOrOnResume reads this extra back from the activity intent, with -1 as the
    // default when it is missing.
    intent.putExtra("INTENT_EXTRA_GUILD_ID", guildId);

    ScreenAux.start(context, ScreenAux.ScreenType.SERVER_SETTINGS_OVERVIEW, intent);
  }

  @Override public Integer getContentViewResId() {
    return R.layout.widget_server_settings_overview;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    if (getAppActivity().getSupportActionBar() != null) {
      getAppActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override public void onFileChosen(File file, String mimeType) {
    super.onFileChosen(file, mimeType);

    // The crop result comes back through onFileCropped rather than here.
    MGImages.requestAvatarCrop(getContext(), this, file);
  }

  @Override public void onFileCropped(File file, String mimeType) {
    super.onFileCropped(file, mimeType);

    // The data URL ends up in updateIcon as the new, modified icon, which shows it and may reveal
    // the save button.
    MGImages.requestDataUrl(getContext(), file, mimeType, dataUrlCallback);
  }

  @Override public void onCreateView(Bundle savedInstanceState, View rootView) {
    super.onCreateView(savedInstanceState, rootView);
    // Retaining the instance keeps fields such as statefulViews and the callbacks across
    // configuration changes, so unsaved edits are not lost on rotation.
    setRetainInstance(true);

    statefulViews.setupUnsavedChangesConfirmation(this);

    StatefulViews.Util.setupTextWatcherWithSaveAction(
        statefulViews, save, name, region, afkTimeout, afkChannel);

    notification2Label.setTextWithMarkdown(notification2Label.getAttrText());
    iconLabel.setTextWithMarkdown(iconLabel.getAttrText(), "128", "128");

    // Stays hidden until onModelLoaded or an edit finds a change in statefulViews.
    save.setVisibility(View.GONE);
  }

  @Override public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();

    // Subscribes again on each create or resume, and every emitted Model goes to onModelLoaded. A
    // missing extra asks for guild -1.
    Model.observeForGuild(getActivity().getIntent().getLongExtra("INTENT_EXTRA_GUILD_ID", -1L))
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(this::onModelLoaded, getClass()));
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);

    // Routes a channel picked in the channel selector to afkChannelCallback; results for other
    // requests are passed along with the same callback.
    WidgetChannelSelector.handleResult(requestCode, resultCode, intent, afkChannelCallback);
  }

  //
  // Render
  //

  private void onModelLoaded(Model data) {
    // A null Model or a user without manage rights closes the screen instead of rendering
    // anything.
    if (data == null || !data.canManage) {
      if (getAppActivity() != null) {
        getAppActivity().finish();
      }

      return;
    }

    if (getAppActivity() != null && getAppActivity().getCustomViewTitle() != null) {
      getAppActivity().getCustomViewTitle().setTitle(R.string.overview);
      getAppActivity().getCustomViewTitle().setSubtitle(data.guild.getName());
      // Owners get the menu that contains the delete action; everyone else gets an empty menu, so
      // the switch below is only reachable for owners.
      getAppActivity().setOptionsMenu(
          data.isOwner ? R.menu.menu_server_settings_overview : R.menu.menu_empty,
          menuItem -> {
            switch (menuItem.getItemId()) {
              case R.id.menu_server_settings_overview_delete:
                final long guildId = data.guild.getId();
                final String guildName = data.guild.getName();
                // Captured from this Model so that the dialog decides whether to show the MFA
                // field from the snapshot it was opened from.
                final boolean mfaEnabled = data.userMfaEnabled;

                final View view = View.inflate(getContext(), R.layout.widget_server_settings_delete_server, null);
                final AppTextView header = ButterKnife.findById(view, R.id.server_settings_delete_server_header);
                final AppTextView text = ButterKnife.findById(view, R.id.server_settings_delete_server_text);
                final TextView cancel = ButterKnife.findById(view, R.id.server_settings_delete_server_cancel);
                final TextView confirm = ButterKnife.findById(view, R.id.server_settings_delete_server_confirm);
                final View mfaWrap = ButterKnife.findById(view, R.id.server_settings_delete_server_mfa_wrap);
                final EditText mfaCode = ButterKnife.findById(view, R.id.server_settings_delete_server_mfa_code);

                // Each view lookup is null-checked, so the dialog still shows if the layout lacks
                // one of these views.
                if (header != null) {
                  header.setTextFormatArgs(guildName);
                }

                if (mfaWrap != null) {
                  mfaWrap.setVisibility(mfaEnabled ? View.VISIBLE : View.GONE);
                }

                if (text != null) {
                  text.setTextWithMarkdown(text.getAttrText(), guildName);
                }

                if (cancel != null) {
                  cancel.setOnClickListener(OverviewDeleteCancelClickListener.create(this));
                }

                if (confirm != null) {
                  // The EditText itself is passed, not its text, so the code typed after the
                  // dialog opens is the one that is sent.
                  confirm.setOnClickListener(OverviewDeleteConfirmClickListener.create(this, guildId, mfaCode));
                }

                alertDialog = new AlertDialog.Builder(getContext()).setView(view).create();
                alertDialog.show();

                break;
            }
          });
    }

    final ModelGuild guild = data.guild;

    // Initial render with no new icon: the icon shown is any earlier edit in statefulViews or else
    // the guild's current icon.
    updateIcon(guild.getShortName(), IconUtils.getForGuild(guild), null, false);

    if (name != null) {
      name.setText(statefulViews.get(name.getId(), guild.getName()));
    }

    if (regionWrap != null) {
      regionWrap.setOnClickListener(OverviewRegionClickListener.create(this, data));
      // The tag mirrors the selected region id. The display name and the flag are tracked under
      // their own ids, so a region pick must put all three.
      regionWrap.setTag(statefulViews.get(regionWrap.getId(), data.guild.getRegion()));
    }

    if (region != null) {
      region.setText(statefulViews.get(region.getId(), data.getRegionName(getContext())));
    }

    if (regionFlag != null) {
      // The flag is derived from the stored region id but can be overridden by a flag saved in
      // statefulViews after a region pick.
      final int defaultFlag = Model.getRegionFlagResId(data.guild.getRegion());
      final int flag = statefulViews.get(regionFlag.getId(), defaultFlag);
      regionFlag.setImageResource(flag);
    }

    afkChannel.setText(statefulViews.get(afkChannel.getId(), data.getAfkChannelName(getContext())));
    afkChannelWrap.setOnClickListener(OverviewAfkChannelClickListener.create(this, data));
    afkChannelWrap.setTag(statefulViews.get(afkChannelWrap.getId(), data.guild.getAfkChannelId()));

    afkTimeout.setText(statefulViews.get(afkTimeout.getId(), Model.getAfkTimeoutText(getContext(), guild.getAfkTimeout())));
    afkTimeoutWrap.setOnClickListener(OverviewAfkTimeoutClickListener.create(this));
    afkTimeoutWrap.setTag(guild.getAfkTimeout());

    // Puts both the display name and the channel id, so the shown text and the id that saveGuild
    // sends stay in step.
    afkChannelCallback = (channelId, channelName) -> {
      statefulViews.put(R.id.server_settings_overview_afk_channel, channelName);
      statefulViews.put(R.id.server_settings_overview_afk_channel_wrap, channelId);

      if (afkChannel != null) {
        afkChannel.setText(channelName);
      }
      if (afkChannelWrap != null) {
        afkChannelWrap.setTag(channelId);
      }
    };

    // Renders the stored notification level without recording it as an edit (modified is false),
    // so it alone never shows the save button.
    setNotificationSelection(
        90001,
        notificationsViews,
        notificationRadios,
        guild.getDefaultMessageNotifications(),
        false);

    if (save != null) {
      save.setVisibility(statefulViews.hasAnythingChanged() ? View.VISIBLE : View.GONE);
      // Rebound on every load, so a save after a reload uses the latest guild and Model.
      save.setOnClickListener(OverviewSaveClickListener.create(this, guild, data));
    }
  }

  //
  // Presenter
  //

  final void showRegions(Model data) {
    // The list comes from the Model passed in, so the sheet lists only non-deprecated regions,
    // sorted by name.
    final List<Model.VoiceRegion> voiceRegions = data.voiceRegions;

    alertDialog = AppDialog.ActionSheet.showAlertDialog(getAppActivity(), activity -> {
      final View view = View.inflate(activity, R.layout.widget_server_settings_overview_region, null);
      final RecyclerView regionList = ButterKnife.findById(view, R.id.server_settings_overview_region_list);

      // A pick puts the region's name, flag drawable and id under three separate keys, updates the
      // matching views, and closes the sheet.
      final AdapterRegions adapter = MGRecyclerAdapter.configure(new AdapterRegions(regionList, voiceRegion -> {
        final int flag = Model.getRegionFlagResId(voiceRegion.id);

        statefulViews.put(R.id.server_settings_overview_region, voiceRegion.name);
        statefulViews.put(R.id.server_settings_overview_region_flag, flag);
        statefulViews.put(R.id.server_settings_overview_region_wrap, voiceRegion.id);

        if (region != null) {
          region.setText(voiceRegion.name);
        }
        if (regionFlag != null) {
          regionFlag.setImageResource(flag);
        }
        if (regionWrap != null) {
          regionWrap.setTag(voiceRegion.id);
        }

        // alertDialog here is the sheet returned by showAlertDialog, since that assignment
        // completes before any row can be tapped.
        alertDialog.dismiss();
        alertDialog = null;
      }));

      if (adapter != null) {
        adapter.setData(voiceRegions);
      }

      return view;
    });
  }

  final void showAfkTimeouts() {
    alertDialog = AppDialog.ActionSheet.showAlertDialog(getAppActivity(), activity -> {
      final View view = View.inflate(activity, R.layout.widget_server_settings_overview_afk_timeout, null);

      // One OverviewAfkTimeoutOptionAction, built with this fragment and the sheet's activity, is
      // applied to all five option views.
      ButterKnife.apply(Arrays.asList(
          ButterKnife.findById(view, R.id.server_settings_overview_afk_timeout_01),
          ButterKnife.findById(view, R.id.server_settings_overview_afk_timeout_05),
          ButterKnife.findById(view, R.id.server_settings_overview_afk_timeout_15),
          ButterKnife.findById(view, R.id.server_settings_overview_afk_timeout_30),
          ButterKnife.findById(view, R.id.server_settings_overview_afk_timeout_60)),
          OverviewAfkTimeoutOptionAction.create(this, activity));

      return view;
    });
  }

  final void selectAfkTimeout(AppActivity activity, View clickedView) {
    // Each option carries its timeout in seconds as a string tag.
    final int afkTimeoutSeconds = Integer.parseInt((String) clickedView.getTag());
    final String afkTimeoutText = Model.getAfkTimeoutText(activity, afkTimeoutSeconds);

    statefulViews.put(afkTimeout.getId(), afkTimeoutText);
    // saveGuild sends the seconds value; the text is only used for display.
    statefulViews.put(afkTimeoutWrap.getId(), afkTimeoutSeconds);

    if (afkTimeout != null) {
      afkTimeout.setText(afkTimeoutText);
    }
    if (afkTimeoutWrap != null) {
      afkTimeoutWrap.setTag(afkTimeoutSeconds);
    }

    alertDialog.dismiss();
    alertDialog = null;
  }

  final void saveGuild(ModelGuild guild, Model data) {
    // Every field falls back to the guild's current value, so unchanged fields are sent as they
    // are. A null icon result is sent as an empty string through Objects.toString.
    RestAPI.getApi()
        .updateGuild(guild.getId(), new RestAPIParams.UpdateGuild(
            statefulViews.get(afkChannelWrap.getId(), data.guild.getAfkChannelId()),
            statefulViews.get(afkTimeoutWrap.getId(), guild.getAfkTimeout()),
            statefulViews.get(90001, guild.getDefaultMessageNotifications()),
            Objects.toString(statefulViews.get(icon.getId(), IconUtils.getForGuild(guild)), ""),
            statefulViews.get(name.getId(), guild.getName()),
            statefulViews.get(regionWrap.getId(), data.guild.getRegion()),
            null, null, null))
        .compose(AppTransformers.restSubscribeOn())
        .switchMap(OverviewStoredGuildMapper.getInstance())
        .switchMap(OverviewModelMapper.getInstance())
        .compose(AppTransformers.takeSingleUntilTimeout())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribeWithRestClient(updatedModel -> {
          // Clearing first means that the onModelLoaded call below renders the server's values and
          // finds no change, which hides the save button.
          statefulViews.clear();
          hideKeyboard();

          if (scroll != null) {
            scroll.fullScroll(View.FOCUS_UP);
          }

          onModelLoaded(updatedModel);

          AppToast.show(this, R.string.server_settings_updated);
        }, this));
  }

  /**
   * Waits until the store holds the updated guild.
   */
  static Observable<ModelGuild> observeUpdatedGuild(ModelGuild updatedGuild) {
    // Emits the stored guild for this id each time the store has one, and skips null emissions
    // while the guild is absent.
    return StoreStream
        .getGuilds()
        .get(updatedGuild.getId())
        .filter(storedGuild -> storedGuild != null);
  }

  static Observable<Model> observeStoredGuild(ModelGuild storedGuild) {
    // Follows the stored guild with full overview Models built by observeForGuild.
    return Model.observeForGuild(storedGuild.getId());
  }

  final void deleteGuild(long guildId, EditText mfaCode) {
    // An absent or empty MFA field sends null as the code.
    RestAPI.getApi()
        .deleteGuild(guildId, new RestAPIParams.DeleteGuild(
            mfaCode != null && !TextUtils.isEmpty(mfaCode.getText()) ? mfaCode.getText().toString() : null))
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribeWithRestClient(OverviewGuildDeletedAction.getInstance(), this));
  }

  final void chooseIcon() {
    // The chosen file comes back through onFileChosen, which then starts the crop step.
    requestMedia(() ->
        MediaPicker.openMediaChooser(this, R.string.choose_an_application, R.string.unable_to_open_media_chooser));
  }

  /**
   * Draws the icon and its label, remove button and fallback text. onModelLoaded calls it with
   * modified false; dataUrlCallback calls it with true to record a new icon.
   */
  final void updateIcon(
      String guildName,
      String oldIcon,
      String newIcon,
      boolean modified) {

    if (modified) {
      statefulViews.put(icon.getId(), newIcon);
    }

    // Holds the edited icon if there is one, otherwise the old icon. Null means there is no icon,
    // which shows the label and the guild name text and hides the remove button.
    final String iconData = statefulViews.get(icon.getId(), oldIcon);

    if (icon != null) {
      icon.setOnClickListener(OverviewIconClickListener.create(this));

      // Captures guildName and oldIcon, so the next cropped image is drawn with the same
      // fallbacks.
      dataUrlCallback = dataUrl ->
          updateIcon(guildName, oldIcon, dataUrl, true);

      IconUtils.setIcon(icon, iconData, R.dimen.avatar_size_extra_large);
    }

    if (iconLabel != null) {
      iconLabel.setVisibility(iconData != null ? View.GONE : View.VISIBLE);
    }

    if (iconRemove != null) {
      iconRemove.setVisibility(iconData != null ? View.VISIBLE : View.GONE);
      iconRemove.setOnClickListener(OverviewIconRemoveClickListener.create(this, guildName, oldIcon));
    }

    if (iconText != null) {
      iconText.setVisibility(iconData != null ? View.GONE : View.VISIBLE);
      iconText.setText(guildName);
    }

    if (save != null) {
      save.setVisibility(statefulViews.hasAnythingChanged() ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Shows the selection through enabled state: every radio is first disabled, then only the radio
   * at the selected index is enabled again.
   */
  final void setNotificationSelection(
      int defaultNotificationResId,
      List<View> notificationsViews,
      List<View> notificationRadios,
      int defaultNotification,
      boolean modified) {

    if (modified) {
      statefulViews.put(defaultNotificationResId, defaultNotification);
    }

    // Each wrap view gets an action built with the key and both view lists.
    ButterKnife.apply(notificationsViews, OverviewNotificationAction.create(this, defaultNotificationResId, notificationsViews, notificationRadios));
    ButterKnife.apply(notificationRadios, OverviewDisableAction.getInstance());

    // The index is the notification level itself. For example, 0 picks the "all" radio and 1 picks
    // the "mentions" radio, and any other value throws IndexOutOfBoundsException. When modified is
    // true, the value just put is read back directly.
    notificationRadios.get(modified ? (Integer) statefulViews.get(defaultNotificationResId) : statefulViews.get(defaultNotificationResId, defaultNotification)).setEnabled(true);

    if (save != null) {
      save.setVisibility(statefulViews.hasAnythingChanged() ? View.VISIBLE : View.GONE);
    }
  }

  //
  // Objects
  //

  @EqualsAndHashCode @ToString
  protected static final class Model {

    /**
     * One immutable snapshot of a guild, built for one user. Its Lombok equals covers every field,
     * including the region list and selectedVoiceRegionName.
     */
    protected final ModelGuild guild;

    protected final List<VoiceRegion> voiceRegions;
    protected final ModelChannel afkChannel;

    protected final boolean isOwner;
    protected final boolean canManage;
    protected final boolean userMfaEnabled;

    /**
     * Set to the name of the region whose id matches the guild's region, even if that region is
     * deprecated. It stays null when no region matches, and getRegionName turns that into the
     * unavailable text.
     */
    protected String selectedVoiceRegionName = null;

    public Model(ModelGuild guild, ModelUser user, List<ModelVoiceRegion> voiceRegionList, ModelChannel afkChannel, Integer guildPermissions) {
      this.guild = guild;
      this.afkChannel = afkChannel;
      this.voiceRegions = new ArrayList<>();
      this.isOwner = guild.isOwner(user.getId());
      this.userMfaEnabled = user.isMfaEnabled();
      // The owner can always manage. Otherwise ModelPermissions.canAndIsElevated decides from the
      // permission bits, the user's MFA state and the guild's MFA level, so a null
      // guildPermissions is only reached for non-owners.
      this.canManage = isOwner ||
          ModelPermissions.canAndIsElevated(
              32, guildPermissions, user.isMfaEnabled(), guild.getMfaLevel());

      // Deprecated regions are left out of the picker, but the loop still checks them so they can
      // name the current region.
      for (final ModelVoiceRegion region : voiceRegionList) {
        if (!region.isDeprecated()) {
          voiceRegions.add(
              new VoiceRegion(
                  region.getId(),
                  region.getName()));
        }
        if (region.getId().equals(guild.getRegion())) {
          selectedVoiceRegionName = region.getName();
        }
      }

      // Sorted by compareRegions, which ignores case, so "amsterdam" comes before "Brazil".
      Collections.sort(voiceRegions, RegionComparator.getInstance());
    }

    static int compareRegions(VoiceRegion first, VoiceRegion second) {
      return first.name.compareToIgnoreCase(second.name);
    }

    /**
     * The distinct-until-changed step relies on Model's Lombok equals, so a snapshot equal to the
     * last one does not render again.
     */
    public static Observable<Model> observeForGuild(long guildId) {
      return StoreStream
          .getGuilds()
          .get(guildId)
          .compose(AppTransformers.switchMapValueOrDefaultObservableFunc(
              NullGuildCheck.getInstance(),
              null,
              new GuildOverviewLoader(guildId)))
          .compose(AppTransformers.computationDistinctUntilChanged());
    }

    public final String getAfkChannelName(Context context) {
      return afkChannel != null ? afkChannel.getDisplayName(context) : context.getString(R.string.no_afk_channel);
    }

    public final String getRegionName(Context context) {
      return selectedVoiceRegionName != null ? selectedVoiceRegionName : context.getString(R.string.server_region_unavailable);
    }

    /**
     * Several US ids share one flag and both EU ids share another; any other id gets the unknown
     * flag. A null id throws, because a switch on a null String throws.
     */
    public static int getRegionFlagResId(String regionName) {
      switch (regionName) {
        case "us-west":
        case "us-central":
        case "us-south":
        case "us-east": {
          return R.drawable.icon_flag_en_us;
        }
        case "amsterdam": {
          return R.drawable.icon_flag_nl;
        }
        case "japan": {
          return R.drawable.icon_flag_ja;
        }
        case "singapore": {
          return R.drawable.icon_flag_sg;
        }
        case "brazil": {
          return R.drawable.icon_flag_pt_br;
        }
        case "frankfurt": {
          return R.drawable.icon_flag_de;
        }
        case "eu-west":
        case "eu-central": {
          return R.drawable.icon_flag_eu;
        }
        case "london": {
          return R.drawable.icon_flag_gb;
        }
        case "sydney": {
          return R.drawable.icon_flag_au;
        }
        default: {
          return R.drawable.icon_flag_unknown;
        }
      }
    }

    /**
     * Only the five picker values produce text. 0 and every unlisted value return an empty string,
     * because default falls through to case 0; for example, 900 gives the 15-minute plural.
     */
    public static String getAfkTimeoutText(Context context, int afkTimeout) {
      switch (afkTimeout) {
        default:
        case 0: {
          return "";
        }
        case 60: {
          return context.getResources().getQuantityString(R.plurals.duration_minutes_minutes, 1, 1);
        }
        case 300: {
          return context.getResources().getQuantityString(R.plurals.duration_minutes_minutes, 5, 5);
        }
        case 900: {
          return context.getResources().getQuantityString(R.plurals.duration_minutes_minutes, 15, 15);
        }
        case 1800: {
          return context.getResources().getQuantityString(R.plurals.duration_minutes_minutes, 30, 30);
        }
        case 3600: {
          return context.getResources().getQuantityString(R.plurals.duration_hours_hours, 1, 1);
        }
      }
    }

    @EqualsAndHashCode @ToString
    protected static final class VoiceRegion implements MGRecyclerDataPayload {

      protected final String id;
      protected final String name;

      public VoiceRegion(String id, String name) {
        this.id = id;
        this.name = name;
      }

      @Override public final int getType() {
        // A single row type means every row is built by the same ItemRegion holder.
        return 0;
      }

      @Override public final String getKey() {
        // The region id serves as the row key.
        return id;
      }
    }
  }

  protected static final class AdapterRegions extends MGRecyclerAdapterSimple<Model.VoiceRegion> {

    /**
     * Called with the tapped region; showRegions supplies a callback that records the pick and
     * dismisses the sheet.
     */
    protected final Action1<Model.VoiceRegion> regionSelectedCallback;

    public AdapterRegions(RecyclerView view, Action1<Model.VoiceRegion> regionSelectedCallback) {
      super(view);
      this.regionSelectedCallback = regionSelectedCallback;
    }

    @Override public MGRecyclerViewHolder<?, Model.VoiceRegion> onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ItemRegion(this);
    }

    protected static class ItemRegion extends MGRecyclerViewHolder<AdapterRegions, Model.VoiceRegion> {

      @BindView(R.id.server_settings_overview_region_item_name) TextView name;

      public ItemRegion(AdapterRegions adapter) {
        super(R.layout.widget_server_settings_overview_region_item, adapter);
        // The click action is built from the adapter, which holds regionSelectedCallback.
        setOnClickListener(new OverviewRegionsAction(adapter));
      }

      @Override protected void onConfigure(int i, Model.VoiceRegion data) {
        super.onConfigure(i, data);

        if (name != null) {
          name.setText(data.name);
          // Draws the flag to the left of the name, using the same id-to-flag mapping as the main
          // region row.
          name.setCompoundDrawablesWithIntrinsicBounds(Model.getRegionFlagResId(data.id), 0, 0, 0);
        }
      }
    }
  }
}
