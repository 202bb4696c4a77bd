/*
 * Calls the suspend functions getWords and getWordDefinitions inside runBlocking and checks the
 * word list rules and the grouping of definitions by part of speech.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class WordsTest {

    @Test
    fun getWordsUsesEachLetterAtMostAsOftenAsTypedAndNeedsTwoCharacters() = runBlocking {
        val tool = getWords("tool")
        // Results run from shorter to longer and alphabetically within a length, and all have at
        // least two characters.
        assertEquals(listOf("tl", "loo", "lot", "oto", "too", "loot", "tool"), tool)
        assertFalse(getWords("lot").contains("loot"))
        assertTrue(getWords("ice cream").contains("ice cream"))
        assertTrue(getWords("").isEmpty())
    }

    @Test
    fun getWordDefinitionsGivesOneEntryPerPartOfSpeech() = runBlocking {
        val definitions = getWordDefinitions("run")
        assertEquals(setOf("noun", "verb"), definitions.map { it.type }.toSet())
        // Each entry's detail holds more than one gloss, separated by a blank line.
        assertTrue(definitions.all { it.detail.contains("\n\n") })
    }
}
