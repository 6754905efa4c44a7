/*
 * Builds a dialog with one title input. On Save it sends the title, the selected map and the ids
 * of the currently visible categories to the server as a preset. ButterKnife binds the input when
 * the dialog is created, and the unbinder goes to BaseDialogFragment, which releases it and clears
 * pending calls when the view is destroyed. Save checks the input first: a blank title or a
 * logged-out user stops it with a toast and leaves the dialog open.
 */
package io.zaltalia.rdr2map.ui.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import butterknife.BindView
import butterknife.ButterKnife
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.backend.UserManager
import io.zaltalia.rdr2map.backend.api.ApiClient
import io.zaltalia.rdr2map.backend.request.SavePresetRequestBody
import io.zaltalia.rdr2map.data.store.Categories
import io.zaltalia.rdr2map.data.store.UserAction
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.model.Preset
import io.zaltalia.rdr2map.ui.base.BaseDialogFragment
import io.zaltalia.rdr2map.utils.ToastUtils
import io.zaltalia.rdr2map.utils.ioMainSingle
import io.zaltalia.rdr2map.utils.singleWithSpinner
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

/**
 * Saves the categories the selected map shows as a named preset.
 */
class SavePresetFragment : BaseDialogFragment() {
    @BindView(R.id.save_preset_title)
    lateinit var titleInput: EditText

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with no parent because the AlertDialog takes the view.
        val rootView = LayoutInflater.from(context!!).inflate(R.layout.dialog_save_preset, null, false)
        val dialog = AlertDialog.Builder(activity!!, R.style.AppTheme_Dialog)
                .setTitle("Save Preset")
                .setView(rootView)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Save", null)
                .create()
        // Must run before onStart, because the Save button reads titleInput.
        bindUnbinder(ButterKnife.bind(this, rootView))
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Replaced after show, so a refused title keeps the dialog open.
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            onPressSave()
        }
    }

    private fun onPressSave() {
        val title = titleInput.text.toString()
        // A title made only of spaces counts as blank.
        if (title.isBlank()) {
            context?.let { ToastUtils.showToast(it, "You must add a title") }
            return
        }
        if (!UserManager.getInstance().isLoggedIn) {
            context?.let { ToastUtils.showToast(it, "You must be logged in to save presets") }
            return
        }

        val state = appStore().state
        // Only visible categories are saved; when none are visible, an empty list is sent.
        val categories = Categories.categoryList(state).filter { it.visible }.map { it.id }
        ApiClient.service.savePreset(SavePresetRequestBody(title, state.mapState.selectedMap, categories))
                .singleWithSpinner(context!!, "Saving preset...").ioMainSingle()
                .subscribe({ preset: Preset ->
                    appStore().dispatch(UserAction.AddPreset(preset))
                    // The returned preset goes into the store before the dialog closes.
                    dismiss()
                    context?.let { ToastUtils.showToast(it, "Preset saved!") }
                }, { error ->
                    Timber.w(error)
                    // The call is held in subscription, so if the dialog's view is destroyed
                    // first, neither the success nor the error callback runs.
                    context?.let { ToastUtils.showToast(it, "Error saving preset: ${error.message}") }
                })
                .addTo(subscription)
    }

    companion object {
        /**
         * Tag for finding this dialog in a fragment manager.
         */
        const val TAG = "save_preset_dialog"
    }
}
