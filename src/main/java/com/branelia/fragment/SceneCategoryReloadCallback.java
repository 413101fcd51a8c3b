/*
 * Same handling as SceneCategoryCallback, but the error view's retry goes through
 * SceneCategoryReloadListener. A good reply tags categories with their group type, sends the first
 * type 1 group to the auto-scrolling banner pager and gives the other groups to the scene adapter.
 * A failed one hides loading and shows a reload view on the scene list.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.network.model.SceneCategoryGroupModel;
import com.branelia.network.model.SceneCategoryModel;
import com.branelia.network.response.SceneCategoryResponse;
import com.cyrerex.lib.http.HttpCallback;

class SceneCategoryReloadCallback extends HttpCallback<SceneCategoryResponse>{
    final ScenesHomeFragment fragment;

    SceneCategoryReloadCallback(ScenesHomeFragment fragment){
        this.fragment = fragment;
    }

    public void handleCategories(SceneCategoryResponse response){
        fragment.showLoading(false);
        // An unsuccessful reply only hides the loading indicator; the banner and the group list
        // stay as they were.
        if (response.isSuccess()) {
            // Each category gets its group's type; for example, a group of type 1 stamps groupType
            // 1 on all its categories.
            for (SceneCategoryGroupModel m : response.categoryGroupModels) {
                for (SceneCategoryModel c : m.categories) {
                    c.groupType = m.type;
                }
            }
            for(SceneCategoryGroupModel m : response.categoryGroupModels){
                if(m.type == 1){//type为1时，代表这一组是banner
                    fragment.bannerPager.setVisibility(View.VISIBLE);
                    fragment.bannerAdapter.setBanners(m.categories);
                    fragment.bannerAdapter.notifyDataSetChanged();

                    fragment.bannerPager.setNormalColor(0xFFCBADAC);
                    fragment.bannerPager.setSelectColor(0xFFF68A16);
                    fragment.bannerPager.setDotDiameter(6);
                    fragment.bannerPager.setDotGap(8);
                    fragment.bannerPager.startAutoScroll();

                    // The loop breaks right after the removal, so the list is not iterated again,
                    // and only the first type 1 group is removed; a later type 1 group reaches the
                    // scene adapter.
                    response.categoryGroupModels.remove(m);
                    break;
                }
            }
            // Runs whether or not a banner group was found; with none, every group is listed and
            // the pager is left as it was.
            fragment.sceneAdapter.setGroups(response.categoryGroupModels);
            fragment.sceneAdapter.notifyDataSetChanged();
        }
    }

    public void handleCategoryError(SceneCategoryResponse response, Throwable throwable){
        fragment.showLoading(false);
        // No error view is shown while sceneListView is null; only loading is hidden.
        if(fragment.sceneListView != null){
            SceneCategoryReloadListener listener = new SceneCategoryReloadListener(this);
            fragment.createNetworkErrorNotifyView(fragment.sceneListView, listener);
        }
    }

    @Override
    public void onFailed(SceneCategoryResponse data, Throwable throwable) {
        handleCategoryError(data, throwable);
    }

    @Override
    public void onSuccess(SceneCategoryResponse data) {
        handleCategories(data);
    }
}
