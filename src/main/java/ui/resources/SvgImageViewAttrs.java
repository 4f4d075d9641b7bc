package ui.resources;

public final class SvgImageViewAttrs {
  /**
   * Attribute ids for SVGImageView. The index constants below select entries in this array.
   */
  public static final int[] SVGImageView = new int[] {
    0x7f0401f6,
    0x7f040590,
  };
  /**
   * Index of the css attribute in {@link #SVGImageView}.
   */
  public static final int SVGImageView_css = 0;
  /**
   * Index of the svg attribute in {@link #SVGImageView}.
   */
  public static final int SVGImageView_svg = 1;
}
