/*
 * Opens the scene list screen from the adapter's activity whenever the attached view is clicked.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.activity.SceneListActivity;

class SceneListClickListener implements View.OnClickListener {
        final SceneListAdapter2 adapter;

        SceneListClickListener(SceneListAdapter2 adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            SceneListActivity.start(adapter.activity);
        }
    }
