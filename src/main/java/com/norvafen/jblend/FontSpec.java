/*
 * Holds a font request as face, size and style codes; the value constructors clamp each code into
 * 0 to 3 and set extra to 0, and the static face names hold Java's logical SansSerif and
 * Monospaced font names.
 */
package com.norvafen.jblend;

public class FontSpec {
  public static final int STYLE_ITALIC = 2;
  public static final int STYLE_BOLD = 1;
  public static final int STYLE_PLAIN = 0;
  public static final int SIZE_LARGE = 2;
  public static final int SIZE_MEDIUM = 1;
  public static final int SIZE_SMALL = 0;
  public static final int FACE_BOLD_ITALIC = 3;
  public static final int FACE_ITALIC = 2;
  public static final int FACE_BOLD = 1;
  public static final int FACE_PLAIN = 0;
  public static String faceSans;
  public static String faceMono;
  public static String faceSystem;
  public static String faceDefault;
  public int face;

  static {
	  faceDefault = "SansSerif";
	  faceSystem = "Monospaced";
	  faceMono = "Monospaced";
	  faceSans = "SansSerif";
  }
  public int size;
  public int style;
  public int extra;

  public FontSpec(int face, int size, int style) {
    // Out-of-range values are clamped, not rejected: face 7 becomes 3 and -2 becomes 0; style 3
    // equals STYLE_BOLD plus STYLE_ITALIC.
    if (face > 3) {
      face = 3;
    } else if (face < 0) {
      face = 0;
    }
    if (size > 3) {
      size = 3;
    } else if (size < 0) {
      size = 0;
    }
    if (style > 3) {
      style = 3;
    } else if (style < 0) {
      style = 0;
    }
    this.face = face;
    this.size = size;
    this.style = style;
    this.extra = 0;
  }

  public FontSpec(int size) {
    if (size > 3)
      size = 3;
    else if (size < 0) {
      size = 0;
    }
    this.face = 0;
    this.size = size;
    this.style = 0;
    this.extra = 0;
  }

  /**
   * Leaves every field at Java's default 0, which matches the plain face, small size and plain
   * style codes.
   */
  public FontSpec() {
  }
}
