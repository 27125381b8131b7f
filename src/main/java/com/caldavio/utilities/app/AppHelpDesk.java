/*
 * Gives the support site's page for opening a new request, built by adding a fixed path to the
 * site's base address.
 */
package com.caldavio.utilities.app;

/**
 * Where users ask the support team for help.
 */
public final class AppHelpDesk {

    private static final String HELP_DESK_URL = "https://support.caldavio.com";

    private AppHelpDesk() {
    }

    public static String getSubmitRequestURL() {
        return HELP_DESK_URL + "/requests/new";
    }
}
