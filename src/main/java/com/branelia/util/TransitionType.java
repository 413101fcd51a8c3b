package com.branelia.util;

/**
 * Screen change animation. The ordinal travels in the "animation_type" extra, so NONE must stay
 * first.
 */
public enum TransitionType {
	NONE,
	HORIZONTAL,
	VERTICAL
}
