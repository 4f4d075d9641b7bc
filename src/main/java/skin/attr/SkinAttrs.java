/*
 * Maps a layout attribute name to the SkinAttr subclass that can reapply it, and reports which
 * names are supported. createAttr builds the object and copies in the resource id, resource name
 * and value type, while isSupportedAttr answers the same question without building anything. Both
 * methods list the same 17 names, so an attribute added to one must be added to the other.
 */
package skin.attr;

public class SkinAttrs {
    /**
     * Matching is exact and case-sensitive, so a null or unknown name matches nothing. The value
     * type is stored as given, and most apply methods test it against "color" or "drawable", so a
     * value of another type makes apply do nothing.
     */
    public static SkinAttr createAttr(String attrName, int attrValueRefId, String attrValueRefName, String attrValueTypeName) {
        SkinAttr mSkinAttr = null;
        if ("background".equals(attrName)) {
            mSkinAttr = new BackgroundAttr();
        } else if ("textColor".equals(attrName)) {
            mSkinAttr = new TextColorAttr();
        } else if ("textColorHint".equals(attrName)) {
            mSkinAttr = new HintColorAttr();
        } else if ("listSelector".equals(attrName)) {
            mSkinAttr = new ListSelectorAttr();
        } else if ("divider".equals(attrName)) {
            mSkinAttr = new DividerAttr();
        } else if ("src".equals(attrName)) {
            mSkinAttr = new ImageAttr();
        } else if ("srcCompat".equals(attrName)) {
            mSkinAttr = new ImageAttr();
        } else if ("drawableTop".equals(attrName)) {
            mSkinAttr = new DrawableAttr();
            // Positions follow DrawableAttr's switch: 1 left, 2 top, 3 right, 4 bottom.
            mSkinAttr.drawablePosition = 2;
        } else if ("drawableEnd".equals(attrName)) {
            mSkinAttr = new DrawableAttr();
            // End and Right both map to 3, and Start and Left both map to 1. setCompoundDrawables
            // works in absolute sides, so in a right-to-left layout an end drawable still lands on
            // the right.
            mSkinAttr.drawablePosition = 3;
        } else if ("drawableRight".equals(attrName)) {
            mSkinAttr = new DrawableAttr();
            mSkinAttr.drawablePosition = 3;
        } else if ("drawableLeft".equals(attrName)) {
            mSkinAttr = new DrawableAttr();
            mSkinAttr.drawablePosition = 1;
        } else if ("drawableStart".equals(attrName)) {
            mSkinAttr = new DrawableAttr();
            mSkinAttr.drawablePosition = 1;
        } else if ("drawableBottom".equals(attrName)) {
            mSkinAttr = new DrawableAttr();
            mSkinAttr.drawablePosition = 4;
        } else if ("progressDrawable".equals(attrName)) {
            mSkinAttr = new ProgressDrawableAttr();
        } else if ("button".equals(attrName)) {
            mSkinAttr = new ButtonAttr();
        } else if ("indeterminateTint".equals(attrName)) {
            mSkinAttr = new IndeterminateTintAttr();
        } else if ("tint".equals(attrName)) {
            mSkinAttr = new TintAttr();
        }

        // Only recognised names get here; drawablePosition keeps what the branch above set, or 0
        // for attrs that are not compound drawables.
        if (mSkinAttr != null) {
            mSkinAttr.attrName = attrName;
            mSkinAttr.attrValueRefId = attrValueRefId;
            mSkinAttr.attrValueRefName = attrValueRefName;
            mSkinAttr.attrValueTypeName = attrValueTypeName;
            return mSkinAttr;
        }
        // Unknown names yield null, so a caller has to check the result before calling apply.
        return null;
    }

    /**
     * For any name this returns true exactly when createAttr would return a non-null attr; only
     * the order of checks differs.
     */
    public static boolean isSupportedAttr(String attrName) {
        if ("background".equals(attrName)) {
            return true;
        } else if ("textColor".equals(attrName)) {
            return true;
        } else if ("listSelector".equals(attrName)) {
            return true;
        } else if ("divider".equals(attrName)) {
            return true;
        } else if ("src".equals(attrName)) {
            return true;
        } else if ("srcCompat".equals(attrName)) {
            return true;
        } else if ("textColorHint".equals(attrName)) {
            return true;
        } else if ("drawableTop".equals(attrName)) {
            return true;
        } else if ("drawableBottom".equals(attrName)) {
            return true;
        } else if ("drawableEnd".equals(attrName)) {
            return true;
        } else if ("drawableRight".equals(attrName)) {
            return true;
        } else if ("drawableLeft".equals(attrName)) {
            return true;
        } else if ("drawableStart".equals(attrName)) {
            return true;
        } else if ("progressDrawable".equals(attrName)) {
            return true;
        } else if ("button".equals(attrName)) {
            return true;
        } else if ("indeterminateTint".equals(attrName)) {
            return true;
        } else if ("tint".equals(attrName)) {
            return true;
        }
        // Reached for null and for every unlisted name, such as "textSize".
        return false;
    }

}
