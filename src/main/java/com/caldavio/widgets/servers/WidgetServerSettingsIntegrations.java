/*
 * Shows a guild's integrations as a list screen. launch stores the guild id in an intent extra,
 * and onResume reads it back from the hosting activity's intent. onResume combines the current
 * user, the guild's permissions, the guild and ElevatedPermissionCheck, then switch-maps them
 * through ToggleEnabledObservableFunc into a stream of Model. Each Model sets the title and
 * subtitle, flips between the list and an empty view, and hands its items and a click action to
 * the Adapter. onCreateView must build that Adapter before onResume's subscriber uses it, and the
 * Adapter's rows are WidgetServerSettingsIntegrationsListItem holders.
 */
package com.caldavio.widgets.servers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.stores.StoreStream;
import com.caldavio.models.domain.ModelGuildIntegration;
import com.caldavio.screens.ScreenAux;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;
import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;

import java.util.List;

import rx.Observable;

public class WidgetServerSettingsIntegrations extends AppFragment {

  /**
   * Key shared by launch, which writes the guild id, and onResume, which reads it; both treat the
   * value as a long.
   */
  private static final String INTENT_EXTRA_GUILD_ID = "INTENT_EXTRA_GUILD_ID";
  private Adapter integrationsAdapter;
  @BindView(R.id.server_settings_integrations_recycler) RecyclerView recycler;
  @BindView(R.id.server_settings_integrations_view_flipper) ViewFlipper viewFlipper;

  public static void launch(Context context, long guildId) {
    Intent intent = new Intent();
    intent.putExtra(INTENT_EXTRA_GUILD_ID, guildId);
    ScreenAux.start(context, ScreenAux.ScreenType.SERVER_SETTINGS_INTEGRATIONS, intent);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (getAppActivity().getSupportActionBar() != null) {
      getAppActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    // The subscriber in onResume dereferences integrationsAdapter without a null check, so it has
    // to be assigned here, before any Model arrives.
    integrationsAdapter = MGRecyclerAdapter.configure(new Adapter(recycler));
  }

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_server_settings_integrations;
  }

