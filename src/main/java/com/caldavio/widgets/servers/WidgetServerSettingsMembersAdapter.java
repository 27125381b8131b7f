/*
 * Shows guild members in a recycler list; every row uses the same holder, which fills the member's
 * display name and username with discriminator, and opens the member editor for that guild and
 * user when tapped.
 */
package com.caldavio.widgets.servers;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;

public class WidgetServerSettingsMembersAdapter extends MGRecyclerAdapterSimple<WidgetServerSettingsMembers.Model.MemberItem> {

  public WidgetServerSettingsMembersAdapter(RecyclerView recycler) {
    super(recycler);
  }

  @Override
  public MGRecyclerViewHolder<?, WidgetServerSettingsMembers.Model.MemberItem> onCreateViewHolder(ViewGroup parent, int viewType) {
    // The view type is ignored, since all rows share one layout and holder.
    return new MemberListItem(this);
  }

  static final class MemberListItem extends MGRecyclerViewHolder<WidgetServerSettingsMembersAdapter, WidgetServerSettingsMembers.Model.MemberItem> {

    @BindView(R.id.server_settings_member_name) TextView name;
    @BindView(R.id.server_settings_member_username) TextView username;

    MemberListItem(WidgetServerSettingsMembersAdapter adapter) {
      super(R.layout.widget_server_settings_member_item, adapter);
    }

    @Override
    protected void onConfigure(int position, WidgetServerSettingsMembers.Model.MemberItem data) {
      super.onConfigure(position, data);
      name.setText(data.getName());
      // The username and the padded discriminator are joined with no separator added here.
      username.setText(data.user.getUsername() + data.user.getDiscriminatorWithPadding());
      // The click listener is rebuilt on every configure with the current item, so a recycled row
      // opens the member it now shows rather than the one it showed before.
      itemView.setOnClickListener(MemberItemClickListener.create(this, data));
    }

    final void openMember(WidgetServerSettingsMembers.Model.MemberItem member) {
      // The guild and user ids come from the tapped item, and the row's own context starts the
      // editor.
      WidgetServerSettingsEditMember.launch(member.guildId, member.user.getId(), itemView.getContext());
    }
  }
}
