/*
 * Attribute indexes for the ShadowLayout styleable, paired with the array taken from the app's
 * generated R class.
 */
package resources;

public final class StyleableIds {
    /**
     * Indexes 0 to 11 follow the attribute names in alphabetical order and must match positions in
     * the ShadowLayout array, or a TypedArray read returns the wrong attribute.
     */
    public static final int ShadowLayout_sl_cornerRadius = 0;
    public static final int ShadowLayout_sl_cornerRadius_leftBottom = 1;
    public static final int ShadowLayout_sl_cornerRadius_leftTop = 2;
    public static final int ShadowLayout_sl_cornerRadius_rightBottom = 3;
    public static final int ShadowLayout_sl_cornerRadius_rightTop = 4;
    public static final int ShadowLayout_sl_enable_stroke = 5;
    public static final int ShadowLayout_sl_shadowColor = 6;
    public static final int ShadowLayout_sl_shadowLimit = 7;
    public static final int ShadowLayout_sl_shadowOffsetX = 8;
    public static final int ShadowLayout_sl_shadowOffsetY = 9;
    public static final int ShadowLayout_sl_stroke_color = 10;
    public static final int ShadowLayout_sl_stroke_width = 11;
    public static final int[] ShadowLayout = happy.paint.coloring.color.number.R.styleable.ShadowLayout;
}