  @Override
  public void onResume() {
    super.onResume();
    // If the extra is absent, -1 becomes the guild id, and all three store queries below run with
    // -1.
    long guildId = getActivity().getIntent().getLongExtra(INTENT_EXTRA_GUILD_ID, -1L);

    // combineLatest emits nothing until each of the four sources has emitted once, then emits
    // again whenever any of them does. switchMap drops the previous inner stream on each new
    // combination, so only the latest guild state reaches the UI.
    Observable.combineLatest(
        StoreStream.getUsers().getMe(false),
        StoreStream.getPermissions().getForGuild(guildId),
        StoreStream.getGuilds().get(guildId),
        ElevatedPermissionCheck.getInstance())
        .compose(AppTransformers.computationDistinctUntilChanged())
        .switchMap(new ToggleEnabledObservableFunc(guildId))
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe((Model model) -> {
          // A null Model is skipped, so the screen keeps whatever it last showed.
          if (model != null) {
            String guildName = model.guildName;
            if (getAppActivity() != null && getAppActivity().getCustomViewTitle() != null) {
              getAppActivity().getCustomViewTitle().setTitle(R.string.integrations);
              getAppActivity().getCustomViewTitle().setSubtitle(guildName);
            }

            if (viewFlipper != null) {
              // An empty integrations list shows child 1 (the empty view); one or more items show
              // child 0.
              viewFlipper.setDisplayedChild(model.integrations.isEmpty() ? 1 : 0);
            }

            // The action is reassigned on every emission so the lambda captures the current
            // model's guild id; rows reach it through openIntegration.
            integrationsAdapter.itemClickAction = integrationId ->
                WidgetServerSettingsEditIntegration.launch(model.guildId, integrationId, getActivity());
            integrationsAdapter.setData(model.integrations);
          }
        }, getClass()));
  }

  /**
   * Single-view-type adapter; the fragment writes itemClickAction and the row holders read it, and
   * a null action makes row clicks do nothing.
   */
  static final class Adapter extends MGRecyclerAdapterSimple<Model.IntegrationItem> {
    rx.functions.Action1<Long> itemClickAction;

    public Adapter(RecyclerView recycler) {
      super(recycler);
    }

    @Override
    public final com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder<?, Model.IntegrationItem> onCreateViewHolder(ViewGroup parent, int viewType) {
      // Type 0 is the only one accepted, matching IntegrationItem.getType; any other type throws.
      switch (viewType) {
        case 0:
          return new WidgetServerSettingsIntegrationsListItem(this);
        default:
          throw invalidViewTypeException(viewType);
      }
    }
  }

  /**
   * Value snapshot of one emission: equality and hashing cover all three fields, so two emissions
   * with the same id, name and item list compare equal.
   */
  protected static final class Model {
    final long guildId;
    final String guildName;
    final List<IntegrationItem> integrations;

    public Model(long guildId, String guildName, List<IntegrationItem> integrations) {
      this.guildId = guildId;
      this.guildName = guildName;
      this.integrations = integrations;
    }

    /**
     * guildId is compared as a primitive, while the name and list comparisons treat two nulls as
     * equal.
     */
    @Override
    public final boolean equals(Object o) {
      if (o == this) return true;
      else if (!(o instanceof Model)) return false;
      else {
        Model other = (Model) o;
        if (!(this instanceof Model)) return false;
        else if (guildId != other.guildId) return false;
        else {
          String this$guildName = guildName;
          String other$guildName = other.guildName;
          if (this$guildName == null ? other$guildName == null : this$guildName.equals(other$guildName)) {
            List<IntegrationItem> this$integrations = integrations;
            List<IntegrationItem> other$integrations = other.integrations;
            if (this$integrations == null ? other$integrations == null : this$integrations.equals(other$integrations)) {
              return true;
            } else {
              return false;
            }
          } else {
            return false;
          }
        }
      }
    }

    @Override
    public final int hashCode() {
      int result = 1;
      long $guildId = this.guildId;
      // Folds the 64-bit id into 32 bits by XOR of its halves; for id 4294967297 the halves are 1
      // and 1, giving 0, so result becomes 1*59+0 = 59.
      result = result * 59 + (int) ($guildId ^ ($guildId >>> 32));
      String $guildName = this.guildName;
      // A null field contributes the fixed constant 43 instead of a hash.
      result = result * 59 + ($guildName == null ? 43 : $guildName.hashCode());
      List<IntegrationItem> $integrations = this.integrations;
      result = result * 59 + ($integrations == null ? 43 : $integrations.hashCode());
      return result;
    }

    @Override
    public final String toString() {
      return "WidgetServerSettingsIntegrations.Model(guildId=" + guildId
          + ", guildName=" + guildName
          + ", integrations=" + integrations + ")";
    }

    /**
     * One list row; it carries the guild id alongside the integration so the row can make
     * guild-scoped enable and delete calls.
     */
    protected static final class IntegrationItem implements MGRecyclerDataPayload {
      final ModelGuildIntegration integration;
      final long guildId;

      public IntegrationItem(ModelGuildIntegration integration, long guildId) {
        this.integration = integration;
        this.guildId = guildId;
      }

      @Override
      public final boolean equals(Object o) {
        if (o == this) return true;
        else if (!(o instanceof IntegrationItem)) return false;
        else {
          IntegrationItem other = (IntegrationItem) o;
          if (!(this instanceof IntegrationItem)) return false;
          else {
            ModelGuildIntegration this$integration = integration;
            ModelGuildIntegration other$integration = other.integration;
            if (this$integration == null ? other$integration == null : this$integration.equals(other$integration)) {
              if (guildId != other.guildId) return false;
              else return true;
            } else {
              return false;
            }
          }
        }
      }

      @Override
      public final int hashCode() {
        int result = 1;
        ModelGuildIntegration $integration = this.integration;
        result = result * 59 + ($integration == null ? 43 : $integration.hashCode());
        long $guildId = this.guildId;
        result = result * 59 + (int) ($guildId ^ ($guildId >>> 32));
        return result;
      }

      @Override
      public final String toString() {
        return "WidgetServerSettingsIntegrations.Model.IntegrationItem(integration=" + integration + ", guildId=" + guildId
            + ")";
      }

      @Override
      public final int getType() {
        // Always 0, the one view type Adapter.onCreateViewHolder builds.
        return 0;
      }

      @Override
      public final String getKey() {
        // The key is the integration id, so two items for the same integration share a key even
        // when their other fields differ.
        return String.valueOf(integration.getId());
      }
    }
  }
}
