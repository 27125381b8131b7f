/*
 * Builds and handles routing intents whose data is a URI with the app's own scheme and a host
 * naming the place. RouteBuilders makes invite routes, and consumeRoutingIntent reads them back,
 * checks the invite code and opens the invite screen.
 */
package com.caldavio.utilities.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.caldavio.widgets.guilds.invite.WidgetGuildInvite;

import java.util.regex.Pattern;

/**
 * Routing intents: intents that name a place in the app by a URI, and the code that opens it.
 */
public final class IntentUtils {

    private static final String SCHEME = "caldavio";
    private static final String HOST_INVITE = "invite";
    private static final Pattern INVITE_CODE = Pattern.compile("[A-Za-z0-9-]+");

    private IntentUtils() {
    }

    public static final class RouteBuilders {

        private RouteBuilders() {
        }

        /**
         * The route to an invite, from its code or from an invite link (whose last part is the
         * code).
         */
        public static Intent selectInvite(String invite) {
            // A bare code parses as a relative path whose last segment is the code itself, and a
            // link ending in /abc gives abc; input with no path segment falls back to the trimmed
            // text.
            String code = Uri.parse(invite.trim()).getLastPathSegment();
            // appendPath percent-encodes the segment, and getLastPathSegment decodes it again when
            // the route is consumed.
            return new Intent(Intent.ACTION_VIEW, new Uri.Builder().scheme(SCHEME).authority(HOST_INVITE)
                .appendPath(code != null ? code : invite.trim()).build());
        }
    }

    /**
     * Opens the place the intent routes to; false when the route is not one the app knows.
     */
    public static boolean consumeRoutingIntent(Intent intent, Context context) {
        Uri uri = intent.getData();
        if (uri == null || !SCHEME.equals(uri.getScheme())) {
            return false;
        }
        if (HOST_INVITE.equals(uri.getAuthority())) {
            String code = uri.getLastPathSegment();
            // Only letters, digits and hyphens pass, so an empty or odd code from an outside link
            // opens nothing.
            if (code == null || !INVITE_CODE.matcher(code).matches()) {
                return false;
            }
            WidgetGuildInvite.launch(context, code, "Join Guild");
            return true;
        }
        return false;
    }
}
