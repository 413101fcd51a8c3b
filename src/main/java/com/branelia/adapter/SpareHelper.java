/*
 * Empty package-private class with no members and no behavior.
 */
package com.branelia.adapter;

class SpareHelper {
}
