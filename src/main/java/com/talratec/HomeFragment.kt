/*
 * Drives a letter search screen: typed letters go lowercased to the view model's searchClicked,
 * and two LiveData observers handle the outcome. The words observer fills the list and the count
 * text, and the doneSearching observer restores the controls. Between the click and that signal,
 * searching(true) locks the inputs and shows the progress bar in place of the list. The sort
 * radios start from the saved choice, and taps save a new one through setSortByLetters.
 */
package com.talratec

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

class HomeFragment : Fragment() {

    /**
     * viewModels() scopes this to the fragment, so it outlives view recreation and keeps the last
     * results.
     */
    private val myViewModel: MyViewModel by viewModels()
    /**
     * This is a field because searching() needs the list after onCreateView returns; it is
     * assigned before any observer can fire.
     */
    private lateinit var recyclerView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_home, container, false)

        val letters = view.findViewById<EditText>(R.id.textViewLetters)
        val results = view.findViewById<TextView>(R.id.textViewResults)
        val buttonSearch = view.findViewById<Button>(R.id.buttonSearch)
        val buttonClear = view.findViewById<Button>(R.id.buttonClear)
        recyclerView = view.findViewById(R.id.recyclerView)
        val radioGroupSort = view.findViewById<RadioGroup>(R.id.radioSort)

        //setup the adapter and set it to the recyclerView
        val adapter = CustomAdapter()

        val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.adapter = adapter

        myViewModel.words.observe(viewLifecycleOwner, Observer {

            // it.size is both the plural quantity and the format argument, so a count of 1 and a
            // count of 5 pick different plural forms, each with its number filled in.
            results.text = resources.getQuantityString(R.plurals.word_count, it.size, it.size)
            adapter.submitList(it) {
                // Jump back to the top once the new list is applied, so each new result set starts
                // at its first entry.
                recyclerView.scrollToPosition(0)
            }
            adapter.notifyDataSetChanged()

        })

        // doneSearching starts true, so this also fires once on first observe and leaves the
        // controls idle. The view model sets words before this flag, so the list is refilled
        // before it is shown again.
        myViewModel.doneSearching.observe(viewLifecycleOwner, Observer {

            searching(false)

        })

        buttonSearch.setOnClickListener {

            searching(true)
            // Locale.ROOT keeps the lowercasing independent of the device language.
            myViewModel.searchClicked(letters.text.toString().lowercase(Locale.ROOT))
            hideKeyboard()

        }

        buttonClear.setOnClickListener {

            letters.text.clear()

        }

        // The view model loads sortByLetters from preferences in its init, so the value is set
        // here. check() does not fire the click listeners below, so restoring the state writes
        // nothing back.
        if (myViewModel.sortByLetters.value!!) {
            radioGroupSort.check(R.id.radioLetters)
        } else  {
            radioGroupSort.check(R.id.radioScrabblePoints)
        }

        val radioLetters = view.findViewById<RadioButton>(R.id.radioLetters)
        radioLetters.setOnClickListener {
            myViewModel.setSortByLetters(true)
        }

        val radioScrabblePoints = view.findViewById<RadioButton>(R.id.radioScrabblePoints)
        radioScrabblePoints.setOnClickListener {
            myViewModel.setSortByLetters(false)
        }

        setHasOptionsMenu(true)

        return view

    }

    fun searching(isSearching: Boolean) {

        requireView().findViewById<Button>(R.id.buttonSearch).isEnabled = !isSearching
        requireView().findViewById<Button>(R.id.buttonClear).isEnabled = !isSearching
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = if (isSearching) View.VISIBLE else View.GONE
        recyclerView.visibility = if (isSearching) View.GONE else View.VISIBLE
        requireView().findViewById<RadioButton>(R.id.radioScrabblePoints).isEnabled = !isSearching
        requireView().findViewById<RadioButton>(R.id.radioLetters).isEnabled = !isSearching

    }

    /**
     * This does nothing if the fragment has no view or no activity.
     */
    fun Fragment.hideKeyboard() {

        this.view?.let {

            val activity = this.activity

            if (activity != null) {

                activity.hideKeyboard(it)

            }

        }

    }

    fun Context.hideKeyboard(view: View) {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

}
