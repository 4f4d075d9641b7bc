/*
 * Runs after one reported event: it notifies the callback's dispatcher, then runs the callback's
 * stored task if there is one, catching and logging what that task throws. The log text comes from
 * decode, which rebuilds strings from a shared table under a lock.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.view.Gravity;
import android.view.ViewConfiguration;

final class EventReportTask extends Task {
    /**
     * Set in run to (branchSeed + 13) or (branchSeed + 19) modulo 128; with branchSeed at 0 that
     * gives 13 or 19.
     */
    private static int branchState = 1;
    private static int branchSeed;
    /**
     * useBytes and useChars choose decode's input: bytes first, then chars, otherwise the int
     * array.
     */
    private static boolean useBytes = true;
    private static int charOffset = 229;
    private static boolean useChars = true;
    private static char[] alphabet = {};
    /**
     * Callback whose dispatcher and task run uses, set by the constructor.
     */
    private EventCallback this$0;

    // Decodes an obfuscated string by reverse lookup in the character table.
    private static String decode(int shift, int[] codes, String charSource, String byteSource) {
        try {
            byte[] bytes = byteSource != null ? byteSource.getBytes("") : null;
            char[] chars = charSource != null ? charSource.toCharArray() : null;
            String decoded;
            // DecodeState.length and index are static and shared, so the lock keeps concurrent
            // decodes from overwriting each other's position.
            synchronized (DecodeState.lock) {
                char[] table = alphabet;
                int base = charOffset;
                if (useBytes) {
                    DecodeState.length = bytes.length;
                    char[] result = new char[DecodeState.length];
                    DecodeState.index = 0;
                    while (DecodeState.index < DecodeState.length) {
                        // Reads back to front: for length 3, result[0] comes from bytes[2]. Each
                        // entry is table[value + shift] minus charOffset, while the other paths
                        // subtract shift instead.
                        result[DecodeState.index] = (char) (table[bytes[(DecodeState.length - 1) - DecodeState.index] + shift] - base);
                        DecodeState.index++;
                    }
                    return new String(result);
                }
                if (useChars) {
                    DecodeState.length = chars.length;
                    char[] result = new char[DecodeState.length];
                    DecodeState.index = 0;
                    while (DecodeState.index < DecodeState.length) {
                        result[DecodeState.index] = (char) (table[chars[(DecodeState.length - 1) - DecodeState.index] - shift] - base);
                        DecodeState.index++;
                    }
                    return new String(result);
                }
                DecodeState.length = codes.length;
                char[] result = new char[DecodeState.length];
                DecodeState.index = 0;
                while (DecodeState.index < DecodeState.length) {
                    result[DecodeState.index] = (char) (table[codes[(DecodeState.length - 1) - DecodeState.index] - shift] - base);
                    DecodeState.index++;
                }
                decoded = new String(result);
            }
            return decoded;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final void run() {
        // The dispatcher is notified before the task, even when there is no task.
        EventDispatcher.access$79100(this.this$0.this$0);
        Task task = this.this$0.casId;
        if (task != null) {
            int next = branchSeed + 13;
            branchState = next % 128;
            // With branchSeed 0 the sum is 13, which is odd, so branch is 0 and the task runs once
            // before run returns.
            int branch = next % 2 == 0 ? 84 : 0;
            Exception exception;
            handled: {
                try {
                    if (branch == 0) {
                        task.run();
                        return;
                    }
                    task.run();
                } catch (Exception e) {
                    exception = e;
                    break handled;
                }
                try {
                    int unused = 57 / 0;
                    return;
                } catch (Exception e) {
                    exception = e;
                }
            }
            Logger.log(decode(127 - (ViewConfiguration.getPressedStateDuration() >> 16), null, null, "").intern(),
                    decode(127 - Gravity.getAbsoluteGravity(0, 0), null, null, "").intern(),
                    exception, false, false, true);
        }
        int next = branchSeed + 19;
        branchState = next % 128;
        int unused = next % 2;
    }

    EventReportTask(EventCallback eventCallback) {
        this.this$0 = eventCallback;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
