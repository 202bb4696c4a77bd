/*
 * Lowercases a word once, with the root locale, and derives letter statistics from it: a score
 * summed from a fixed per-letter table, vowel and consonant counts, and the letter that scores the
 * most. Spaces and hyphens score 0 and are left out of the length and the consonant count. Every
 * method reads the same lowercased text, so results do not depend on the caller's casing.
 */
package com.talratec

import java.util.Locale

class Word(word: String) {

    private val word = word.lowercase(Locale.ROOT)

    /**
     * Set once at construction, so "Full-Time" gives 8.
     */
    var length = removeHyphensAndSpacesFromLength()

    fun getScrabbleScore(): Int {
        // Any character missing from the table, digits included, adds 1.
        return word.toCharArray().sumOf { getLetterValue(it) }
    }

    fun getVowelCount(): Int {
        return word.toCharArray().count { isVowel(it) }
    }

    fun getConsonantsCount(): Int {
        return word.toCharArray().count { isConsonant(it) }
    }

    fun getHighestLetter(): Char {
        // If nothing scores above 0, for example an empty word or one made only of spaces and
        // hyphens, a space is returned.
        var highestLetter = ' '
        var highestScore = 0
        word.toCharArray().forEach { c ->
            val score = getLetterValue(c)
            // Strict > keeps the first of tied letters, so "quiz" (q=10, z=10) returns 'Q'.
            if (score > highestScore) {
                highestLetter = c
                highestScore = score
            }
        }
        return highestLetter.uppercaseChar()
    }

    fun getHighestLetterScore(): Int {
        var highestScore = 0
        word.toCharArray().forEach { c ->
            val score = getLetterValue(c)
            if (score > highestScore) highestScore = score
        }
        return highestScore
    }

    fun isConsonant(letter: Char): Boolean {
        // Anything that is neither a vowel nor a space or hyphen counts, so digits and punctuation
        // are consonants here.
        return !(isVowel(letter) || isSpaceOrHyphen(letter))
    }

    /** Maps 'a'..'z' to 0..25, space to 26, hyphen to 27 and anything else to 28. */
    fun getCharIndex(index: Int): Int {
        // The index must lie within the word's bounds, or indexing throws.
        var charIndex = word[index].code
        return when {
            word[index] == ' ' -> 26
            word[index] == '-' -> 27
            (charIndex - 97) in 0..25 -> charIndex - 97
            else -> 28
        }
    }

    fun removeHyphensAndSpacesFromLength(): Int {
        return word.replace(" ", "").replace("-", "").length
    }

    override fun toString(): String {
        return word
    }

    fun getLetterValue(letter: Char): Int {
        return when (letter) {
            'm', 'p', 'b', 'c' -> 3
            'd', 'g' -> 2
            ' ', '-' -> 0
            'k' -> 5
            'f', 'h', 'v', 'w', 'y' -> 4
            'j', 'x' -> 8
            'q', 'z' -> 10
            else -> 1
        }
    }

    fun isSpaceOrHyphen(letter: Char): Boolean {
        return letter == ' ' || letter == '-'
    }

    fun isVowel(letter: Char) : Boolean {
        return letter == 'a' ||
                letter == 'e' ||
                letter == 'i' ||
                letter == 'o' ||
                letter == 'u'
    }
}
