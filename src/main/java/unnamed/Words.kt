/*
 * Finds dictionary lemmas that can be spelled from the letters of an input, and looks up
 * definitions, using extJWNL's bundled default dictionary. The dictionary and the word list are
 * lazy, and calling loadWords early moves the slow load out of the first search. Both suspend
 * functions run on the IO dispatcher.
 */
package unnamed

import com.talratec.WordDefinition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.sf.extjwnl.data.POS
import net.sf.extjwnl.dictionary.Dictionary

val dictionary: Dictionary by lazy { Dictionary.getDefaultResourceInstance() }

/**
 * Collects lemmas for every part of speech and removes duplicates, since one lemma can be indexed
 * under several parts.
 */
private val words: List<String> by lazy {
    POS.getAllPOS().flatMap { pos ->
        dictionary.getIndexWordIterator(pos).asSequence().toList()
    }.map { it.lemma }.distinct()
}

/** Accesses [words] to trigger its time-consuming load. */
fun loadWords() {
    words
}

/**
 * For input "tale", "ate" passes, but "tee" fails because it needs two e's. Matching is
 * case-sensitive. A space inside a lemma must also appear in the input. The stable sort puts the
 * shortest words first.
 */
suspend fun getWords(input: String): List<String> = withContext(Dispatchers.IO) {
    val inputCharCount = countChars(input)
    words.asSequence()
        .filter { it.length >= 2 }
        .filter { word -> word.all { input.contains(it) } }
        .filter { word ->
            val wordCharCount = countChars(word)
            // getValue cannot miss a key here, because the filter before it keeps only words whose
            // characters all appear in the input.
            wordCharCount.all { inputCharCount.getValue(it.key) >= it.value }
        }
        .sortedBy { it.length }
        .toList()
}

suspend fun getWordDefinitions(word: String): List<WordDefinition> = withContext(Dispatchers.IO) {
    // Produces one definition per part of speech, with the glosses of its senses joined by blank
    // lines.
    dictionary.lookupAllIndexWords(word).indexWordArray.map { iw ->
        WordDefinition(
            type = iw.pos.label,
            detail = iw.senses.joinToString("\n\n") { it.gloss }
        )
    }
}


/**
 * Maps each distinct character to its count, so "tee" gives {t=1, e=2}.
 */
private fun countChars(input: String) =
    input.associateWith { c -> input.count { it == c } }
