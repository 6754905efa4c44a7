// Stand-in for the Play services class com.google.android.gms.safetynet.SafetyNetClient (not served here).
package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SafetyNetClient {
    SafetyNetClient() { }

    /**
     * A reCAPTCHA check with no user step: it passes with a fresh token recorded in SafetyNet.issuedTokens(), or,
     * while SafetyNet.setRefuse(true), fails with ApiException(ERROR).
     */
    public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
        if (SafetyNet.isRefusing()) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR)));
        }
        return Tasks.forResult(new SafetyNetApi.RecaptchaTokenResponse(SafetyNet.issueToken()));
    }
}
