// Stand-in for the Play services SafetyNet API types (com.google.android.gms.safetynet.SafetyNetApi; not served here).
package com.google.android.gms.safetynet;

public interface SafetyNetApi {
    /** The answer of a passed reCAPTCHA check. */
    class RecaptchaTokenResponse {
        private final String tokenResult;

        public RecaptchaTokenResponse(String tokenResult) {
            this.tokenResult = tokenResult;
        }

        /** The token the app sends to its server, which checks it (see SafetyNet.issuedTokens()). */
        public String getTokenResult() {
            return tokenResult;
        }
    }
}
