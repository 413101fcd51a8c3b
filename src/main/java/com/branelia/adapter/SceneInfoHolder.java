/*
 * Holds and fills the header row of the scene detail list: level and popularity ratings, the
 * description in a shortened and a full layout, and the extensive reading button. bindScene first
 * lays the description out hidden with up to five lines. It then posts ShortenDescriptionTask,
 * which checks whether the text overflows and cuts it to four visible lines. The expand and
 * collapse listeners then swap between the two layouts.
 */
package com.branelia.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.branelia.BraneliaApp;
import com.branelia.glorymobi.R;
import com.branelia.network.model.SceneModel;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class SceneInfoHolder {
	final SceneDetailAdapter adapter;
	
	@ResId(R.id.scene_level)
	private RatingBar levelBar;
	@ResId(R.id.scene_hot)
	private RatingBar hotBar;
	@ResId(R.id.scene_hot_number)
	private TextView hotNumberText;
	@ResId(R.id.scene_des_limit_layout)
	ViewGroup limitLayout;
	@ResId(R.id.scene_des_limit)
	TextView limitText;
	@ResId(R.id.scene_des_limit_arrow)
	ImageView limitArrow;
	@ResId(R.id.scene_des_full_layout)
	ViewGroup fullLayout;
	@ResId(R.id.scene_des_full)
	private TextView fullText;
	@ResId(R.id.btn_extensive_reading)
	private ImageView extensiveReadButton;
	
	SceneModel scene;
	
	SceneInfoHolder(SceneDetailAdapter adapter) {
		this.adapter = adapter;
	}
	
	void setupView(View view) {
		Injector.inject(this, view);
		extensiveReadButton.setOnClickListener(new ExtensiveReadingClickListener(this));
	}
	
	void bindScene(SceneModel scene) {
		this.scene = scene;
		
		levelBar.setRating(scene.sceneLevel);
		hotBar.setRating(scene.sceneHot);
		hotNumberText.setText(String.valueOf(scene.sceneHot));
		// The text is kept hidden at five lines so that a line count of five later means it runs
		// past four lines, and the user never sees the five-line version.
		limitText.setVisibility(View.INVISIBLE);
		limitText.setMaxLines(5);
		limitText.setText(scene.sceneDescription);
		fullText.setText(scene.sceneDescription);
		fullLayout.setOnClickListener(new CollapseDescriptionClickListener(this));
		
		// The 100 ms delay lets the text be laid out first, because before layout getLineCount
		// reports 0.
		BraneliaApp.getHandler().postDelayed(new ShortenDescriptionTask(this), 100);
		
		extensiveReadButton.setVisibility(TextUtils.isEmpty(scene.extensiveVideoUrl) ? View.GONE : View.VISIBLE);
	}
}
