/*
 * Shows one user's profile card, with a header and a pager below it. onCreate settles which user
 * to show and whether that user is the session's own user. onViewCreated injects the views,
 * initViews wires the listeners and the pager, and loadInfo then requests teacher or student info
 * for userId. refreshUserInfo fills the header from `user` and needs that field set first; for the
 * session's own user, onResume sets it from the session. Picking a new photo shows the local file
 * at once, then sends the upload path through updateSignAndAvatar.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.branelia.UserSession;
import com.branelia.glorymobi.R;
import com.branelia.network.api.StudentInfoApi;
import com.branelia.network.model.UserModel;
import com.branelia.network.response.StuInfoResponse;
import com.branelia.util.KeyboardUtils;
import com.branelia.util.ViewScaleUtils;
import com.branelia.widget.GyViewPager;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class StudentCardFragment extends BaseFragment {
    @ResId(R.id.user_back)
    private ImageView backButton;
    @ResId(R.id.user_level)
    private ImageView levelIcon;
    @ResId(R.id.user_star)
    private RatingBar starRating;
    @ResId(R.id.user_score)
    private TextView scoreText;
    @ResId(R.id.user_avatar)
    private ImageView avatarImage;
    @ResId(R.id.user_name)
    private TextView nameText;
    @ResId(R.id.user_class)
    private TextView classText;
    @ResId(R.id.user_location)
    private TextView locationText;
    @ResId(R.id.user_school)
    private TextView schoolText;
    @ResId(R.id.user_sign)
    EditText signEdit;


    @ResId(R.id.user_tabhost)
    private RadioGroup tabGroup;
    @ResId(R.id.user_tab1)
    RadioButton tab1Button;
    @ResId(R.id.user_tab2)
    RadioButton tab2Button;
    @ResId(R.id.indicate_tabhost)
    private View indicateTabhost;
    @ResId(R.id.indicate_tab1)
    private View indicateTab1;
    @ResId(R.id.indicate_tab2)
    private View indicateTab2;
    @ResId(R.id.viewpager)
    private GyViewPager viewPager;

    private CardPagerAdapter pagerAdapter;

    StuInfoResponse infoResponse;
    UserModel user;

    /**
     * Zero stands for no id given; onCreate replaces any value of zero or below with the session's
     * user id.
     */
    long userId = 0;
    boolean isSelf = true; // 取得的信息是否为自己的信息
    boolean isTeacher = false;
    /**
     * Read together with isSelf: both must hold before the tab bar or the avatar click are offered
     * to a non-teacher.
     */
    boolean canEdit = true;
    String sign = "";

    /**
     * Any index other than 0 selects page 1, but updateIndicator gets the raw index, so
     * changeTab(2) shows page 1 with both indicators invisible.
     */
    void changeTab(int index) {
        if (index == 0) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
        updateIndicator(index);
    }

    /**
     * Only the sign and the photo are passed, with null for every other field. The callback
     * keeps both values for when the request finishes.
     */
    final void updateSignAndAvatar(final String sign, final String image) {
        showLoading(true);
        StudentInfoApi.setTeachInfo(null, null, null, null, sign, image, null, new StudentInfoCallback(this, sign, image));
    }

    /**
     * Pass false to refresh without the loading overlay; the endpoint is chosen by isTeacher and
     * always uses the current userId.
     */
    void loadInfo(boolean showLoading) {
        if (showLoading) {
            showLoading(true);
        }
        CardInfoCallback callback = new CardInfoCallback(this);

        if (isTeacher) {
            StudentInfoApi.fetchTeachInfo(userId, callback);
        } else {
            StudentInfoApi.fetchStudentInfo(userId, callback);
        }

    }

    private void initViews() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new StudentCardCloseListener(this));

        // The sign field starts read-only; only refreshUserInfo turns it on, and only for a
        // teacher card.
        signEdit.setEnabled(false);
        indicateTabhost.setVisibility(View.GONE);
        signEdit.setHint("");
        ViewScaleUtils.scaleView(avatarImage);
        ViewScaleUtils.scaleView(levelIcon);
        ViewScaleUtils.scaleTextSize(nameText);
        ViewScaleUtils.scaleTextSize(classText);
        ViewScaleUtils.scaleTextSize(locationText);
        ViewScaleUtils.scaleTextSize(schoolText);

        // The child fragment manager ties the pager's pages to this fragment's lifecycle rather
        // than the activity's.
        pagerAdapter = new CardPagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabGroup.setVisibility(isSelf && canEdit ? View.VISIBLE : View.GONE);
        indicateTabhost.setVisibility(View.GONE);
        tabGroup.setVisibility(View.GONE);

        tab1Button.setOnClickListener(new StudentCardFirstTabListener(this));
        tab2Button.setOnClickListener(new StudentCardSecondTabListener(this));

        viewPager.setOnPageChangeListener(new StudentCardPageChangeListener(this));
        viewPager.setSizeChangeListener(new CardSizeChangeListener(this));
    }

    final void updateIndicator(int selectIndex) {
        // INVISIBLE rather than GONE keeps each indicator's space, so the tab layout does not
        // shift when the selection changes.
        indicateTab1.setVisibility(selectIndex == 0 ? View.VISIBLE : View.INVISIBLE);
        indicateTab2.setVisibility(selectIndex == 1 ? View.VISIBLE : View.INVISIBLE);
    }


    final void refreshUserInfo() {
        // Returns before touching any view while no user is loaded yet or the fragment has no
        // parent activity.
        if (user == null || getParentActivity() == null) {
            return;
        }
        scoreText.setVisibility(View.GONE);
        levelIcon.setVisibility(View.GONE);
        starRating.setVisibility(View.GONE);
        ImageProxy.displayAvatar(avatarImage, user.photo);
        nameText.setText(user.getName());
        signEdit.setText(user.sign);
        if (!isTeacher) {
            // Location is province then city, but when province equals city the district takes the
            // city's place; e.g. province A, city A, district B gives "AB", and province A, city C
            // gives "AC". A null province skips the equality branch, so the city is still
            // appended.
            StringBuffer sb = new StringBuffer();
            sb.append(user.province != null ? user.province : "");
            if (user.province != null && user.province.equals(user.city)) {
                if (user.district != null) {
                    sb.append(user.district);
                }
            } else {
                sb.append(user.city != null ? user.city : "");
            }
            locationText.setText(sb.toString());
            classText.setText(user.classeName);
            schoolText.setText(user.schoolName);
        } else {
            locationText.setVisibility(View.GONE);
            classText.setVisibility(View.GONE);
            schoolText.setVisibility(View.GONE);
        }

        // The avatar is clickable on the user's own editable card, or on any teacher card.
        if ((isSelf && canEdit) || isTeacher) {
            avatarImage.setOnClickListener(new CardPhotoClickListener(this));
        }

        if (isTeacher) {
            signEdit.setEnabled(true);
        }
        // Setting the listener on each refresh replaces the previous one rather than adding
        // another.
        signEdit.setOnEditorActionListener(new CardEditorActionListener(this));
    }

    public UserModel getUser() {
        return user;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Argument keys are "user_id" and "is_teacher"; with no arguments both keep their
            // field defaults.
            userId = getArguments().getLong("user_id", 0L);
            isTeacher = getArguments().getBoolean("is_teacher", false);
        }

        if (userId <= 0) {
            userId = UserSession.getInstance().getUserId();
        }

        // Computed after the fallback, so a missing or non-positive id always yields the user's
        // own card.
        isSelf = userId == UserSession.getInstance().getUserId();
        // 标记查看的是自己的信息
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_student_card, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isSelf) {
            // For the user's own card, the session's copy is shown on each resume, so changes made
            // on other screens appear without a network call.
            user = UserSession.getInstance().getUser();
            refreshUserInfo();
        }
        if (getActivity() != null) {
            KeyboardUtils.hideKeyboard(getActivity());
        }
        // pagerAdapter exists only after initViews has run.
        if (pagerAdapter != null) {
            pagerAdapter.resumePages();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(this, view);

        view.setOnClickListener(new StudentCardEmptyClickListener(this));
        initViews();
        loadInfo(true);
    }

    @Override
    public void selectPhotoCallback(String path, String uploadPath) {
        // Both paths are needed: the local path is displayed immediately, and the upload path is
        // what gets sent.
        if (path == null || uploadPath == null) {
            return;
        }
        ImageProxy.displayAvatar(avatarImage, path);
        updateSignAndAvatar(null, uploadPath);
    }
}
