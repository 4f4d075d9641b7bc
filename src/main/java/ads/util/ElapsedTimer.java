/*
 * Process-wide static timer with one start mark and two phase durations. Each phase is measured
 * from the start mark, not from the previous phase, so phase two includes phase one. markStart
 * must run first: without it the start is 0 and the phases hold milliseconds since the epoch.
 */
package ads.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 全局加载计时工具类
 * <p>
 * 记录相对开始时间的阶段耗时：
 * - markStart()：标记开始
 * - markPhaseOne()：标记阶段一
 * - markPhaseTwo()：标记阶段二
 */
public class ElapsedTimer {

    /** 开始时间戳 */
    private static final AtomicLong startTime = new AtomicLong(0);

    /** 阶段一耗时 */
    private static final AtomicLong phaseOneMs = new AtomicLong(0);

    /** 阶段二耗时 */
    private static final AtomicLong phaseTwoMs = new AtomicLong(0);

    // ==================== Getters ====================

    public static long getPhaseOneMs() {
        return phaseOneMs.get();
    }

    public static long getPhaseTwoMs() {
        return phaseTwoMs.get();
    }

    // ==================== 标记方法 ====================

    /**
     * 标记开始
     */
    public static void markStart() {
        startTime.set(System.currentTimeMillis());
    }

    /**
     * 标记阶段一完成
     */
    public static void markPhaseOne() {
        // Uses wall-clock time, so a clock change between marks can skew or negate the result.
        phaseOneMs.set(System.currentTimeMillis() - startTime.get());
    }

    /**
     * 标记阶段二完成
     */
    public static void markPhaseTwo() {
        phaseTwoMs.set(System.currentTimeMillis() - startTime.get());
    }

}
