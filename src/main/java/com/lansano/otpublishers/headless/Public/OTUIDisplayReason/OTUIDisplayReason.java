package com.lansano.otpublishers.headless.Public.OTUIDisplayReason;

import androidx.annotation.NonNull;

/**
 * Why a consent UI was shown: a code and a readable message.
 */
public class OTUIDisplayReason {

    public final int responseCode;
    public final String responseMessage;

    public OTUIDisplayReason(int responseCode, @NonNull String responseMessage) {
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
    }
}
