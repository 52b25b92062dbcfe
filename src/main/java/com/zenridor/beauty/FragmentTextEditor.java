/*
 * A fragment screen that edits the text of a tag taken from its arguments and hands the edited tag
 * back through setResult. onLayoutCreate sets up the input box by tag type: TEXT tags get a
 * 10-line, 250-character box with @-mention lookup, and PLACE tags get a 16-character single line
 * with a background toggle. Both get a text-color picker and a theme chosen from the stored
 * colors. While the user types, detectMention finds an "@word" before the caret, and
 * searchNicknames queries the server. The nickname list then takes the place of the color list,
 * and tapping a nickname calls replaceWithNickname. save copies the text, text color and, for
 * PLACE, background color into tagData before finishing.
 */
package com.zenridor.beauty;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrorix.dfs.ec.common.util.Logger;
import com.ixnodex.util.ServiceNavigator;

import java.util.ArrayList;
import java.util.List;

import app.core.ApiService;
import util.TextDecoder;

import retrofit2.Call;
import retrofit2.Response;

import zenridor.beauty.R;
import zenridor.beauty.adapter.NickNameFactory;
import zenridor.beauty.adapter.TextColorFactory;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.network.BfnRetrofitCallbackListener;
import zenridor.beauty.network.BfnRetrofitMap;
import zenridor.beauty.network.RetrofitUtils;
import zenridor.beauty.type.TagType;
import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;
import zenridor.beauty.vo.BfNickInfoVO;
import zenridor.beauty.vo.BfNickListVO;
import zenridor.beauty.vo.BfUserInfoVO;
import zenridor.beauty.vo.TagDataVO;
import zenridor.beauty.vo.TextPosInfo;

/**
 * Clicks from the close, save and background buttons all arrive in onClick, and nickname taps
 * arrive in nickItemClickListener.
 */
public class FragmentTextEditor extends FragmentBaseBeauty implements View.OnClickListener {
    public static final String TAG = ApiService.decode("");
    private EditText inputText = null;
    private ImageButton closeButton = null;
    private TextView saveButton = null;
    private ImageButton bgColorButton = null;
    private InputMethodManager inputMethodManager = null;
    private List<String> colorList = null;
    private TagDataVO tagData = null;
    private RecyclerView colorRecycler = null;
    private TextColorFactory textColorFactory = null;
    private RecyclerView nicknameRecycler = null;
    private NickNameFactory nickNameFactory = null;
    /**
     * Root of the editor whose background color doubles as state: save reads it back for PLACE
     * tags, so it has to keep a plain color set by setBackgroundColor.
     */
    private View textEditLayout;
    /**
     * The same map instance is reused by every nickname search, and searchNicknames adds the query
     * text and two numeric parameters to it before each request.
     */
    public BfnRetrofitMap searchParams = new BfnRetrofitMap();

    @Override
    public int getLayoutId() {
        return R.layout.bf_frag_texteditor;
    }

    @Override
    public void onClick(View v) {
        // Close hides the keyboard and finishes with result 0, the value of
        // Activity.RESULT_CANCELED, without writing anything into tagData.
        if (v.getId() == R.id.btn_close) {
            inputMethodManager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
            setResult(0);
            finishFragment();
            return;
        } else if (v.getId() == R.id.btn_save) {
            save();
            return;
        } else if (v.getId() == R.id.btn_bg_color) {
            // The factory's black flag is read as the current theme, so each tap flips between a
            // white background with dark controls and a black background with light controls, and
            // then stores the new state back in the flag.
            if (textColorFactory.isBlack()) {
                textEditLayout.setBackgroundColor(getResources().getColor(com.ixnodex.R.color.bk_te_white));
                bgColorButton.setImageResource(com.ixnodex.R.drawable.tag_btn_back_w);
                closeButton.setBackgroundResource(com.ixnodex.R.drawable.common_top_btn_cancle_b);
                saveButton.setTextColor(getResources().getColor(com.ixnodex.R.color.black));
                textColorFactory.setBlack(false);
                return;
            }
            textEditLayout.setBackgroundColor(getResources().getColor(com.ixnodex.R.color.bk_te_black));
            bgColorButton.setImageResource(com.ixnodex.R.drawable.tag_btn_back_b);
            closeButton.setBackgroundResource(com.ixnodex.R.drawable.common_top_btn_close_w);
            saveButton.setTextColor(getResources().getColor(com.ixnodex.R.color.white));
            textColorFactory.setBlack(true);
        }
    }

