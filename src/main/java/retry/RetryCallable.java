package retry;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

/**
 * Schedules a named retryable task whose retry delays lie between initialRetryDelay and
 * maxRetryDelay, in retryDelayTimeUnit.
 */
public interface RetryCallable {
    /**
     * @param callableName        用于标识 Callable 的名称
     * @param startTimeMs         启动执行的时间, 单位是 ms
     * @param initialRetryDelay   初始的重试间隔
     * @param maxRetryDelay       最大的重试间隔
     * @param retryDelayTimeUnit  重试间隔的单位
     * @param maxRetryAttempts    最大的重试次数
     */
    @Deprecated
    void scheduleLegacy(@NonNull String callableName,
                        long startTimeMs,
                        long initialRetryDelay,
                        long maxRetryDelay,
                        @NonNull TimeUnit retryDelayTimeUnit,
                        long maxRetryAttempts);

    /**
     * Int overload that only widens maxRetryAttempts to long and forwards it, so implementers
     * supply scheduleLegacy alone.
     */
    default void schedule(@NonNull String callableName,
                          long startTimeMs,
                          long initialRetryDelay,
                          long maxRetryDelay,
                          @NonNull TimeUnit retryDelayTimeUnit,
                          int maxRetryAttempts) {
        scheduleLegacy(callableName, startTimeMs, initialRetryDelay, maxRetryDelay,
                retryDelayTimeUnit, maxRetryAttempts);
    }

}
