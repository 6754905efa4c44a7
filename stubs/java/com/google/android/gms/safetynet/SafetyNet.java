// Stand-in for the Play services class com.google.android.gms.safetynet.SafetyNet (reCAPTCHA; not served here).
// Tokens it gives are recorded so the API stand-in server can check them; it can be told to refuse.
package com.google.android.gms.safetynet;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class SafetyNet {
    private static final Map<String, String> ISSUED = new LinkedHashMap<>(); // token -> site key
    private static long counter;
    private static boolean refuse;

    private SafetyNet() { }

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient();
    }

    /** Tokens given so far (a copy). */
    public static synchronized Set<String> issuedTokens() {
        return Collections.unmodifiableSet(new java.util.LinkedHashSet<>(ISSUED.keySet()));
    }

    /** The site key a token was given for, or null for a token this stand-in never gave. */
    public static synchronized String siteKeyOf(String token) {
        return ISSUED.get(token);
    }

    /** While true, every check fails with ApiException(Status(CommonStatusCodes.ERROR)). */
    public static synchronized void setRefuse(boolean refuseChecks) {
        refuse = refuseChecks;
    }

    static synchronized boolean isRefusing() {
        return refuse;
    }

    static synchronized String issueToken(String siteKey) {
        long n = ++counter;
        String token = "recaptcha-" + UUID.nameUUIDFromBytes((siteKey + "#" + n + "#" + System.nanoTime())
                .getBytes(StandardCharsets.UTF_8));
        ISSUED.put(token, siteKey);
        return token;
    }

    /** Test helper: forget issued tokens and stop refusing. */
    public static synchronized void reset() {
        ISSUED.clear();
        refuse = false;
    }
}
