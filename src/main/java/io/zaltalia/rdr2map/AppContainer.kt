/*
 * Each read of settings returns a new AppSettings from AppSettings.get().
 */
package io.zaltalia.rdr2map

object AppContainer {
    val settings: AppSettings
        get() = AppSettings.get()
}
