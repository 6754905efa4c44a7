/*
 * Reuses the add-note dialog of AddNoteFragment to edit one note, which is passed in as a JSON
 * argument. newInstance encodes the note and the lazy note property decodes it. onCreateDialog
 * then fills the text inputs from it and initColorPicker sets the colour. Save sends the note back
 * with the typed title, description and colour but keeps its original position and map, while
 * Delete removes it by id. Both actions dispatch to the app store only after the server call
 * succeeds, and then close the dialog.
 */
package io.zaltalia.rdr2map.ui.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import io.zaltalia.rdr2map.backend.api.ApiClient
import io.zaltalia.rdr2map.data.store.UserAction
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.model.Note
import io.zaltalia.rdr2map.utils.MoshiProvider
import io.zaltalia.rdr2map.utils.ToastUtils
import io.zaltalia.rdr2map.utils.completableWithSpinner
import io.zaltalia.rdr2map.utils.ioMainCompletable
import io.zaltalia.rdr2map.utils.ioMainSingle
import io.zaltalia.rdr2map.utils.singleWithSpinner
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

/**
 * The note dialog for an existing note: prefilled; Save updates the note, Delete removes it.
 */
class EditNoteFragment : AddNoteFragment() {

    /**
     * Decoded on first use; the !! checks throw if the fragment was not built through newInstance.
     */
    private val note: Note by lazy {
        noteAdapter.fromJson(arguments!!.getString(ARG_NOTE)!!)!!
    }

    override fun getDialogTitle(): String = "Edit Note"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The inputs are prefilled only on first creation, so after a recreation the saved note
        // does not overwrite the text the views restored.
        if (savedInstanceState == null) {
            titleInput.setText(note.title)
            descriptionInput.setText(note.description ?: "")
        }
        return dialog
    }

    override fun initColorPicker(rootView: View) {
        super.initColorPicker(rootView)
        note.color?.let { hex ->
            try {
                // The note stores its colour without a leading #, so "336699" is parsed as
                // "#336699"; a value parseColor rejects is logged, and the picker keeps what super
                // set.
                val color = Color.parseColor("#$hex")
                colorPickerView.setSelectedColor(color)
                selectedColor = color
            } catch (e: IllegalArgumentException) {
                Timber.w(e, "Note colour %s", hex)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // AddNoteFragment wires Save and Cancel once the dialog shows; Delete is wired here.
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener {
            onPressDelete()
        }
    }

    override fun onPressSave() {
        val title = titleInput.text.toString()
        val description = descriptionInput.text.toString()
        if (title.isBlank()) {
            context?.let { ToastUtils.showToast(it, "You must add a title") }
            return
        }

        // A null from getColorHex falls back to the note's stored colour.
        ApiClient.service.updateNote(
                note.id, title, description, getColorHex() ?: note.color,
                note.latitude, note.longitude, note.mapId)
                .singleWithSpinner(context!!, "Saving note...").ioMainSingle()
                .subscribe({ updated: Note ->
                    appStore().dispatch(UserAction.UpdateNote(updated))
                    // The store receives the note as the server returned it before the dialog
                    // closes.
                    dismiss()
                    context?.let { ToastUtils.showToast(it, "Note updated!") }
                }, { error ->
                    Timber.w(error)
                    // The context may be gone by the time the response arrives, so toasts go
                    // through context?.let.
                    context?.let { ToastUtils.showToast(it, "Error updating note: ${error.message}") }
                })
                .addTo(subscription)
    }

    private fun onPressDelete() {
        ApiClient.service.deleteNote(note.id)
                .completableWithSpinner(context!!, "Deleting note...").ioMainCompletable()
                .subscribe({
                    // Dispatches the note as it came in, since the delete call returns no note.
                    appStore().dispatch(UserAction.DeleteNote(note))
                    dismiss()
                    context?.let { ToastUtils.showToast(it, "Note deleted") }
                }, { error ->
                    Timber.w(error)
                    context?.let { ToastUtils.showToast(it, "Error deleting note: ${error.message}") }
                })
                .addTo(subscription)
    }

    companion object {
        private const val ARG_NOTE = "ARG_NOTE"
        /**
         * One lazy Moshi adapter serves both newInstance and the note property, so encoding and
         * decoding use the same mapping.
         */
        private val noteAdapter by lazy { MoshiProvider.moshi.adapter(Note::class.java) }

        fun newInstance(note: Note): EditNoteFragment {
            val fragment = EditNoteFragment()
            fragment.arguments = Bundle().apply { putString(ARG_NOTE, noteAdapter.toJson(note)) }
            return fragment
        }
    }
}
