/*
 * Sets up process-wide singletons at startup in a fixed order: preferences, the REST client, image
 * loading, the voice engine and then the stores. Only after the stores exist does it connect the
 * connectivity store to network-change broadcasts and install activity callbacks fed by the
 * navigation store's stream.
 */
package com.caldavio;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.caldavio.stores.NavigationController;
import com.caldavio.stores.StoreStream;
import com.caldavio.stores.VoiceEngineStore;
import com.caldavio.utilities.images.MGImagesConfig;
import com.caldavio.utilities.mg_preference.MGPreference;
import com.caldavio.utilities.rest.RestAPI;

/**
 * The program's start: readies what the stores and screens take for granted, then lets the
 * navigation callbacks route each AppActivity (login, terms, verification, main).
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored values are read lazily, so this comes before anything reads one.
        MGPreference.init(this);
        RestAPI.init(this);
        MGImagesConfig.INSTANCE.init(this);
        VoiceEngineStore.init(this);
        StoreStream.init(this);
        // The receiver is registered on the application context, so it hears every connectivity
        // change for as long as the process lives, not just while one screen is open.
        registerReceiver(StoreStream.getConnectivity(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registerActivityLifecycleCallbacks(new NavigationController.GlobalNavigationCallbacks(StoreStream.getNavigation().getStream()));
    }
}
