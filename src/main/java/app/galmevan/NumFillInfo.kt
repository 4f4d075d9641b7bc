package app.galmevan

/**
 * Mutable statistics for one number, shared by the analyzer and the calculator on the analyzer
 * thread.
 */
data class NumFillInfo(
    val number: Int,
    var totalCostTime: Long = 0, //填色耗时
    var stuckPoint10Count: Int = 0, //停顿点次数(10s)
    var stuckPoint15Count: Int = 0, //停顿点次数(15s)
    var manualSelectCount: Int = 0, //手动点击次数
    var autoSelectCount: Int = 0, //自动选择次数
    var longPressSelectCount: Int = 0, //长按选择次数
    var useHintCount: Int = 0, //提示点击次数
    var isBreak: Boolean = false//是否打断
) {
    /**
     * Holds the totalCostTime value at the last FILL check, not a clock time; body properties are
     * left out of equals, copy and toString.
     */
    var lastCheckTime = 0L
    /**
     * Counts gaps longer than 5000 ms that were not added to totalCostTime.
     */
    var idleCount = 0

    override fun toString(): String =
        "NumAllFillInfo(number=$number, totalCostTime=$totalCostTime, stuckPoint10Count=$stuckPoint10Count" +
                ", stuckPoint15Count=$stuckPoint15Count, manualSelectCount=$manualSelectCount" +
                ", autoSelectCount=$autoSelectCount, longPressSelectCount=$longPressSelectCount" +
                ", useHintCount=$useHintCount, isBreak=$isBreak)"
}
