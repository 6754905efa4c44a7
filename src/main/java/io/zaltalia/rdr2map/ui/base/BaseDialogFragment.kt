package io.zaltalia.rdr2map.ui.base

import androidx.fragment.app.DialogFragment
import butterknife.Unbinder
import io.reactivex.disposables.CompositeDisposable

/**
 * A dialog fragment that releases its view bindings and pending calls when its view goes.
 */
open class BaseDialogFragment : DialogFragment() {
    val subscription = CompositeDisposable()
    private var unbinder: Unbinder? = null

    fun bindUnbinder(unbinder: Unbinder) {
        this.unbinder = unbinder
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscription.clear()
        unbinder?.unbind()
        unbinder = null
    }
}
