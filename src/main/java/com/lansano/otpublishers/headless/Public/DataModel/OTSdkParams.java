package com.lansano.otpublishers.headless.Public.DataModel;

import androidx.annotation.NonNull;

/**
 * Options for startSDK. The app sets none, so a built instance holds the defaults.
 */
public class OTSdkParams {

    private OTSdkParams() {
    }

    public static class SdkParamsBuilder {

        private SdkParamsBuilder() {
        }

        @NonNull
        public static SdkParamsBuilder newInstance() {
            return new SdkParamsBuilder();
        }

        @NonNull
        public OTSdkParams build() {
            return new OTSdkParams();
        }
    }
}
