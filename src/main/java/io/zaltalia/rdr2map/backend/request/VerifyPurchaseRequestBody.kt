package io.zaltalia.rdr2map.backend.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A Google Play purchase for the server to check with the store.
 */
@JsonClass(generateAdapter = true)
data class VerifyPurchaseRequestBody(
    @Json(name = "product_id") val productId: String,
    @Json(name = "purchase_token") val purchaseToken: String,
    @Json(name = "order_id") val orderId: String?
)
