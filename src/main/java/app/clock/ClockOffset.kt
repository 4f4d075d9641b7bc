package app.clock

import yx.Interceptor

class ClockOffset : Interceptor {
    companion object {
        private var offsetMillis = 0L

        fun reset() {
            applyOffset(0)
        }

        fun applyOffset(offset: Long) {
            offsetMillis = offset
        }
    }
}
