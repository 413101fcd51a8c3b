/*
 * One flattened row of the category list, built by setGroups; its type tells each holder how to
 * cast data.
 */
package com.branelia.adapter;

class SceneCategoryItem {
    final SceneCategoryAdapter adapter;
    SceneCategoryItemType type;
    Object data; //String or ArrayList<SceneCategoryModel>

    SceneCategoryItem(SceneCategoryAdapter adapter, SceneCategoryItemType type, Object data) {
        this.adapter = adapter;
        this.type = type;
        this.data = data;
    }
}
