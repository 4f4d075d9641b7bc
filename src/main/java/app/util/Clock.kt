/*
 * Abstracts wall-clock time; Default reads System.currentTimeMillis() afresh on every call.
 */
package app.util

interface Clock {
    fun now(): Long

    fun millisUntil(time: Long): Long

    fun isPast(time: Long): Boolean

    companion object Default : Clock {
        override fun now(): Long = System.currentTimeMillis()

        /**
         * Negative once time has passed: time 1000 at now 1500 gives -500.
         */
        override fun millisUntil(time: Long): Long = time - System.currentTimeMillis()

        override fun isPast(time: Long): Boolean = time <= System.currentTimeMillis()
    }
}
