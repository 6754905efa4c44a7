/*
 * The search bar's hint text and background colour, either possibly null.
 */
package com.lansano.otpublishers.headless.UI.UIProperty

class OTSearchBarProperty(
    val placeholderText: String?,
    val backgroundColor: String?
)
