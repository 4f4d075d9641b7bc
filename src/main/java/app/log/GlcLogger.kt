/*
 * Logs asynchronously to memory-mapped files. Logger instances on any thread turn each call into a
 * pooled LogItem and put it on an unbounded queue. A single background thread, the LogThread
 * companion, takes items in batches, formats each into one bracketed text line and appends it to
 * the current MappedLogFile. Rotation trims and renames the current file, prunes files by age and
 * total size, and opens a new one. initialize must run first, because until the thread is started
 * every call is dropped. Control actions (init, flush, export) travel through the same queue and
 * run on the logger thread while their line is being formatted.
 */
package app.log

import android.annotation.SuppressLint
import android.os.Looper
import android.os.Process
import android.util.Log
import java.io.File
import java.io.RandomAccessFile
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.text.SimpleDateFormat
import java.util.ArrayDeque
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.SynchronousQueue
import java.util.zip.Deflater
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Holds only a module name, which is stamped on every line; all buffering, formatting and file
 * work lives in the shared LogThread companion.
 */
class GlcLogger(private val module: String) : LogFileManager {

    /**
     * Returns at once; the message is formatted and written later on the logger thread, and it is
     * dropped if initialize has not started that thread.
     */
    override fun w(tag: String?, vararg msg: Any?) {
        LogThread.enqueue(
            Log.WARN, module, tag, msg, 3
        )
    }

    override fun d(tag: String?, vararg msg: Any?) {
        LogThread.enqueue(
            Log.DEBUG, module, tag, msg, 3
        )
    }

    override fun e(tag: String?, vararg msg: Any?) {
        LogThread.enqueue(
            Log.ERROR, module, tag, msg, 3
        )
    }

    override fun i(tag: String?, vararg msg: Any?) {
        LogThread.enqueue(
            Log.INFO, module, tag, msg, 3
        )
    }

