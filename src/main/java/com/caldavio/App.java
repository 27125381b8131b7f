package com.caldavio;

import android.app.Application;

import com.caldavio.utilities.mg_preference.MGPreference;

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
        // TODO RestAPI: RestAPI.init(this) once RestAPI (utilities/rest) is in the build.
        // TODO MGImagesConfig: MGImagesConfig.INSTANCE.init(this) once MGImagesConfig (utilities/images) is in the build.
        // TODO VoiceEngineStore: VoiceEngineStore.init(this) once VoiceEngineStore (stores) is in the build.
        // TODO StoreStream: StoreStream.init(this) once StoreStream (stores) is in the build.
        // TODO NavigationController: registerActivityLifecycleCallbacks(new NavigationController.GlobalNavigationCallbacks(stream))
        // once NavigationController (stores) is in the build.
    }
}
