/*
 * Creates a guild channel of the type given in the intent, with a name and an optional set of
 * roles that alone may access it. Current user, guild, guild permissions and sorted roles are
 * combined into a CreateChannelItem, which gates the screen on MANAGE_CHANNELS and fills the role
 * list. Checked role ids live in the adapter, and createChannel turns them into overwrites sent
 * with the create request. The create button is enabled only while the trimmed name is non-empty.
 */
package com.caldavio.widgets.channels;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelGuildRole;
import com.caldavio.models.domain.ModelPermissionOverwrite;
import com.caldavio.models.domain.ModelPermissions;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.caldavio.utilities.mg_views.LambdaTextWatcher;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.discorb.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;

/**
 * Creates a text or voice channel in a guild. Checking roles makes the channel private to them:
 * everyone else is denied access.
 */
public class WidgetCreateChannel extends AppFragment {
  private static final String INTENT_EXTRA_GUILD_ID = "INTENT_EXTRA_GUILD_ID";
  private static final String INTENT_EXTRA_TYPE = "INTENT_EXTRA_TYPE";
  /**
   * Bit 4 (value 16), the permission this screen requires in the guild.
   */
  private static final int MANAGE_CHANNELS = 16;
  /**
   * The access bit denied or granted for text channels.
   */
  private static final int READ_MESSAGES = 1024;
  /**
   * The access bit (1048576) denied or granted for voice channels.
   */
  private static final int CONNECT = 1 << 20;

  private EditText name;
  private View create;
  private RolesAdapter rolesAdapter;

  public static void launchForText(Context context, long guildId) {
    launch(context, guildId, ModelChannel.GUILD_TEXT);
  }

  public static void launchForVoice(Context context, long guildId) {
    launch(context, guildId, ModelChannel.GUILD_VOICE);
  }

