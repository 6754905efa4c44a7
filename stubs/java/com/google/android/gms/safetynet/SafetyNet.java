// Stand-in for the Play services class com.google.android.gms.safetynet.SafetyNet (reCAPTCHA; not served here).
// Tokens it gives are recorded so the API stand-in server can check them; it can be told to refuse.
package com.google.android.gms.safetynet;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public final class SafetyNet {
    private static final Set<String> ISSUED = new LinkedHashSet<>();
    private static boolean refuse;

    private SafetyNet() { }

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient();
    }

    /** Tokens given so far (a copy). */
    public static synchronized Set<String> issuedTokens() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(ISSUED));
    }

    /** While true, every check fails with ApiException(Status(CommonStatusCodes.ERROR)). */
    public static synchronized void setRefuse(boolean refuseChecks) {
        refuse = refuseChecks;
    }

    static synchronized boolean isRefusing() {
        return refuse;
    }

    static synchronized String issueToken() {
        String token = "recaptcha-" + UUID.randomUUID();
        ISSUED.add(token);
        return token;
    }
}
