/*
 * Animates three trailing dots after a TextView's text by hiding some with a transparent color
 * span, repeating every 400 ms on a Handler until stopped. start, stop and the posted task share
 * the running flag and dotCount.
 */
package com.minovex.bussiness.color.ui;

import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextDotsAnimator {

    private final TextView textView;
    private final int baseLength;
    private final String textWithDots;
    private final Handler handler;
    private final ForegroundColorSpan dimSpan;
    private SpannableStringBuilder spannable;
    private int dotCount;
    private boolean running;

    public TextDotsAnimator(final TextView textView, final String text) {
        this.textView = textView;
        this.baseLength = text.length();
        this.textWithDots = text + "...";
        // The no-argument Handler binds to the constructing thread's looper, so the task runs on
        // that thread.
        this.handler = new Handler();
        this.dimSpan = new ForegroundColorSpan(Color.TRANSPARENT);
        this.spannable = new SpannableStringBuilder(this.textWithDots);
    }

    private final Runnable animationTask = new Runnable() {
        @Override
        public void run() {
            // Cycles 0 to 3: at 0 the span covers all three dots, at 1 it hides two, at 2 one, and
            // at 3 no span is set so all show.
            dotCount %= 4;
            spannable.clearSpans();
            if (dotCount != 3) {
                spannable.setSpan(dimSpan, baseLength + dotCount, baseLength + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            ++dotCount;
            textView.setText(spannable);

            // Once stop clears running, a run already executing does not repost.
            if (running) {
                handler.postDelayed(animationTask, 400);
            }
        }
    };

    public void start() {
        // Repeated starts are ignored, so a second task chain is not posted.
        if (running) {
            return;
        }
        dotCount = 0;
        running = true;
        handler.post(animationTask);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(animationTask);
    }

    public boolean isRunning() {
        return this.running;
    }
}
