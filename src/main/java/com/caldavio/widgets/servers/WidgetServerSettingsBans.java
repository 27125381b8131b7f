/*
 * Shows the banned users of one guild, narrowed by a case-insensitive name search, and lets a user
 * with the ban right lift a ban from a dialog. The guild id arrives as an intent extra. On each
 * create or resume, the guild, the user's permissions in it and its bans are combined into one
 * Model, and a null Model closes the screen. configureUI stores the Model and showBans filters its
 * list into the adapter, while filterBans reruns that filter on text changes. A row click goes to
 * BanUserClickListener with the guild id and user, and the dialog's confirm button calls the unban
 * endpoint, then updates the ban store and closes the dialog.
 */
package com.caldavio.widgets.servers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelPermissions;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.icon.IconUtils;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;
import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.caldavio.utilities.mg_views.LambdaTextWatcher;
import com.caldavio.utilities.rest.RestAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The guild's banned users, searchable by name; a user's row offers to lift the ban.
 */
public class WidgetServerSettingsBans extends AppFragment {

  @BindView(R.id.server_settings_bans_search) EditText search;
  @BindView(R.id.server_settings_bans_recycler) RecyclerView recycler;

  /**
   * Set in onCreateView and used by showBans for every filter or data change.
   */
  private Adapter adapter;
  /**
   * The latest non-null Model. It stays null until the first one arrives, and until then showBans
   * does nothing.
   */
  private Model model;
  /**
   * Lower-cased search text; a ban is shown only when its lower-cased username contains it.
   */
  private String filter = "";
  /**
   * The open unban dialog, or null when none is shown; dismissUnbanDialog resets it.
   */
  private AlertDialog unbanDialog;

