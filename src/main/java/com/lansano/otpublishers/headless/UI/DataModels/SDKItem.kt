package com.lansano.otpublishers.headless.UI.DataModels

/**
 * One SDK of the vendor list with its saved (or default) consent.
 */
internal class SDKItem(
    val itemId: String,
    val itemName: String?,
    val description: String?,
    val status: ConsentStatus
)
