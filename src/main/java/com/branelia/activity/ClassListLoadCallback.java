/*
 * Handles the reply to a request for the class list. On a clean success it replaces the shared
 * class list with the received items, sets the empty-view text and refreshes the adapter. On a
 * network failure with nothing loaded yet, it shows a network-error view whose retry click calls
 * loadClasses again.
 */
package com.branelia.activity;

import android.view.View.OnClickListener;

import com.branelia.glorymobi.R;
import com.branelia.network.response.ClassResponse;
import com.cyrerex.lib.http.HttpCallback;

/**
 * 班级信息加载回调
 * 
 */
class ClassListLoadCallback extends HttpCallback<ClassResponse> {

    final ClassListActivity activity;

    ClassListLoadCallback(ClassListActivity activity) {
        this.activity = activity;
    }

    /**
     * 班级列表
     *
     * @param resp
     */
    public void handleClassList(ClassResponse resp) {
        activity.showLoading(false);

        if (resp.isSuccessWithoutToast()) {
            // The old list is cleared even when classItems is null, so such a reply leaves an
            // empty list showing the empty-class text.
            activity.classes.clear();
            if (resp.classItems != null) {
                activity.classes.addAll(resp.classItems);
            }
            if (activity.listView != null) {
                activity.constructEmptyView(activity.listView, activity.getString(R.string.empty_class));
            }
            activity.adapter.setClasses(activity.classes);
            activity.adapter.notifyDataSetChanged();
        }
    }

    public void handleClassListError(ClassResponse resp, Throwable e) {
        activity.showLoading(false);

        // An error while classes are already shown keeps them on screen with no error view. A
        // reply that reaches onSuccess but fails isSuccessWithoutToast also leaves the list
        // untouched.
        if (activity.classes.size() == 0 && activity.listView != null) {
            OnClickListener listener = new ClassListRetryClickListener(this);
            activity.createNetworkErrorNotifyView(activity.listView, listener);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess(ClassResponse response) {
        handleClassList(response);
    }

    @Override
    public void onFailed(ClassResponse response, Throwable e) {
        handleClassListError(response, e);
    }
}
