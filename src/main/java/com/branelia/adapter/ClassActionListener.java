/*
 * Callback the class list uses to report taps on a row's body and on its delete button, passing
 * the row's class.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.network.model.ClassModel;

public interface ClassActionListener {

    public void onItemClick(View view, ClassModel clazz);

    public void onDeleteClick(View view, ClassModel clazz);
}
