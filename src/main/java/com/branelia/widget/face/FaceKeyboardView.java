/*
 * Builds a paged face keyboard: init inflates a ViewPager and a dot indicator, slices
 * FaceManager's icon list into pages of 20 faces plus a delete button, and wires each page to the
 * current face listener. For bindEditText that listener is a FaceKeyListener, which calls back
 * into insertFace. Pages copy the listener when they are built, so it must be set before init, as
 * bindEditText does. Face indexes line up with FaceManager's code and icon lists and with the slot
 * arithmetic in FaceGridPage.
 */
package com.branelia.widget.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.branelia.BraneliaApp;
import com.branelia.glorymobi.R;
import com.cyrerex.lib.utils.ToastUtils;

import java.util.ArrayList;

public class FaceKeyboardView extends FrameLayout implements OnPageChangeListener {

    /**
     * viewpager for faceboard
     */
    private ViewPager viewPager;
    
    /**
     * pageindex indicator after viewpager
     */
    private IndexIndicateView indicator;
    
    /**
     * face data source
     */
    private FaceManager faceManager;
    
    /**
     * face listener ,listener face selected event
     */
    private OnFaceSelectedListener faceListener;
    
    /**
     * context
     */
    Context context;
    
    public FaceKeyboardView(Context context) {
        super(context);
    }
    
    public FaceKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Looks up a code by its index in the full face list. pos comes from FaceGridPage as page * 20
     * + slot.
     */
    String getFaceString(int pos) {
        return getFaceStrings().get(pos);
    }

    /**
     * get face strings
     * @return face strings(str1,str2 ..)
     */
    private ArrayList<String> getFaceStrings() {
        return faceManager.getFaceCodes();
    }

    /**
     * get face icons
     * @return face icons 
     */
    private ArrayList<Bitmap> getFaceIcons() {
        return faceManager.getFaceIcons();
    }

    /**
     * get specific face icon
     * @param pos bitmap index
     * @return specific bitmap (if bitmap exist)
     */
    final Bitmap getFaceIcon(int pos) {
        return getFaceIcons().get(pos);
    }
    
    /**
     * init faceboard
     * @param context
     */
    public void init(Context context) {
        this.context = context;
        View view = inflate(context, R.layout.view_facekeyboardview, this);
        viewPager = (ViewPager) view.findViewById(R.id.face_keyboard_view_viewpager);
        indicator = (IndexIndicateView) view.findViewById(R.id.face_keyboard_view_viewpager_index);
        faceManager = FaceManager.getInstance();
        // Pages must exist before resetPager, which reads the adapter count.
        initPages();
        resetPager();
    }

    
    /**
     * reset face pager
     */
    private void resetPager() {
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(0);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The indicator is centred on the full screen width here, while page changes use this
        // view's width.
        indicator.setPageInfo(viewPager.getAdapter().getCount(), 0, dm.widthPixels);
    }

    /**
     * build face pages
     */
    private void initPages() {
        // a complete faceboard has 20face + 1deleteButton
        final int PAGE_SIZE = 7 * 3 - 1;
        final ArrayList<View> pages = new ArrayList<View>();

        ViewPager pager = viewPager;
        if (pages.size() == 0) {
            ArrayList<Bitmap> faceIcons = getFaceIcons();
            int faceIconSize = faceIcons.size();
            Bitmap deleteBtn = BitmapFactory.decodeResource(getResources(), R.drawable.view_facekeyboardview_delete_btn);

            // Steps through the icons 20 at a time, so 45 faces give pages starting at 0, 20 and
            // 40, and the last page holds 5 faces.
            for (int index = 0; index < faceIconSize; index += PAGE_SIZE) {
                int iconCountOfPage = PAGE_SIZE;
                if (index + PAGE_SIZE < faceIconSize) {
                    iconCountOfPage = PAGE_SIZE;
                } else {
                    iconCountOfPage = faceIconSize - index;
                }
                ArrayList<Bitmap> pageFaceIcons = new ArrayList<Bitmap>();
                for (int page_index = 0; page_index < PAGE_SIZE; page_index++) {
                    // Only the last page can be short. Its empty slots get null, so every page has
                    // 20 slots and the delete button lands at slot 20.
                    if (iconCountOfPage < PAGE_SIZE && page_index >= iconCountOfPage) {
                        pageFaceIcons.add(null);
                    } else {
                        pageFaceIcons.add(faceIcons.get(index + page_index));
                    }
                }
                pageFaceIcons.add(deleteBtn);
                FaceGridPage gridview = new FaceGridPage(this,context,pageFaceIcons);
                // A page's index is the number of pages built before it, starting at 0.
                gridview.setPageIndex(pages.size());
                gridview.setFaceListener(faceListener);
                pages.add(gridview);
            }
        }
        pager.setAdapter(new FacePagerAdapter(this,pages));
        /* update indicator on page change */
        pager.setOnPageChangeListener(this);
        // Dots show only when there is more than one page. With no faces the pager has no pages at
        // all.
        indicator.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
    }

    public void bindEditText(EditText editText,int maxLines){
        setOnFaceSelectedListener(new FaceKeyListener(this,editText,maxLines));
        init(getContext());
    }
    
    /**
     * insert face to edit text
     * @param editText
     * @param key 
     * @param maxLines max text length
     */
    protected void insertFace(EditText editText,String key,Bitmap faceIcon,int maxLines) {
        if (TextUtils.isEmpty(key) || null == faceIcon) {
            return;
        }
        Editable editable = editText.getText();
        int start;
        int end;
        start = Selection.getSelectionStart(editable);
        end = Selection.getSelectionEnd(editable);
        // With no selection the face is appended at the end.
        if (start == -1 || end == -1) {
            start = editable.length();
            end = editable.length();
        }
        // The check uses the whole current length and does not subtract selected text that would
        // be replaced. With limit 140, length 138 and key "[ok]", 138 > 136, so it shows a toast
        // and inserts nothing.
        if (editable.length() > maxLines - key.length()) {
            ToastUtils.showToast(getContext(), "超过最大字符数");
            return;
        } else {
            editable.replace(start, end, key.subSequence(0, key.length()));
            final ImageSpan span = new ImageSpan(BraneliaApp.getInstance(), faceIcon);
            // The span covers exactly the inserted code, so the code text stays in the Editable
            // and displays as the icon. FaceKeyListener's delete relies on that text to remove the
            // face as one unit.
            editable.setSpan(span, start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed to three grid rows of the cell size FaceGridAdapter uses, so density 2
        // gives 91 * 3 = 273 px. Width is measured as given.
        int faceWidth = (int)(320 * context.getResources().getDisplayMetrics().density / 7) * 3;
        int viewheightMeasureSpec = MeasureSpec.makeMeasureSpec(faceWidth, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, viewheightMeasureSpec);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // The dots are recentred on this view's width each time a page is selected.
        indicator.setPageInfo(viewPager.getAdapter().getCount(), arg0, getWidth());
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
    
    public void setOnFaceSelectedListener(OnFaceSelectedListener listener){
        this.faceListener = listener;
    }
}