    /**
     * The companion is itself the single logger thread, so every instance shares one queue, one
     * writer and one formatting buffer.
     */
    companion object LogThread : Thread("GLCLogger") {

        fun createLogger(model: String): LogFileManager = GlcLogger(model)

        // Defers the action until the log line is formatted on the logger thread
        private fun lazyString(action: () -> Any?): Any = object : Any() {
            override fun toString() = action().toString()
        }

        /**
         * Runs on the thread that failed: it records the thread and throwable, waits for a
         * rotation, then hands over to the handler that was installed before initialize.
         */
        private fun onUncaughtException(
            defaultHandler: Thread.UncaughtExceptionHandler?,
            t: Thread?,
            e: Throwable
        ) {
            enqueue(
                Log.ERROR, "GLCLogger", "UncaughtExceptionHandler",
                arrayOf(t, e), 0
            )
            // Blocks until the logger thread has rotated, so the crash line is in a trimmed .log
            // file before the previous handler may end the process.
            flush()
            defaultHandler?.uncaughtException(t, e)
        }

        private fun onShutdown() {
            enqueue(Log.ERROR, "GLCLogger", "ShutdownHook", arrayOf(), 0)
            flush()
        }

        /**
         * Takes effect once only, because a second call finds the thread no longer NEW and
         * returns. Fields are assigned before start() so the logger thread sees them from its
         * first step.
         */
        fun initialize(printLevel: Int, storeLevel: Int, storePath: File, storeTime: Long, storeSize: Long) {
            if (state != Thread.State.NEW) return
            this.printLevel = printLevel
            this.storeLevel = storeLevel
            logDir = storePath
            this.storeTime = storeTime
            this.storeSize = storeSize
            Runtime.getRuntime().addShutdownHook(Thread { onShutdown() })
            // Wraps any existing default handler instead of replacing it, so the earlier crash
            // behaviour still runs after logging.
            Thread.getDefaultUncaughtExceptionHandler()
                .let {
                    Thread.setDefaultUncaughtExceptionHandler { t: Thread, e: Throwable ->
                        onUncaughtException(
                            it,
                            t,
                            e
                        )
                    }
                }
            start()
            // Queues an empty action, which leaves an "init" line as the first record of the run.
            enqueueAction("init") { }
        }

        /**
         * Waits on a SynchronousQueue until the logger thread has run rotateFiles. If enqueue
         * refuses the action because the thread is not started or has terminated, no wait happens.
         */
        fun flush() {
            val conditional = SynchronousQueue<Unit>()
            if (enqueueAction("flush") {
                    rotateFiles()
                    conditional.put(Unit)
                }) {
                conditional.take()
            }
        }

        /**
         * Rotates first, so lines still in the mapped buffer are in a .log file. It then zips the
         * matching files, passes the zip to callback on the logger thread and deletes it
         * afterwards. callback is not invoked when no file matches.
         */
        fun exportLogs(startTime: Long, endTime: Long, callback: (File?) -> Unit) {
            enqueueAction("export") {
                rotateFiles()
                val files = logDir?.listFiles()
                    ?.filter {
                        // The first 14-digit group is the process start stamp from startDate.
                        // Names that do not match, such as .mmap files or export.zip, get
                        // Long.MAX_VALUE and pass only if endTime is Long.MAX_VALUE.
                        val nameTime =
                            Regex("(\\d{14})-\\d{14}.log").matchEntire(it.name)?.let {
                                newDateFormat2().parse(it.groupValues[1])?.time
                            } ?: Long.MAX_VALUE
                        // Keeps files whose time span overlaps the range. A file started at 10:00
                        // and last written at 11:00 passes for a range of 10:30 to 12:00.
                        nameTime <= endTime && it.lastModified() >= startTime
                    }
                    ?.takeIf { it.isNotEmpty() }
                files?.let {
                    val zipFile = File(logDir, "export.zip")
                    var delivered = false
                    try {
                        ZipOutputStream(zipFile.outputStream())
                            .use { zip ->
                                zip.setLevel(Deflater.BEST_COMPRESSION)
                                // A file that fails to open or copy still has its entry closed, so
                                // the archive stays usable and the loop goes on with the next
                                // file.
                                files.forEach { file ->
                                    runCatching {
                                        zip.putNextEntry(ZipEntry(file.name))
                                        file.inputStream().use { it.copyTo(zip) }
                                    }
                                    zip.closeEntry()
                                }
                            }
                        // delivered is set before callback runs. If callback itself throws, the
                        // catch rethrows instead of calling callback a second time with null.
                        zipFile.length().also { delivered = true; callback(zipFile) }
                    } catch (e: Throwable) {
                        if (delivered) throw e
                        callback(null)
                        -1L
                    } finally {
                        // Runs after callback returns, so callback must read or copy the zip
                        // before returning.
                        zipFile.delete()
                    }
                }
            }
        }

        /**
         * Before taking any item it turns .mmap files left by an earlier process into .log files
         * and rotates, so pruning sees them.
         */
        override fun run() {
            logDir?.listFiles()?.forEach { MappedLogFile.recoverFile(it) }
            rotateFiles()
            val tmpQueue = ArrayDeque<LogItem>(16)
            while (true) {
                // Blocks only when idle. The inner loop then works through everything already
                // queued via tmpQueue before blocking again.
                var currentItem: LogItem? = queue.take()
                while (currentItem != null) {
                    val item: LogItem? = currentItem
                    runCatching {
                        // Skips formatting when the line is neither stored nor printed. Action
                        // items are never skipped, because their level equals storeLevel.
                        if (item!!.level < storeLevel && item.level < printLevel) {
                            return@runCatching
                        }
                        // For action items this is the step that runs the queued block, through
                        // lazyString's toString.
                        val data = formatItem(item)
                        if (item.level >= storeLevel) {
                            val bytes = data.toByteArray()
                            // false means the 5 MiB buffer is full: rotate and write the same
                            // bytes once into the new file. A null writer yields null, not false,
                            // so nothing is retried.
                            if (writer?.write(bytes) == false) {
                                rotateFiles()
                                writer?.write(bytes)
                            }
                        }
                        if (item.level >= printLevel) {
                            // console output is disabled; each level only reads the tag
                            when (item.level) {
                                Log.DEBUG -> item.tag
                                Log.INFO -> item.tag
                                Log.WARN -> item.tag
                                Log.ERROR -> item.tag
                            }
                        }
                        item.recycle()
                    }
                    currentItem = tmpQueue.poll()
                    // Refills the local batch only when it is empty, taking everything queued in
                    // one drainTo call.
                    if (currentItem == null && queue.isNotEmpty()) {
                        queue.drainTo(tmpQueue)
                        currentItem = tmpQueue.poll()
                    }
                }
            }
        }

        /**
         * Rejects items before start and after termination. offer on the unbounded
         * LinkedBlockingQueue always succeeds otherwise.
         */
        private fun enqueue(level: Int, module: String, tag: String?, args: Array<out Any?>, stackTraceIndex: Int): Boolean {
            if (state == Thread.State.NEW || state == Thread.State.TERMINATED) {
                return false
            }
            queue.offer(LogItem.obtain(level, module, tag, args, stackTraceIndex))
            return true
        }

        /**
         * Uses storeLevel as the level so the item always reaches formatItem, and with it the
         * action.
         */
        private fun enqueueAction(tag: String, block: () -> Any?) = enqueue(storeLevel, "GLCLogger", "GLCLogger", arrayOf(tag, lazyString(block)), 1)

        /**
         * Runs only on the logger thread, from run or from queued actions, so writer needs no
         * locking.
         */
        private fun rotateFiles() {
            // Closing first renames the active .mmap to .log, so the pruning below counts it.
            writer?.closeAndTrim()
            val threshold = System.currentTimeMillis() - storeTime
            logDir?.listFiles()?.forEach {
                if (it.lastModified() <= threshold) {
                    it.deleteRecursively()
                }
            }
            var totalSize = 0L
            // Walks newest first. With storeSize 10 MiB and four 4 MiB files, the running totals
            // seen are 0, 4, 8 and 12 MiB, so only the oldest file is deleted.
            logDir?.listFiles()?.sortedByDescending(File::lastModified)?.forEach {
                if (totalSize >= storeSize) {
                    it.deleteRecursively()
                }
                totalSize += it.length()
            }
            writer =
                if (storeLevel != 9 && storeTime > 0 && storeSize > 0)
                    kotlin.runCatching {
                        logDir?.mkdirs()
                        MappedLogFile(
                            File(logDir, "$startDate-${newDateFormat2().format(Date())}.log"),
                            5L * 1024 * 1024
                        )
                    }.getOrNull() else null
        }

        private fun newDateFormat2() = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)

