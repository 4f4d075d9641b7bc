/*
 * Provides coroutine helpers that launch with exception reporting or switch dispatchers, a two-way
 * value picker, and dp-to-pixel conversions that all multiply by one shared density factor.
 * Density starts at 1, so conversions made before loadDensity() succeeds return the dp value
 * unchanged (8.dp gives 8); with a density of 2.75, 8.dp gives 22.
 */
package app.altevel

import com.minovex.App
import happy.paint.coloring.color.number.R
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The reporting handler sits on the left of +, so a CoroutineExceptionHandler passed in context
 * replaces it, because the right side wins for the same key.
 */
fun CoroutineScope.launchCatching(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
) = launch(ReportingExceptionHandler + context) { block() }

/**
 * Skips synchronization, so first access should happen on one thread; concurrent first reads could
 * run initializer more than once.
 */
fun <T> lazyNone(initializer: () -> T): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE, initializer)
}

fun <T> select(select: Boolean, trueValue: T, falseValue: T): T = if (select) trueValue else falseValue
@JvmName("selectBy")
fun <T> Boolean.select(trueValue: T, falseValue: T): T = select(this, trueValue, falseValue)

suspend fun <T> CoroutineScope.withMain(block: suspend CoroutineScope.() -> T): T =
    withContext(Dispatchers.Main) { block() }

suspend fun <T> CoroutineScope.withIo(block: suspend CoroutineScope.() -> T): T =
    withContext(Dispatchers.IO) { block() }

// Scale factor read from R.dimen.s1; stays 1 until loadDensity() succeeds
private var density = 1f
fun toPxFloat(dp: Int): Float = (dp * density)
/**
 * Truncates toward zero: 3 dp at density 1.5 gives 4.5, returned as 4.
 */
fun toPx(dp: Int): Int = (dp * density).toInt()
fun Float.toPxFromFloat(): Float = (this * density)
fun Int.toPxInt(): Int = toPx(this)
@JvmName("intToPx")
fun Int.toPx(): Int = toPx(this)
@JvmName("intToPxFloat")
fun Int.toPxFloat(): Float = toPxFloat(this)
val Int.dp: Int get() = toPx(this)
val Float.dp: Float get() = toPxFromFloat()

/**
 * runCatching swallows any exception from the lookup, leaving density at its previous value.
 */
fun loadDensity() {
    runCatching {
        density = App.instance()
            .resources.getDimension(R.dimen.s1)
    }
}