  public static void launch(Context context, long guildId) {
    Intent intent = new Intent();
    // Read back under the same key in onCreateViewOrOnResume, so both sides must use the same
    // string.
    intent.putExtra("INTENT_EXTRA_GUILD_ID", guildId);
    ScreenAux.start(context, ScreenAux.ScreenType.SERVER_SETTINGS_BANS, intent);
  }

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_server_settings_bans;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The action bar may be absent, so the up arrow is enabled only when it exists.
    if (getAppActivity().getSupportActionBar() != null) {
      getAppActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    adapter = MGRecyclerAdapter.configure(new Adapter(recycler, this));
    // Registers a watcher built for this screen on the search field, so typing can refilter the
    // list.
    search.addTextChangedListener(new LambdaTextWatcher(BanSearchWatcher.create(this)));
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    // A missing extra gives -1, which is passed on to the stores unchanged instead of being
    // rejected here.
    long guildId = getAppActivity().getIntent().getLongExtra("INTENT_EXTRA_GUILD_ID", -1L);
    // combineLatest emits only once all three streams have emitted, then again whenever any one of
    // them changes, so a new ban list or a permission change rebuilds the Model. The guild stream
    // is read twice: once directly, and once switched into its bans, where switchMap drops the ban
    // stream of an earlier guild emission.
    Observable.combineLatest(
            StoreStream.getGuilds().get(guildId),
            StoreStream.getPermissions().getForGuild(guildId),
            StoreStream.getGuilds().get(guildId).switchMap(BansForGuildFunc.getInstance()),
            GuildBansCombiner.getInstance())
        .compose(AppTransformers.computationDistinctUntilChanged())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(bans -> configureUI((Model) bans), getClass()));
  }

  private void configureUI(Model model) {
    // combineGuildBans returns null when the guild is missing or the ban right is absent, so the
    // screen closes instead of showing old data.
    if (model == null) {
      // getActivity can be null once the fragment is detached, and then nothing is finished.
      if (getActivity() != null) {
        getActivity().finish();
      }
      return;
    }
    if (getAppActivity().getCustomViewTitle() != null) {
      getAppActivity().getCustomViewTitle().setTitle(R.string.bans);
      getAppActivity().getCustomViewTitle().setSubtitle(model.guild.getName());
    }
    // Stored before showBans, which reads this field.
    this.model = model;
    showBans();
  }

  final void filterBans(Editable editable) {
    // Both the query and each username are lower-cased, so matching ignores case: the query "Ab"
    // becomes "ab", which keeps a user named "Cabin" because "cabin" contains it.
    filter = editable.toString().toLowerCase();
    showBans();
  }

  private void showBans() {
    if (model == null) {
      return;
    }
    // A new list is built each time, leaving the Model's own list complete for the next filter.
    List<Model.BanUserItem> shown = new ArrayList<>();
    for (Model.BanUserItem item : model.bans) {
      if (item.user.getUsername().toLowerCase().contains(filter)) {
        shown.add(item);
      }
    }
    adapter.setData(shown);
  }

  final void showUnbanDialog(long guildId, ModelUser user) {
    // Inflated with no parent, so each call creates a new view for its dialog.
    View view = View.inflate(getContext(), R.layout.widget_server_settings_unban, null);
    ((TextView) view.findViewById(R.id.server_settings_unban_text)).setText(getString(R.string.unban_user_body, user.getUsername()));
    view.findViewById(R.id.server_settings_unban_cancel).setOnClickListener(UnbanCancelClickListener.create(this));
    // Confirming calls unban for this guild and user. Only when the request succeeds is the ban
    // removed from the local store and the dialog closed, so a failed request leaves both as they
    // were.
    view.findViewById(R.id.server_settings_unban_confirm).setOnClickListener(v -> RestAPI.getApi().unbanUser(guildId, user.getId())
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribeWithRestClient(ignored -> {
          // The store is updated from the ids this dialog was opened with; the response value
          // itself is ignored.
          StoreStream.getBans().handleBanRemove(guildId, user.getId());
          dismissUnbanDialog();
        }, this)));
    // Kept in the field so that both the cancel listener and the success handler can close it
    // through dismissUnbanDialog.
    unbanDialog = new AlertDialog.Builder(getContext()).setView(view).create();
    unbanDialog.show();
  }

  final void dismissUnbanDialog() {
    // A no-op when no dialog is open. The field is cleared afterwards, so a second call also does
    // nothing.
    if (unbanDialog != null) {
      unbanDialog.dismiss();
      unbanDialog = null;
    }
  }

  /**
   * The screen's model: the guild and its banned users, or null without the right to ban.
   */
  static final class Model {
    /**
     * Never null in a Model built by combineGuildBans, and equals and hashCode rely on that.
     */
    final ModelGuild guild;
    final List<BanUserItem> bans;

    Model(ModelGuild guild, List<BanUserItem> bans) {
      this.guild = guild;
      this.bans = bans;
    }

    static Observable<List<BanUserItem>> getBansForGuild(ModelGuild guild) {
      if (guild == null) {
        // With no guild there is nothing to observe, so a single empty list is emitted.
        return Observable.just(Collections.<BanUserItem>emptyList());
      }
      // Null maps from the store are skipped, and each non-null map becomes one list of items for
      // its users, in the map's own value order. switchMap drops a list still being built when a
      // newer map arrives.
      return StoreStream.getBans().observeBans(guild.getId())
          .filter(bans -> bans != null)
          .switchMap((Map<Long, ModelUser> bans) -> Observable.from(bans.values()).map(BanUserItemFunc.getInstance()).toList())
          .map(items -> (List<BanUserItem>) (List) items);
    }

    /**
     * The permissions go to ModelPermissions.can exactly as given, and the bans list is kept as it
     * is, without sorting or filtering.
     */
    static Model combineGuildBans(ModelGuild guild, Integer permissions, List<BanUserItem> bans) {
      // Ban members (bit 4).
      return guild == null || !ModelPermissions.can(4, permissions) ? null : new Model(guild, bans);
    }

    @Override
    public boolean equals(Object o) {
      // Two Models are equal when their guild and full ban list are equal, so two emissions with
      // the same data compare equal.
      return o instanceof Model && guild.equals(((Model) o).guild) && bans.equals(((Model) o).bans);
    }

    @Override
    public int hashCode() {
      // Combines the two field hashes with 59: a guild hash of 2 and a bans hash of 5 give 2 * 59
      // + 5 = 123.
      return guild.hashCode() * 59 + bans.hashCode();
    }

    /**
     * One row per banned user. Every row has view type 0 and is keyed by the user id as a string,
     * so id 42 gives the key "42".
     */
    static final class BanUserItem implements MGRecyclerDataPayload {
      final ModelUser user;

      BanUserItem(ModelUser user) {
        this.user = user;
      }

      @Override
      public int getType() {
        return 0;
      }

      @Override
      public String getKey() {
        return String.valueOf(user.getId());
      }

      @Override
      public boolean equals(Object o) {
        // A row's equality and hash follow its user alone.
        return o instanceof BanUserItem && user.equals(((BanUserItem) o).user);
      }

      @Override
      public int hashCode() {
        return user.hashCode();
      }
    }
  }

  static final class Adapter extends MGRecyclerAdapterSimple<Model.BanUserItem> {
    /**
     * The screen, which rows reach to read the current guild and to build click listeners.
     */
    private final WidgetServerSettingsBans bans;

    Adapter(RecyclerView recycler, WidgetServerSettingsBans bans) {
      super(recycler);
      this.bans = bans;
    }

    @Override
    public MGRecyclerViewHolder<?, Model.BanUserItem> onCreateViewHolder(ViewGroup parent, int viewType) {
      // There is only one view type, so viewType is ignored.
      return new BanListItem(this);
    }

    static final class BanListItem extends MGRecyclerViewHolder<Adapter, Model.BanUserItem> {
      View containerView;
      TextView userName;
      ImageView avatar;

      BanListItem(Adapter adapter) {
        super(R.layout.widget_server_settings_bans_item, adapter);
      }

      @Override
      protected void onConfigure(int position, Model.BanUserItem data) {
        super.onConfigure(position, data);
        userName.setText(data.user.getUsername());
        IconUtils.setIcon(avatar, data.user, R.dimen.avatar_size_standard);
        // The guild id is read from the screen's current Model at bind time. Rows are only filled
        // by showBans, which returns early without a Model, so model is set whenever this runs.
        containerView.setOnClickListener(BanUserClickListener.create(adapter.bans, adapter.bans.model.guild.getId(), data.user));
      }
    }
  }
}
