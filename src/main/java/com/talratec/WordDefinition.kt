package com.talratec

/** One part of speech of a word ([type]) with its glosses ([detail]). */
data class WordDefinition(val type: String, val detail: String)
