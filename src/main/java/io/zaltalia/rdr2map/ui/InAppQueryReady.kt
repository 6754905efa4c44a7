/*
 * Once the billing connection is ready, loads all in-app purchases and consumes the first one
 * found, logging the consume result or the failed lookup.
 */
package io.zaltalia.rdr2map.ui

import org.solovyev.android.checkout.BillingRequests
import org.solovyev.android.checkout.Checkout
import org.solovyev.android.checkout.ProductTypes
import org.solovyev.android.checkout.Purchases
import org.solovyev.android.checkout.RequestListener

import timber.log.Timber

class InAppQueryReady : Checkout.EmptyListener() {
    override fun onReady(requests: BillingRequests) {
        // The same requests object goes to the listener so the consume can be issued from inside
        // the success callback.
        requests.getAllPurchases(ProductTypes.IN_APP, PurchaseQueryListener(requests))
    }

    private class PurchaseQueryListener(private val requests: BillingRequests) :
        RequestListener<Purchases> {
        override fun onSuccess(result: Purchases) {
            if (result.list.isNotEmpty()) {
                // Only index 0 is consumed: with three purchases, two stay untouched; an empty
                // list skips consuming.
                requests.consume(result.list[0].token, PurchaseConsumeLogger())
            }
        }

        override fun onError(response: Int, e: Exception) {
            Timber.e(e, "Couldn't load purchases: $response")
        }

        private class PurchaseConsumeLogger : RequestListener<Any> {
            override fun onSuccess(result: Any) {
                Timber.d("onSuccess: $result")
            }

            override fun onError(response: Int, e: Exception) {
                Timber.e(e, "Couldn't consume purchase: $response")
            }
        }
    }
}
