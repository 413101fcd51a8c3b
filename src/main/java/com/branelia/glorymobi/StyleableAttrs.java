package com.branelia.glorymobi;

/**
 * Attribute sets of the custom widgets, for obtainStyledAttributes. The widgets read the values by
 * position, so each set must list its attributes in the order given here (and, as aapt does, in
 * ascending id order).
 */
public final class StyleableAttrs {

	/**
	 * GyTitleBar: 0 left drawable, 1 left text, 2 left text color, 3 left text size (float),
	 * 4 left margin (dimension), 5-9 the same for the right button, 10 title drawable, 11 title
	 * text, 12 title text color, 13 title text size (float), 14-16 tab texts, 17 tab dimension,
	 * 18 tab text color (color state list), 19 tab text size (float).
	 */
	public static final int[] TitleBar = R.styleable.TitleBar;

	/**
	 * GyEditText: 0 maximum length (float, GBK bytes), 1 enter key enabled (boolean).
	 */
	public static final int[] GyEditText = R.styleable.GyEditText;

	private StyleableAttrs() {
	}
}
