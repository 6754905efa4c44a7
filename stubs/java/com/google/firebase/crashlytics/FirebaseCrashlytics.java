// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics; not served here).
// Records what the app reports in static state that tests read (recordedExceptions(), customKeys()).
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private static final List<String> LOGS = new ArrayList<>();
    private static final List<Throwable> EXCEPTIONS = new ArrayList<>();
    private static final Map<String, String> KEYS = new HashMap<>();

    private FirebaseCrashlytics() { }

    /**
     * Always returns the same instance and needs no default FirebaseApp, which the real
     * getInstance requires.
     */
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        synchronized (FirebaseCrashlytics.class) { LOGS.add(message); }
    }

    /**
     * The throwable is only kept in memory for recordedExceptions(); nothing is reported.
     */
    public void recordException(Throwable throwable) {
        synchronized (FirebaseCrashlytics.class) { EXCEPTIONS.add(throwable); }
    }

    public void setCustomKey(String key, String value) {
        synchronized (FirebaseCrashlytics.class) { KEYS.put(key, value); }
    }

    // ---- test side

    public static synchronized List<Throwable> recordedExceptions() { return Collections.unmodifiableList(new ArrayList<>(EXCEPTIONS)); }
    public static synchronized Map<String, String> customKeys() { return Collections.unmodifiableMap(new HashMap<>(KEYS)); }

    public static synchronized void clearRecorded() {
        LOGS.clear();
        EXCEPTIONS.clear();
        KEYS.clear();
    }
}
