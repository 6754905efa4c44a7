// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics; not served here).
// Records what the app gives it in static state that tests read (loggedEvents(), userId(), ...).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class FirebaseAnalytics {
    public enum ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    public enum ConsentStatus { GRANTED, DENIED }

    public static final class Event {
        public static final String LOGIN = "login";
        public static final String SIGN_UP = "sign_up";
        public static final String SCREEN_VIEW = "screen_view";
        public static final String SEARCH = "search";
        public static final String SELECT_CONTENT = "select_content";
        public static final String SHARE = "share";

        private Event() { }
    }

    public static final class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String METHOD = "method";
        public static final String SCREEN_NAME = "screen_name";
        public static final String SEARCH_TERM = "search_term";

        private Param() { }
    }

    /** One event as logged. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        @Override public String toString() { return name + " " + params; }
    }

    // Event names: a letter, then letters, digits or '_', at most 40 characters, no reserved prefix.
    private static final Pattern EVENT_NAME = Pattern.compile("(?!(firebase_|google_|ga_))[A-Za-z][A-Za-z0-9_]{0,39}");
    private static FirebaseAnalytics instance;
    private static final List<LoggedEvent> EVENTS = new ArrayList<>();
    private static final Map<String, String> USER_PROPERTIES = new HashMap<>();
    private static final Map<ConsentType, ConsentStatus> CONSENT = new EnumMap<>(ConsentType.class);
    private static String userId;
    private static boolean collectionEnabled = true;

    private FirebaseAnalytics() { }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /** Kept unless collection is disabled or the name is invalid (both dropped, as the SDK does). */
    public void logEvent(String name, Bundle params) {
        synchronized (FirebaseAnalytics.class) {
            if (!collectionEnabled || name == null || !EVENT_NAME.matcher(name).matches()) return;
            EVENTS.add(new LoggedEvent(name, params == null ? new Bundle() : new Bundle(params)));
        }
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

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        synchronized (FirebaseAnalytics.class) { collectionEnabled = enabled; }
    }

    /** Updates only the consent types given. */
    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
        synchronized (FirebaseAnalytics.class) { CONSENT.putAll(consentSettings); }
    }

    // ---- test side

    public static synchronized List<LoggedEvent> loggedEvents() { return Collections.unmodifiableList(new ArrayList<>(EVENTS)); }
    public static synchronized String userId() { return userId; }
    public static synchronized Map<String, String> userProperties() { return Collections.unmodifiableMap(new HashMap<>(USER_PROPERTIES)); }
    public static synchronized Map<ConsentType, ConsentStatus> consent() { return Collections.unmodifiableMap(new EnumMap<>(CONSENT)); }
    public static synchronized boolean isCollectionEnabled() { return collectionEnabled; }

    public static synchronized void clearRecorded() {
        EVENTS.clear();
        USER_PROPERTIES.clear();
        CONSENT.clear();
        userId = null;
        collectionEnabled = true;
    }
}
