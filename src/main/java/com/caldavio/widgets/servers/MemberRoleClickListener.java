/*
 * Click handler that holds a member screen and a member item and forwards a tap to
 * onMemberRoleClick with that pair.
 */
package com.caldavio.widgets.servers;

import android.view.View;

final class MemberRoleClickListener implements View.OnClickListener
{
    private final WidgetServerSettingsEditMember member;
    private final WidgetServerSettingsEditMember.MemberItem item;
    
    private MemberRoleClickListener(final WidgetServerSettingsEditMember member, final WidgetServerSettingsEditMember.MemberItem item) {
        this.member = member;
        this.item = item;
    }
    
    /**
     * Returns a new listener on each call. The private constructor makes create the only way to
     * build one.
     */
    public static View.OnClickListener create(final WidgetServerSettingsEditMember widgetServerSettingsEditMember, final WidgetServerSettingsEditMember.MemberItem memberItem) {
        return new MemberRoleClickListener(widgetServerSettingsEditMember, memberItem);
    }
    
    @Override
    public final void onClick(final View view) {
        // The clicked view is not passed along; only the captured screen and item are.
        WidgetServerSettingsEditMember.onMemberRoleClick(this.member, this.item);
    }
}
