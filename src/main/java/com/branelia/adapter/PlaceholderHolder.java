/*
 * Empty class; it declares no fields and no methods.
 */
package com.branelia.adapter;

class PlaceholderHolder {
}
