/*
 * Feeds one page of face bitmaps into a grid, producing a square ImageView for each entry. Null
 * entries show as blank cells. The owning keyboard supplies the context used to build new cells.
 */
package com.branelia.widget.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

class FaceGridAdapter extends BaseAdapter {

    /**
     * page face bitmap array
     */
    private ArrayList<Bitmap> icons;
    
    final FaceKeyboardView owner; 
    public FaceGridAdapter(FaceKeyboardView owner,Context context, ArrayList icons) {
        super();
        this.owner = owner;
        this.icons = icons;
    }
    
    @Override
    public int getCount() {
        // A null list counts as an empty page rather than failing.
        return null == icons?0:icons.size();
    }
    
    @Override
    public Object getItem(int position) {
        return position;
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = null;
        if(convertView == null){
            imageView = new ImageView(owner.context);
            // The cell side is 320dp split over 7 columns, so density 2 gives 640 / 7 = 91 px. The
            // keyboard's height uses the same width times three.
            int faceWidth = (int) (320 * owner.context.getResources().getDisplayMetrics().density / 7 );
            imageView.setLayoutParams(new AbsListView.LayoutParams(faceWidth, faceWidth));
            imageView.setScaleType(ImageView.ScaleType.CENTER);
        }else{
            imageView = ((ImageView)convertView);
        }
        imageView.setImageBitmap(null); 
        imageView.setImageBitmap(icons.get(position));
        return imageView;
    }
    
}
