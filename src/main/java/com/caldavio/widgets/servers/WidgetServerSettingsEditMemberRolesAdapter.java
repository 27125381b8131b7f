/*
 * Role list for the member editor. Each row is a CheckedSetting showing a role's name, checked
 * when the member has that role. A tap takes the member's full current role list, adds or removes
 * the tapped role, and sends the whole list in one member update. Any visible change comes from
 * the data pushed back afterwards, not from this adapter.
 */
package com.caldavio.widgets.servers;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.discorb.R;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.caldavio.views.CheckedSetting;

import java.util.List;

/**
 * The roles a member may have, each checked when they have it; a tap gives or takes it.
 */
public class WidgetServerSettingsEditMemberRolesAdapter extends MGRecyclerAdapterSimple<WidgetServerSettingsEditMember.MemberRoleItem> {

  public WidgetServerSettingsEditMemberRolesAdapter(RecyclerView recycler) {
    super(recycler);
  }

  @Override
  public MGRecyclerViewHolder<?, WidgetServerSettingsEditMember.MemberRoleItem> onCreateViewHolder(ViewGroup parent, int viewType) {
    return new RoleListItem(this);
  }

  static final class RoleListItem extends MGRecyclerViewHolder<WidgetServerSettingsEditMemberRolesAdapter, WidgetServerSettingsEditMember.MemberRoleItem> {

    RoleListItem(WidgetServerSettingsEditMemberRolesAdapter adapter) {
      super(R.layout.widget_server_settings_edit_member_role_item, adapter);
    }

    @Override
    protected void onConfigure(int position, WidgetServerSettingsEditMember.MemberRoleItem data) {
      super.onConfigure(position, data);
      // The row layout's root view must be a CheckedSetting, or this cast fails.
      CheckedSetting setting = (CheckedSetting) itemView;
      setting.setText(data.role.getName());
      setting.setChecked(data.hasRole);
      // Rows are recycled, so the click listener is bound again with each row's own data.
      setting.setClickListener(RoleListItemClickListener.create(this, data));
    }

    static void onRoleListItemClick(RoleListItem item, WidgetServerSettingsEditMember.MemberRoleItem roleItem) {
      // The full role list is sent, not a single change. If the member holds A and B, tapping B
      // sends [A], and tapping an unchecked C sends [A, B, C].
      List<Long> roleIds = roleItem.member.getRoleIds();
      if (roleItem.hasRole) {
        // Removes the role by its id value, not by list position.
        roleIds.remove(roleItem.role.getId());
      } else {
        roleIds.add(roleItem.role.getId());
      }
      RestAPI.getApi().updateGuildMember(roleItem.member.guild.getId(), roleItem.member.user.getId(), RestAPIParams.GuildMember.createWithRoles(roleIds))
          .compose(AppTransformers.restSubscribeOn())
          .compose(AppTransformers.ui())
          .compose(AppTransformers.subscribeWithRestClient(MemberRefreshAction.getInstance(), item.itemView.getContext()));
    }
  }
}
