/*
 * Builds the detail screen for one word received as the "word" argument. Letter counts, Scrabble
 * score, the highest-scoring letter and one tile image per letter are worked out at once from a
 * Word built from that text. Definitions arrive later: MyViewModel is initialised with the word,
 * and its definitions LiveData feeds a WordDefinitionAdapter and the definition headings. The
 * observer is tied to the view lifecycle, so it stops getting updates once the view is destroyed.
 */
package com.talratec

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout

class DetailFragment: Fragment() {
    private val myViewModel: MyViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_detail, container, false)

        val textViewLength = view.findViewById<TextView>(R.id.textViewLength)
        val textViewScrabbleScore = view.findViewById<TextView>(R.id.textViewScrabbleScore)
        val textViewScrabbleScoreDetail = view.findViewById<TextView>(R.id.textViewScrabbleScoreDetail)
        val flexboxLayout = view.findViewById<FlexboxLayout>(R.id.imageViewLayout)
        val textViewDefinition = view.findViewById<TextView>(R.id.textViewDefinition)
        val textViewDefinitionNumber = view.findViewById<TextView>(R.id.textViewDefinitionNumber)

        // With no arguments the word is empty. A bundle without the "word" key gives the text
        // "null", because toString on a null String? returns that.
        val wordArg =
            arguments?.let {
                it.getString("word").toString()
            } ?: ""

        val myWord = Word(wordArg)

        (activity as MainActivity).supportActionBar?.title = wordArg

        textViewLength.text = resources.getString(
            R.string.letters_count_combined,
            myWord.length,
            myWord.getConsonantsCount(),
            myWord.getVowelCount()
        )
        // The first count picks the plural form and the second is put into the text, so a score of
        // 1 uses the singular form in English.
        textViewScrabbleScore.text = resources.getQuantityString(
            R.plurals.scrabble_score,
            myWord.getScrabbleScore(),
            myWord.getScrabbleScore()
        )
        textViewScrabbleScoreDetail.text = resources.getString(
            R.string.scrabble_biggest_letter,
            myWord.getHighestLetter(),
            myWord.getHighestLetterScore()
        )

        // All tiles share this single 100 by 100 pixel LayoutParams instance.
        val imageLayoutParams = LinearLayout.LayoutParams(100, 100)
        val imageViewArray = ArrayList<ImageView>(myWord.length)
        // Each character position i gets its own ImageView, and its image is ScrabbleImages.images
        // at the index that myWord.getCharIndex(i) returns.
        for ((i, item) in myWord.toString().withIndex()) {
            imageViewArray.add(ImageView(requireContext()))

            // Glide.with(this) ties the image load to this fragment's lifecycle, so loads still
            // pending are cancelled when the fragment is destroyed.
            Glide.with(this)
                .load(ScrabbleImages.images[myWord.getCharIndex(i)])
                .into(imageViewArray[i])

            imageViewArray[i].layoutParams = imageLayoutParams
            flexboxLayout.addView(imageViewArray[i])
        }

        val wordDefinitionAdapter = WordDefinitionAdapter()
        val recyclerViewDefinition = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerViewDefinition.adapter = wordDefinitionAdapter
        recyclerViewDefinition.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

        // Fetch definition
        myViewModel.initialise(myWord.toString())
        // This can run more than once. Each emission replaces the whole list and rewrites both
        // headings.
        myViewModel.definitions.observe(viewLifecycleOwner) {
            wordDefinitionAdapter.submitList(it)

            textViewDefinition.text = resources.getString(R.string.definition, myWord.toString())
            // The definition count picks the plural form, so an empty result still gets a heading.
            textViewDefinitionNumber.text = resources.getQuantityString(R.plurals.definition_number, it.size, it.size)
        }

        return view
    }
}
