package com.branelia.adapter;

/**
 * Ordinals serve as ListView view types and names mark placeholder rows.
 */
enum ClassItemType {
    ITEM_NORMAL,
    ITEM_ADD_CLASS,
    ITEM_EMPTY;
}
