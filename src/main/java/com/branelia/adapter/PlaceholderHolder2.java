/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.branelia.adapter;

class PlaceholderHolder2 {
}
