/*
 * Turns a replay record file into a header and an ordered list of timed behavior events, and
 * formats millisecond durations as colon-separated text. readRecordFile reads every line and
 * parses the first as a JSON header. It then passes each line after the behavior_start marker to
 * parseRecord, which splits it on '|' into an action code, a timestamp and optional JSON params.
 * paramsClassOf fixes which class each action's JSON is decoded into. Bad lines are dropped rather
 * than failing the whole file.
 */
package com.minovex.journeymap.replay.detail

import android.text.TextUtils
import app.journey2.ActionParams
import app.journey2.BehaviorAction
import com.blankj.utilcode.util.GsonUtils
import com.minovex.journeymap.record.CanvasParams
import com.minovex.journeymap.record.EnterColorParams
import com.minovex.journeymap.record.FillColorParams
import com.minovex.journeymap.record.SingleParams
import com.minovex.journeymap.replay.detail.entity.BehaviorRecordData
import com.minovex.journeymap.replay.detail.entity.RecordHeaderInfo
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import torsano.common.Logger

/**
 * 回放行为记录读取与解析：读记录文件 / 格式化时长 / 解析单行记录。
 */
internal object ReplayRecordReader {

    /**
     * Picks the concrete params type Gson decodes into. Only ENTER_COLOR, FILL_COLOR and CANVAS
     * have their own classes; every other listed action shares SingleParams.
     */
    private fun paramsClassOf(action: BehaviorAction): Class<out ActionParams> =
        when (action) {
            BehaviorAction.ENTER_COLOR -> EnterColorParams::class.java
            BehaviorAction.EXIT_COLOR,
            BehaviorAction.P_S,
            BehaviorAction.L_P_N,
            BehaviorAction.CLK_HINT2,
            BehaviorAction.SHOW_HINT2,
            BehaviorAction.END_REWARD,
            BehaviorAction.START_REWARD,
            BehaviorAction.AUTO_NUM,
            BehaviorAction.HAND_NUM,
            BehaviorAction.GET_HINT,
            BehaviorAction.CLK_HINT,
            BehaviorAction.USE_BUCKET,
            BehaviorAction.CLK_BUCKET,
            BehaviorAction.GET_BUCKET,
            BehaviorAction.RESET_CANVAS,
            BehaviorAction.ROTATE,
            BehaviorAction.USE_HINT -> SingleParams::class.java
            BehaviorAction.FILL_COLOR -> FillColorParams::class.java
            BehaviorAction.CANVAS -> CanvasParams::class.java

        }

