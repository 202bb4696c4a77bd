/*
 * Runs the whole app under Robolectric, from the launcher intent through the splash screen into
 * MainActivity. It checks the home search, the sort choice kept in shared preferences, the clear
 * button and the detail screen. Each test calls start() for a fresh MainActivity, drives views by
 * id and reads results from the HomeFragment's MyViewModel. Results and definitions arrive
 * asynchronously, so every wait goes through idleUntil, which pumps the main looper until a
 * condition holds.
 */
package com.talratec

import android.content.Context
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Drives the app as its users do: launcher SplashActivity, then MainActivity's screens. */
@RunWith(RobolectricTestRunner::class)
class AppTest {

    /**
     * Polls up to 500 times, each round running queued main-thread work and then sleeping 10 ms so
     * work on other threads can finish and post back; after that the condition gets one last check
     * and fails with "timed out".
     */
    private fun idleUntil(check: () -> Boolean) {
        repeat(500) {
            if (check()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", check())
    }

    /**
     * Follows the launch path a user takes: the launcher intent must name SplashActivity, the
     * splash must finish during setup, and the activity it starts must be MainActivity, which is
     * then built from that same intent. Calling it again within a test gives a new activity while
     * shared preferences persist, which is how restarts are simulated.
     */
    private fun start(): MainActivity {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        assertTrue(splash.isFinishing)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    /**
     * The primary navigation fragment of the NavHostFragment's child manager is the screen
     * currently shown, HomeFragment or DetailFragment.
     */
    private fun MainActivity.shown(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /**
     * Scoped to the shown HomeFragment, so this cast fails if the detail screen is showing.
     */
    private fun MainActivity.viewModel() = ViewModelProvider(shown() as HomeFragment).get(MyViewModel::class.java)

    /**
     * Reads only the rows the RecyclerView has laid out, not the whole list, which is why callers
     * compare against a prefix of the words.
     */
    private fun MainActivity.rows(): List<String> {
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    /** Searches, checks that the rows shown are the ViewModel's words from the top, and returns those words. */
    private fun MainActivity.search(letters: String): List<String> {
        // Typing replaces any earlier letters, so each call searches exactly the given text.
        findViewById<EditText>(R.id.textViewLetters).setText(letters)
        val buttonSearch = findViewById<Button>(R.id.buttonSearch)
        // The search may end within the click, so the controls are checked as the results arrive,
        // which is before doneSearching unlocks them.
        var lockedWhileSearching = listOf<Boolean>()
        // Snapshot order is search disabled, clear disabled, letters radio disabled and progress
        // bar shown; all four must be true.
        val lockCheck = Observer<MutableList<Word>> {
            lockedWhileSearching = listOf(!buttonSearch.isEnabled, !findViewById<Button>(R.id.buttonClear).isEnabled,
                !findViewById<RadioButton>(R.id.radioLetters).isEnabled, findViewById<ProgressBar>(R.id.progressBar).isShown)
        }
        viewModel().words.observeForever(lockCheck)
        buttonSearch.performClick()
        val words = { viewModel().words.value.orEmpty().map { it.toString() } }
        // Done when the search button is enabled again, rows are empty exactly when words are
        // empty, and the visible rows match the first words in the same order.
        idleUntil { buttonSearch.isEnabled && rows().isNotEmpty() == words().isNotEmpty() && rows() == words().take(rows().size) }
        viewModel().words.removeObserver(lockCheck)
        assertEquals(listOf(true, true, true, true), lockedWhileSearching)
        // The sort radio buttons must be usable again after the search, not just the search
        // button.
        assertTrue(findViewById<RadioButton>(R.id.radioScrabblePoints).isEnabled)
        assertEquals("${words().size} words", findViewById<TextView>(R.id.textViewResults).text.toString())
        return words()
    }

    /**
     * A first launch shows home with the action bar and an enabled search, and sorts by letters by
     * default.
     */
    @Test
    fun startShowsHomeScreen() {
        val main = start()
        assertTrue(main.shown() is HomeFragment)
        assertTrue(main.supportActionBar!!.isShowing)
        assertTrue(main.findViewById<Button>(R.id.buttonSearch).isEnabled)
        assertTrue(main.findViewById<RadioButton>(R.id.radioLetters).isChecked)
    }

    /**
     * Searches for "stone" and expects words such as "onset" and "on", with no one-letter word and
     * no "toot", which needs more t's and o's than "stone" has. Each search's list must be sorted
     * by descending length.
     */
    @Test
    fun searchListsWordsLargestFirstFromTheTop() {
        val main = start()
        val stone = main.search("stone")
        assertTrue(stone.toString(), stone.containsAll(listOf("stone", "onset", "note", "toe", "on")))
        assertFalse(stone.contains("o") || stone.contains("toot"))
        val lengths = stone.map { Word(it).length }
        assertEquals(lengths.sortedDescending(), lengths)
        // Observers must get the list in its final order, not one that is reversed after they got it.
        var delivered = emptyList<String>()
        // Registered before searching "stones", so it sees what observers received, which must
        // equal the list shown.
        main.viewModel().words.observeForever { delivered = it.map(Word::toString) }
        assertEquals(main.search("stones"), delivered)
        main.search("jumped")
        val iceCream = main.search("ice cream")
        assertEquals("ice cream", iceCream.first())
        // An empty search must give no words and the text "0 words".
        assertTrue(main.search("").isEmpty())
        assertEquals("0 words", main.findViewById<TextView>(R.id.textViewResults).text.toString())
    }

    /**
     * Chooses sorting by Scrabble points and expects it to apply to results and to be restored
     * after restarting, and likewise back to letters.
     */
    @Test
    fun sortChoiceAppliesIsSavedAndRestored() {
        val main = start()
        main.findViewById<RadioButton>(R.id.radioScrabblePoints).performClick()
        val prefs = main.getSharedPreferences("prefs", Context.MODE_PRIVATE)
        // The default true means a false read proves the choice was written under "sortByLetters".
        assertFalse(prefs.getBoolean("sortByLetters", true))
        val scores = main.search("quizzed").map { Word(it).getScrabbleScore() }
        assertEquals(scores.sortedDescending(), scores)

        val restarted = start()
        assertTrue(restarted.findViewById<RadioButton>(R.id.radioScrabblePoints).isChecked)
        restarted.findViewById<RadioButton>(R.id.radioLetters).performClick()
        // Here the default is false, so a true read proves the letters choice was saved.
        assertTrue(prefs.getBoolean("sortByLetters", false))
        assertTrue(start().findViewById<RadioButton>(R.id.radioLetters).isChecked)
    }

    /**
     * The clear button must empty the letters field.
     */
    @Test
    fun clearEmptiesTheLetters() {
        val main = start()
        val letters = main.findViewById<EditText>(R.id.textViewLetters)
        letters.setText("stone")
        main.findViewById<Button>(R.id.buttonClear).performClick()
        assertEquals("", letters.text.toString())
    }

    /**
     * Opens the first result of "ice cream" and checks the detail screen's title, counts, score
     * labels, tiles and definitions, then goes back to the same results.
     */
    @Test
    fun tappingAResultShowsItsDetailAndBackReturns() {
        val main = start()
        val words = main.search("ice cream")
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        val word = (list.getChildAt(0) as TextView).text.toString()
        assertEquals("ice cream", word)
        list.getChildAt(0).performClick()
        idleUntil { main.shown() is DetailFragment }
        val detail = main.shown()!!.requireView()
        val text = { id: Int -> detail.findViewById<TextView>(id).text.toString() }
        assertEquals(word, main.supportActionBar!!.title)
        val w = Word(word)
        // The labels are rebuilt from Word, so they check that the screen uses Word's counts,
        // which skip spaces and hyphens.
        assertEquals("${w.length} letters, ${w.getConsonantsCount()} consonants, ${w.getVowelCount()} vowels", text(R.id.textViewLength))
        assertEquals("Scrabble score: ${w.getScrabbleScore()} points", text(R.id.textViewScrabbleScore))
        assertEquals("Highest letter: ${w.getHighestLetter()} (${w.getHighestLetterScore()} points)", text(R.id.textViewScrabbleScoreDetail))
        val tiles = detail.findViewById<FlexboxLayout>(R.id.imageViewLayout)
        // One tile per character of the string, spaces included: 9 tiles for "ice cream", though
        // Word counts 8 letters.
        assertEquals(word.length, tiles.childCount)
        val definitions = detail.findViewById<RecyclerView>(R.id.recyclerView)
        // Definitions load asynchronously, and the wait also covers every tile getting its
        // drawable.
        idleUntil { definitions.childCount > 0 && (0 until tiles.childCount).all { (tiles.getChildAt(it) as ImageView).drawable != null } }
        assertEquals("Definitions of $word", text(R.id.textViewDefinition))
        val count = definitions.adapter!!.itemCount
        // Singular only for exactly one definition: "1 definition", otherwise for example "3
        // definitions".
        assertEquals(if (count == 1) "1 definition" else "$count definitions", text(R.id.textViewDefinitionNumber))
        assertTrue(definitions.getChildAt(0).findViewById<TextView>(R.id.detail).text.isNotEmpty())

        main.onBackPressedDispatcher.onBackPressed()
        // Going back must show the earlier results again without a new search.
        idleUntil { main.shown() is HomeFragment && main.rows().isNotEmpty() }
        assertEquals(words.take(main.rows().size), main.rows())
    }
}
