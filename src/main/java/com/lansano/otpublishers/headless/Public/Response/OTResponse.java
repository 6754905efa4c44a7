package com.lansano.otpublishers.headless.Public.Response;

import androidx.annotation.NonNull;

/**
 * Outcome of a startSDK call: a type ("success" or "error"), an HTTP-like code and a message.
 */
public class OTResponse {

    public final String responseType;
    public final int responseCode;
    public final String responseMessage;

    public OTResponse(@NonNull String responseType, int responseCode, @NonNull String responseMessage) {
        this.responseType = responseType;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
    }

    @NonNull
    @Override
    public String toString() {
        return "OTResponse{type=" + responseType + ", code=" + responseCode + ", message=" + responseMessage + "}";
    }
}
