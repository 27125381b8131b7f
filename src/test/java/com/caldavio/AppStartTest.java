/*
 * Launches the app from a fresh start and checks that it ends on the login screen. One server is
 * started and the app pointed at it before any test runs, and it is closed after all of them. The
 * screen type and the fragment tagged with that type's name must agree.
 */
package com.caldavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caldavio.screens.ScreenAux;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.widgets.auth.WidgetAuthLogin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start().pointAppHere();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void launcherWithNoTokenShowsTheLoginScreen() throws Exception {
        AppActivity activity = Launcher.launch();
        assertEquals(ScreenAux.ScreenType.AUTH_LOGIN, activity.getScreenType());
        assertTrue(Launcher.shownScreen(activity) instanceof WidgetAuthLogin);
    }
}