    @Override
    public void onLayoutCreate() {
        // Only close and save get their listener here; the background button is wired later, once
        // textColorFactory exists, because its click handler dereferences the factory.
        closeButton = (ImageButton) findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        saveButton = (TextView) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
        bgColorButton = (ImageButton) findViewById(R.id.btn_bg_color);
        inputText = (EditText) findViewById(R.id.edit_input_text);
        inputMethodManager = (InputMethodManager) getSystemService(ApiService.decode(""));
        // Posting defers this until the view is attached, so the keyboard can open and the caret
        // lands after the text that setText fills in below.
        inputText.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(inputText, 0);
                inputText.setSelection(inputText.length());
            }
        });
        inputText.requestFocus();

        // The tag to edit must be in the arguments; everything below dereferences it without a
        // null check.
        tagData = (TagDataVO) getArguments().getSerializable(TextDecoder.decode(""));
        inputText.setText(tagData.getText());
        // Without a stored color the box keeps the layout's default text color.
        if (tagData.getTextColor() != null) {
            inputText.setTextColor(Color.parseColor(tagData.getTextColor()));
        }
        InputFilter[] filterArray;
        if (tagData.getTagType().equals(TagType.TEXT)) {
            inputText.setHint(R.string.photo_tagtext_hint);
            bgColorButton.setVisibility(View.GONE);
            colorList = loadColorList();
            inputText.setSingleLine(false);
            inputText.setMaxLines(10);
            filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(250);
            inputText.setFilters(filterArray);
            inputText.setHorizontallyScrolling(false);
            // The watcher saves the text before each change, runs mention detection on each
            // change, and rolls back changes that make the text too tall.
            inputText.addTextChangedListener(new TextWatcher() {
                String preString = "";
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    preString = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Mention detection runs only when the caret is past the start. When it finds
                    // no lookup, the color list is shown at once; when a search starts, the
                    // visible list is left for the response to choose.
                    boolean isNickNameTaging = false;
                    int pos = inputText.getSelectionStart();
                    if (pos > 0) {
                        isNickNameTaging = detectMention(inputText);
                    }
                    if (!isNickNameTaging) {
                        colorRecycler.setVisibility(View.VISIBLE);
                        nicknameRecycler.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Removing the watcher first keeps the rollback's setText from re-entering
                    // this same method.
                    inputText.removeTextChangedListener(this);
                    // setMaxLines only caps the box's height, so content reaching 11 lines is
                    // undone by restoring the previous text, with the caret at its end; for
                    // example, a paste that wraps to 11 lines is discarded.
                    if (inputText.getLineCount() >= 11) {//max + 1
                        inputText.getText().clear();
                        inputText.setText(preString);
                        inputText.setSelection(inputText.length());
                    }
                    inputText.addTextChangedListener(this);
                }
            });
        } else if (tagData.getTagType().equals(TagType.PLACE)) {
            bgColorButton.setVisibility(View.VISIBLE);
            colorList = loadColorList();
            inputText.setSingleLine(true);
            filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(16);
            inputText.setFilters(filterArray);
            inputText.setHorizontallyScrolling(false);
        }
        textColorFactory = new TextColorFactory(getContext(), colorList, inputText); // context / color list / 전달용
        textColorFactory.setPositionFromColor(tagData.getTextColor()); //넘어온 colorcode 값 이용해서 기존 선택했던 컬러 선택되게 세팅
        textEditLayout = findViewById(R.id.textediter_layout);
        // Theme choice: a TEXT tag gets the white background when its text color equals either of
        // two decoded colors and the black one otherwise. A PLACE tag gets the black background
        // only when its stored background equals one decoded color. Other tag types keep the
        // layout's own background.
        if (!tagData.getTagType().equals(TagType.PLACE)) {
            if (tagData.getTagType().equals(TagType.TEXT)) {
                String nTextColor = CmStr.toStr(tagData.getTextColor());
                if (Color.parseColor(nTextColor) == Color.parseColor(TextDecoder.decode("")) || Color.parseColor(nTextColor) == Color.parseColor(ApiService.decode(""))) {
                    textEditLayout.setBackgroundColor(getResources().getColor(com.ixnodex.R.color.bk_te_white));
                    closeButton.setBackgroundResource(com.ixnodex.R.drawable.common_top_btn_cancle_b);
                    saveButton.setTextColor(getResources().getColor(com.ixnodex.R.color.black));
                    textColorFactory.setBlack(false);
                } else {
                    textEditLayout.setBackgroundColor(getResources().getColor(com.ixnodex.R.color.bk_te_black));
                    closeButton.setBackgroundResource(com.ixnodex.R.drawable.common_top_btn_close_w);
                    saveButton.setTextColor(getResources().getColor(com.ixnodex.R.color.white));
                    textColorFactory.setBlack(true);
                }
            }
        } else if (Color.parseColor(CmStr.toStr(tagData.getBgColor())) == Color.parseColor(ApiService.decode(""))) {//BLACK
            textEditLayout.setBackgroundColor(getResources().getColor(com.ixnodex.R.color.bk_te_black));
            bgColorButton.setImageResource(com.ixnodex.R.drawable.tag_btn_back_b);
            closeButton.setBackgroundResource(com.ixnodex.R.drawable.common_top_btn_close_w);
            saveButton.setTextColor(getResources().getColor(com.ixnodex.R.color.white));
            textColorFactory.setBlack(true);
        } else {
            textEditLayout.setBackgroundColor(getResources().getColor(com.ixnodex.R.color.bk_te_white));
            bgColorButton.setImageResource(com.ixnodex.R.drawable.tag_btn_back_w);
            closeButton.setBackgroundResource(com.ixnodex.R.drawable.common_top_btn_cancle_b);
            saveButton.setTextColor(getResources().getColor(com.ixnodex.R.color.black));
            textColorFactory.setBlack(false);
        }
        // The factory gets references to the background and the three controls that the theme code
        // recolors.
        textColorFactory.setmBackgroundLayout(textEditLayout);
        textColorFactory.setmBtnBgColor(bgColorButton);
        textColorFactory.setmBtnClose(closeButton);
        textColorFactory.setmBtnSave(saveButton);
        colorRecycler = (RecyclerView) findViewById(R.id.recycler_text_color);
        colorRecycler.setAdapter(textColorFactory.getRcmAdapter());
        colorRecycler.setLayoutManager(textColorFactory.getLayoutManager_Horizontal());
        // Wired only now, after textColorFactory has been created.
        bgColorButton.setOnClickListener(this);
        nickNameFactory = new NickNameFactory(getContext());
        nicknameRecycler = (RecyclerView) findViewById(R.id.recycler_nickname);
        nicknameRecycler.setAdapter(nickNameFactory.getRcmAdapter());
        nicknameRecycler.setLayoutManager(nickNameFactory.getLayoutManager_Horizontal());
        nickNameFactory.setOnItemClickListener(nickItemClickListener);
    }

    @Override
    public void onLayoutDestroy() {
    }

    private boolean detectMention(EditText editText) {
        String mentionStr;
        Editable editable = editText.getText();
        int cursorPos = editText.getSelectionStart();
        int mentionPos = 0;
        if (cursorPos > 0) {
            for (int i = cursorPos - 1; i >= 0; i--) {
                char chari = editable.charAt(i);
                if (chari == ' ' || chari == '\n') {
                    mentionPos = i + 1;
                    break;
                }
            }
            // mentionPos < cursorPos guards the charAt when the caret sits right after a space,
            // where the word is empty.
            if (mentionPos < cursorPos && editable.charAt(mentionPos) == '@' && cursorPos - mentionPos > 1) {
                mentionStr = editable.subSequence(mentionPos + 1, cursorPos).toString();
                // Debug log of the query and its length.
                Logger.d(TextDecoder.decode("") + mentionStr + ApiService.decode("") + mentionStr.length());
                if (mentionStr.length() > 1) {
                    searchNicknames(mentionStr, mentionPos + 1, cursorPos);
                    return true;
                } else {
                    colorRecycler.setVisibility(View.VISIBLE);
                    nicknameRecycler.setVisibility(View.GONE);
                }
            }
        }
        return false;
    }

    /**
     * startPos and endPos span the characters after '@', so a later replacement keeps the '@'. On
     * a response the factory stores this span with the items, and the nickname list is shown only
     * if at least one item came back. A failure leaves the screen as it is.
     */
    private void searchNicknames(final String nickText, final int startPos, final int endPos) {
        searchParams.addParam(TextDecoder.decode(""), nickText);
        searchParams.addParam(ApiService.decode(""), 1);
        searchParams.addParam(TextDecoder.decode(""), 100);
        RetrofitUtils.searchNickName(searchParams, new BfnRetrofitCallbackListener<BfNickListVO>() {

            @Override
            public void onResponse(Call<BfNickListVO> call, Response<BfNickListVO> response) {
                List<BfNickInfoVO> items = null;
                if (response.body() != null) {
                    items = response.body().getNicknameList();
                }
                nickNameFactory.setNickText(nickText, startPos, endPos);
                nickNameFactory.setItems(items);
                nickNameFactory.notifyDataSetChanged();
                if (items == null || items.size() <= 0) {
                    colorRecycler.setVisibility(View.VISIBLE);
                    nicknameRecycler.setVisibility(View.GONE);
                } else {
                    nicknameRecycler.setVisibility(View.VISIBLE);
                    colorRecycler.setVisibility(View.GONE);
                }
            }

            @Override
            public void onfail(Call<BfNickListVO> call, Throwable t) {
            }
        });
    }

    /**
     * The span captured at search time is overwritten with the chosen nickname, and the nickname
     * is registered in tagData under a key made of a decoded prefix followed by the name.
     */
    private void replaceWithNickname(BfNickInfoVO nickInfo, TextPosInfo selectedPostInfo) {
        inputText.getText().replace(selectedPostInfo.getPosStart(), selectedPostInfo.getPosEnd(), nickInfo.getNickName());
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(TextDecoder.decode(""));
        stringBuilder.append(nickInfo.getNickName());
        tagData.addNickInfo(stringBuilder.toString(), BfUserInfoVO.create(nickInfo.getNickName()));
    }

    private RcmViewFactory.OnItemClickListener nickItemClickListener = new RcmViewFactory.OnItemClickListener() {

        @Override
        public void onItemClick(RcmViewHolder rcmViewHolder, View view, int index) {
            // The factory supplies both the tapped item and the text span from the search that
            // filled the list.
            BfNickInfoVO item = nickNameFactory.getItem(index);
            TextPosInfo postInfo = nickNameFactory.getNickText();
            replaceWithNickname(item, postInfo);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(ServiceNavigator.decode(""));
            stringBuilder.append(index);
            Logger.d(stringBuilder.toString());
        }
    };

    /**
     * An empty PLACE tag cannot be saved: the tap is ignored and the screen stays open. The text
     * color is masked with 16777215 (0xFFFFFF) to drop alpha before formatting, so 0xFF112233
     * becomes 0x112233.
     */
    public void save() {
        if (tagData.getTagType().equals(TagType.PLACE) && inputText.getText().toString().equals("")) {
            return;
        }
        String bgColor;
        inputMethodManager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
        Intent data = new Intent();
        tagData.setText(inputText.getText().toString());
        tagData.setTextColor(String.format(TextDecoder.decode(""), new Object[] {
                Integer.valueOf(inputText.getCurrentTextColor() & 16777215)
        }));
        // For PLACE the background is masked to RGB, formatted and parsed again, then compared
        // with the white resource color to choose between two decoded background values.
        if (tagData.getTagType().equals(TagType.PLACE)) {
            bgColor = ApiService.decode("");
            if (Color.parseColor(String.format(ApiService.decode(""), new Object[]{
                    Integer.valueOf(((ColorDrawable) textEditLayout.getBackground()).getColor() & 16777215)
            })) == getResources().getColor(com.ixnodex.R.color.white)) {
                bgColor = TextDecoder.decode("");
            }
            tagData.setBgColor(bgColor);
        }
        data.putExtra(TextDecoder.decode(""), tagData);
        // -1 is the value of Activity.RESULT_OK; the edited tag goes back in the Intent under a
        // decoded key.
        setResult(-1, data);
        finishFragment();
    }

    /**
     * Copies the color resource array into a mutable list in resource order; TEXT and PLACE tags
     * share the same palette.
     */
    private List<String> loadColorList() {
        List<String> colorList = new ArrayList<>();
        String[] colorStr = getResources().getStringArray(R.array.editor_color_list);
        for (int i = 0; i < colorStr.length; i++) {
            colorList.add(colorStr[i]);
        }
        return colorList;
    }
}
