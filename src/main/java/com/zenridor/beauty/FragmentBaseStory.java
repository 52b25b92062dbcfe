/*
 * Base screen for composing a story. onLayoutCreate binds the title, content and hashtag fields
 * and the next button, then installs text watchers that cap the title at 80 characters, mark
 * #words in the content with clickable spans and re-evaluate the next button after edits.
 * Subclasses use the open* methods to start gallery, editor, search and upload screens under fixed
 * request codes. buildStoryData and populateFields move values between the fields and a
 * BfStoryDataVO. The field references are assigned only in onLayoutCreate, so the watchers,
 * builders and button logic assume it has run and found every view.
 */
package com.zenridor.beauty;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melrorix.dfs.ec.common.util.Logger;
import com.ixnodex.tplatform.activity.ActivityTPPhotoGallery;
import com.ixnodex.tplatform.activity.ActivityTPVideoGallery;
import com.ixnodex.tplatform.fragment.FragmentTPSearchGoods;

import java.io.File;
import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.CodeResolver;
import app.core.JsonDialogHolder;
import app.core.JsonUtils;
import app.core.PickerConfig;
import app.core.PostingItem;

import zenridor.beauty.R;
import zenridor.beauty.common.CmJSON;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.DevUtils;
import zenridor.beauty.common.LoginUtils;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.type.StoryType;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.PhotoDataVO;
import zenridor.beauty.widget.StoryLayout;

public abstract class FragmentBaseStory extends FragmentBaseBeauty {
    public static final String TAG = FragmentBaseStory.class.getSimpleName();

    /**
     * Assigned in onLayoutCreate from the layout. They stay null if the view id is absent, and
     * buildStoryData, populateFields and updateNextButtonState dereference all three without
     * checks.
     */
    public EditText titleEditText;
    public EditText contentEditText;
    public EditText hashtagEditText;
    public Button nextButton;

    public boolean isEditing = false;
    public String lastValue = "";
    public static final String DEFAULT_KEY = JsonDialogHolder.unscrambleString("");
    /**
     * Lower bound on content length used by updateNextButtonState; a content of 29 characters
     * keeps the next button disabled.
     */
    public static final int MIN_CONTENT_LENGTH = 30;

    /**
     * BfStoryDataVO 객체를 Bundle로부터 얻기
     *
     * @return data VO 객체
     */
    public BfStoryDataVO getStoryData() {

        // Without arguments there is nothing to read, so callers get null rather than an
        // exception.
        Bundle data = getArguments();
        if (data == null) {
            return null;
        }

        // Casts whatever is stored under this key, so a value of another Serializable type throws
        // ClassCastException here.
        return (BfStoryDataVO) data.getSerializable(JsonDialogHolder.unscrambleString(""));

    }