    /**
     * Expects a line shaped code|time|json, where code equals a BehaviorAction value and time
     * parses as Long. Returns null for an empty line, an unknown code, a missing or non-numeric
     * time, or JSON that fails to decode.
     */
    private fun parseRecord(line: String): BehaviorRecordData? {
        if (TextUtils.isEmpty(line)) return null
        // Fields beyond the third are ignored, so a '|' inside the JSON cuts the params short and
        // usually makes decoding fail.
        val dti = line.split("|")
        if (dti.isEmpty()) return null

        val head: String = dti[0]
        // Pairs each known code with a Chinese label that is later stored in params.desc. An
        // unrecognised code returns null at once, so a new action must be added here as well as in
        // paramsClassOf.
        val (action, desc) = when (head) {
            BehaviorAction.ENTER_COLOR.value -> BehaviorAction.ENTER_COLOR to "进入着色页"
            BehaviorAction.EXIT_COLOR.value -> BehaviorAction.EXIT_COLOR to "退出着色页"
            BehaviorAction.FILL_COLOR.value -> BehaviorAction.FILL_COLOR to "填色"
            BehaviorAction.AUTO_NUM.value -> BehaviorAction.AUTO_NUM to "字段切换色号"
            BehaviorAction.HAND_NUM.value -> BehaviorAction.HAND_NUM to "手动切换色号"
            BehaviorAction.GET_HINT.value -> BehaviorAction.GET_HINT to "获得hint"
            BehaviorAction.CLK_HINT.value -> BehaviorAction.CLK_HINT to "点击hint"
            BehaviorAction.USE_HINT.value -> BehaviorAction.USE_HINT to "使用hint"
            BehaviorAction.START_REWARD.value -> BehaviorAction.START_REWARD to "开始播放激励视频"
            BehaviorAction.END_REWARD.value -> BehaviorAction.END_REWARD to "播放激励视频结束"
            BehaviorAction.SHOW_HINT2.value -> BehaviorAction.SHOW_HINT2 to "显示hint+2"
            BehaviorAction.CLK_HINT2.value -> BehaviorAction.CLK_HINT2 to "点击hint+2"
            BehaviorAction.L_P_N.value -> BehaviorAction.L_P_N to "长按切换色号"
            BehaviorAction.P_S.value -> BehaviorAction.P_S to "色盘移动"
            BehaviorAction.RESET_CANVAS.value -> BehaviorAction.RESET_CANVAS to "重置画布"
            BehaviorAction.CANVAS.value -> BehaviorAction.CANVAS to "画布变化"
            BehaviorAction.GET_BUCKET.value -> BehaviorAction.GET_BUCKET to "获得bucket"
            BehaviorAction.CLK_BUCKET.value -> BehaviorAction.CLK_BUCKET to "点击bucket"
            BehaviorAction.USE_BUCKET.value -> BehaviorAction.USE_BUCKET to "使用bucket"
            BehaviorAction.ROTATE.value -> BehaviorAction.ROTATE to "屏幕旋转"

            else -> return null
        }
        return try {
            // A line with no '|' has only one field, so dti[1] throws and the catch below turns
            // that into null.
            val t: Long = dti[1].toLong()
            // Without a JSON field the params fall back to a base ActionParams, not the subclass
            // paramsClassOf would choose.
            val param = if (dti.size > 2) {
                GsonUtils.fromJson(
                    dti[2],
                    paramsClassOf(action)
                )
            } else ActionParams()
            // desc is overwritten with the label chosen from the code, replacing any value
            // decoding set.
            param.desc = desc
            BehaviorRecordData(action, t, param)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Divides by hour, minute and second sizes in milliseconds, always producing three
     * colon-separated fields padded to two digits. For example, 3,725,000 gives 1 hour (rest
     * 125,000), 2 minutes (rest 5,000) and 5 seconds, so "01:02:05". Any remainder below 1,000 is
     * dropped, inputs under 1,000 give "00:00:00", and hours of 100 or more print all their
     * digits.
     */
    fun formatTime(seconds: Long): String {
        var r = seconds
        var time = ""
        listOf(
            (60 * 60 * 1000),
            (60 * 1000),
            (1000),
        ).forEach {
            if (r >= it) {
                val t = r / it
                r -= (t * it)
                if (time.isNotEmpty()) {
                    time += ":"
                }
                if (t.toString().length == 1) {
                    time += "0"
                    time += t.toString()
                } else {
                    time += t.toString()
                }
            } else {
                if (time.isNotEmpty()) {
                    time += ":"
                }
                time += "00"
            }
        }

        return time
    }

    /**
     * 阻塞读取记录文件，解析为 head + events；head.end 表示文件是否以 behavior_end 结尾。
     */
    fun readRecordFile(file: File): Pair<RecordHeaderInfo?, List<BehaviorRecordData>> {
        val acts = ArrayList<BehaviorRecordData>()
        // Loads the whole file into memory before parsing; use closes the reader even if an
        // exception escapes.
        return BufferedReader(InputStreamReader(FileInputStream(file), Charsets.UTF_8), 8 * 1024).use { reader ->
            val lines = reader.lineSequence().toList()
            Logger.logDebug(lines.toString())
            // Only the first behavior_start counts. Without it no events are returned, though the
            // header is still read.
            val startIndex = lines.indexOf("behavior_start")

            var head: RecordHeaderInfo? = null
            // An empty file makes lines[0] throw, and bad header JSON also lands in the catch.
            // Either way head stays null and the events are still parsed.
            try {
                head = GsonUtils.fromJson(
                    lines[0],
                    RecordHeaderInfo::class.java
                )
                // isEnd is true only when the very last line equals behavior_end exactly, so a
                // file cut off while being written reads as unfinished.
                head?.isEnd = lines.last() == "behavior_end"
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (startIndex != -1) {
                lines.forEachIndexed { index, line ->
                    if (index > startIndex) {
                        // behavior_end lines are skipped wherever they appear, and lines
                        // parseRecord rejects are dropped silently; the remaining events keep
                        // their file order.
                        if (line != "behavior_end") {
                            parseRecord(line)?.let {
                                acts.add(it)
                            }
                        }
                    }
                }
            }
            // head may be null while the list is non-empty, and the list is empty when there is no
            // marker or no valid record.
            head to acts
        }
    }

}
