package io.zaltalia.rdr2map.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.zaltalia.horizonforbiddenwestmap.R

/**
 * Hosts the registration form (RegistrationView in the layout), opened from the user panel.
 */
class RegistrationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)
    }
}