  private static void launch(Context context, long guildId, int type) {
    // The channel type travels as an int extra; onCreateViewOrOnResume falls back to GUILD_TEXT
    // when it is absent.
    ScreenAux.start(context, ScreenAux.ScreenType.CREATE_CHANNEL, new Intent().putExtra(INTENT_EXTRA_GUILD_ID, guildId).putExtra(INTENT_EXTRA_TYPE, type));
  }

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_create_channel;
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    name = (EditText) view.findViewById(R.id.create_channel_name);
    create = view.findViewById(R.id.create_channel_create);
    rolesAdapter = MGRecyclerAdapter.configure(new RolesAdapter((RecyclerView) view.findViewById(R.id.create_channel_roles)));
    name.addTextChangedListener(new LambdaTextWatcher(NameTextWatcher.create(this)));
    // Runs once by hand so the button's state matches the initial text, disabled for an empty
    // name, before any typing.
    onNameChanged(name.getText());
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    Intent intent = getActivity().getIntent();
    long guildId = intent.getLongExtra(INTENT_EXTRA_GUILD_ID, 0L);
    // combineLatest emits only after all four stores have a value, and again on any later change,
    // each time rebuilding the item with the intent's channel type.
    Observable.combineLatest(StoreStream.getUsers().getMe(false), StoreStream.getGuilds().get(guildId), StoreStream.getPermissions().getForGuild(guildId),
        StoreStream.getGuilds().getSortedRoles(guildId), new CreateChannelItemFactory(intent.getIntExtra(INTENT_EXTRA_TYPE, ModelChannel.GUILD_TEXT)))
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(item -> configureUI((CreateChannelItem) item), getClass()));
  }

  private void configureUI(CreateChannelItem item) {
    if (item == null || !ModelPermissions.can(MANAGE_CHANNELS, item.permissions)) {
      getActivity().finish();
      return;
    }
    // Any type other than GUILD_VOICE gets the text channel title.
    getActivity().setTitle(item.type == ModelChannel.GUILD_VOICE ? R.string.create_voice_channel : R.string.create_text_channel);
    List<ModelGuildRole> roles = new ArrayList<>();
    for (ModelGuildRole role : item.roles) {
      // The guild's own id is its everyone role, which the private channel denies.
      if (role.getId() != item.guild.getId()) {
        roles.add(role);
      }
    }
    // checkedRoleIds lives in the adapter, not in the data, so checks survive a new role list from
    // the store.
    rolesAdapter.setData(roles);
    create.setOnClickListener(CreateChannelClickListener.create(this, item));
  }

  void onNameChanged(CharSequence text) {
    // Whitespace alone does not count: "  " leaves the button disabled, and createChannel sends
    // the same trimmed name.
    create.setEnabled(text.toString().trim().length() > 0);
  }

  static void createChannel(WidgetCreateChannel screen, CreateChannelItem item) {
    // Voice channels restrict CONNECT; every other type restricts READ_MESSAGES.
    int access = item.type == ModelChannel.GUILD_VOICE ? CONNECT : READ_MESSAGES;
    List<RestAPIParams.ChannelPermissionOverwrites> overwrites = new ArrayList<>();
    // With no role checked the overwrite list stays empty and the channel keeps the guild's
    // default access.
    if (!screen.rolesAdapter.checkedRoleIds.isEmpty()) {
      // The everyone role, whose id is the guild id, is denied access. For a voice channel with
      // roles A and B checked, this sends three overwrites: guild id deny 1048576, A allow
      // 1048576, B allow 1048576.
      overwrites.add(new RestAPIParams.ChannelPermissionOverwrites(item.guild.getId(), ModelPermissionOverwrite.TYPE_ROLE, 0, access));
      for (Long roleId : screen.rolesAdapter.checkedRoleIds) {
        overwrites.add(new RestAPIParams.ChannelPermissionOverwrites(roleId, ModelPermissionOverwrite.TYPE_ROLE, access, 0));
      }
    }
    // On success the response is not used beyond closing the screen.
    RestAPI.getApi().createGuildChannel(item.guild.getId(), new RestAPIParams.CreateGuildChannel(item.type, screen.name.getText().toString().trim(), overwrites))
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(screen))
        .compose(AppTransformers.subscribeWithRestClient(channel -> screen.getActivity().finish(), screen));
  }

  static final class CreateChannelItem {
    final ModelUser me;
    final ModelGuild guild;
    final Integer permissions;
    final int type;
    final List<ModelGuildRole> roles;

    CreateChannelItem(ModelUser me, ModelGuild guild, Integer permissions, int type, List roles) {
      this.me = me;
      this.guild = guild;
      this.permissions = permissions;
      this.type = type;
      this.roles = roles;
    }
  }

  /**
   * The guild's roles, each with a check box.
   */
  static final class RolesAdapter extends MGRecyclerAdapterSimple<ModelGuildRole> {
    /**
     * Survives rebinding and new data; onConfigure reads it so recycled rows show the right state.
     */
    final Set<Long> checkedRoleIds = new HashSet<>();

    RolesAdapter(RecyclerView recycler) {
      super(recycler);
    }

    @Override
    public MGRecyclerViewHolder<?, ModelGuildRole> onCreateViewHolder(ViewGroup parent, int viewType) {
      return new RoleListItem(this);
    }

    static final class RoleListItem extends MGRecyclerViewHolder<RolesAdapter, ModelGuildRole> {
      private final CheckBox checkBox;

      RoleListItem(RolesAdapter adapter) {
        super(R.layout.widget_create_channel_role_item, adapter);
        checkBox = (CheckBox) itemView.findViewById(R.id.create_channel_role_item);
      }

      @Override
      protected void onConfigure(int position, ModelGuildRole role) {
        checkBox.setText(role.getName());
        // Rows are recycled, so the check state must be set from the set every time, never left
        // from the previous role.
        checkBox.setChecked(adapter.checkedRoleIds.contains(role.getId()));
        checkBox.setOnClickListener(RoleItemClickListener.create(this, role));
      }

      static void toggleRole(RoleListItem item, ModelGuildRole role) {
        // Set.remove returns false when the id was absent, so one call both unchecks a checked
        // role and tells us to add an unchecked one.
        if (!item.adapter.checkedRoleIds.remove(role.getId())) {
          item.adapter.checkedRoleIds.add(role.getId());
        }
        // The CheckBox has already flipped itself on click; resetting it from the set keeps the
        // view and the set in agreement.
        item.checkBox.setChecked(item.adapter.checkedRoleIds.contains(role.getId()));
      }
    }
  }
}
