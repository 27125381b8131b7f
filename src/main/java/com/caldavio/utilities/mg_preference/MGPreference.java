/*
 * Persists one value per key as Base64 text of its Java-serialized bytes in a private
 * SharedPreferences file shared by all instances. get reads and caches on first use, and set
 * updates the cache and then writes through; both are synchronized per instance. The static handle
 * must be set by init before the first get, because a get made earlier caches the default and
 * never reads the stored value afterwards.
 */
package com.caldavio.utilities.mg_preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.caldavio.utilities.app.AppLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A value kept across launches under a key in the app's shared preferences. Values are stored
 * with Java serialization; one that cannot be serialized, or one with a null key, lives in memory
 * only. The stored value is read the first time it is asked for, so a preference may be created
 * before init.
 */
public class MGPreference<T> {

    private static final String PREFERENCES_NAME = "mg_preferences";
    /**
     * Null until init; while null, reads give the default and writes are skipped.
     */
    private static SharedPreferences preferences;

    private final String key;
    private final T defaultValue;
    private final int sizeHint;
    private boolean loaded;
    private T value;

    /**
     * Called once by the Application, before the stored values are read.
     */
    public static void init(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static <T> MGPreference<T> create(String key, T defaultValue) {
        // 256 is only the starting size of the write buffer, which grows as needed.
        return new MGPreference<>(key, defaultValue, 256);
    }

    /**
     * sizeHint: about how many bytes the stored value takes.
     */
    public static <T> MGPreference<T> create(String key, T defaultValue, int sizeHint) {
        return new MGPreference<>(key, defaultValue, sizeHint);
    }

    MGPreference(String key, T defaultValue, int sizeHint) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.sizeHint = sizeHint;
    }

    public synchronized T get() {
        if (!loaded) {
            value = read();
            loaded = true;
        }
        return value;
    }

    public synchronized void set(T value) {
        this.value = value;
        loaded = true;
        write(value);
    }

    @SuppressWarnings("unchecked")
    private T read() {
        // A null key or a missing handle reads the same as nothing stored.
        String stored = key != null && preferences != null ? preferences.getString(key, null) : null;
        if (stored == null) {
            return defaultValue;
        }
        // NO_WRAP here matches how write encodes, keeping the stored string on one line.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP)))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            AppLog.e("Unable to read preference " + key, e);
            return defaultValue;
        }
    }

    private void write(T value) {
        if (key == null || preferences == null) {
            return;
        }
        if (value == null) {
            // A null value removes the key, so after a restart get returns the default.
            preferences.edit().remove(key).apply();
            return;
        }
        // Values that aren't Serializable stay in the cache only, with nothing logged.
        if (!(value instanceof Serializable)) {
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(sizeHint);
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            AppLog.i("Preference " + key + " kept in memory only", e);
            return;
        }
        // apply writes in the background; the cache already holds the value, so get sees it at
        // once.
        preferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
    }
}
