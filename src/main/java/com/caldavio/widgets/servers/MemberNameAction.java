/*
 * Callback that discards the emitted value and calls onMemberUpdated on the captured member
 * screen, using the name captured at construction.
 */
package com.caldavio.widgets.servers;

import rx.functions.Action1;

final class MemberNameAction implements Action1
{
    private final WidgetServerSettingsEditMember member;
    /**
     * Passed on unchanged at each call.
     */
    private final String name;
    
    MemberNameAction(final WidgetServerSettingsEditMember member, final String name) {
        this.member = member;
        this.name = name;
    }
    
    @Override
    public final void call(final Object o) {
        this.member.onMemberUpdated(this.name);
    }
}