        /**
         * padding 3 is used for milliseconds: 5 becomes "005" and 45 becomes "045". Any other
         * padding gives two digits, so 7 becomes "07".
         */
        private fun appendPadded(sb: StringBuilder, value: Int, padding: Int): StringBuilder {
            if (padding == 3) {
                when {
                    value < 10 -> sb.append('0').append('0').append(value)
                    value < 100 -> sb.append('0').append(value)
                    else -> sb.append(value)
                }
            } else {
                when {
                    value < 10 -> sb.append('0').append(value)
                    else -> sb.append(value)
                }
            }
            return sb
        }

        private fun formatItem(item: LogItem): String {
            // calendar starts at time 0, so the first item always takes the full branch. Later
            // items with the same millisecond reuse the stamp.
            if (calendar.timeInMillis == item.timestamp) {
                // keep the 25-character timestamp prefix of the previous line
                formatBuilder.setLength(25)
            } else {
                calendar.timeInMillis = item.timestamp
                formatBuilder.clear().apply {
                    append('[')
                    append(calendar[Calendar.YEAR])
                    append('-')
                    appendPadded(this, calendar[Calendar.MONTH] + 1, 2).append('-')
                    appendPadded(this, calendar[Calendar.DAY_OF_MONTH], 2).append(' ')
                    appendPadded(this, calendar[Calendar.HOUR_OF_DAY], 2).append(':')
                    appendPadded(this, calendar[Calendar.MINUTE], 2).append(':')
                    appendPadded(this, calendar[Calendar.SECOND], 2).append('.')
                    appendPadded(this, calendar[Calendar.MILLISECOND], 3).append("]")
                }
            }

            formatBuilder.apply {
                append(' ')
                append('[')
                // Levels outside the table, such as the 9 used for actions when storage is off,
                // show as a blank.
                append(levelNames.getOrElse(item.level) { ' ' })
                append(']')
                append(' ')

                append('[')
                append(item.threadName)
                append(']')
                append(' ')

                append('[')
                append(item.module)
                append(']')
                append(' ')

                append('[')
                append(item.tag)
                append(']')
                append(' ')

                append('[')
                append(item.sourceFile)
                append(':')
                append(item.lineNumber)
                append(']')
                append(' ')

                append('[')
                var index = 0
                item.args?.forEach {
                    if (index++ != 0) {
                        append(' ')
                    }
                    // Throwables are written with their full stack trace, so one record can span
                    // several physical lines.
                    if (it !is Throwable) {
                        append(it.toString())
                    } else {
                        append(it.stackTraceToString())
                    }
                }
                append(']')
                append('\n')
            }
            return formatBuilder.toString()
        }

