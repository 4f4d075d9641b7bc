/*
 * Reads a clip-path's pathData once. On each draw it maps that path through the matrix and clips
 * the canvas, and the enclosing group's save and restore end the clip.
 */
package vector.parse;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;

/** A &lt;clip-path&gt;: clips the siblings drawn after it. */
class ClipPath extends VectorElement {

    private Path path = new Path();
    /**
     * Reused as the target of every transform, so drawing creates no new path.
     */
    private final Path mapped = new Path();

    @Override
    void inflate(XmlPullParser parser) {
        String data = attr(parser, "pathData");
        if (data != null) {
            path = PathParser.createPathFromPathData(data);
        }
    }

    @Override
    void draw(Canvas canvas, Matrix matrix) {
        path.transform(matrix, mapped);
        canvas.clipPath(mapped);
    }
}
