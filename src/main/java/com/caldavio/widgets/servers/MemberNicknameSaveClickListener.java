/*
 * Saves a member's nickname on click by passing the edit-member screen and the member item
 * captured at creation to the static saveNickname.
 */
package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Pairs the screen with one member item at bind time. The clicked view is dropped, so the handler
 * cannot tell which view fired.
 */
final class MemberNicknameSaveClickListener implements View.OnClickListener
{
    private final WidgetServerSettingsEditMember member;
    private final WidgetServerSettingsEditMember.MemberItem item;
    
    private MemberNicknameSaveClickListener(final WidgetServerSettingsEditMember member, final WidgetServerSettingsEditMember.MemberItem item) {
        this.member = member;
        this.item = item;
    }
    
    /**
     * Returns a new listener typed as the plain interface. Both fields are final, so build it
     * again when the member item changes.
     */
    public static View.OnClickListener create(final WidgetServerSettingsEditMember widgetServerSettingsEditMember, final WidgetServerSettingsEditMember.MemberItem memberItem) {
        return new MemberNicknameSaveClickListener(widgetServerSettingsEditMember, memberItem);
    }
    
    @Override
    public final void onClick(final View view) {
        // Each click saves again with the same screen and item.
        WidgetServerSettingsEditMember.saveNickname(this.member, this.item);
    }
}
