/*
 * A text view that shrinks its font until the text, measured as one line, fits the width inside
 * its padding, but never below a minimum fraction of the starting size. The work runs lazily in
 * onDraw and only while needAdjust is set; a size change sets it again, and an optional callback
 * learns whether the shrunk text fit. originTextSize and scaledTextSize remember the unscaled and
 * scaled sizes, so a later pass starts again from the original instead of shrinking an already
 * shrunk size.
 */
package com.minovex.bussiness.common.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.core.util.Consumer;

import happy.paint.coloring.color.number.R;

public class NestTextView extends AppCompatTextView {

    /**
     * Floor on the shrink ratio; set from styleable index 0 or setMinAutoScale.
     */
    private float minScale = 0.5f;

    /**
     * -1 means no size has been recorded yet.
     */
    private float originTextSize = -1f;

    private float scaledTextSize = -1f;

    private boolean needAdjust = true;

    private Consumer<Boolean> autoScaleCallback;

    public NestTextView(@NonNull Context context) {
        super(context);
    }

    private void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray obtain = context.obtainStyledAttributes(attrs, R.styleable.NestTextView);
            minScale = obtain.getFloat(0, 0.5f);
            obtain.recycle();
        }
    }

    private void autoScaleText() {
        if (needAdjust) {
            final CharSequence text = getText();
            // Empty text returns with needAdjust still true, so the next draw tries again.
            if (text.length() > 0) {
                String str = text.toString();
                Paint paint = getPaint();
                float originSize = paint.getTextSize();
                // If the paint still holds the size this view last set, the original is restored
                // before measuring. Example: 40px shrunk to 30px; on the next pass the paint reads
                // 30, which equals scaledTextSize, so 40 is put back.
                if (originSize == scaledTextSize) {
                    originSize = originTextSize;
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, originSize);
                }
                originTextSize = originSize;
                scaledTextSize = originSize;
                float padding = getPaddingLeft() + getPaddingRight();

                float textWidth = paint.measureText(str);
                float viewWidth = getWidth() - padding;

                // Text that already fits keeps its size and ends the pass without calling the
                // callback.
                if (textWidth <= viewWidth) {
                    needAdjust = false;
                    return;
                }


                // Example: 300px of text in a 200px width gives a rate of about 0.67; 500px of
                // text gives 0.4, which is raised to the 0.5 floor, so the 250px result still
                // overflows and the callback gets false.
                float rate = viewWidth / textWidth;
                rate = rate < minScale ? minScale : rate;
                setTextSize(TypedValue.COMPLEX_UNIT_PX, originSize * rate);
                // Read back from the paint after setTextSize, so that the next pass can recognise
                // this size.
                scaledTextSize = paint.getTextSize();

                float newSize = paint.measureText(str);
                if (autoScaleCallback != null) {
                    autoScaleCallback.accept(newSize <= viewWidth);
                }

                needAdjust = false;
                // Clearing needAdjust first means the redraw asked for here draws at the new size
                // without scaling again.
                postInvalidate();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        autoScaleText();
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A pass that is still pending already has a redraw coming, so only a finished pass is
        // re-armed.
        if (!needAdjust) {
            needAdjust = true;
            postInvalidate();
        }
    }


    public void setMinAutoScale(float scale, @Nullable Consumer<Boolean> autoScaleCallback) {
        // Values of 1 or more leave the old floor in place, yet the callback is still replaced,
        // and null removes it.
        if (scale < 1f) {
            this.minScale = scale;
        }
        this.autoScaleCallback = autoScaleCallback;
    }

    public NestTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public NestTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public boolean isNeedAdjust() {
        return needAdjust;
    }

    /**
     * Setting true makes the next onDraw recompute the size; no redraw is requested here.
     */
    public void setNeedAdjust(boolean needAdjust) {
        this.needAdjust = needAdjust;
    }
}
