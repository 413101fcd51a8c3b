/*
 * Public final class with no members: it holds no values and cannot be subclassed.
 */
package com.branelia.glorymobi;

public final class AppConstants {
}
