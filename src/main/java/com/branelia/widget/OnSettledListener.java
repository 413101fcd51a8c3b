/*
 * Callback after homework is settled, given the number of included classes.
 */
package com.branelia.widget;

public interface OnSettledListener {

    void onSettled(int classNums);
}
