/*
 * Turns the text field's events into SearchListener calls. Every edit reports the current term,
 * and focus changes report opening and closing. The search action or an Enter key-down sends the
 * trimmed term, and the clear button empties the field and hides the keyboard. The listener is
 * optional, and each call is skipped while none is set.
 */
package io.zaltalia.rdr2map.ui.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import com.quinny898.library.persistentsearch.SearchResult
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.utils.KeyboardUtils

/**
 * The search field over the map. The IME search action sends the term to the listener; the clear
 * button empties the field.
 */
class SearchBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The host gets the term on each edit and on submit, plus focus and clear events.
     */
    interface SearchListener {
        fun onSearchOpened()
        fun onSearchTermChanged(searchTerm: String)
        fun onSearchCleared()
        fun onSearchClosed()
        fun onResultClick(option: SearchResult)
        fun onSearch(searchTerm: String)
    }

    private val searchInput: EditText
    private var listener: SearchListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_search_box, this, true)
        searchInput = findViewById(R.id.search_input)

        // Some keyboards send the search action, and others send only a raw Enter key event. Only
        // the key-down counts, so one press submits once.
        searchInput.setOnEditorActionListener { _, actionId, event ->
            val enter = event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                search()
                true
            } else {
                false
            }
        }
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is reported as an empty term.
                listener?.onSearchTermChanged(s?.toString() ?: "")
            }
        })
        searchInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) listener?.onSearchOpened() else listener?.onSearchClosed()
        }
        findViewById<View>(R.id.search_clear).setOnClickListener {
            // Emptying the field goes through the text watcher, so the listener gets
            // onSearchTermChanged("") before onSearchCleared.
            searchInput.setText("")
            KeyboardUtils.hideKeyboard(searchInput)
            listener?.onSearchCleared()
        }
    }

    fun setSearchListener(listener: SearchListener) {
        this.listener = listener
    }

    private fun search() {
        // A term of only spaces trims to empty, and the method returns without hiding the keyboard
        // or calling onSearch.
        val term = searchInput.text.toString().trim()
        if (term.isEmpty()) return
        KeyboardUtils.hideKeyboard(searchInput)
        listener?.onSearch(term)
    }
}
