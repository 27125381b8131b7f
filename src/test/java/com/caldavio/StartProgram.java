/*
 * Runs the app end to end as one test and reports the first screen. It starts the server, launches
 * the app, saves a picture of the window, and prints the server URL, the screen type with its
 * fragment class, every visible text and the picture's path. NATIVE graphics mode makes drawing
 * produce real pixels, and the qualifiers fix the screen size and density for each run.
 */
package com.caldavio;

import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README, "Start"): the stand-in API server on 127.0.0.1, then the app's
 * Application and its launcher activity under Robolectric. Writes target/start-screen.png and
 * prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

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
    public void start() throws Exception {
        AppActivity activity = Launcher.launch();
        // A relative path, resolved against the working directory the tests run in.
        File png = Launcher.screenshot(activity, new File("target/start-screen.png"));
        System.out.println("API server: " + server.getBaseUrl());
        System.out.println("Screen: " + activity.getScreenType() + " ("
            + (Launcher.shownScreen(activity) != null ? Launcher.shownScreen(activity).getClass().getSimpleName() : "no screen") + ")");
        for (String text : Launcher.texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
