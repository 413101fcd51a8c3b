/*
 * Dialog fragment that shows one pronunciation item taken from its arguments. It shows the item's
 * info text, up to three example words with sound buttons, and two videos, real and dissect, each
 * behind a cover image. bindContent(false) fills the text and word rows when the view is created,
 * and a PronounceInfoCoverTask is started at the same time. bindContent(true) sets the covers and
 * wires the video players and cover clicks. Tapping a cover shows and starts its video. The task
 * is cancelled through the parent activity when the view is destroyed.
 */
package com.branelia.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.branelia.AppEnvironment;
import com.branelia.BraneliaApp;
import com.branelia.glorymobi.R;
import com.branelia.network.model.PronounceModel;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * 发音详情弹框Fragment
 *
 */
public class PronounceInfoFragment extends BaseFragment implements View.OnClickListener {

    @ResId(R.id.rootview)
    private View rootView;
    @ResId(R.id.pronounce_text)
    private TextView textView;

    /**
     * These views are left package-visible so other classes in this package can reach them.
     */
    @ResId(R.id.pronounce_real_cover)
    ImageView realCover;
    @ResId(R.id.pronounce_real_play_btn)
    ImageView realPlayBtn;
    @ResId(R.id.pronounce_real_videoview)
    private VideoView realVideoView;

    @ResId(R.id.pronounce_dissect_cover)
    ImageView dissectCover;
    @ResId(R.id.pronounce_dissect_play_btn)
    ImageView dissectPlayBtn;
    @ResId(R.id.pronounce_dissect_videoview)
    private VideoView dissectVideoView;

    @ResId(R.id.pronounce_sound1)
    private ImageView sound1;
    @ResId(R.id.pronounce_word1)
    private TextView word1;
    @ResId(R.id.pronounce_space1)
    private View space1;
    @ResId(R.id.pronounce_sound2)
    private ImageView sound2;
    @ResId(R.id.pronounce_word2)
    private TextView word2;
    @ResId(R.id.pronounce_space2)
    private View space2;
    @ResId(R.id.pronounce_sound3)
    private ImageView sound3;
    @ResId(R.id.pronounce_word3)
    private TextView word3;
    @ResId(R.id.pronounce_space3)
    private View space3;

    @ResId(R.id.dialog_close_btn)
    private ImageView closeBtn ;


    /**
     * pronounce comes from the arguments in onCreate. When the two bitmaps are non-null they take
     * priority over loading the cover files from disk.
     */
    PronounceModel pronounce;
    Bitmap realCoverBitmap;
    Bitmap dissectCoverBitmap;

    private void resetPlayers() {


    }

    /**
     * false binds the text, root click handler and word rows; true binds the covers, video
     * listeners and clicks. Word slot i shows words[i] only when the array has more than i
     * entries. So a two-word array hides row three along with its sound icon and spacer.
     */
    final void bindContent(boolean cover) {

        if (!cover) {
            rootView.setOnClickListener(new PronounceInfoClickListener(this));

            textView.setText(pronounce.info);
            if (pronounce.words != null && pronounce.words.length > 0) {
                // The host activity must be a TtsBaseActivity, because both the sound icon and the
                // word text get its click listener tied to that word's TextView. Any other host
                // fails the cast.
                word1.setText(pronounce.words[0]);
                ((TtsBaseActivity)getActivity()).setWordClickListener(sound1, word1);
                ((TtsBaseActivity)getActivity()).setWordClickListener(word1, word1);
            } else {
                word1.setVisibility(View.GONE);
                sound1.setVisibility(View.GONE);
                space1.setVisibility(View.GONE);
            }
            if (pronounce.words != null && pronounce.words.length > 1) {
                word2.setText(pronounce.words[1]);
                ((TtsBaseActivity)getActivity()).setWordClickListener(sound2, word2);
                ((TtsBaseActivity)getActivity()).setWordClickListener(word2, word2);
            } else {
                word2.setVisibility(View.GONE);
                sound2.setVisibility(View.GONE);
                space2.setVisibility(View.GONE);
            }
            if (pronounce.words != null && pronounce.words.length > 2) {
                word3.setText(pronounce.words[2]);
                ((TtsBaseActivity)getActivity()).setWordClickListener(sound3, word3);
                ((TtsBaseActivity)getActivity()).setWordClickListener(word3, word3);
            } else {
                word3.setVisibility(View.GONE);
                sound3.setVisibility(View.GONE);
                space3.setVisibility(View.GONE);
            }

        } else {
            // 只显示封面背景
            if (realCoverBitmap != null) {
                realCover.setImageBitmap(realCoverBitmap);
            } else {
                // The file name is appended to the pronounces directory string as it is, with no
                // separator added here.
                ImageProxy.displayImage(realCover, AppEnvironment.getPronouncesDir() + pronounce.realCover);
            }

            if (dissectCoverBitmap != null) {
                dissectCover.setImageBitmap(dissectCoverBitmap);
            } else {
                ImageProxy.displayImage(dissectCover, AppEnvironment.getPronouncesDir() + pronounce.dissectCover);
            }

            realVideoView.setOnCompletionListener(new PronounceInfoRealVideoCompletionListener(this));
            realVideoView.setOnErrorListener(new PronounceInfoRealVideoErrorListener(this));
            dissectVideoView.setOnCompletionListener(new PronounceInfoDissectCompletionListener(this));
            dissectVideoView.setOnErrorListener(new PronounceInfoDissectErrorListener(this));

            realCover.setOnClickListener(this);
            dissectCover.setOnClickListener(this);
            closeBtn.setOnClickListener(this);
        }
    }

