/*
 * Holds an attribute name paired with its resource id.
 */
package skin.attr;

public class AttrEntry {
    public AttrEntry(String attrName, int attrResId) {
        this.attrName = attrName;
        this.attrResId = attrResId;
    }

    public String attrName;
    public int attrResId;
}
