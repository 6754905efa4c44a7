/*
 * Consumes one given purchase once billing is ready and reports through an RxJava completable
 * emitter. The emitter completes on success and on failure alike, so a subscriber never receives
 * an error from this step.
 */
package io.zaltalia.rdr2map.ui

import io.reactivex.CompletableEmitter

import org.solovyev.android.checkout.BillingRequests
import org.solovyev.android.checkout.Checkout
import org.solovyev.android.checkout.Purchase
import org.solovyev.android.checkout.RequestListener

import timber.log.Timber

class PurchaseConsumeReady(
    private val purchase: Purchase,
    private val completion: CompletableEmitter
) : Checkout.EmptyListener() {
    override fun onReady(requests: BillingRequests) {
        requests.consume(
            purchase.token,
            ConsumeCompletionListener(completion, purchase)
        )
    }

    private class ConsumeCompletionListener(
        private val completion: CompletableEmitter,
        private val purchase: Purchase
    ) :
        RequestListener<Any> {
        override fun onSuccess(result: Any) {
            // Completion is signalled before the log line, so downstream work starts as soon as
            // the consume succeeds.
            completion.onComplete()
            Timber.i("Purchase consumed: $result")
        }

        override fun onError(response: Int, e: Exception) {
            Timber.e(e, "Error consuming purchase: ${purchase.orderId}")
            // The error is only logged; the emitter still completes
            completion.onComplete()
        }
    }
}
