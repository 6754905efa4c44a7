// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics; not served here).
// Records what the app gives it in static state; tests read the events and the consent (loggedEvents(), consent()).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    public enum ConsentType { AD_STORAGE, ANALYTICS_STORAGE }

    public enum ConsentStatus { GRANTED, DENIED }

    /** One event as logged. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static FirebaseAnalytics instance;
    private static final List<LoggedEvent> EVENTS = new ArrayList<>();
    private static final Map<String, String> USER_PROPERTIES = new HashMap<>();
    private static final Map<ConsentType, ConsentStatus> CONSENT = new EnumMap<>(ConsentType.class);
    private static String userId;

    private FirebaseAnalytics() { }

    /**
     * Ignores the Context, which the real SDK uses to set itself up; every call returns the same
     * recorder.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /**
     * The event is only kept in memory for loggedEvents(); the real SDK uploads events and checks
     * their names.
     */
    public void logEvent(String name, Bundle params) {
        synchronized (FirebaseAnalytics.class) { EVENTS.add(new LoggedEvent(name, new Bundle(params))); }
    }

    public void setUserId(String id) {
        synchronized (FirebaseAnalytics.class) { userId = id; }
    }

    /** A null value removes the property. */
    public void setUserProperty(String name, String value) {
        synchronized (FirebaseAnalytics.class) {
            if (value == null) USER_PROPERTIES.remove(name);
            else USER_PROPERTIES.put(name, value);
        }
    }

    /** Updates only the consent types given. */
    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
        synchronized (FirebaseAnalytics.class) { CONSENT.putAll(consentSettings); }
    }

    // ---- test side

    public static synchronized Map<ConsentType, ConsentStatus> consent() { return new EnumMap<>(CONSENT); }

    public static synchronized List<LoggedEvent> loggedEvents() { return Collections.unmodifiableList(new ArrayList<>(EVENTS)); }
}
