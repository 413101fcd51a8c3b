/*
 * Message row kinds; each ordinal is the adapter's view type index.
 */
package com.branelia.adapter;

enum MessageType {
    OTHERS,
    MINE
}