    final void showRealCover(boolean show) {

        GyLog.d("----------------showRealCover:"+show);
        // Showing a cover runs at once, while hiding one waits 200 ms on the app handler. For
        // example, showRealCover(false) posts with a delay of 200, and showRealCover(true) posts
        // with 0.
        BraneliaApp.getHandler().postDelayed(new PronounceInfoRealVisibilityRunnable(this, show), show ? 0 : 200);
    }

    final void showDissectCover(boolean show) {

        GyLog.d("----------------showdissectCover:"+show);
        BraneliaApp.getHandler().postDelayed(new PronounceInfoDissectVisibilityRunnable(this, show), show ? 0 : 200);
    }

    @Override
    public void onClick(View v) {

        // Views are matched by identity against the three views wired in bindContent(true); any
        // other view is ignored.
        if (v == realCover) {
            GyLog.d("----------------onClick realCover:");
            resetPlayers();

            realVideoView.setVisibility(View.VISIBLE);
            realVideoView.setVideoPath(AppEnvironment.getPronouncesDir() + pronounce.realVideoName);
            // VideoView.start only requests playback here; the file at the pronounces path plays
            // once it is prepared.
            realVideoView.start();
            realVideoView.setOnPreparedListener(new PronounceInfoRealPreparedListener(this));
        } else if (v == dissectCover) {
            GyLog.d("----------------onClick dissectCover:");
            resetPlayers();

            dissectVideoView.setVisibility(View.VISIBLE);
            dissectVideoView.setVideoPath(AppEnvironment.getPronouncesDir() + pronounce.dissectVideoName);
            dissectVideoView.start();
            dissectVideoView.setOnPreparedListener(new PronounceInfoDissectPreparedListener(this));
        } else if(v == closeBtn) {
            ((PronounceListActivity)getActivity()).hideInfoFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The arguments must hold a Serializable PronounceModel under "pronounce". With no
        // arguments this throws, and a missing key leaves pronounce null, so onViewCreated binds
        // nothing.
        pronounce = (PronounceModel) getArguments().getSerializable("pronounce");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates without attaching, because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.dialog_pronounce_info, container, false);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // Stops the cover task started in onViewCreated once its views are torn down; loadTask may
        // still be null here.
        if (getParentActivity() != null) {
            getParentActivity().cancelTask(loadTask);
        }
    }

    private PronounceInfoCoverTask loadTask;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Injection must come first so that bindContent sees the view fields filled.
        Injector.inject(this);

        if (pronounce != null) {

            bindContent(false);
            if (getParentActivity() != null) {

                // A task from an earlier view is cancelled before loadTask is replaced, so
                // onDestroyView only has to track the newest one.
                getParentActivity().cancelTask(loadTask);
                loadTask = new PronounceInfoCoverTask(this);
                loadTask.execute();
            }
        }
    }

}
