/*
 * Parses a path element's shape, fill and stroke. It draws them through the given matrix: fill
 * first, then stroke, each only when its color is not fully transparent.
 */
package vector.parse;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;

/** A &lt;path&gt;: its pathData filled and/or stroked. */
class VectorPath extends VectorElement {

    Path path;
    /**
     * Visible to the package, so AaptAttributes can replace it with a gradient's first color after
     * inflate.
     */
    int fillColor;
    private int strokeColor;
    private float strokeWidth;
    private final Path mapped = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    void inflate(XmlPullParser parser) {
        String data = attr(parser, "pathData");
        // Without pathData the path is empty and draws nothing.
        path = data == null ? new Path() : PathParser.createPathFromPathData(data);
        if ("evenOdd".equals(attr(parser, "fillType"))) {
            path.setFillType(Path.FillType.EVEN_ODD);
        }
        // The alpha attributes multiply the color's own alpha: #80FF0000 with fillAlpha 0.5 gives
        // alpha round(128 * 0.5) = 64.
        fillColor = applyAlpha(color(parser, "fillColor"), number(parser, "fillAlpha", 1f));
        strokeColor = applyAlpha(color(parser, "strokeColor"), number(parser, "strokeAlpha", 1f));
        strokeWidth = number(parser, "strokeWidth", 0f);
    }

    private static int applyAlpha(int color, float alpha) {
        return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    @Override
    void draw(Canvas canvas, Matrix matrix) {
        path.transform(matrix, mapped);
        // A missing or non-literal fill color parses to 0, so that path is not filled.
        if (Color.alpha(fillColor) != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            canvas.drawPath(mapped, paint);
        }
        if (Color.alpha(strokeColor) != 0 && strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(strokeColor);
            // The stroke width is in the path's own units and is scaled with the matrix: under a
            // uniform 2x scale, a width of 3 draws 6 pixels wide.
            paint.setStrokeWidth(strokeWidth * matrix.mapRadius(1f));
            canvas.drawPath(mapped, paint);
        }
    }
}
