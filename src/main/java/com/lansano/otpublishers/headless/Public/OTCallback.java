package com.lansano.otpublishers.headless.Public;

import androidx.annotation.NonNull;

import com.lansano.otpublishers.headless.Public.Response.OTResponse;

/**
 * Result of OTPublishersHeadlessSDK.startSDK; exactly one method is called, on the main thread.
 */
public interface OTCallback {

    void onSuccess(@NonNull OTResponse otSuccessResponse);

    void onFailure(@NonNull OTResponse otErrorResponse);
}
