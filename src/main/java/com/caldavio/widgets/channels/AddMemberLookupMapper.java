package com.caldavio.widgets.channels;

import rx.functions.Func1;

final class AddMemberLookupMapper implements Func1 {
    private static final AddMemberLookupMapper INSTANCE = new AddMemberLookupMapper();

    private AddMemberLookupMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object query) {
        // The query must be a String. It is passed unchanged to trimQuery.
        return WidgetChannelSettingsPermissionsAddMember.trimQuery((String) query);
    }
}
