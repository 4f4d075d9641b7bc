package vector.parse;

import android.graphics.Canvas;
import android.graphics.Matrix;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/** A &lt;group&gt;: a transform applied to its children, which are drawn in order. */
class VectorGroup extends VectorElement {

    final List<VectorElement> children = new ArrayList<>();
    private final Matrix local = new Matrix();

    @Override
    void inflate(XmlPullParser parser) {
        float pivotX = number(parser, "pivotX", 0f);
        float pivotY = number(parser, "pivotY", 0f);
        local.postTranslate(-pivotX, -pivotY);
        local.postScale(number(parser, "scaleX", 1f), number(parser, "scaleY", 1f));
        local.postRotate(number(parser, "rotation", 0f));
        local.postTranslate(number(parser, "translateX", 0f) + pivotX, number(parser, "translateY", 0f) + pivotY);
    }

    /** A clip-path limits the siblings that follow it, until the group ends. */
    @Override
    void draw(Canvas canvas, Matrix matrix) {
        Matrix m = new Matrix(matrix);
        m.preConcat(local);
        int count = canvas.save();
        for (VectorElement child : children) {
            child.draw(canvas, m);
        }
        canvas.restoreToCount(count);
    }
}
