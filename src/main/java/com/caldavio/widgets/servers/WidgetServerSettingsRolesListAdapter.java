/*
 * Lists a guild's roles. Each piece of row data wraps one role and is keyed by its id. Each row
 * shows the role name in the role's opaque colour and opens the role editor on tap. The guild id
 * is fixed when the adapter is built, so rows carry only the role, and clicks take the guild id
 * from the adapter.
 */
package com.caldavio.widgets.servers;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.models.domain.ModelGuildRole;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;
import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;

public class WidgetServerSettingsRolesListAdapter extends MGRecyclerAdapterSimple<WidgetServerSettingsRolesListAdapter.RoleItemData> {

  /**
   * Read on row click through the holder's adapter reference, so every row opens roles of this one
   * guild.
   */
  private final long guildId;

  public WidgetServerSettingsRolesListAdapter(RecyclerView recycler, long guildId) {
    super(recycler);
    this.guildId = guildId;
  }

  @Override
  public MGRecyclerViewHolder<?, RoleItemData> onCreateViewHolder(ViewGroup parent, int viewType) {
    return new RoleListItem(this);
  }

  static final class RoleItemData implements MGRecyclerDataPayload {
    final ModelGuildRole role;

    RoleItemData(ModelGuildRole role) {
      this.role = role;
    }

    @Override
    public int getType() {
      // There is one row type, matching onCreateViewHolder, which ignores viewType.
      return 0;
    }

    @Override
    public String getKey() {
      // The key is the role id in decimal, so id 42 gives "42". It depends only on the id, while
      // equals compares the whole role, so a renamed role keeps its key but no longer equals its
      // old data.
      return String.valueOf(role.getId());
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof RoleItemData && role.equals(((RoleItemData) o).role);
    }

    @Override
    public int hashCode() {
      return role.hashCode();
    }
  }

  static final class RoleListItem extends MGRecyclerViewHolder<WidgetServerSettingsRolesListAdapter, RoleItemData> {

    @BindView(R.id.server_settings_role_name) TextView name;

    RoleListItem(WidgetServerSettingsRolesListAdapter adapter) {
      super(R.layout.widget_server_settings_role_item, adapter);
    }

    @Override
    protected void onConfigure(int position, RoleItemData data) {
      super.onConfigure(position, data);
      name.setText(data.role.getName());
      // Colour comes from getOpaqueColor rather than the role's raw value.
      name.setTextColor(ModelGuildRole.getOpaqueColor(data.role));
      // The listener is rebuilt on each configure with the current data, so a recycled row opens
      // the role it now shows.
      itemView.setOnClickListener(RoleItemClickListener.create(this, data));
    }

    static void onRoleClick(RoleListItem item, RoleItemData data) {
      WidgetServerSettingsEditRole.launch(item.adapter.guildId, data.role.getId(), item.itemView.getContext());
    }
  }
}
