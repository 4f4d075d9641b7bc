/*
 * Converts speech spans to Android TtsSpan; verbatim spans are built from their text.
 */
package tts

import android.text.style.TtsSpan
import speech.SpeechSpan
import speech.VerbatimSpan

public fun SpeechSpan.toTtsSpan(): TtsSpan {
    return when (this) {
        is VerbatimSpan -> {
            toVerbatimTtsSpan()
        }
    }
}

public fun VerbatimSpan.toVerbatimTtsSpan(): TtsSpan {
    return TtsSpan.VerbatimBuilder(text).build()
}
