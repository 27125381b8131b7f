/*
 * Click handler that forwards a tap to onMemberNamedAction with a member screen, a name string and
 * a member item, all fixed when create is called.
 */
package com.caldavio.widgets.servers;

import android.view.View;

final class MemberNamedActionClickListener implements View.OnClickListener
{
    private final WidgetServerSettingsEditMember member;
    private final String name;
    private final WidgetServerSettingsEditMember.MemberItem item;
    
    private MemberNamedActionClickListener(final WidgetServerSettingsEditMember member, final String name, final WidgetServerSettingsEditMember.MemberItem item) {
        this.member = member;
        this.name = name;
        this.item = item;
    }
    
    /**
     * Arguments are stored in the order they are passed, and onClick forwards them as member,
     * name, item. Each call returns a new listener.
     */
    public static View.OnClickListener create(final WidgetServerSettingsEditMember widgetServerSettingsEditMember, final String name, final WidgetServerSettingsEditMember.MemberItem memberItem) {
        return new MemberNamedActionClickListener(widgetServerSettingsEditMember, name, memberItem);
    }
    
    @Override
    public final void onClick(final View view) {
        // The view is dropped; only the captured values are forwarded.
        WidgetServerSettingsEditMember.onMemberNamedAction(this.member, this.name, this.item);
    }
}
