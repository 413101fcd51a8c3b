package com.branelia.adapter;

/**
 * Row kinds of the category list: a group header or a pair of categories.
 */
enum SceneCategoryItemType {
    ITEM_TYPE,
    ITEM_DATA
}
