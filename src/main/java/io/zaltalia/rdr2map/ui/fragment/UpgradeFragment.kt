/*
 * Shows the upgrade layout in an AlertDialog. Its upgrade button starts a purchase and its neutral
 * button restores an earlier one. Both go through the checkout of the hosting MapActivity, so the
 * fragment only works when shown from that activity. PurchaseListener handles the outcome: success
 * closes the dialog and passes the purchase on, and failure re-enables the button and shows an
 * error unless the user cancelled.
 */
package io.zaltalia.rdr2map.ui.fragment

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import butterknife.ButterKnife
import butterknife.Unbinder
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.ui.MapActivity
import io.zaltalia.rdr2map.ui.ProUpgradeReady
import io.zaltalia.rdr2map.utils.ToastUtils
import org.solovyev.android.checkout.ProductTypes
import org.solovyev.android.checkout.Purchase
import org.solovyev.android.checkout.RequestListener
import org.solovyev.android.checkout.ResponseCodes
import timber.log.Timber

/**
 * The upgrade screen: buys the pro SKU through the map screen's Checkout, or restores an earlier
 * purchase. Either way the purchase goes to MapActivity.handlePurchase, which has the server verify it.
 */
class UpgradeFragment : DialogFragment() {
    lateinit var messageView: TextView
    lateinit var upgradeButton: TextView
    lateinit var upgradeNote: TextView
    private var unbinder: Unbinder? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val rootView = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_upgrade, null, false)
        // The unbinder is kept so onDestroy can release the bindings.
        unbinder = ButterKnife.bind(this, rootView)
        upgradeButton.setOnClickListener { startPurchase() }

        return AlertDialog.Builder(requireActivity())
            .setTitle(R.string.upgrade_title)
            .setView(rootView)
            .setNeutralButton(R.string.upgrade_restore) { _, _ -> restorePurchase() }
            .setNegativeButton(R.string.upgrade_close, null)
            .create()
    }

    private fun startPurchase() {
        val activity = activity as MapActivity
        // One purchase flow at a time; the button comes back if this one fails.
        upgradeButton.isEnabled = false
        // The listener receives the outcome of this flow, which may arrive after the dialog is
        // gone.
        activity.checkout.startPurchaseFlow(ProductTypes.IN_APP, MapActivity.proSku, null, PurchaseListener(activity))
    }

    /** Looks for an earlier pro purchase on the Play Store account (ProUpgradeReady). */
    private fun restorePurchase() {
        val activity = activity as MapActivity
        // Indeterminate, and handed to ProUpgradeReady together with the activity; ProUpgradeReady
        // runs once Checkout is ready.
        val progressDialog = ProgressDialog.show(activity, "", getString(R.string.upgrade_progress_restoring), true)
        activity.checkout.whenReady(ProUpgradeReady(progressDialog, activity))
    }

    /**
     * An inner class, so it can check isAdded and reach upgradeButton; the activity is held
     * separately so the purchase still reaches handlePurchase after the fragment is removed.
     */
    private inner class PurchaseListener(private val activity: MapActivity) : RequestListener<Purchase> {
        override fun onSuccess(result: Purchase) {
            // Uses dismissAllowingStateLoss because the result can arrive after the activity has
            // saved its state.
            if (isAdded) dismissAllowingStateLoss()
            activity.handlePurchase(result)
        }

        override fun onError(response: Int, e: Exception) {
            Timber.w(e, "Purchase not completed: $response")
            if (isAdded) upgradeButton.isEnabled = true
            // A cancel still re-enables the button but shows no toast; other codes are named
            // through ResponseCodes.toString.
            if (response != ResponseCodes.USER_CANCELED) {
                ToastUtils.error(activity, activity.getString(R.string.upgrade_purchase_failed, ResponseCodes.toString(response)))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unbinder?.unbind()
        unbinder = null
    }
}