        /**
         * Writes go to "<name>.log.mmap", mapped at full capacity. The file gets its .log name
         * only when closeAndTrim runs.
         */
        private class MappedLogFile(
            private val logFile: File,
            capacity: Long
        ) {
            private val mmapFile: File = File("${logFile.path}.mmap")
            private val accessFile: RandomAccessFile = RandomAccessFile(mmapFile, "rw")
            private val buffer: MappedByteBuffer =
                try {
                    // Closes the file if mapping fails, so no descriptor leaks when rotateFiles
                    // swallows the error.
                    accessFile.channel.map(FileChannel.MapMode.READ_WRITE, 0, capacity)
                } catch (e: Throwable) {
                    accessFile.close()
                    throw e
                }

            /**
             * All or nothing: a line that does not fit is not partly written, so records are never
             * split across files.
             */
            fun write(data: ByteArray): Boolean {
                return if (buffer.remaining() < data.size) false else {
                    buffer.put(data)
                    true
                }
            }

            fun closeAndTrim() {
                buffer.force()
                // Truncates to the bytes actually written, which removes the zero-filled tail of
                // the mapping. A file with nothing written is deleted instead of renamed.
                if (buffer.position() != 0) {
                    accessFile.channel.truncate(buffer.position().toLong())
                    accessFile.close()
                    mmapFile.renameTo(logFile)
                } else {
                    accessFile.close()
                    mmapFile.delete()
                }
            }

            companion object {
                // Turns a leftover ".mmap" file into a log file cut after its last non-zero byte
                fun recoverFile(file: File) {
                    if (!file.path.endsWith(".mmap")) return
                    file.lastModified().also { lastModified ->
                        RandomAccessFile(file, "rw").let {
                            // Scans back for the last non-zero byte. A 5 MiB file holding 1200
                            // written bytes gives needTrim 1200, and an all-zero file gives null.
                            it.channel.map(FileChannel.MapMode.READ_WRITE, 0, file.length()).run {
                                (capacity() - 1 downTo 0).find { get(it) != 0.toByte() }?.plus(1)
                            }.also { needTrim ->
                                if (needTrim != null) {
                                    it.channel.truncate(needTrim.toLong())
                                    it.close()
                                    // Drops the 5-character ".mmap" suffix.
                                    file.path.substring(0, file.path.length - 5).let(::File).also { target ->
                                        file.renameTo(target)
                                        // Restores the original time so age pruning and export
                                        // filtering use when the lines were written, not when the
                                        // file was recovered.
                                        target.setLastModified(lastModified)
                                    }
                                } else {
                                    it.close()
                                    file.delete()
                                }
                            }
                        }
                    }
                }
            }
        }

        @SuppressLint("ConstantLocale")
        private val startDate = newDateFormat2().format(Date())
        private val calendar = Calendar.getInstance(Locale.US).apply { timeInMillis = 0 }
        private val formatBuilder = StringBuilder(4096)
        /**
         * Unbounded, so callers never block; items pile up if the logger thread falls behind.
         */
        private var queue: BlockingQueue<LogItem> = LinkedBlockingQueue()
        // 9 lies above every level, so nothing is printed or stored before initialize
        private var printLevel = 9
        private var storeLevel = 9
        private var storeTime = 0L
        private var storeSize = 0L
        private var logDir: File? = null
        private var writer: MappedLogFile? = null

    }

    /**
     * Records are reused through a free list of at most 100 items to cut allocation per log call.
     */
    private class LogItem private constructor() {

        companion object {

            private var pool: LogItem? = null
            private var poolSize = 0

            fun obtain(level: Int, module: String, tag: String?, args: Array<out Any?>, stackTraceIndex: Int): LogItem {
                // Pops the head under the companion lock, or allocates a new item when the pool is
                // empty.
                return (synchronized(LogItem) {
                    pool?.also {
                        pool = it.next
                        it.next = null
                        poolSize--
                    }
                } ?: LogItem()).apply {
                    this.level = level
                    this.module = module
                    this.tag = tag
                    this.args = args
                    timestamp = System.currentTimeMillis()
                    // The name is computed once per calling thread and cached in a ThreadLocal,
                    // since obtain runs on the caller's thread.
                    threadInfo.get().let {
                        if (it == null) {
                            ThreadInfo().also {
                                threadName = it.name
                                threadInfo.set(it)
                            }
                        } else {
                            threadName = it.name
                        }
                    }
                }
            }

            private val mainThread = Looper.getMainLooper().thread
            private val threadInfo = ThreadLocal<ThreadInfo?>()
        }

        private class ThreadInfo {
            private val thread = Thread.currentThread()
            /**
             * Both forms are six characters wide, so the thread column keeps the same width;
             * thread id 42 becomes "000042".
             */
            val name = if (thread == mainThread) " main " else "%06d".format(Process.myTid())
        }

        var timestamp: Long = 0
        var level: Int = 0
        var threadName: String? = null
        var module: String? = null
        var tag: String? = null
        var args: Array<out Any?>? = null
        var sourceFile: String = "Unknown Source"
        var lineNumber = 0
        var next: LogItem? = null

        fun recycle() {
            // Drops argument references so a pooled item does not keep caller objects alive.
            args = null
            synchronized(LogItem) {
                // Items beyond the 100 already pooled are not linked and are left to the garbage
                // collector.
                if (poolSize < 100) {
                    next = pool
                    pool = this
                    poolSize++
                }
            }
        }

    }

}

/**
 * Indexed by Android level values 3 to 6, so the array has 7 slots and the unused ones are blank.
 */
private val levelNames by lazy {
    CharArray(listOf(Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR).max() + 1) { ' ' }.also {
        it[Log.DEBUG] = 'D'
        it[Log.INFO] = 'I'
        it[Log.WARN] = 'W'
        it[Log.ERROR] = 'E'
    }
}
