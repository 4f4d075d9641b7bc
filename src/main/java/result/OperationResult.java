/*
 * Carries the outcome of an operation: code, result text, error message and exception, plus a
 * timestamp and detail, which toString leaves out.
 */
package result;

import androidx.annotation.NonNull;

/**
 * 操作结果
 */
public class OperationResult {
    // 错误码
    public int code;

    // 结果数据
    public String result;

    // 错误信息
    public String errorMsg;

    // 异常
    public Exception exception;

    public long timestamp;
    
    
    public String detail;

    @NonNull
    @Override
    public String toString() {
        return "code: " + code +
               " result: " + result +
               " errorMsg : " + errorMsg +
               " exception: " + exception;
    }
}
