/*
 * Row kinds for the city list; their ordinals are used as the adapter's view-type ids.
 */
package com.branelia.adapter;

enum CityItemType {

    ITEM_NORMAL,

    ITEM_MY_LOCATION;
}
