/*
 * Screen for creating a guild: the user enters a name, picks a voice region and can pick an icon,
 * then a menu action submits. When the view is created it loads voice regions and builds one
 * checked button per non-deprecated region. It puts those buttons in a CheckableGroup for
 * selection and adds them to the layout in RegionComparator order. An icon goes through three
 * steps: file chosen, crop, then data URL, which iconCallback stores in guildIconData. regionGroup
 * and guildIconData are package-visible so the click listeners can read them.
 */
package com.caldavio.widgets.guilds.create;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.models.domain.ModelVoiceRegion;
import com.caldavio.screens.ScreenAux;
import com.caldavio.utilities.analytics.AnalyticsTracker;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.dimmer.DimmerView;
import com.caldavio.utilities.icon.IconUtils;
import com.caldavio.utilities.images.MGImages;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.textprocessing.Parsers;
import com.caldavio.views.CheckedSetting;
import com.caldavio.views.CheckableGroup;
import com.agarron.text.utils.TextFormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.functions.Action1;

public class WidgetGuildCreate extends AppFragment {

  public static void launch(Context context) {
    ScreenAux.launch(context, ScreenAux.ScreenType.GUILD_CREATE);
  }

  @BindView(R.id.create_server_name) EditText serverNameView;
  @BindView(R.id.create_server_regions) ViewGroup serverRegionsView;
  @BindView(R.id.create_server_dimmer) DimmerView dimmer;
  @BindView(R.id.create_server_wrap) View guildCreateWrap;
  @BindView(R.id.create_server_icon) ImageView guildCreateIcon;
  @BindView(R.id.create_server_icon_placeholder) ImageView guildCreateIconPlaceholder;
  @BindView(R.id.guild_create_guidelines) TextView guildCreateGuidelines;

  /**
   * Decides only the display order. The group's index order follows the API order in the local
   * list.
   */
  private Map<ModelVoiceRegion, CheckedSetting> regionViews = (
      new TreeMap<>(RegionComparator.getInstance()));

  private LayoutInflater layoutInflater;
  private Action1<String> iconCallback;

  /**
   * Null until regions load, and set back to null when a load returns no usable region.
   */
  CheckableGroup regionGroup;
  /**
   * Set only by iconCallback. It is null or empty when no icon is chosen.
   */
  String guildIconData;

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_guild_create;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    AnalyticsTracker.createGuildViewed();

    AppActivity appActivity = getAppActivity();
    if (appActivity != null) {
      appActivity.setDisplayHomeAsUpEnabled(true);
      appActivity.setTitle(R.string.create_server_button_cta);
      // The create action is a custom action view, so its click listener is set on that view
      // rather than handled as a menu item selection.
      appActivity.setOptionsMenu(R.menu.menu_guild_create, null,
          menu -> {
            menu.findItem(R.id.menu_guild_create).getActionView().setOnClickListener(
                CreateGuildClickListener.listenerFor(this));
          });
    }
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);

    // Keeps this instance across configuration changes, so regionViews and guildIconData survive
    // while the views are rebuilt.
    setRetainInstance(true);

    layoutInflater = LayoutInflater.from(getContext());

    // An empty data URL shows the placeholder again, and a non-empty one hides it behind the
    // loaded icon.
    this.iconCallback = dataUrl -> {
      guildIconData = dataUrl;
      guildCreateIconPlaceholder.setVisibility(TextUtils.isEmpty(dataUrl)
          ? View.VISIBLE
          : View.GONE);
      IconUtils.setIcon(guildCreateIcon, dataUrl, R.dimen.avatar_size_hero);
    };

    RestAPI.getApi()
        .getGuildVoiceRegions()
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.withDimmer(dimmer))
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribeWithRestClient(regions -> {
          // These views are null-checked because the response can arrive after the view state has
          // changed.
          if (guildCreateWrap != null) {
            guildCreateWrap.setOnClickListener(MediaPickerClickListener.listenerFor(this));
          }

          if (guildCreateGuidelines != null) {
            guildCreateGuidelines.setText(TextFormatUtils.applyLinks(
                Parsers.createMaskedLinkParser(
                    getContext())
                    .parse(String.format(getString(R.string.create_server_guidelines),
                        "https://chat.example/guidelines"))
            ));
          }

          // Without this, a second load would add a second set of buttons.
          serverRegionsView.removeAllViews();
          // The retained map still holds the buttons of an earlier view's load.
          this.regionViews.clear();

          // Shadows the field. This list keeps the API order and becomes the group's index order,
          // which getCheckedIndex refers to.
          List<CheckedSetting> regionViews = new ArrayList<>();
          for (ModelVoiceRegion region : regions) {
            // Deprecated regions get no button, so they can't be chosen.
            if (region.isDeprecated()) {
              continue;
            }

            CheckedSetting button = (CheckedSetting)
                layoutInflater.inflate(R.layout.widget_guild_create_region,
                    serverRegionsView, false);

            regionViews.add(button);

            // The initial check state comes from the server's optimal flag.
            button.setChecked(region.isOptimal());
            button.setText(region.getName());
            // CreateGuildClickListener reads this tag back as the region id to send.
            button.setTag(region.getId());

            this.regionViews.put(region, button);
          }

          // An empty list leaves regionGroup null, and the create action then shows the no-region
          // toast.
          if (!regionViews.isEmpty()) {
            regionGroup = new CheckableGroup(regionViews);
            for (CheckedSetting regionView : regionViews) {
              regionView.setClickListener(RegionSettingClickListener.listenerFor(this, regionView));
            }
          } else {
            regionGroup = null;
          }

          // Iterating the TreeMap adds optimal regions first, then the rest, each group sorted by
          // name.
          for (View regionView : this.regionViews.values()) {
            serverRegionsView.addView(regionView);
          }
        }, this));
  }

  @Override
  public void onFileChosen(File file, String source) {
    super.onFileChosen(file, source);
    // The chosen file goes to cropping, and the cropped result returns in onFileCropped.
    MGImages.requestAvatarCrop(getContext(), this, file);
  }

  @Override
  public void onFileCropped(File file, String source) {
    super.onFileCropped(file, source);
    // Turns the cropped file into a data URL and delivers it to iconCallback, which stores it for
    // the create request.
    MGImages.requestDataUrl(getContext(), file, source, iconCallback);
  }
}
