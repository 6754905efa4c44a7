/*
 * Stand-in for the Play Store's in-app billing service (com.android.vending.billing.IInAppBillingService,
 * bound with the action com.android.vending.billing.InAppBillingService.BIND in package com.android.vending),
 * which the Checkout library talks to. No payment can be taken here: it holds no purchases, and a purchase
 * started through it is never completed. Only a test's own call (givePurchaseForTest) adds a purchase, which it
 * signs with this process's own key (publicKey() gives the matching key for the app's billing key setting).
 */
package io.zaltalia.rdr2map.stub;

import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BillingServiceStandIn extends IInAppBillingService.Stub {
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PLAY_STORE_PACKAGE = "com.android.vending";

    // Response codes of the billing API (v3).
    private static final int OK = 0;
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int ITEM_ALREADY_OWNED = 7;
    private static final int ITEM_NOT_OWNED = 8;

    private static KeyPair keys;

    /** Held purchases: token -> purchase, in the order given. */
    private final Map<String, Held> purchases = new LinkedHashMap<>();

    private static final class Held {
        final String sku;
        final String type;
        final String data;
        final String signature;

        Held(String sku, String type, String data, String signature) {
            this.sku = sku;
            this.type = type;
            this.data = data;
            this.signature = signature;
        }
    }

    /** The X.509 public key (Base64) that verifies the purchases this stand-in signs. */
    public static synchronized String publicKey() {
        return Base64.getEncoder().encodeToString(keyPair().getPublic().getEncoded());
    }

    private static synchronized KeyPair keyPair() {
        if (keys == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                keys = generator.generateKeyPair();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return keys;
    }

    /**
     * Test only: makes the account hold an in-app purchase of [sku] with [token], for [packageName]. Returns the
     * purchase data (the JSON the Play Store would send).
     */
    public synchronized String givePurchaseForTest(String packageName, String sku, String token) {
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA.standin-" + token)
                    .put("packageName", packageName)
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("developerPayload", "")
                    .put("purchaseToken", token)
                    .put("autoRenewing", false);
            String data = json.toString();
            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(keyPair().getPrivate());
            signer.update(data.getBytes(StandardCharsets.UTF_8));
            String signature = Base64.getEncoder().encodeToString(signer.sign());
            purchases.put(token, new Held(sku, "inapp", data, signature));
            return data;
        } catch (JSONException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Tokens of the purchases held now (consumed ones are gone). */
    public synchronized List<String> heldTokens() {
        return new ArrayList<>(purchases.keySet());
    }

    private static boolean knownType(String type) {
        return "inapp".equals(type) || "subs".equals(type);
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && knownType(type) ? OK : BILLING_UNAVAILABLE;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return isBillingSupported(apiVersion, packageName, type);
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        // Nothing is for sale here, so no product has details.
        Bundle bundle = response(OK);
        bundle.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
        return bundle;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        for (Held held : purchases.values()) {
            if (held.sku.equals(sku)) return response(ITEM_ALREADY_OWNED);
        }
        // No payment can be taken here, so no buy intent is given and the purchase does not happen.
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
            String developerPayload, Bundle extraParams) {
        return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku,
            String type, String developerPayload) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (Held held : purchases.values()) {
            if (!held.type.equals(type)) continue;
            skus.add(held.sku);
            data.add(held.data);
            signatures.add(held.signature);
        }
        Bundle bundle = response(OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken,
            Bundle extraParams) {
        return getPurchases(apiVersion, packageName, type, continuationToken);
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return purchases.remove(purchaseToken) != null ? OK : ITEM_NOT_OWNED;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return BILLING_UNAVAILABLE;
    }
}
