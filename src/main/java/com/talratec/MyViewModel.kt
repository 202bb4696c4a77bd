package com.talratec

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.ArrayList
import java.util.Collections
import kotlinx.coroutines.launch
import unnamed.getWordDefinitions
import unnamed.getWords

class MyViewModel(application: Application) : AndroidViewModel(application) {

    var doneSearching = MutableLiveData(true)
    var wordsString = MutableLiveData<MutableList<String>>()
    var words = MutableLiveData<MutableList<Word>>()
    var sortByLetters = MutableLiveData(true)
    val definitions = MutableLiveData<List<WordDefinition>>()
    private val LENGTH = "length"
    private val SCRABBLEVALUE = "scrabbleValue"

    var sharedpreferences: SharedPreferences

    init {
        sharedpreferences = getApplication<Application>().getSharedPreferences("prefs", Context.MODE_PRIVATE)
        // Falls back to sorting by length when no preference has been saved.
        sortByLetters.value = sharedpreferences.getBoolean("sortByLetters", true)
    }

    fun searchClicked(input: String) {

        viewModelScope.launch {

            wordsString.value = getWords(input).toMutableList()

            // Runs in viewModelScope on the main thread, so setting LiveData values directly is
            // allowed.
            if (sortByLetters.value!! == true) {

                words.value = sortWordsBy(LENGTH)

            } else  {

                words.value = sortWordsBy(SCRABBLEVALUE)

            }

            doneSearching.value = true

        }

    }

    fun sortWordsBy(input: String): ArrayList<Word> {

        val tempList: ArrayList<Word> = ArrayList(wordsString.value!!.size)
        tempList.clear()

        for (word in wordsString.value!!) {

            tempList.add(Word(word))

        }

        fun sortList(sortBy: String) {

            // Any key other than LENGTH sorts by scrabble score.
            if (sortBy == LENGTH) {

                //Sort tempList according to length
                if (tempList.size > 1) tempList.sortBy { it.length }

            } else {

                //sort tempList according to scrabble score
                if (tempList.size > 1) tempList.sortBy { it.getScrabbleScore() }


            }
        }

        sortList(input)
        // The sort is ascending, so reversing gives largest first: lengths 3,5,4 sort to 3,4,5,
        // then become 5,4,3. This happens before the list is returned, so observers of words
        // never get a list that is reversed afterwards.
        Collections.reverse(tempList)
        return tempList

    }

    fun initialise(word: String) {

        viewModelScope.launch {

            definitions.value = getWordDefinitions(word)

        }

    }

    fun setSortByLetters(sortByLetters: Boolean) {

        this.sortByLetters.value = sortByLetters
        // commit() writes to disk synchronously before returning.
        sharedPreferencesEditor.putBoolean("sortByLetters", sortByLetters).commit()

    }

    /**
     * This must stay below the init block, because sharedpreferences is only assigned there.
     */
    var sharedPreferencesEditor = sharedpreferences.edit()

}
