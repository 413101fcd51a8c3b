/*
 * Serves as a base support fragment for list screens: it logs lifecycle callbacks, reports page
 * start and end to Umeng analytics, and forwards loading, toast and pull-to-refresh completion
 * calls only while attached to an activity. One lazily inflated error view is shared by
 * constructEmptyView and createNetworkErrorNotifyView, so each call reconfigures the same
 * instance. getParentActivity casts the host to BaseFragmentActivity, so that cast fails with any
 * other host activity.
 */
package com.cyrerex.lib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {

    /**
     * Cached error view, one per fragment instance, reused across every list passed to the two
     * empty-view methods.
     */
    private View listEmptyView;

    private View getListEmptyViewiew() {
        if (listEmptyView == null) {
            // Inflated with a null root, so the layout's own root params are dropped; MATCH_PARENT
            // params are supplied when it is added to the list's parent.
            listEmptyView = LayoutInflater.from(getParentActivity()).inflate(R.layout.view_network_error, null);
        }
        return listEmptyView;
    }

    public void constructEmptyView(AbsListView v, String text) {
        if (null != v && null != getParentActivity()) {
            View emptyView = getListEmptyViewiew();
            // The view is attached only once per list; later calls just rewrite its text and retry
            // button.
            if (null == v.getEmptyView()) {
                // Starts hidden; setEmptyView then shows or hides it as the list's adapter becomes
                // empty or not.
                emptyView.setVisibility(View.GONE);
                if (null != v.getParent() && v.getParent() instanceof ViewGroup) {
                    ViewGroup.LayoutParams params =
                            new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                                    android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                    // A view may have only one parent and addView throws if it already has one, so
                    // detaching first lets the shared view move to another list's container.
                    if (emptyView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) emptyView.getParent()).removeView(emptyView);
                    }
                    ((ViewGroup) v.getParent()).addView(emptyView, params);
                }
                v.setEmptyView(emptyView);
            }
            TextView errorView = (TextView) emptyView.findViewById(R.id.network_error_notify);
            errorView.setText(text);
            TextView retryBtn = (TextView) emptyView.findViewById(R.id.network_error_retry_btn);
            // Clears any listener left by createNetworkErrorNotifyView, since both methods share
            // this button.
            retryBtn.setOnClickListener(null);
            retryBtn.setVisibility(View.GONE);
        }
    }
    
    public void createNetworkErrorNotifyView(AbsListView v, View.OnClickListener retryClickListener) {
        if (null != v && null != getParentActivity()) {
            View emptyView = getListEmptyViewiew();
            // Same attach logic as constructEmptyView; only the text and retry button setup differ
            // below.
            if (null == v.getEmptyView()) {
                emptyView.setVisibility(View.GONE);
                if (null != v.getParent() && v.getParent() instanceof ViewGroup) {
                    ViewGroup.LayoutParams params =
                            new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                                    android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                    if (emptyView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) emptyView.getParent()).removeView(emptyView);
                    }
                    ((ViewGroup) v.getParent()).addView(emptyView, params);
                }
                v.setEmptyView(emptyView);
            }
            TextView errorView = (TextView) emptyView.findViewById(R.id.network_error_notify);
            // Always the fixed network-error string resource, unlike constructEmptyView's
            // caller-supplied text.
            errorView.setText(R.string.network_error_notify);
            TextView retryBtn = (TextView) emptyView.findViewById(R.id.network_error_retry_btn);
            retryBtn.setOnClickListener(retryClickListener);
            retryBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null before onCreateView or after the fragment's view is destroyed.
     */
    public View findViewById(int id) {
        if (null != getView()) {
            return getView().findViewById(id);
        }
        return null;
    }

    public BaseFragmentActivity getParentActivity() {
        return (BaseFragmentActivity) getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GyLog.d(getClass().getSimpleName() + " onActivityResult");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GyLog.d(getClass().getSimpleName() + " onCreate");
    }

    @Override
    public void onDestroy() {
        GyLog.d(getClass().getSimpleName() + " onDestroy");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        GyLog.d(getClass().getSimpleName() + " onPause");
        // Paired with onPageStart in onResume under the same simple class name.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    public void onRefreshComplete(PullToRefreshGridView gridView) {
        // Skips completion when the fragment is detached, for example when a request finishes
        // after the user leaves.
        if (null != gridView && null != getActivity()) {
            gridView.onRefreshComplete();
        }
    }

    public void onRefreshComplete(PullToRefreshListView listView) {
        if (null != listView && null != getActivity()) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GyLog.d(getClass().getSimpleName() + " onResume");
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    /**
     * Called with the selected photo; subclasses override to handle it.
     */
    public void selectPhotoCallback(final String filePath, String reqType) {
    }

    public void showLoading(boolean isShow) {
        // Unlike getParentActivity, checks the type first, so a different host activity is
        // ignored.
        if (null != getActivity() && getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).showLoading(isShow);
        }
    }

    public void showToast(int resId) {
        if (null != getActivity()) {
            // getResources needs an attached activity, which the null check above ensures.
            ToastUtils.showToast(getActivity(), getResources().getText(resId).toString());
        }
    }

    public void showToast(String msg) {
        if (null != getActivity()) {
            ToastUtils.showToast(getActivity(), msg);
        }
    }

}
