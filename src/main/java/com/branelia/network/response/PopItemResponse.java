package com.branelia.network.response;

import com.branelia.item.PopItem;

import java.util.ArrayList;

/**
 * The teacher's classes for one scene; isinclude marks those that already have it.
 */
public class PopItemResponse extends GyBaseResponse {

	public ArrayList<PopItem> items;
}
