package vector.parse;

import android.graphics.Canvas;
import android.graphics.Matrix;

import org.xmlpull.v1.XmlPullParser;

/** The root &lt;vector&gt; element: its size, its viewport and the group holding its paths. */
public class VectorDocument extends VectorElement {

    final VectorGroup rootGroup = new VectorGroup();
    private float width;
    private float height;
    private float viewportWidth;
    private float viewportHeight;

    @Override
    void inflate(XmlPullParser parser) {
        width = number(parser, "width", 0f);
        height = number(parser, "height", 0f);
        viewportWidth = number(parser, "viewportWidth", width);
        viewportHeight = number(parser, "viewportHeight", height);
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    public float viewportWidth() {
        return viewportWidth;
    }

    public float viewportHeight() {
        return viewportHeight;
    }

    /** Draws the viewport scaled to width x height, then through matrix. */
    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        Matrix m = new Matrix(matrix);
        if (viewportWidth > 0 && viewportHeight > 0 && width > 0 && height > 0) {
            m.preScale(width / viewportWidth, height / viewportHeight);
        }
        rootGroup.draw(canvas, m);
    }
}
