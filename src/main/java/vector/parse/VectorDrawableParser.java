/*
 * Builds a VectorDocument tree from the bytes that DataLib's decryptFile returns for a file.
 * parseFile feeds those bytes to a pull parser, and parseVector walks the start and end tags. A
 * stack of open groups makes each path, clip-path or group land in the innermost open group. The
 * static currentPath ties an aapt:attr element to its enclosing path.
 */
package vector.parse;

import com.minovex.color.crypt.DataLib;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import app.logging.Logger2;

public class VectorDrawableParser {

    // Decrypts the file and parses it as a vector drawable; returns null on failure
    public static VectorDocument parseFile(File file) {
        // Stays null if decryption, parser creation or setInput throws. Once parseVector runs, a
        // document is returned, possibly only partly filled.
        VectorDocument root = null;
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            InputStream is = null;
            try {
                byte[] bytes = DataLib.INSTANCE.decryptFile(file.getAbsolutePath());
                is = new ByteArrayInputStream(bytes);
                parser.setInput(is, "UTF-8");
                root = parseVector(parser);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }

    /**
     * Static, so it is shared by every parse call. It is set at each path start tag and cleared at
     * its end tag.
     */
    private static VectorPath currentPath; // last parsed path, receives a following aapt:attr

    private static VectorDocument parseVector(XmlPullParser parser) {
        VectorDocument root = new VectorDocument();
        try {
            Deque<VectorGroup> stack = new ArrayDeque<>();
            int event;
            int depth;
            event = parser.getEventType();
            // Stores the starting depth plus one; from the document start (depth 0) this gives 1.
            // The loop stops at an end tag below this depth, or at END_DOCUMENT.
            depth = parser.getDepth() + 1;
            while (event != XmlPullParser.END_DOCUMENT) {
                if ((parser.getDepth() < depth && event == XmlPullParser.END_TAG)) {
                    break;
                }
                String name;
                VectorGroup parent;
                if (event == XmlPullParser.START_TAG) {
                    name = parser.getName();
                    // Null until the vector tag pushes the root group. A path, clip-path or group
                    // before it throws a NullPointerException. That exception is caught below, and
                    // the partly built document is returned.
                    parent = stack.peek();
                    if ("vector".equals(name)) {
                        root.inflate(parser);
                        stack.push(root.rootGroup);
                    } else if ("path".equals(name)) {
                        VectorPath path = new VectorPath();
                        currentPath = path;
                        path.inflate(parser);
                        parent.children.add(path);
                    } else if ("clip-path".equals(name)) {
                        ClipPath path = new ClipPath();
                        path.inflate(parser);
                        parent.children.add(path);
                    } else if ("group".equals(name)) {
                        VectorGroup group = new VectorGroup();
                        group.inflate(parser);
                        parent.children.add(group);
                        // Pushed so its children nest under it. The matching group end tag pops
                        // it.
                        stack.push(group);
                    } else if ("aapt:attr".equals(name)) {
                        // Applies the attribute to the path currently open, or receives null when
                        // no path is open.
                        AaptAttributes.inflate(parser, currentPath);
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    name = parser.getName();
                    if ("group".equals(name)) {
                        stack.pop();
                    } else if ("path".equals(name)) {
                        // Cleared so a later aapt:attr outside any path gets null rather than
                        // an earlier path.
                        currentPath = null;
                    }
                }
                event = parser.next();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger2.debug("paint_operator", "parse vector error");
        }
        return root;
    }

}
