/*
 * Popup listing strings. The constructor inflates the content, sets a 100 dp width, and installs
 * an adapter and click handler that read items, extras and selectedIndex straight from this
 * window's package-private fields. setItems or setItemArray replace those lists and resize the
 * height to fit the rows. A row click reports through ItemSelectListener and closes the popup.
 */
package com.branelia.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.branelia.glorymobi.R;
import com.cyrerex.lib.utils.DisplayUtil;

import java.util.ArrayList;

/**
 * 列表弹出层
 * 
 * 
 */
public class ItemPopupWindow extends PopupWindow {
	// 当前上下文
	Context context;
	// 条目选中事件
	ItemSelectListener itemSelectListener;
	// 条目数据
	ArrayList<String> items = new ArrayList<String>();
	// 扩展数据
	ArrayList<Object> extras = new ArrayList<Object>();
	// 选中的索引
	int selectedIndex = -1;

	/**
	 * 初始化显示
	 * 
	 * @param context
	 */
	public ItemPopupWindow(Context context) {
		super();
		this.context = context;
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.widget_popup_list_window, null);
		setContentView(contentView);
		setWidth(DisplayUtil.dip2px(context, 100));
		// Starting height is one 40 dp row, used until items are set.
		setHeight(DisplayUtil.dip2px(context, 40));
		ListView listView = (ListView) contentView.findViewById(R.id.listview);
		listView.setAdapter(new PopupItemAdapter(this));
		listView.setOnItemClickListener(new ItemClickHandler(this));
	}

	/**
	 * 更新高度
	 */
	private void updateHeight() {
		// Height is 40 dp per row plus one pixel per row. For example, 3 items give dip2px(120)
		// plus 3 px, and 0 items give a height of 0.
		setHeight(DisplayUtil.dip2px(context, items.size() * 40)
				+ items.size());
	}

	/**
	 * 绑定选择事件
	 * 
	 * @param itemSelectListener
	 */
	public void setItemSelectListener(ItemSelectListener itemSelectListener) {
		this.itemSelectListener = itemSelectListener;
	}

	/**
	 * 设置数据
	 * 
	 * @param array
	 * @param data
	 * @param defaultIndex
	 */
	public void setItems(ArrayList<String> array, ArrayList<Object> data,
			int defaultIndex) {
		items.clear();
		// array must not be null here, because addAll throws on null. setItemArray accepts a null
		// array.
		items.addAll(array);
		extras.clear();
		if (data != null)
			extras.addAll(data);
		// Used only to colour the matching row, so -1 or an index outside the list highlights no
		// row.
		selectedIndex = defaultIndex;
		updateHeight();
	}

	/**
	 * 设置数据
	 * 
	 * @param array
	 * @param data
	 * @param defaultIndex
	 */
	public void setItemArray(String[] array, ArrayList<Object> data,
			int defaultIndex) {
		items.clear();
		if (array != null) {
			for (String str : array) {
				items.add(str);
			}
		}
		extras.clear();
		if (data != null)
			extras.addAll(data);
		selectedIndex = defaultIndex;
		updateHeight();
	}
}
