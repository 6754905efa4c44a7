/*
 * Base activity that wraps every base context with ViewPump, so view inflation can be intercepted,
 * and holds one CompositeDisposable where subclasses collect their Rx subscriptions.
 */
package io.zaltalia.rdr2map.ui.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.reactivex.disposables.CompositeDisposable

open abstract class BaseActivity : AppCompatActivity() {
    val subscription = CompositeDisposable()

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
