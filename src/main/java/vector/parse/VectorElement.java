package vector.parse;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import org.xmlpull.v1.XmlPullParser;

/** A node of a parsed vector drawable: reads its attributes and draws itself through a matrix. */
abstract class VectorElement {

    abstract void inflate(XmlPullParser parser);

    abstract void draw(Canvas canvas, Matrix matrix);

    /** The attribute's value, with or without its "android:" prefix (the parser is not namespace aware). */
    static String attr(XmlPullParser parser, String name) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String n = parser.getAttributeName(i);
            if (n.equals(name) || n.endsWith(":" + name)) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }

    static float number(XmlPullParser parser, String name, float def) {
        String v = attr(parser, name);
        if (v == null) {
            return def;
        }
        try {
            return Float.parseFloat(v.replaceAll("[a-z]+$", ""));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** #RGB, #ARGB, #RRGGBB or #AARRGGBB; 0 (transparent) when absent or not a literal color. */
    static int color(XmlPullParser parser, String name) {
        String v = attr(parser, name);
        if (v == null || !v.startsWith("#")) {
            return 0;
        }
        if (v.length() == 4 || v.length() == 5) {
            StringBuilder b = new StringBuilder("#");
            for (int i = 1; i < v.length(); i++) {
                b.append(v.charAt(i)).append(v.charAt(i));
            }
            v = b.toString();
        }
        try {
            return Color.parseColor(v);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
