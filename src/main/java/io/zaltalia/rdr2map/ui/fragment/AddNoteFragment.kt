/*
 * Shows a frameless, non-cancelable alert dialog for creating a note at a map position that is
 * passed in the fragment arguments. newInstance stores the LatLng. onCreateDialog inflates the
 * layout, binds the views and sets up the color picker, and the show listener then attaches the
 * button handlers. Save checks the title, then sends the note to the API behind a spinner. On
 * success it dispatches AddNote to the store and dismisses; on error it logs and shows a toast.
 * Open methods let subclasses change the title, the cancel action, the picker setup and the save.
 */
package io.zaltalia.rdr2map.ui.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.gms.maps.model.LatLng
import com.thebluealliance.spectrum.SpectrumPalette
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.backend.api.ApiClient
import io.zaltalia.rdr2map.data.store.UserAction.AddNote
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.model.Note
import io.zaltalia.rdr2map.ui.MapActivity
import io.zaltalia.rdr2map.ui.base.BaseDialogFragment
import io.zaltalia.rdr2map.utils.ToastUtils
import io.zaltalia.rdr2map.utils.ioMainSingle
import io.zaltalia.rdr2map.utils.singleWithSpinner
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

open class AddNoteFragment : BaseDialogFragment() {
    @BindView(R.id.add_note_title) lateinit var titleInput: EditText
    @BindView(R.id.add_note_description) lateinit var descriptionInput: EditText
    @BindView(R.id.add_note_color_picker) lateinit var colorPickerView: SpectrumPalette
    /**
     * Only the palette's selection listener writes this, so it stays null until that listener
     * fires, and the note is then sent without a color.
     */
    var selectedColor: Int? = null

    companion object {
        const val TAG = "add_note_dialog"
        private const val ARG_POSITION = "ARG_POSITION"

        /**
         * onPressSave reads this argument with non-null assertions, so instances must come from
         * this factory.
         */
        fun newInstance(position: LatLng): AddNoteFragment {
            val fragment = AddNoteFragment()
            val args = Bundle()
            args.putParcelable(ARG_POSITION, position)
            fragment.arguments = args
            return fragment
        }

        /**
         * Returns null when no fragment has TAG or when that fragment is not a DialogFragment.
         */
        fun dismissExisting(fm: FragmentManager): Unit? {
            return (fm.findFragmentByTag(TAG) as? DialogFragment)?.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the style only applies if it is chosen before onCreateDialog
        // builds the dialog.
        setStyle(STYLE_NO_FRAME, 0)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(context!!)
        val rootView = inflater.inflate(R.layout.dialog_add_note, null, false)

        // The buttons get null listeners here because AlertDialog creates its buttons only on
        // show; onDialogShow replaces the Cancel and Save handlers then.
        val dialog = AlertDialog.Builder(activity!!, R.style.AppTheme_Dialog)
                .setTitle(getDialogTitle())
                .setView(rootView)
                .setCancelable(false)
                .setNegativeButton("Cancel", null)
                .setNeutralButton("Delete", null)
                .setPositiveButton("Save", null)
                .create()
        // Resizes the dialog window when the soft keyboard opens, so the inputs stay reachable.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Setting the click listeners directly on the buttons bypasses AlertDialog's automatic
        // dismiss, so Save can keep the dialog open when the title is empty or the request fails.
        dialog.setOnShowListener { di ->
            onDialogShow(dialog, di)
        }

        // Bind stuff
        val unbinder = ButterKnife.bind(this@AddNoteFragment, rootView)
        bindUnbinder(unbinder)

        // Must run after ButterKnife.bind, because it uses the bound colorPickerView.
        initColorPicker(rootView)

        return dialog
    }


    private fun onDialogShow(dialog: AlertDialog, di: DialogInterface) {
        dialog.findViewById<View>(android.R.id.content)?.apply {
            background = this@AddNoteFragment.resources.getDrawable(R.drawable.background)
        }
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener {
            returnToMap()
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            onPressSave()
        }
    }

    open fun getDialogTitle(): String = "Add Note"

    /**
     * Masks off the alpha byte and pads the result to six lowercase hex digits; for example,
     * 0xFF0000AB gives "0000ab".
     */
    fun getColorHex(): String? =
            selectedColor?.let { String.format("%06x", it and 0xffffff) }

    /**
     * The cast throws if the host activity is not a MapActivity.
     */
    open fun returnToMap() {
        (activity as MapActivity).selectNote(null)
    }

    open fun initColorPicker(rootView: View) {
        colorPickerView.setSelectedColor(context!!.resources.getColor(R.color.color_picker_default_color))
        colorPickerView.setOnColorSelectedListener { color ->
            selectedColor = color
        }
    }

    open fun onPressSave() {
        val title = titleInput.text.toString()
        val description = descriptionInput.text.toString()
        // A title that is empty or only whitespace stops the save here with a toast, and no
        // request is sent.
        if (title.isBlank()) {
            context?.let {
                ToastUtils.showToast(it, "You must add a title")
            }
            return
        }

        val position = arguments!!.getParcelable<LatLng>(ARG_POSITION)!!
        // The selected map is read from the store state at the moment Save is pressed, not when
        // the dialog opened.
        val call = ApiClient.service.createNote(
                title, description, getColorHex(),
                position.latitude, position.longitude,
                appStore().state.mapState.selectedMap)
                .singleWithSpinner(context!!, "Saving note...").ioMainSingle()
                .subscribe({ note: Note ->
                    appStore().dispatch(AddNote(note))
                    // The store is updated before dismissing; the later context checks skip the
                    // toast if the fragment is already detached.
                    dismiss()
                    context?.let {
                        ToastUtils.showToast(it, "Note added!")
                    }
                }, { error ->
                    Timber.w(error)
                    context?.let {
                        ToastUtils.showToast(it, "Error adding note: ${error.message}")
                    }
                })
        // Tracked in the inherited subscription container with the fragment's other Rx
        // subscriptions.
        call.addTo(subscription)
    }
}
