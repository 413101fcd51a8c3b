/*
 * Names the three row kinds of the word list; their ordinals serve as the adapter's view types.
 */
package com.branelia.adapter;

enum AnalyseItemType {
    ITEM_INDEX,
    ITEM_DATA,
    ITEM_MORE
}
