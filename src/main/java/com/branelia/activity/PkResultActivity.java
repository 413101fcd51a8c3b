/*
 * Shows the outcome of a pk round: both players' avatars, levels, stars and names, then a win,
 * draw or lose flag. The flag comes from comparing two scores held by LessonCacheManager. The
 * outcome is queued once for upload through UploadTaskManager. The right and left buttons go to
 * PkResultFinishListener and PkResultShareListener. All data comes from the cached lesson, study
 * record and opponent plus the session user, none of it from the intent.
 */
package com.branelia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.branelia.UserSession;
import com.branelia.glorymobi.R;
import com.branelia.manager.LessonCacheManager;
import com.branelia.network.model.LessonModel;
import com.branelia.network.model.StudyRecordModel;
import com.branelia.network.model.UserModel;
import com.branelia.upload.UploadPkResultTask;
import com.branelia.upload.UploadTaskManager;
import com.branelia.util.ShareUtils;
import com.cyrerex.lib.ui.BaseSocialActivity;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * 对战结束后的结果
 *
 */
public class PkResultActivity extends BaseSocialActivity {

    @ResId(R.id.opponent_avatar)
    private ImageView opponentAvatar;
    @ResId(R.id.opponent_avatar_frame)
    private ImageView opponentAvatarFrame;
    @ResId(R.id.opponentr_level)
    private ImageView opponentLevel;
    @ResId(R.id.opponent_star)
    private RatingBar opponentStar;
    @ResId(R.id.opponent_name)
    private TextView opponentName;

    @ResId(R.id.my_avatar)
    private ImageView myAvatar;
    @ResId(R.id.my_avatar_frame)
    private ImageView myAvatarFrame;
    @ResId(R.id.my_level)
    private ImageView myLevel;
    @ResId(R.id.my_star)
    private RatingBar myStar;
    @ResId(R.id.my_name)
    private TextView myName;

    @ResId(R.id.pk_result_flag)
    private ImageView resultFlag;


    /**
     * Injection happens here rather than in onCreate, so every view field is null until this
     * method runs.
     */
    private void showResult() {

        Injector.inject(this);

        UserModel pkFriend = LessonCacheManager.getInstance().getPkOpponent();
        UserModel user = UserSession.getInstance().getUser();

        // Each side is filled only when its user is present; a missing user leaves that half of
        // the layout as it was inflated.
        if (pkFriend != null) {
            ImageProxy.displayAvatar(opponentAvatar, pkFriend.photo);
            ImageProxy.displayImage(opponentLevel, pkFriend.degreeLogo);
            opponentStar.setRating(pkFriend.starNum);
            opponentName.setText(pkFriend.getName());
        }

        if (user != null) {
            ImageProxy.displayAvatar(myAvatar, user.photo);
            ImageProxy.displayImage(myLevel, user.degreeLogo);
            myStar.setRating(user.starNum);
            myName.setText(user.getName());
        }

        rightBtn.setOnClickListener(new PkResultFinishListener(this));

        LessonModel lesson = LessonCacheManager.getInstance().getCurLessonDetail();
        StudyRecordModel record = LessonCacheManager.getInstance().getStudyRecord();
        // Without a study record there is no score, so the flag, the avatar frames, the upload and
        // the share listener are all skipped.
        if (record == null) {
            return;
        }
        // record.score is text parsed into a boxed Float, and a non-numeric value throws
        // NumberFormatException.
        Float myScore = Float.parseFloat(record.score);
        float userScore = lesson.speakScore;
        // For example, with lesson speakScore 80 and record score "90", 80 < 90, so the lose flag
        // and the opponent's frame show and code 3 is uploaded. Equal scores give code 2, and a
        // higher speakScore gives code 1.
        if (userScore < myScore) {

            resultFlag.setImageResource(R.drawable.pk_result_lose);
            opponentAvatarFrame.setVisibility(View.VISIBLE);
            myAvatarFrame.setVisibility(View.INVISIBLE);
            uploadResult(3);
        } else if (userScore == myScore) {

            resultFlag.setImageResource(R.drawable.pk_result_equal);
            opponentAvatarFrame.setVisibility(View.INVISIBLE);
            myAvatarFrame.setVisibility(View.INVISIBLE);
            uploadResult(2);
        } else {
            resultFlag.setImageResource(R.drawable.pk_result_win);
            opponentAvatarFrame.setVisibility(View.INVISIBLE);
            myAvatarFrame.setVisibility(View.VISIBLE);
            uploadResult(1);
        }

        leftBtn.setOnClickListener(new PkResultShareListener(this));
    }

    @ResId(R.id.left_btn)
    private View leftBtn;
    @ResId(R.id.right_btn)
    private View rightBtn;

    /**
     * Guards the upload so that at most one result is queued per activity instance.
     */
    private boolean uploaded = false;

    private void uploadResult(int pkResult) {

        // The flag is set before the record check, so a missing record also ends any further
        // tries.
        if (uploaded)
            return;
        uploaded = true;

        StudyRecordModel studyRecord = LessonCacheManager.getInstance().getStudyRecord();
        if (studyRecord != null) {

            UploadPkResultTask uploadPkResultTask = new UploadPkResultTask(studyRecord.studyRecordId, pkResult);
            UploadTaskManager.getInstance().addTask(uploadPkResultTask);
        }
    }

    /**
     * Uses the same cached opponent, study record and lesson that showResult reads.
     */
    final void sharePkResult() {

        UserModel opponent = LessonCacheManager.getInstance().getPkOpponent();
        LessonModel lesson = LessonCacheManager.getInstance().getCurLessonDetail();
        ShareUtils.sharePkResult(this, opponent, LessonCacheManager.getInstance().getStudyRecord(), lesson);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pk_result);
        showResult();
    }
}
