/*
 * Base type for a skinnable attribute. SkinAttrs.createAttr fills the public fields, and a
 * subclass's apply reads them to fetch the new resource from SkinManager and set it on a view.
 */
package skin.attr;

import android.view.View;

public abstract class SkinAttr {
    /**
     * 设置的属性名
     */
    public String attrName;
    /**
     * 设置的属性值 Id
     */
    public int attrValueRefId;
    /**
     * 设置的属性值 Name
     */
    public String attrValueRefName;
    /**
     * 设置的属性值 Type
     */
    public String attrValueTypeName;
    /**
     * drawableLeft / drawableTop / drawableRight / drawableBottom
     */
    public int drawablePosition = 0;

    /**
     * Does nothing here; subclasses override it and return quietly for views or value types they
     * do not handle.
     */
    public void apply(View view) {
    }

    @Override
    public String toString() {
        return "SkinAttr \n[" +
                "\nattrName=" + attrName +
                ", \nattrValueRefId=" + attrValueRefId +
                ", \nattrValueRefName=" + attrValueRefName +
                ", \nattrValueTypeName=" + attrValueTypeName +
                "\n" + "]";
    }
}
