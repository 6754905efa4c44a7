/*
 * Shows the settings layout and connects its privacy button to the consent preference centre of
 * ConsentManager.
 */
package io.zaltalia.rdr2map.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.utils.ConsentManager

/**
 * The settings screen; its privacy button opens the consent preference centre.
 */
class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        // The button must exist in activity_settings; each tap passes this activity to
        // showPreferenceCenter again.
        findViewById<android.view.View>(R.id.settings_button_privacy).setOnClickListener {
            ConsentManager.showPreferenceCenter(this)
        }
    }
}
