/*
 * Click handler for one role list entry. A tap goes to RoleListItem.onRoleListItemClick with the
 * list item and member role item captured at creation.
 */
package com.caldavio.widgets.servers;

import android.view.View;

final class RoleListItemClickListener implements View.OnClickListener
{
    private final WidgetServerSettingsEditMemberRolesAdapter.RoleListItem item;
    /**
     * The member role item that the tap acts on. It is fixed once, so a view showing a different
     * role needs a new listener.
     */
    private final WidgetServerSettingsEditMember.MemberRoleItem roleItem;
    
    private RoleListItemClickListener(final WidgetServerSettingsEditMemberRolesAdapter.RoleListItem item, final WidgetServerSettingsEditMember.MemberRoleItem roleItem) {
        this.item = item;
        this.roleItem = roleItem;
    }
    
    public static View.OnClickListener create(final WidgetServerSettingsEditMemberRolesAdapter.RoleListItem roleListItem, final WidgetServerSettingsEditMember.MemberRoleItem memberRoleItem) {
        return new RoleListItemClickListener(roleListItem, memberRoleItem);
    }
    
    @Override
    public final void onClick(final View view) {
        // Static call with the list item first and the role item second; the view is dropped.
        WidgetServerSettingsEditMemberRolesAdapter.RoleListItem.onRoleListItemClick(this.item, this.roleItem);
    }
}
