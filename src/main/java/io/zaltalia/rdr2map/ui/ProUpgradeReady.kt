/*
 * Once billing is ready, checks whether the account owns the pro product and hands the first
 * matching purchase to the map activity. The progress dialog passed in is dismissed on both the
 * success and the error path before anything else is shown. A failed lookup, or a list with no pro
 * purchase, opens an alert whose button starts a support email with a fixed subject.
 */
package io.zaltalia.rdr2map.ui

import android.app.ProgressDialog
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

import io.zaltalia.rdr2map.utils.ActivityNavigator

import org.solovyev.android.checkout.BillingRequests
import org.solovyev.android.checkout.Checkout
import org.solovyev.android.checkout.ProductTypes
import org.solovyev.android.checkout.Purchase
import org.solovyev.android.checkout.Purchases
import org.solovyev.android.checkout.RequestListener

import timber.log.Timber

class ProUpgradeReady(private val dialog: ProgressDialog, private val activity: MapActivity) :
    Checkout.EmptyListener() {
    override fun onReady(requests: BillingRequests) {
        // The listener keeps the dialog and activity so its callbacks can dismiss the spinner and
        // report back.
        requests.getAllPurchases(ProductTypes.IN_APP, ProPurchaseCheckListener(dialog, activity))
    }

    private class ProPurchaseCheckListener(
        private val dialog: ProgressDialog,
        private val activity: MapActivity
    ) : RequestListener<Purchases> {
        override fun onSuccess(result: Purchases) {
            val proPurchases = ArrayList<Purchase>()
            // Only purchases whose sku equals the activity's pro sku are kept; other in-app
            // products are ignored.
            for (purchase in result.list) {
                if (purchase.sku == MapActivity.proSku) {
                    proPurchases.add(purchase)
                }
            }
            // Dismissed before the branch so the spinner never stays behind the alert or the
            // purchase handling.
            dialog.dismiss()

            if (proPurchases.isNotEmpty()) {
                // With several matching purchases, only the first is used.
                activity.handlePurchase(proPurchases.first())
            } else {
                // Reached when purchases loaded but none matched, e.g. a list holding only other
                // skus.
                AlertDialog.Builder(activity)
                    .setTitle("Something went wrong")
                    .setMessage("We didn't find any purchases on your account - which is very strange :/ Please email support@helpdesk.example and we'll get you sorted ASAP!")
                    .setPositiveButton("Send Email")
                    { dialogInterface, i -> showNoPurchasesSupport(activity, dialogInterface, i) }
                    .show()
            }
        }

        override fun onError(response: Int, e: Exception) {
            Timber.e(e, "Couldn't load purchases: $response")
            // Dismissed here too, since a failed request never reaches onSuccess.
            dialog.dismiss()

            AlertDialog.Builder(activity)
                .setTitle("Something went wrong")
                .setMessage("We couldn't load your Play Store account purchases - which is very strange :/ Please email support@helpdesk.example and we'll get you sorted ASAP!")
                .setPositiveButton("Send Email")
                { dialogInterface, i -> showUpgradeIssueSupport(activity, dialogInterface, i) }
                .show()
        }

        private fun showNoPurchasesSupport(
            activity: MapActivity,
            dialogInterface: DialogInterface,
            i: Int
        ) {
            ActivityNavigator.openEmail(activity, "Android PRO Upgrade Issue")
        }

        private fun showUpgradeIssueSupport(
            activity: MapActivity,
            dialogInterface: DialogInterface,
            i: Int
        ) {
            ActivityNavigator.openEmail(activity, "Android PRO Upgrade Issue")
        }

    }
}
