/*
 * Reports whether the app declares RTL support by testing one bit of its applicationInfo flags.
 */
package com.lansano.otpublishers.headless.UI.extensions

import android.content.Context

// Same bit as ApplicationInfo.FLAG_SUPPORTS_RTL
private const val SUPPORT_RTL_FLAG_CHECK_VALUE = 0x400000

internal fun Context.isSupportRTL(): Boolean =
        applicationInfo.flags and
                SUPPORT_RTL_FLAG_CHECK_VALUE != 0
