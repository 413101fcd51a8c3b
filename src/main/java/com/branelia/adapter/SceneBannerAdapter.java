/*
 * Pages a list of SceneCategoryModel banners in a ViewPager, each page showing a cover image and a
 * title. A tap goes to SceneBannerClickListener, which checks login and then calls back into
 * openCategory. openCategory uses the model's type to choose between the native scene screen and a
 * web page. Each page view is its own key object, added to and removed from the container
 * directly.
 */
package com.branelia.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.activity.SceneInfoActivity;
import com.branelia.activity.WebPageActivity;
import com.branelia.glorymobi.R;
import com.branelia.network.model.SceneCategoryModel;
import com.branelia.util.ViewScaleUtils;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.ImageProxy;

import java.util.ArrayList;

public class SceneBannerAdapter extends PagerAdapter {
    /**
     * Package-private so SceneBannerClickListener can show the login dialog on it.
     */
    BaseFragmentActivity activity;
    private LayoutInflater inflater;
    /**
     * Package-private so the click listener reads the current list when clicked.
     */
    ArrayList<SceneCategoryModel> banners = new ArrayList<SceneCategoryModel>();

    public SceneBannerAdapter(BaseFragmentActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    void openCategory(SceneCategoryModel category) {
        if (category != null) {
            // Type 1 means content is a numeric id, e.g. "42" opens category 42, and non-numeric
            // text makes Long.parseLong throw NumberFormatException; any other type passes content
            // to the web page screen.
            if (category.type == 1) {
                long categoryId = Long.parseLong(category.content);
                SceneInfoActivity.start(activity, categoryId, 0, category.title);
            } else {
                WebPageActivity.start(activity, category.title, category.content);
            }
        }
    }

    /**
     * Replaces the contents, and a null list empties the pager; the pager sees the change only
     * when the caller notifies it.
     */
    public void setBanners(ArrayList<SceneCategoryModel> banners) {
        this.banners.clear();
        if (banners != null) {
            this.banners.addAll(banners);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        if (obj != null && obj instanceof View) {
            container.removeView((View) obj);
        }
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_scene_banner, null);

        ImageView banner = (ImageView) view.findViewById(R.id.scene_banner);
        TextView bannerName = (TextView) view.findViewById(R.id.scene_banner_name);

        // Padding values are raw pixels, not dp.
        bannerName.setPadding(5, 0, 0, 0);
        bannerName.setText(banners.get(position).title);

        ViewScaleUtils.scaleLayoutSize(banner);
        banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageProxy.displayCover(banner, banners.get(position).coverPath);
        // The listener stores the position, not the model, so it looks the banner up at click
        // time.
        banner.setOnClickListener(new SceneBannerClickListener(this, position));

        // Inserted at index 0; isViewFromObject matches pages by identity, so child order in the
        // container does not matter.
        container.addView(view, 0);

        return view;
    }

    /**
     * Every page is rebuilt after setBanners, so a new banner list never shows old pages.
     */
    @Override
    public int getItemPosition(Object obj) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page view itself, so the key and the view are the same
        // object.
        return view == obj;
    }
}
