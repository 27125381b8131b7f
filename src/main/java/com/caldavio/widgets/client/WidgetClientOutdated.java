package com.caldavio.widgets.client;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.discorb.R;
import com.caldavio.screens.ScreenAux;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.uri.UriHandler;

public class WidgetClientOutdated extends AppFragment {
    public static void launch(Context context) {
        ScreenAux.start(context, ScreenAux.ScreenType.CLIENT_OUTDATED);
    }

    @Override
    public Integer getContentViewResId() {
        return R.layout.widget_client_outdated;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The back handler always returns true, so a back press is reported as handled here.
        setOnBackPressed(() -> true);
    }

    @OnClick(R.id.client_outdated_update)
    void handleUpdate(View view) {
        // Falls back to the web store page when the market link can't be handled
        UriHandler.handle(getContext(), "market://details?id=com.caldavio", () ->
        {
            // The web URL is tried with no further fallback. A non-null result tells UriHandler the
            // market link was handled, so it shows no unhandled-link dialog.
            UriHandler.handle(getContext(), "https://play.google.com/store/apps/details?id=com.caldavio");
            return kotlin.Unit.INSTANCE;
        });
    }
}
