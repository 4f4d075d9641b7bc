/*
 * Empty final class with no members, holding no state or behavior.
 */
package com.minovex.business.color;

public final class ColorPlaceholderD {
}