    /**
     * 파일 경로로부터 파일이 존재하는 지 검사.
     *
     * @param path Path
     * @return 존재하면 true, 경로가 비었거나 존재하지 않으면 false
     */
    public boolean isExistingFile(String path) {
        // TextUtils.isEmpty also covers null, so a null path returns false without touching the
        // file system.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File f = new File(path);
        // File.exists is true for directories as well, so a directory path also returns true.
        if (f.exists()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * StoryData JSON 읽기. 읽은 값은 입력 필드에 채운다.
     *
     * @param jsonFileAt 읽을 JSON 파일
     */
    public BfStoryDataVO loadStoryData(File jsonFileAt) {
        // Fields are filled only when the read yields an object; a null result is still returned
        // so the caller can tell the read produced nothing.
        BfStoryDataVO dataObj = CmJSON.read(jsonFileAt, BfStoryDataVO.class);
        if (dataObj != null) {
            populateFields(dataObj);
        }

        return dataObj;
    }

    @Override
    public void onLayoutCreate() {
        // Each view is looked up and wired only if present, so layouts lacking some of these ids
        // still inflate; the watchers are attached only to fields that were found.
        setTextResById(R.id.tv_bf_posting_title, R.string.title_compose_story);
        if (findViewById(R.id.btn_viewer_close) != null) {
            findViewById(R.id.btn_viewer_close).setOnClickListener(toolbarClickListener);
        }
        if ((nextButton = (Button) findViewById(R.id.btn_bf_posting_next)) != null) {
            // Starts disabled because the fields are empty at this point; the watchers re-enable
            // it once the input qualifies.
            setNextEnabled(false);
        }
        if ((titleEditText = (EditText) findViewById(R.id.story_input_title)) != null) {
            setupTitleWatcher();
        }
        if ((contentEditText = (EditText) findViewById(R.id.story_content)) != null) {
            setupContentWatcher();
        }
        if ((hashtagEditText = (EditText) findViewById(R.id.story_input_hashtag)) != null) {
            setupHashtagWatcher();
        }
        View hideKeyboardButton = findViewById(R.id.btn_bf_hide_keyboard);
        if (hideKeyboardButton != null) {
            hideKeyboardButton.setOnClickListener(toolbarClickListener);
        }
    }

    @Override
    public void onLayoutDestroy() {
    }

    /**
     * Initialized when the instance is constructed, so it is already set when onLayoutCreate
     * attaches it even though it is declared later.
     */
    private View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_viewer_close) {
                finishFragment();
                return;
            }

            if (view.getId() == R.id.btn_bf_hide_keyboard) {
                DevUtils.hideKeyboard(getContext(),findViewById(R.id.btn_bf_hide_keyboard));
                return;
            }
        }
    };

    public void openPhotoGalleryDefault() {
        // Single selection: the limit of 5 passed on by openPhotoGallery is ignored when variable
        // is false.
        openPhotoGallery(false);
    }

    public void openPhotoGallery(boolean variable) {
        openPhotoGalleryWithLimit(variable, 5);
    }

    public void showTopSeparator() {
        View v = findViewById(R.id.line_top_seperator);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles enabled state and text color together so the button's look matches whether it
     * accepts clicks; nextButton must be non-null.
     */
    public void setNextEnabled(boolean b) {
        if (b) {
            nextButton.setEnabled(true);
            nextButton.setTextColor(getResources().getColor(R.color.btn_bf_next_enable));
        } else {
            nextButton.setEnabled(false);
            nextButton.setTextColor(getResources().getColor(R.color.btn_bf_next_disable));

        }
    }

    public void openVideoGallery() {
        String permission = CodeResolver.resolve("");
        // When the permission is missing, only the request is made under request code 21 and the
        // gallery is not started in this call.
        if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{JsonDialogHolder.unscrambleString("")}, 21);
        } else {
            Intent ComIntent = new Intent(getContext(), ActivityTPVideoGallery.class);
            ComIntent.putExtra(CodeResolver.resolve(""), 1);
            // Request code 4 is what distinguishes this result from the photo gallery's 2 and 3.
            startActivityForResult(ComIntent, 4);
        }
    }

    public void openReviewSearch() {
        Intent myIntent = new Intent(getContext(), FragmentBFSearchReview.class);
        // Both review search entry points use request code 10, so the result handler cannot tell
        // them apart by code.
        startFragmentForResult(myIntent, 10);
    }

    public void openReviewSearchWith(Serializable reviewObj) {
        Intent myIntent = new Intent(getContext(), FragmentBFSearchReview.class);
        myIntent.putExtra(CodeResolver.resolve(""), reviewObj);
        startFragmentForResult(myIntent, 10);
    }

    public BfStoryDataVO buildStoryData(StoryType type) {

        BfStoryDataVO storyData = new BfStoryDataVO();

        // A type matching none of the four branches, including null, leaves the detail type unset
        // on the VO.
        if (type == StoryType.PHOTO) {
            storyData.setContentDtlType(JsonDialogHolder.unscrambleString(""));
        } else if (type == StoryType.VIDEO) {
            storyData.setContentDtlType(CodeResolver.resolve(""));
        } else if (type == StoryType.WEBZINE) {
            storyData.setContentDtlType(JsonDialogHolder.unscrambleString(""));
        } else if (type == StoryType.LIST) {
            storyData.setContentDtlType(CodeResolver.resolve(""));
        }

        // Text is read straight from the three fields, so this requires onLayoutCreate to have
        // found all of them.
        storyData.setContentUserId(LoginUtils.getLoginUid(getContext()));
        storyData.setContentTitle(CmStr.toStr(titleEditText.getText()));
        storyData.setContentText(CmStr.toStr(contentEditText.getText()));

        String hashTagVal = CmStr.toStr(hashtagEditText.getText());
        // The two replacements run only on non-empty input; the first deletes one token, then the
        // second substitutes another.
        if (hashTagVal.length() > 0) {
            hashTagVal = hashTagVal.replace(JsonDialogHolder.unscrambleString(""), "");
            hashTagVal = hashTagVal.replace(CodeResolver.resolve(""), JsonDialogHolder.unscrambleString(""));
        }
        storyData.setHashTags(hashTagVal);

        return storyData;
    }

    public void populateFields(BfStoryDataVO storyData) {
        if (storyData == null) {
            return;
        }

        // Each setText fires that field's watcher. Content is set last, so its watcher's final
        // updateNextButtonState sees all three new values.
        titleEditText.setText(storyData.getContentTitle());
        // Hashtags are stored in a different form than the field shows, so they are converted
        // before display.
        String commaHashVal = storyData.makeCommaHashToSharpHash();
        hashtagEditText.setText(commaHashVal);
        contentEditText.setText(storyData.getContentText());
    }

    public void addKeyboardListener() {
        StoryLayout l = (StoryLayout) findViewById(R.id.story_layout);
        // Registers the shared keyboardLayoutListener instance; removeKeyboardListener must get
        // the same object, which is why both use this field.
        l.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    public void removeKeyboardListener() {
        StoryLayout l = (StoryLayout) findViewById(R.id.story_layout);
        l.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
    }

    /**
     * Runs on every layout pass of the view tree while registered, so the check below stays cheap.
     */
    public ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {


        @Override
        public void onGlobalLayout() {
            StoryLayout rl = (StoryLayout) findViewById(R.id.story_layout);
            // Layout callbacks can arrive after the fragment detaches, when getContext returns
            // null and dpToPx could not run.
            if (getContext() == null) {
                return;
            }
            // The root view's height minus the story layout's height is the space taken outside
            // the layout. For example, 2000 minus 1200 gives 800, which shows the hide button
            // whenever it exceeds the threshold DevUtils.dpToPx returns for 200f.
            int diffHeight = rl.getRootView().getHeight() - rl.getHeight();
            if (diffHeight > DevUtils.dpToPx(getContext(), 200f)) { // keyboard is shown
                findViewById(R.id.btn_bf_hide_keyboard).setVisibility(View.VISIBLE);

            } else {

                findViewById(R.id.btn_bf_hide_keyboard).setVisibility(View.INVISIBLE);

            }
        }
    };

    public void openSearchGoods() {
        Intent myIntent = new Intent(getContext(), FragmentTPSearchGoods.class);
        startFragmentForResult(myIntent, 9);
    }

    public void openPhotoGalleryWithLimit(boolean variable, int limit_value) {

        String permission = JsonDialogHolder.unscrambleString("");
        // Same gating as openVideoGallery: a missing permission triggers a request with code 21
        // and nothing is opened.
        if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{CodeResolver.resolve("")}, 21);
        } else {
            Intent ComIntent;
            ComIntent = new Intent(getContext(), ActivityTPPhotoGallery.class);
            // Request code 2 marks a single pick and 3 a multi pick, so the result handler can
            // tell which mode returned.
            int requestCode = 2;
            if (variable) {
                //  다중 선택, 최대 선택 개수 지정
                ComIntent.putExtra(JsonDialogHolder.unscrambleString(""), true);
                ComIntent.putExtra(CodeResolver.resolve(""), limit_value);
                requestCode = 3;
            } else {
                //  1개 선택
                ComIntent.putExtra(JsonDialogHolder.unscrambleString(""), false);
                // A count of 1 pairs with the false flag, so the gallery allows exactly one photo.
                ComIntent.putExtra(CodeResolver.resolve(""), 1);
            }

            startActivityForResult(ComIntent, requestCode);
        }

    }

    /**
     * Wraps a bare path in a PhotoDataVO so the editor receives the same type as openPhotoEditor.
     */
    public void openPhotoEditorByPath(String photoPath) {
        PhotoDataVO photoWrapper = new PhotoDataVO();
        photoWrapper.setOrgImagePath(photoPath);

        Intent intent = new Intent(getActivity(), FragmentPhotoEditor.class);
        intent.putExtra(JsonDialogHolder.unscrambleString(""), photoWrapper);
        // Every editor entry point uses request code 5, whether one photo or a list is passed.
        startFragmentForResult(intent, 5);
    }

    public void openPhotoEditor(PhotoDataVO vo) {
        Intent intent = new Intent(getActivity(), FragmentPhotoEditor.class);
        intent.putExtra(CodeResolver.resolve(""), vo);
        startFragmentForResult(intent, 5);
    }

    public void openPhotoEditorForPaths(List<String> paths) {
        ArrayList<PhotoDataVO> photoWrapperList = new ArrayList<>();
        // A null list throws NullPointerException in this loop; an empty list still opens the
        // editor with an empty list.
        for (String path : paths) {
            PhotoDataVO photoWrapper = new PhotoDataVO();
            photoWrapper.setOrgImagePath(path);
            photoWrapperList.add(photoWrapper);
        }

        openPhotoEditorForList(photoWrapperList);
    }

    public void openPhotoEditorForList(ArrayList<PhotoDataVO> wrapperList) {
        Intent intent = new Intent(getActivity(), FragmentPhotoEditor.class);
        intent.putExtra(CodeResolver.resolve(""), wrapperList);
        startFragmentForResult(intent, 5);

    }

    /**
     * Enables next only when all three fields are non-empty, the title is at most 80 characters
     * and the content is at least MIN_CONTENT_LENGTH. Example: title 10, hashtags 3, content 30
     * enables; content 29 or title 81 disables.
     */
    public void updateNextButtonState() {
        String sTitleText = titleEditText.getText().toString();
        String sHashText = hashtagEditText.getText().toString();
        String sContentText = contentEditText.getText().toString();

        int nTitleLen = sTitleText.length();
        int nHashLen = sHashText.length();
        int nContentLen = sContentText.length();

        if (nTitleLen <= 0 || nHashLen <= 0 || nContentLen <= 0) {
            setNextEnabled(false);
        } else {
            // The 80 here must stay in step with the cap enforced in setupTitleWatcher, or a title
            // could pass one check and fail the other.
            if (nTitleLen <= 80 && nContentLen >= MIN_CONTENT_LENGTH) {
                setNextEnabled(true);
            } else {
                setNextEnabled(false);
            }
        }
    }

    public void setupTitleWatcher() {
        // Lets the title wrap onto further lines instead of scrolling sideways.
        titleEditText.setHorizontallyScrolling(false);

        titleEditText.addTextChangedListener(new TextWatcher() {
            String preTxtStr = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                preTxtStr = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // An empty title disables next directly, since updateNextButtonState would reach
                // the same result.
                if (s.length() <= 0) {
                    setNextEnabled(false);
                } else {
                    String txtStr = titleEditText.getText().toString();
                    int txtLen1 = txtStr.length();

                    //  타이틀 80자 제한
                    if (titleEditText.isFocused() && txtLen1 > 80) {

                        // setText from inside afterTextChanged re-enters this watcher with the
                        // 80-character text, which then passes the check and stops.
                        titleEditText.setText(s.toString().substring(0, 80));

                        txtStr = titleEditText.getText().toString();
                        int txtLen2 = txtStr.length();

                        // setText moves the cursor, so it is put back at the end when truncation
                        // left exactly 80 characters.
                        if (txtLen2 == 80) {
                            titleEditText.setSelection(txtStr.length());
                        }
                        CmDialog.showToast(getContext(), com.ixnodex.R.string.tp_msg_over_subject_posting);
                    }

                    updateNextButtonState();
                }


                // Scans from the end backwards so that deleting a character never shifts positions
                // still to be visited. Each replace edits s and can re-enter this watcher.
                int slen = s.length() + 1;
                for (int i = slen - 1; i > 0; i--) {
                    // 지울 때 다시 불린 watcher 가 앞쪽을 먼저 줄였으면 남은 길이 안에서 이어 간다
                    if (i > s.length()) continue;
                    String txtStr2 = s.subSequence(i - 1, i).toString();
                    if (txtStr2.equals(PostingItem.xorString(""))) {
                        s.replace(i - 1, i, "");
                    }
                }

            }
        });
    }

    public void setupContentWatcher() {
        contentEditText.setHorizontallyScrolling(false);

        contentEditText.addTextChangedListener(new TextWatcher() {
            String preTxtStr = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                preTxtStr = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // Content edits re-mark hashtag spans over the whole text and then re-check the
                // next button.
                linkHashtagsFor(FragmentBaseStory.this, s);

                updateNextButtonState();
            }
        });
    }

    public void setupHashtagWatcher() {

        hashtagEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Hashtag edits re-run span marking on the content field's text, not on s, then
                // re-check the button.
                linkHashtagsFor(FragmentBaseStory.this, contentEditText.getEditableText());
                updateNextButtonState();
            }
        });
    }

    public void openUploadStory(BfStoryDataVO vo) {
        Intent intent = new Intent(getContext(), FragmentUploadStory.class);
        intent.putExtra(JsonDialogHolder.unscrambleString(""), vo);
        // Request code 13 identifies the upload screen's result.
        startFragmentForResult(intent, 13);
    }


    /**
     * TextView 텍스트 설정
     *
     * @param resId TextView id
     */
    public void setTextById(int resId, String val) {
        TextView pageTitle = (TextView) findViewById(resId);

        if (pageTitle != null) {
            pageTitle.setText(val);
        }
    }

    /**
     * TextView 텍스트를 string 리소스로 설정
     *
     * @param resId       TextView id
     * @param stringResId string 리소스 id
     */
    public void setTextResById(int resId, int stringResId) {
        TextView textView = (TextView) findViewById(resId);

        if (textView != null) {
            textView.setText(stringResId);
        }
    }

    public void setBackgroundById(int resId, int backgroundResId) {
        ImageView imageView = (ImageView) findViewById(resId);

        if (imageView != null) {
            imageView.setBackgroundResource(backgroundResId);
        }
    }


    /**
     * Copies six values out of postParams under one set of keys into a new map under another set;
     * JsonUtils.getString does the lookups.
     */
    public Map<String, String> buildRequestParams(HashMap postParams) {

        String s_idx1 = JsonUtils.getString(postParams, JsonDialogHolder.unscrambleString(""));
        String s_idx2 = JsonUtils.getString(postParams, CodeResolver.resolve(""));
        String s_idx3 = JsonUtils.getString(postParams, JsonDialogHolder.unscrambleString(""));
        String s_idx4 = JsonUtils.getString(postParams, CodeResolver.resolve(""));
        String s_idx5 = JsonUtils.getString(postParams, JsonDialogHolder.unscrambleString(""));
        String s_idx6 = JsonUtils.getString(postParams, CodeResolver.resolve(""));

        // 읽을 데이터에 값 세팅
        Map<String, String> uploadMetaData = new HashMap<String, String>();
        uploadMetaData.put(JsonDialogHolder.unscrambleString(""), s_idx1);
        uploadMetaData.put(CodeResolver.resolve(""), s_idx2);
        uploadMetaData.put(JsonDialogHolder.unscrambleString(""), s_idx3);
        uploadMetaData.put(CodeResolver.resolve(""), s_idx4);
        uploadMetaData.put(JsonDialogHolder.unscrambleString(""), s_idx5);
        uploadMetaData.put(CodeResolver.resolve(""), s_idx6);
        return uploadMetaData;
    }


    /**
     * Like buildRequestParams but with seven values; the second, third and sixth go through
     * urlDecode before being stored.
     */
    public Map<String, String> buildDecodedParams(HashMap uploadData) {

        String s_idx1 = JsonUtils.getString(uploadData, CodeResolver.resolve(""));
        String s_idx2 = JsonUtils.getString(uploadData, JsonDialogHolder.unscrambleString(""));
        String s_idx3 = JsonUtils.getString(uploadData, CodeResolver.resolve(""));
        String s_idx4 = JsonUtils.getString(uploadData, JsonDialogHolder.unscrambleString(""));
        String s_idx5 = JsonUtils.getString(uploadData, CodeResolver.resolve(""));
        String s_idx6 = JsonUtils.getString(uploadData, JsonDialogHolder.unscrambleString(""));
        String s_idx7 = JsonUtils.getString(uploadData, CodeResolver.resolve(""));

        // 읽을 데이타에 값 세팅
        Map<String, String> uploadMetaData = new HashMap<String, String>();
        uploadMetaData.put(JsonDialogHolder.unscrambleString(""), s_idx1);
        uploadMetaData.put(CodeResolver.resolve(""), urlDecode(s_idx2));
        uploadMetaData.put(JsonDialogHolder.unscrambleString(""), urlDecode(s_idx3));
        uploadMetaData.put(CodeResolver.resolve(""), s_idx4);
        uploadMetaData.put(JsonDialogHolder.unscrambleString(""), s_idx5);
        uploadMetaData.put(CodeResolver.resolve(""), urlDecode(s_idx6));
        uploadMetaData.put(JsonDialogHolder.unscrambleString(""), s_idx7);
        return uploadMetaData;
    }

    /**
     * Any exception, including a null argument, a malformed escape or an unsupported charset name,
     * yields an empty string instead of propagating.
     */
    public String urlDecode(String url) {
        String subRet = null;
        try {
            subRet = URLDecoder.decode(url, CodeResolver.resolve(""));
        } catch (Exception e) {
            subRet = "";
        }
        return subRet;
    }

    /**
     * Static entry point used by the anonymous watchers to reach the private span logic on a given
     * instance.
     */
    public static void linkHashtagsFor(FragmentBaseStory story, Editable s) {
        story.linkHashtags(s);
    }

    // '#'부터 공백/줄바꿈 전까지를 해시태그 span으로 표시
    private void linkHashtags(Editable s) {
        // Old spans are cleared first so repeated runs after each edit do not stack duplicate
        // spans over the same text.
        for (HashLinkSpan old : s.getSpans(0, s.length(), HashLinkSpan.class)) {
            s.removeSpan(old);
        }
        int pos = -1;
        int length = s.length();
        for (int i = 0; i < length; ++i) {
            char c = s.charAt(i);
            if (c == '#') {
                // A later '#' restarts the tag: in "##a" the span becomes "#a" at 1..3.
                pos = i;
            } else if (c == ' ' || c == '\n') {
                if (pos >= 0) {
                    String hashTag = s.subSequence(pos, i).toString();
                    // A lone '#' followed by a space has length 1 and gets no span. In "hi #tag x"
                    // the span covers "#tag" at 3..7.
                    if (hashTag.length() > 1) {
                        s.setSpan(new HashLinkSpan(hashTag), pos, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                pos = -1;
            }
        }
        // A tag running to the end of the text has no closing space or newline, so it is closed
        // here at length.
        if (pos >= 0) {
            String hashTag = s.subSequence(pos, length).toString();
            if (hashTag.length() > 1) {
                s.setSpan(new HashLinkSpan(hashTag), pos, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Marks a hashtag range in the content; clicking only logs the tag text.
     */
    private class HashLinkSpan extends ClickableSpan {
        private String mHashStr;

        public HashLinkSpan(String s) {
            mHashStr = s;
        }

        @Override
        public void onClick(View v) {
            Logger.d(PickerConfig.decodeString("") + mHashStr);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws tags in a fixed opaque color without the default link underline.
            ds.setColor(0xFFEB4869);
            ds.setUnderlineText(false);
        }
    }

}
