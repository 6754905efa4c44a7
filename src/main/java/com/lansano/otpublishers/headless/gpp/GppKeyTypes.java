/*
 * Maps each GPP preference key to a type code, so a reader can tell which keys hold an int and
 * which hold a string. The codes are the boxed constants INT_TYPE (1) and STRING_TYPE (2), and
 * only the header version is an int.
 */
package com.lansano.otpublishers.headless.gpp;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * The GPP keys kept in the default shared preferences, with the type each is stored as.
 */
public class GppKeyTypes {

    public static final Integer INT_TYPE = 1;
    public static final Integer STRING_TYPE = 2;

    public final Context context;

    public GppKeyTypes(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    public Map<String, Integer> getKeyTypes() {
        // The map is built afresh on each call, so a caller may change the result without
        // affecting later calls.
        Map<String, Integer> keyTypes = new HashMap<>();
        keyTypes.put("IABGPP_HDR_Version", INT_TYPE);
        keyTypes.put("IABGPP_HDR_Sections", STRING_TYPE);
        keyTypes.put("IABGPP_HDR_GppString", STRING_TYPE);
        keyTypes.put("IABGPP_GppSID", STRING_TYPE);
        keyTypes.put("IABGPP_2_String", STRING_TYPE);
        keyTypes.put("IABGPP_6_String", STRING_TYPE);
        keyTypes.put("IABGPP_7_String", STRING_TYPE);
        return keyTypes;
    }
}
