package vector.parse;

import org.xmlpull.v1.XmlPullParser;

/** An inline &lt;aapt:attr&gt; of a path (a gradient fill): the path takes the first gradient color. */
class AaptAttributes {

    static void inflate(XmlPullParser parser, VectorPath path) throws Exception {
        if (path == null) {
            return;
        }
        int depth = parser.getDepth();
        while (parser.next() != XmlPullParser.END_DOCUMENT && parser.getDepth() > depth) {
            if (parser.getEventType() == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                path.fillColor = VectorElement.color(parser, "color");
                return;
            }
        }
    }
}
