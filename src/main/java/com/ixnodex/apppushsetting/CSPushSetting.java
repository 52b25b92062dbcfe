/*
 * Registers ALL and seven category toggles under service "CS", then loads the stored values. With
 * more than one button, the ALL toggle is derived from the seven others rather than taken from the
 * server.
 */
package com.ixnodex.apppushsetting;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.ixnodex.R;
import com.ixnodex.databinding.IncNewCsPushSettingBinding;

/**
 * CS 푸시 설정 (전체, 질문 답변, 지식 답변/좋아요/댓글, 제안 답변/좋아요/댓글).
 */
public class CSPushSetting extends CategoryPushSetting {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IncNewCsPushSettingBinding binding = DataBindingUtil.setContentView(this, R.layout.inc_new_cs_push_setting);

        // The service ID must be set before loadCategories, which sends it.
        initSetting("CS", binding.appSettiingNaviBackImagebutton);
        // ALL is registered first, so it leads the LinkedHashMap order; a successful ALL update
        // then sets every registered button, including itself.
        addCategory(CATE_ALL, binding.csPushAllBtn);
        addCategory("QUESTION_ANSWER", binding.csPushQuestionAnswerBtn);
        addCategory("KNOW_ANSWER", binding.csPushKnowAnswerBtn);
        addCategory("KNOW_LIKE", binding.csPushKnowLikeBtn);
        addCategory("KNOW_REPLY", binding.csPushKnowReplyBtn);
        addCategory("SUGGESTION_ANSWER", binding.csPushSuggestionAnswerBtn);
        addCategory("SUGGESTION_LIKE", binding.csPushSuggestionLikeBtn);
        addCategory("SUGGESTION_REPLY", binding.csPushSuggestionReplyBtn);
        // Loaded last: applySetting ignores codes that have no button yet, so server values for
        // categories not yet added would be dropped.
        loadCategories();
    }
}
