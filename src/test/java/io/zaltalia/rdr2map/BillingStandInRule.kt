package io.zaltalia.rdr2map

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import io.zaltalia.rdr2map.stub.BillingServiceStandIn
import org.robolectric.Shadows

/** Robolectric's side of the Play Store billing stand-in: Checkout's bind reaches it. */
object BillingStandInRule {

    /**
     * Binds the billing intent to a new stand-in and points the app's billing key setting at the
     * stand-in's key. Call before the map screen starts.
     */
    @JvmStatic
    fun install(application: Application): BillingServiceStandIn {
        val service = BillingServiceStandIn()
        System.setProperty("rdr2map.billing.key", BillingServiceStandIn.publicKey())
        Shadows.shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
            Intent(BillingServiceStandIn.BIND_ACTION).setPackage(BillingServiceStandIn.PLAY_STORE_PACKAGE),
            ComponentName(BillingServiceStandIn.PLAY_STORE_PACKAGE, BillingServiceStandIn::class.java.name),
            service
        )
        return service
    }
}
