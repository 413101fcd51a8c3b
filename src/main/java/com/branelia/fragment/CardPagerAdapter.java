/*
 * Supplies the pages of the student card's pager. Each page fragment is created on its first
 * getItem call and cached in pages, so resumePages can forward onResume to the pages created so
 * far. getCount is 1, so the array holds one slot: a StudyRecordFragment for students, or a
 * UserSettingFragment for teachers.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyrerex.lib.ui.BaseFragment;

class CardPagerAdapter extends FragmentPagerAdapter {
  final StudentCardFragment cardFragment;
  BaseFragment[] pages;

  public CardPagerAdapter(StudentCardFragment fragment, FragmentManager fm) {
    super(fm);
    this.cardFragment = fragment;
  }

  public void resumePages() {
    if (pages != null) {
      for (BaseFragment fragment : pages) {
        if (fragment != null) {
          // Calls onResume on the cached fragments directly, outside the FragmentManager's own
          // lifecycle dispatch.
          fragment.onResume();
        }
      }
    }
  }

  @Override
  public int getCount() {
    return 1;
  }

  @Override
  public Fragment getItem(int position) {
    if (pages == null) {
      // The cache is sized by getCount on first use, so a later change to getCount needs this
      // allocation to match.
      pages = new BaseFragment[getCount()];
    }
    if (pages[position] == null) {
      if (!cardFragment.isTeacher) {
        if (position == 0) {
          StudyRecordFragment fragment = StudyRecordFragment.newInstance(cardFragment.userId);
          fragment.setFromCard(cardFragment.canEdit);
          fragment.setCardFragment(cardFragment);
          pages[position] = fragment;
        } else {
          pages[position] = new VoiceAnalyseFragment();
          Bundle args = new Bundle();
          if (!cardFragment.isTeacher) {
            args.putLong("user_id", cardFragment.userId);
          }
          pages[position].setArguments(args);
        }
      } else {
        pages[position] = new UserSettingFragment();
      }

    }
    return pages[position];
  }

}
