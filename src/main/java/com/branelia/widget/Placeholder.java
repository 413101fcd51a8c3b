/*
 * Empty package-private class with no members and no behaviour.
 */
package com.branelia.widget;

class Placeholder {
}
