/*
 * Wraps one keyboard page: it inflates a 7-column grid, backs it with a FaceGridAdapter over the
 * page's bitmaps, and turns taps into OnFaceSelectedListener calls. The page index and listener
 * are set after construction, and a tap that arrives with no listener is ignored. Each page holds
 * 20 face slots followed by the delete bitmap at slot 20, the layout FaceKeyboardView builds.
 */
package com.branelia.widget.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.branelia.glorymobi.R;

import java.util.ArrayList;

class FaceGridPage extends FrameLayout implements AdapterView.OnItemClickListener {

    /**
     * grid for page
     */
    private GridView grid;

    /**
     * gridview adapter
     */
    private FaceGridAdapter adapter;

    /**
     * page face bitmap array
     */
    private ArrayList<Bitmap> icons;
    
    final FaceKeyboardView owner;
    public FaceGridPage(FaceKeyboardView view,Context context, ArrayList icons) {
        super(context);
        owner = view;
        this.icons = icons;
        initGrid(context);
    }
    
    /**
     * init grid
     * @param context 
     */
    private void initGrid(Context context) {
        View view = inflate(context, R.layout.view_facekeyboardview_page_item, this);
        grid = (GridView) view.findViewById(R.id.face_keyboard_view_page_item_gridview);
        grid.setNumColumns(7); // 7 columns per row
        adapter = new FaceGridAdapter(owner,owner.context,icons);
        grid.setOnItemClickListener(this);
        grid.setAdapter(adapter);
    }
    
    /**
     * listener grid status
     */
    private OnFaceSelectedListener listener;

    /**
     * current page index
     */
    private int pageIndex = 0;
    
    /**
     * set current pageindex 
     */
    public void setPageIndex(int index){
        pageIndex = index;
    }
    
    /**
     * set listener
     * @param listener
     */
    public void setFaceListener(OnFaceSelectedListener listener){
        this.listener = listener;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(null == listener){
            return;
        }
        // Slot 20 is the last cell, which holds the delete bitmap, so it reports -1.
        if(position == 20){
            /* delete button*/
            listener.onFaceSelected(-1,null,null);
        }else{
            Bitmap faceIcon = icons.get(position);
            // Null slots pad the last page, so tapping one reports -2.
            if(faceIcon == null){
                listener.onFaceSelected(-2,null,null);
            }else{
                // Maps the slot to the face's index in the full list at 20 faces per page, so page
                // 2 slot 3 gives 43, which then looks up the code and icon.
                listener.onFaceSelected((pageIndex*20 + position),owner.getFaceString((pageIndex*20 + position)),owner.getFaceIcon((pageIndex*20 + position)));
            }
        }
    }
}
