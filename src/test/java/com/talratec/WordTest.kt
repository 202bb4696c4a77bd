/*
 * Checks Word's letter counting, Scrabble letter values and scores, highest-letter choice and tile
 * index mapping with small worked inputs.
 */
package com.talratec

import org.junit.Assert.assertEquals
import org.junit.Test

class WordTest {

    @Test
    fun lengthAndCountsSkipSpacesAndHyphens() {
        // Length 11 counts only letters: Ice 3, Cream 5, bay 3. Vowels are I, e, e, a, a, and y
        // counts as a consonant.
        val word = Word("Ice-Cream bay")
        assertEquals(11, word.length)
        assertEquals(5, word.getVowelCount())
        assertEquals(6, word.getConsonantsCount())
    }

    @Test
    fun letterValuesAndScrabbleScore() {
        assertEquals(
            listOf(1, 3, 3, 2, 1, 4, 2, 4, 1, 8, 5, 1, 3, 1, 1, 3, 10, 1, 1, 1, 1, 4, 4, 8, 4, 10),
            ('a'..'z').map { Word("").getLetterValue(it) }
        )
        // Space and hyphen score 0; any other non-letter, such as é or 1, scores 1.
        assertEquals(listOf(0, 0, 1, 1), " -é1".map { Word("").getLetterValue(it) })
        // 8+1+3+5+5+1+1+4+1 = 29 for j,a,c,k,k,n,i,f,e; the hyphen adds nothing.
        assertEquals(29, Word("Jack-knife").getScrabbleScore())
        assertEquals(14, Word("ice cream").getScrabbleScore())
    }

    @Test
    fun highestLetterKeepsTheFirstOfTies() {
        // b, m and p all score 3, and the first of them is kept and returned upper case; an empty
        // word gives a space and 0.
        assertEquals('B', Word("bamp").getHighestLetter())
        assertEquals(3, Word("bamp").getHighestLetterScore())
        assertEquals('Q', Word("quiz").getHighestLetter())
        assertEquals(' ', Word("").getHighestLetter())
        assertEquals(0, Word("").getHighestLetterScore())
    }

    @Test
    fun charIndexMapsLettersSpaceHyphenAndOthers() {
        assertEquals(listOf(0, 25, 26, 27, 28, 28), Word("Az -é1").let { w -> (0..5).map { w.getCharIndex(it) } })
    }
}
