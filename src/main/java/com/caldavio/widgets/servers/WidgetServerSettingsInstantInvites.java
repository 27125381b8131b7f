/*
 * Lists a guild's invites. onCreateViewOrOnResume combines the guild stream with the guild's
 * fetched invites into a Model and skips models equal to the last one; configureUI then hands the
 * rows to the adapter created in onCreateView, or closes the screen when the model is null. Each
 * row opens an actions dialog, and a revoke ends in onInviteRevoked, which edits the invites store
 * rather than the list.
 */
package com.caldavio.widgets.servers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.models.domain.ModelInvite;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;
import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;

import java.util.List;

import rx.Observable;

/**
 * The guild's instant invites; a row offers to copy or revoke its code.
 */
public class WidgetServerSettingsInstantInvites extends AppFragment {

  @BindView(R.id.server_settings_instant_invites_recycler) RecyclerView recycler;

  /**
   * Created in onCreateView, which has to run before the subscription in onCreateViewOrOnResume
   * delivers a model to configureUI.
   */
  private Adapter adapter;

  public static void launch(Context context, long guildId) {
    Intent intent = new Intent();
    intent.putExtra("INTENT_EXTRA_GUILD_ID", guildId);
    ScreenAux.start(context, ScreenAux.ScreenType.SERVER_SETTINGS_INSTANT_INVITES, intent);
  }

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_server_settings_instant_invites;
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
    adapter = MGRecyclerAdapter.configure(new Adapter(recycler));
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    // A missing extra gives -1, which is then the id asked of every store.
    long guildId = getAppActivity().getIntent().getLongExtra("INTENT_EXTRA_GUILD_ID", -1L);
    // No model reaches the screen until both the guild and the invite streams have emitted;
    // switchMap follows only the inner stream built from the newest fetch result.
    Observable.combineLatest(
            StoreStream.getGuilds().get(guildId),
            StoreStream.getInvites().fetchInvites(guildId).switchMap(new InviteMapFlattener(guildId)),
            InvitePageCombiner.getInstance())
        .compose(AppTransformers.computationDistinctUntilChanged())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(this::configureUI, getClass()));
  }

  private void configureUI(Model model) {
    if (model == null) {
      if (getActivity() != null) {
        getActivity().finish();
      }
      return;
    }
    if (getAppActivity().getCustomViewTitle() != null) {
      getAppActivity().getCustomViewTitle().setTitle(R.string.instant_invites);
      getAppActivity().getCustomViewTitle().setSubtitle(model.guildName);
    }
    // Null until the invites have loaded.
    if (model.invites != null) {
      // Skipping the call keeps the rows already shown instead of clearing them.
      adapter.setData(model.invites);
    }
  }

  /**
   * Takes the code of a revoked invite out of the list.
   */
  static void onInviteRevoked(String code) {
    // Only the store is changed here; the list on screen is redrawn solely from what the store
    // streams emit.
    StoreStream.getInvites().removeInvite(code);
  }

  static final class Model {
    final long guildId;
    final String guildName;
    final List<InviteItem> invites;

    Model(long guildId, String guildName, List<InviteItem> invites) {
      this.guildId = guildId;
      this.guildName = guildName;
      this.invites = invites;
    }

    @Override
    public boolean equals(Object o) {
      if (!(o instanceof Model)) {
        return false;
      }
      Model other = (Model) o;
      // A null invites list equals only another null list, so the first loaded list always counts
      // as a change and gets drawn.
      return guildId == other.guildId && String.valueOf(guildName).equals(String.valueOf(other.guildName))
          && (invites == null ? other.invites == null : invites.equals(other.invites));
    }

    @Override
    public int hashCode() {
      // The cast keeps only the low 32 bits of the id; equal models still get equal hashes.
      return (int) guildId * 59 + (invites == null ? 43 : invites.hashCode());
    }

    static final class InviteItem implements MGRecyclerDataPayload {
      final ModelInvite invite;
      final long guildId;

      InviteItem(ModelInvite invite, long guildId) {
        this.invite = invite;
        this.guildId = guildId;
      }

      @Override
      public int getType() {
        return 0;
      }

      @Override
      public String getKey() {
        // The invite code is the row's key, so a list update can match rows by code.
        return invite.getCode();
      }

      @Override
      public boolean equals(Object o) {
        // Also compares guildId, while hashCode uses only the invite; equal items still get equal
        // hashes.
        return o instanceof InviteItem && invite.equals(((InviteItem) o).invite) && guildId == ((InviteItem) o).guildId;
      }

      @Override
      public int hashCode() {
        return invite.hashCode();
      }
    }
  }

  static final class Adapter extends MGRecyclerAdapterSimple<Model.InviteItem> {
    Adapter(RecyclerView recycler) {
      super(recycler);
    }

    @Override
    public MGRecyclerViewHolder<?, Model.InviteItem> onCreateViewHolder(ViewGroup parent, int viewType) {
      // There is a single row type, since getType always returns 0, so viewType is not consulted.
      return new WidgetServerSettingsInstantInvitesListItem(this);
    }
  }
}
