/*
 * Shows word analysis stats in an indexable list, for one student or for a whole class. A positive
 * user id from the arguments selects student requests, and otherwise class requests use the class
 * id. A filter index above zero switches to class word-level requests, and zero or below reloads
 * the unfiltered stats and shows the scroll index. Group pages are fetched by word key and page
 * index, twelve items at a time. Each request turns on the loading state and hands its result to a
 * callback class bound to this fragment.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branelia.adapter.VoiceAnalyseAdapter;
import com.branelia.glorymobi.R;
import com.branelia.network.api.WordAnalysisApi;
import com.branelia.network.model.BookTypeModel;
import com.branelia.network.model.WordAnalyseGroupModel;
import com.branelia.network.response.WordAnalyseGroupResponse;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.woozzu.android.widget.IndexableListView;

import java.util.ArrayList;

public class VoiceAnalyseFragment extends BaseFragment {

    @ResId(R.id.listview)
    IndexableListView wordList;

    private long classId;
    private long userId;
    private int filterIndex = -1; // 筛选－1筛选全部
    public WordAnalyseGroupResponse response;
    /**
     * Page size for every stats and page request. It is static, so a change applies to all
     * instances.
     */
    static int pageSize = 12;

    VoiceAnalyseAdapter adapter;

    private void initList() {
        adapter = new VoiceAnalyseAdapter(getActivity(), this);
        wordList.setAdapter(adapter);
        wordList.setFastScrollEnabled(true);
    }

    /**
     * A user id of zero or less means class mode.
     */
    private void loadWords() {
        if (userId > 0) {
            loadUserWords();
        } else {
            loadClassWords();
        }
    }

    final void loadClassWords() {
        showLoading(true);
        WordAnalysisApi.fetchClassWordStats(classId, pageSize,new VoiceAnalyseGroupsCallback(this));
    }

    // 根据用户来拉去阅读数据
    final void loadUserWords() {
        showLoading(true);
        WordAnalysisApi.fetchStudentWordStats(pageSize, userId,
                new VoiceAnalyseGroupsReloadCallback(this));
    }

    // 根据筛选条件获取数据
    private void loadFilteredWords() {
        showLoading(true);
        WordAnalysisApi.fetchClassWordLevels(classId, filterIndex,
                new VoiceAnalyseGroupsRefreshCallback(this));
    }

    ArrayList<BookTypeModel> bookTypes = new ArrayList<BookTypeModel>();

    public ArrayList<BookTypeModel> getBookTypes() {
        return bookTypes;
    }

    /**
     * Requests go out only when the index changes, but the scroll index is updated on every call.
     * For example, going from 2 to -1 reloads the unfiltered words, while calling with 2 a second
     * time sends nothing.
     */
    public  void setFilter(int filterIndex) {
        if (this.filterIndex != filterIndex) {
            this.filterIndex = filterIndex;
            // Zero and -1 both count as unfiltered.
            if (filterIndex <= 0) {
                loadWords();
            } else {
                // The level request always uses the class id, even when a user id is set.
                loadFilteredWords();
            }
        }
        // The index is shown for unfiltered lists and hidden while a level filter is active.
        wordList.showScrollIndex(filterIndex <= 0);
    }

    /**
     * The group supplies the word key and page index to request, and the same group is passed to
     * the callback.
     */
    public void loadMore(WordAnalyseGroupModel group) {
        if (userId > 0) {
            loadUserPage(group);
        } else {
            loadClassPage(group);
        }
    }

    public void loadClassPage(WordAnalyseGroupModel group) {
        showLoading(true);
        // Sends the class id, the group's word key and page index, and the shared page size.
        WordAnalysisApi.fetchClassWordAnalyses(classId, group.wordKey, group.pageIndex, pageSize,
                new VoiceAnalyseGroupMoreCallback(this, group));
    }

    public void loadUserPage(WordAnalyseGroupModel group) {
        showLoading(true);
        // Sends the user id, the group's word key and page index, and the shared page size.
        WordAnalysisApi.fetchStudentWordAnalyses(userId, group.wordKey, group.pageIndex, pageSize,
                new VoiceAnalyseGroupNextPageCallback(this, group));
    }





    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both ids stay 0, so loads take the class path with class id 0.
        if (getArguments() != null) {
            classId = getArguments().getLong("class_id");
            // Bundle.getLong returns 0 for a missing key, which selects class mode.
            userId = getArguments().getLong("user_id");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_voice_fragment, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before initList, which uses wordList.
        Injector.inject(this, getView());
        initList();
        // The index passed equals the current field, so setFilter sends no request and only sets
        // the scroll index, and loadWords then performs the first load.
        setFilter(filterIndex);
        loadWords();
    }
}
