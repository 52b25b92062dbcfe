/*
 * Runs a two-stage color preference test. In the first stage, each info item's colors are shown in
 * pairs on a face preview, and the user keeps one color from each pair until one winner per item
 * remains. In the second stage, the per-item winners are compared one after another. Button clicks
 * go through onClick to selectColor (first stage) or advanceColor (second stage), and
 * refreshColors, restartSelection and onItemClick repaint the face and adapter from the shared
 * position counter and the left/right stacks. After the last comparison, submitColorQuery turns
 * the collected choices into a keyword, posts it with the login uid and, on a 200 result code,
 * opens a web page with it.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorix.dfs.ec.common.util.Logger;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.core.AppUtils;
import app.core.ConstantStrings;
import app.core.UiHelper;
import app.core.XorStringDecoder;

import retrofit2.Call;
import retrofit2.Response;

import zenridor.beauty.R;
import zenridor.beauty.adapter.DtColorFactory;
import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.LoginUtils;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.network.BfnRetrofitCallbackListener;
import zenridor.beauty.network.BfnRetrofitMap;
import zenridor.beauty.network.RetrofitUtils;
import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;
import zenridor.beauty.vo.BfBaseResultVO;
import zenridor.beauty.vo.BfDTColorVO;
import zenridor.beauty.vo.BfDTInfoVO;
import zenridor.beauty.vo.TagRepository;
import zenridor.beauty.widget.FaceHoleLayout;

public class FragmentDT04Select extends FragmentDT00Base implements View.OnClickListener,
        RcmViewFactory.OnItemClickListener {
    public static final String DEFAULT_TEXT = AppUtils.xorDecode("");
    private Context hostContext;
    private ArrayList<BfDTInfoVO> infoList;
    /**
     * Left competitor of each slot. Entries 0 to pairCount - 1 come from the even indices of the
     * item's color list, and later winners are appended or set here, so entry k and
     * rightColorStack entry k form the pair shown for slot k.
     */
    private List<BfDTColorVO> leftColorStack;
    /**
     * Right competitor of each slot, filled from the odd indices and from later winners in the
     * same way.
     */
    private List<BfDTColorVO> rightColorStack;
    /**
     * Pair shown in the second stage; the picked side keeps its value and the other side is
     * replaced by the next entry of pairColors.
     */
    private BfDTColorVO leftColor;
    private BfDTColorVO rightColor;
    /**
     * Choices read by submitColorQuery: each item's first-round winners plus its final winner,
     * then the winner of the last comparison.
     */
    private List<BfDTColorVO> resultColors;
    /**
     * One final winner per info item, in item order; the second stage compares these.
     */
    private List<BfDTColorVO> pairColors;
    /**
     * Written together with displayColors in setColorAt, but onItemClick resets only
     * displayColors, so earlier picks stay here and resultColors is built from this list.
     */
    private List<BfDTColorVO> trackedColors;
    /**
     * Pair shown just before the last second-stage pick, kept so onItemClick can restore it.
     */
    private List<BfDTColorVO> pendingPair;
    /**
     * False in the first stage and true after restartSelection; decides which path onClick and
     * onItemClick take.
     */
    private boolean fillMode = false;
    private int infoIndex = 0;
    /**
     * One past the slot being decided: a click writes its pick into slot colorPosition - 1 and
     * reads the shown pair from that stack index.
     */
    private int colorPosition = 0;
    /**
     * Set by onItemClick to the count of leading filled slots plus one; the reverse branch of
     * selectColor resumes at slot matchedCount - 1, and refreshColors resets it to 0.
     */
    private int matchedCount = 0;
    /**
     * Number of first-round pairs of the current item, half its color count (e.g. 4 for 8 colors);
     * slots at or above it hold later-round matches.
     */
    private int pairCount = 0;
    /**
     * Set when an earlier slot is tapped in the first stage, so the next selectColor overwrites a
     * stack entry instead of appending.
     */
    private boolean reverseMode = false;
    private LinearLayout leftButton;
    private LinearLayout rightButton;
    /**
     * Time of the last accepted click from elapsedRealtime, used for the 500 ms debounce.
     */
    private long lastClickTime = 0;
    private DtColorFactory colorFactory;
    private RecyclerView colorRecycler;
    private List<BfDTColorVO> selectedInfoColors;
    private List<BfDTColorVO> displayColors;
    private ImageView holeAreaView;
    private FaceHoleLayout faceLayout;

    /**
     * Only pendingPair is created here; the other lists are created in onLayoutCreate and
     * setupColorList.
     */
    public FragmentDT04Select() {
        pendingPair = new ArrayList<>();
    }

    /**
     * Posts to the current thread's looper instead of running inline, so the caller's state
     * changes are done before the repaint. It shows the pair at colorPosition, then advances
     * colorPosition past it so the next click reads that same pair at colorPosition - 1. It also
     * clears the check highlight, re-enables the buttons that onClick disabled, and resets the
     * rollback state.
     */
    private void refreshColors() {

        Handler delayHandler = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                colorFactory.setPosition(colorPosition);
                colorFactory.notifyDataSetChanged();
                refreshFaceColor(Color.parseColor(leftColorStack.get(colorPosition).getColor()),
                        Color.parseColor(rightColorStack.get(colorPosition).getColor()));
                updateArrowIcons(false, false);
                leftButton.setClickable(true);
                rightButton.setClickable(true);
                nextPosition();
                reverseMode = false;
                matchedCount = 0;
            }
        };
        delayHandler.post(r);
    }

    /**
     * Post-increment that returns the old value, e.g. returns 3 and leaves colorPosition at 4;
     * refreshColors ignores the returned value.
     */
    public int nextPosition() {
        return colorPosition++;
    }

    /**
     * Moves colorPosition from 0 to 1 so the first click reads stack entry 0, then opens the step
     * screen for the current item with a 1-based step number.
     */
    private void advanceToStep() {
        colorPosition++;

        String selName = infoList.get(infoIndex).getItemName();
        openStepFragment(selName, String.valueOf(infoIndex + 1));

    }

    /**
     * 컬러 조회
     */
    private void submitColorQuery() {

        // Locks both buttons for good, since every callback path finishes the fragment. Collects
        // the distinct values of each of the three name fields across resultColors, counts how
        // often each occurs, and reduces each field to one name.
        leftButton.setClickable(false);
        rightButton.setClickable(false);

        List<String> name1List = new ArrayList<>();
        List<String> name2List = new ArrayList<>();
        List<String> name3List = new ArrayList<>();

        for (int j = 0; j < resultColors.size(); j++) {
            BfDTColorVO info = resultColors.get(j);
            if (!name1List.contains(info.getName_1())) {
                name1List.add(info.getName_1());
            }
            if (!name2List.contains(info.getName_2())) {
                name2List.add(info.getName_2());
            }
            if (!name3List.contains(info.getName_3())) {
                name3List.add(info.getName_3());
            }
        }

        Map<String, Integer> cntMap1 = countOccurrences(name1List, 1);
        Map<String, Integer> cntMap2 = countOccurrences(name2List, 2);
        Map<String, Integer> cntMap3 = countOccurrences(name3List, 3);

        // For fields 1 and 2, a shared top count yields pickMostFrequent's tie value instead of a
        // name.
        String selName1 = pickMostFrequent(cntMap1);
        String selName2 = pickMostFrequent(cntMap2);

        // Field 3 uses its own loop with >=, so a tie goes to whichever tied key the HashMap
        // iterates last. The loop needs at least one key, which holds because advanceColor adds to
        // resultColors before calling here.
        Iterator<String> it = cntMap3.keySet().iterator();

        String key = it.next();
        String selName3 = key;
        int max = cntMap3.get(key);
        int temp = 0;

        while (it.hasNext()) {
            key = it.next();
            temp = cntMap3.get(key);
            if (temp >= max) {
                max = temp;
                selName3 = key;
            }
        }

        // Unless name 1 equals a decoded constant, it is joined to name 2 with a decoded
        // separator, or gets a different decoded suffix when name 2 equals the tie value; name 3
        // is then appended after another decoded separator.
        String keyword = selName1;
        if (!XorStringDecoder.decode("").equals(selName1)) {
            if (AppUtils.xorDecode("").equals(selName2)) {
                keyword = new StringBuilder()
                        .insert(0, selName1)
                        .append(XorStringDecoder.decode(""))
                        .toString();
            } else {
                keyword = new StringBuilder()
                        .insert(0, selName1)
                        .append(AppUtils.xorDecode(""))
                        .append(selName2)
                        .toString();
            }
        }

        final String kwordName = new StringBuilder()
                .insert(0, keyword)
                .append(XorStringDecoder.decode(""))
                .append(selName3)
                .toString();

        Logger.d(TAG, AppUtils.xorDecode("") + kwordName);

        BfnRetrofitMap bfnRetrofitMap = new BfnRetrofitMap();
        // The request carries the login uid and the keyword under parameter names decoded at run
        // time.
        bfnRetrofitMap.addParam(XorStringDecoder.decode(""), LoginUtils.getLoginUid(hostContext));
        bfnRetrofitMap.addParam(AppUtils.xorDecode(""), kwordName);

        RetrofitUtils.addDTColorInfo(bfnRetrofitMap, new BfnRetrofitCallbackListener<BfBaseResultVO>() {
            @Override
            public void onResponse(Call<BfBaseResultVO> call, Response<BfBaseResultVO> response) {

                BfBaseResultVO resultVo = response.body();

                // Only a non-null body with result code 200 opens the web page, with the
                // URL-encoded keyword appended after a decoded string.
                if (resultVo != null &&
                        resultVo.getResultCode() == 200) {
                    String returnUrl = BfApiURL.makeTpUrl(UiHelper.decodeString(""));
                    returnUrl = returnUrl + ConstantStrings.decode("") + encodeUrlParam(kwordName);
                    goWebOtherServiceToTP(returnUrl);
                } else {
                    Logger.d(TAG, UiHelper.decodeString("") + resultVo);
                    CmDialog.showAlert(hostContext, R.string.dt_result_not_found);
                }

                // The result is RESULT_OK whether or not a match was found; only a transport
                // failure reports RESULT_CANCELED.
                setResult(Activity.RESULT_OK);
                finishFragment();
            }

            @Override
            public void onfail(Call<BfBaseResultVO> call, Throwable t) {
                setResult(Activity.RESULT_CANCELED);
                finishFragment();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        advanceToStep();

    }

    @Override
    public boolean onBackPressed() {
        // Back presses are always consumed; leaving goes through the exit dialog.
        showExitDialog();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks within 500 ms of the last accepted one. It then locks both buttons until
        // the pick is processed, highlights the tapped side, and handles the pick after a 100 ms
        // delay.
        long mNowClickTime = SystemClock.elapsedRealtime();
        long diffTime = mNowClickTime - lastClickTime;
        if (diffTime < 500) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        if (v.getId() == R.id.btn_left_color) {
            leftButton.setClickable(false);
            rightButton.setClickable(false);
            updateArrowIcons(true, false);
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    if (fillMode) {
                        advanceColor(true, leftColor);
                        return;
                    }
                    // In the first stage the pick is the shown pair's entry at colorPosition - 1.
                    selectColor(leftColorStack.get(colorPosition - 1));
                }
            };
            handler.postDelayed(r, 100);
        } else if (v.getId() == R.id.btn_right_color) {
            leftButton.setClickable(false);
            rightButton.setClickable(false);
            updateArrowIcons(false, true);
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    if (fillMode) {
                        advanceColor(false, rightColor);
                        return;
                    }
                    selectColor(rightColorStack.get(colorPosition - 1));
                }
            };
            handler.postDelayed(r, 100);

        }
    }

    @Override
    public void onItemClick(RcmViewHolder h, View v, int position) {
        // Slots not yet decided hold placeholders with a null color, so taps on them are ignored.
        if (displayColors.get(position).getColor() == null) return;
        colorFactory.setPosition(position);

        int i;

        // In the second stage, every slot from the tapped one onward is cleared and the comparison
        // restarts at that slot.
        if (fillMode) {
            i = position;
            while (i < displayColors.size()) {
                BfDTColorVO bfDTColorVO = new BfDTColorVO();
                bfDTColorVO.setColor(null);
                displayColors.set(i, bfDTColorVO);
                i++;
            }

            colorFactory.notifyDataSetChanged();

            colorPosition = position;

            // Slot 0 restarts from pairColors[0] against pairColors[1] with colorPosition 1. A
            // later slot restores the pair that advanceColor saved in pendingPair and sets
            // colorPosition to position + 1.
            if (position == 0) {
                leftColor = pairColors.get(position);
                colorPosition++;
                rightColor = pairColors.get(colorPosition);
            } else {
                if (pendingPair.size() > 1) {
                    leftColor = pendingPair.get(0);
                    rightColor = pendingPair.get(1);
                    colorPosition++;
                }
            }

            // Because the saved pair is cleared here, a second tap with no pick in between keeps
            // the current pair on screen.
            pendingPair.clear();

            refreshFaceColor(Color.parseColor(leftColor.getColor()), Color.parseColor(rightColor.getColor()));

        } else {

            colorPosition--;
            // The next selectColor call will take its reverse branch.
            reverseMode = true;

            // Tapping a first-round slot clears every later-round slot, since those matches are
            // built from first-round winners. For example, with 8 colors and 4 filled first-round
            // slots, matchedCount becomes 5, so after the redo the flow resumes at slot 4.
            if (position < pairCount) {

                i = pairCount;
                while (i < displayColors.size()) {
                    BfDTColorVO bfDTColorVO = new BfDTColorVO();
                    bfDTColorVO.setColor(null);
                    displayColors.set(i, bfDTColorVO);

                    i++;
                }

                int cnt = 0;
                for (BfDTColorVO bfDTColorVO : displayColors) {
                    if (bfDTColorVO.getColor() != null) {
                        cnt++;
                    } else {
                        break;
                    }
                }

                matchedCount = cnt + 1;

            } else {

                // Tapping a later-round slot clears only the slots after it.
                i = position + 1;
                while (i < displayColors.size()) {
                    BfDTColorVO bfDTColorVO = new BfDTColorVO();
                    bfDTColorVO.setColor(null);
                    displayColors.set(i, bfDTColorVO);

                    i++;
                }

                // Both stacks are cut back to the first pairCount + position / 2 + 1 entries for
                // an even slot; for an odd slot the left stack keeps one more entry. With
                // pairCount 4, slot 4 keeps 7 entries on each side, and slot 5 keeps 8 on the left
                // and 7 on the right.
                if (position % 2 == 0) {
                    int selColorIdx = pairCount + position / 2 + 1;
                    i = selColorIdx;
                    while (i < leftColorStack.size()) {
                        // Removing at a fixed index drops the tail one entry at a time until the
                        // size equals i.
                        leftColorStack.remove(i);
                    }

                    i = selColorIdx;
                    while (i < rightColorStack.size()) {
                        rightColorStack.remove(i);
                    }
                } else {
                    int selColorIdx = pairCount + (position - 1) / 2 + 1;
                    i = selColorIdx + 1;
                    while (i < leftColorStack.size()) {
                        leftColorStack.remove(i);
                    }

                    i = selColorIdx;
                    while (i < rightColorStack.size()) {
                        rightColorStack.remove(i);
                    }
                }

                int count = 0;
                for (BfDTColorVO bfDTColorVO : displayColors) {
                    if (bfDTColorVO.getColor() != null) {
                        count++;
                    } else {
                        break;
                    }
                }

                matchedCount = count + 1;
            }

            colorFactory.notifyDataSetChanged();

            // Shows the tapped slot's pair and sets colorPosition to position + 1, so the next
            // click re-decides that slot.
            refreshFaceColor(Color.parseColor(leftColorStack.get(position).getColor()),
                    Color.parseColor(rightColorStack.get(position).getColor()));
            colorPosition = position + 1;

        }

    }

    @Override
    public void onLayoutCreate() {
        super.onLayoutCreate();

        // Reads the info list from the arguments; an empty list shows a toast and closes the
        // fragment before any view is set up.
        Bundle args = getArguments();

        hostContext = getContext();
        infoList = (ArrayList) args.getSerializable(AppUtils.xorDecode(""));
        if (infoList.size() == 0) {
            Toast.makeText(hostContext, XorStringDecoder.decode(""), Toast.LENGTH_LONG).show();
            finishFragment();
            return;
        }

        int cnt = infoList.size();

        // Keeps only items with more than one color, and trims lists of 4 or more colors to a
        // power of two. For example, 8 colors stay, 12 and 6 colors become their first 8 and 4,
        // and 2 or 3 colors stay as they are.
        ArrayList<BfDTInfoVO> trimmedInfoList = new ArrayList<>();
        for (int i = 0; i < cnt; i++) {

            // Set for each item here because buildSubList reads its colors from this field.
            selectedInfoColors = infoList.get(i).getSelList();
            if (selectedInfoColors != null) {
                int infoItemCount = selectedInfoColors.size();
                if (infoItemCount > 1) {
                    BfDTInfoVO bfDTInfoVO = infoList.get(i);
                    int roundCount = infoItemCount / 4;

                    if (roundCount > 0) {

                        if (infoItemCount % 4 == 0) {
                            if (!isPowerOfTwo(infoItemCount)) {
                                bfDTInfoVO.setSelList(buildSubList(infoItemCount, i));
                            }
                        } else {
                            bfDTInfoVO.setSelList(buildSubList(infoItemCount, i));
                        }
                    }

                    trimmedInfoList.add(bfDTInfoVO);
                }
            }
        }
        infoList = trimmedInfoList;

        colorRecycler = (RecyclerView) findViewById(R.id.dt_select_color_recycler);

        // displayColors is handed to the adapter again by setupColorList, which also creates it
        // the first time.
        colorFactory = new DtColorFactory(hostContext, displayColors);
        colorRecycler.setLayoutManager(colorFactory.getLayoutManager_Horizontal());
        colorRecycler.setAdapter(colorFactory.getRcmAdapter());
        colorFactory.setOnItemClickListener(this);

        // The first stage starts with the first remaining item.
        selectedInfoColors = infoList.get(infoIndex).getSelList();
        leftColorStack = new ArrayList<>();
        rightColorStack = new ArrayList<>();

        setupColorList(selectedInfoColors);

        leftButton = (LinearLayout) findViewById(R.id.btn_left_color);
        leftButton.setOnClickListener(this);
        rightButton = (LinearLayout) findViewById(R.id.btn_right_color);
        rightButton.setOnClickListener(this);

        ImageView view = (ImageView) findViewById(R.id.iv_backgnd);
        view.setImageBitmap(TagRepository.getInstance().getBackBitmap());

        faceLayout = (FaceHoleLayout) findViewById(R.id.face_layout);
        holeAreaView = (ImageView) findViewById(R.id.view_holearea);

        faceLayout.setHoleAreaView(holeAreaView);

        // Paints the first pair before any click.
        faceLayout.setDTColor(Color.parseColor(leftColorStack.get(0).getColor()), Color.parseColor(rightColorStack.get(0).getColor()));

        // Start empty; selectColor fills them as each item finishes.
        resultColors = new ArrayList<>();
        pairColors = new ArrayList<>();

        fillMode = false;
    }

    @Override
    public void onLayoutDestroy() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.bf_frag_dt04select;
    }

    /**
     * URL-encodes the given value; returns it unchanged if encoding fails.
     */
    public String encodeUrlParam(String inputString) {
        String encodedString = inputString;
        try {
            // The charset name is decoded at run time.
            encodedString = URLEncoder.encode(encodedString, XorStringDecoder.decode(""));
        } catch (Exception e) {

        }
        return encodedString;
    }

    /**
     * For each distinct name, counts the choices in resultColors whose name field selected by mode
     * (1, 2 or 3) equals it; any other mode counts 0. For example, name_1 values A, A, B give A→2
     * and B→1.
     */
    private Map<String, Integer> countOccurrences(List<String> targetList, int mode) {
        Map<String, Integer> map = new HashMap<>();
        for (int i = 0; i < targetList.size(); i++) {
            int cnt = 0;
            for (int j = 0; j < resultColors.size(); j++) {

                BfDTColorVO info = resultColors.get(j);
                if (mode == 1) {
                    if (targetList.get(i).equals(info.getName_1())) {
                        cnt++;
                    }
                } else if (mode == 2) {
                    if (targetList.get(i).equals(info.getName_2())) {
                        cnt++;
                    }
                } else if (mode == 3) {
                    if (targetList.get(i).equals(info.getName_3())) {
                        cnt++;
                    }
                }
            }
            map.put(targetList.get(i), cnt);
        }

        return map;
    }

    private String pickMostFrequent(Map<String, Integer> occurrences) {
        // Needs a non-empty map, because the first key is read unconditionally. Returns the key
        // with the strictly highest count, or the decoded tie value when that count is shared. For
        // example, {A:2, B:2} gives the tie value, and {A:2, B:2, C:3} gives C in any iteration
        // order, because a larger later count replaces an earlier tie.
        Iterator<String> it = occurrences.keySet().iterator();

        String key = it.next();
        String returnWord = key;
        int max = occurrences.get(key);
        int temp = 0;

        while (it.hasNext()) {

            key = it.next();
            temp = occurrences.get(key);

            if (temp >= max) {

                if (temp == max) {
                    max = temp;
                    returnWord = AppUtils.xorDecode("");
                } else {
                    max = temp;
                    returnWord = key;
                }

            }
        }
        return returnWord;
    }

    private void setColorAt(BfDTColorVO colorVO, int position) {
        // Writes the pick into the same slot of both slot lists and refreshes the adapter.
        trackedColors.set(position, colorVO);
        displayColors.set(position, colorVO);
        colorFactory.notifyDataSetChanged();
    }

    /**
     * color list setting
     *
     * @param colorList, data about colors
     */
    private void setupColorList(List<BfDTColorVO> colorList) {

        // Pairs colors 0/1, 2/3 and so on into the two stacks, first rewriting each color string
        // in place: matches of a decoded regex are removed and a decoded prefix is added. An odd
        // last color stays out of the stacks. N colors get N - 1 empty slots, one per knockout
        // match; for example, 8 colors give 4 + 2 + 1 = 7 slots, and both slot lists share the
        // same placeholder objects.
        leftColorStack.clear();
        rightColorStack.clear();
        for (int i = 0; i < colorList.size() / 2; i++) {
            String color1Str = colorList.get(2 * i).getColor().replaceAll(XorStringDecoder.decode(""), "");
            String color2Str = colorList.get(2 * i + 1).getColor().replaceAll(AppUtils.xorDecode(""), "");
            colorList.get(i * 2).setColor(XorStringDecoder.decode("") + color1Str);
            colorList.get(i * 2 + 1).setColor(AppUtils.xorDecode("") + color2Str);
            leftColorStack.add(colorList.get(i * 2));
            rightColorStack.add(colorList.get(i * 2 + 1));
        }

        if (displayColors == null) {
            displayColors = new ArrayList<>();
            trackedColors = new ArrayList<>();
        } else {
            displayColors.clear();
            trackedColors.clear();
        }

        for (int i = 0; i < colorList.size() - 1; i++) {
            BfDTColorVO bfDTColorVO = new BfDTColorVO();
            bfDTColorVO.setColor(null);
            displayColors.add(bfDTColorVO);
            trackedColors.add(bfDTColorVO);
        }

        // Read from the field, which every caller sets to the same list it passes in.
        pairCount = selectedInfoColors.size() / 2;

        colorFactory.setItems(displayColors);
        colorFactory.notifyDataSetChanged();
    }

    private void refreshFaceColor(int leftColor, int rightColor) {
        faceLayout.refresh(leftColor, rightColor);
    }

    private boolean isPowerOfTwo(int number) {
        // A power of two has a single set bit, so n & (n - 1) is 0: 8 & 7 = 0, while 12 & 11 = 8.
        return (number > 0) && ((number & (number - 1)) == 0);
    }

    private List<BfDTColorVO> buildSubList(int listSize, int index) {
        // largest power of two (starting at 4) that does not exceed listSize
        int count = 2;
        // With listSize 12, the loop tries 4 (12 >= 8, so it continues) and stops at 8 (8 <= 12 <
        // 16), then copies the first 8 colors of selectedInfoColors.
        int maxBound = 0;
        int nextBound = 0;
        do {
            maxBound = (int) Math.pow(2, count);
            count++;
            nextBound = (int) Math.pow(2, count);
        } while (maxBound > listSize || listSize >= nextBound);

        List<BfDTColorVO> newList = new ArrayList<>();
        for (int i = 0; i < maxBound; i++) {
            newList.add(selectedInfoColors.get(i));
        }

        return newList;
    }

    private void openStepFragment(String title, String step) {
        // Opens FragmentDT03Step through the base class, passing the title and step as extras
        // under decoded keys.
        Intent intent = new Intent(hostContext, FragmentDT03Step.class);
        intent.putExtra(AppUtils.xorDecode(""), title);
        intent.putExtra(XorStringDecoder.decode(""), step);
        startFragment(intent);
    }

    private void selectColor(BfDTColorVO data) {

        // The pick fills slot colorPosition - 1. The method then repairs a stack entry after a
        // rollback, finishes the current item, ends the first stage, or places the winner for a
        // later match.
        setColorAt(data, colorPosition - 1);

        // After a rollback, while any slot is still empty, the winner overwrites the stack entry
        // its slot feeds. With pairCount 4, redoing slot 0 (colorPosition 1) sets left entry 4,
        // and slot 1 (colorPosition 2) sets right entry 4, the same places the forward path
        // appends to.
        if (reverseMode) {

            for (BfDTColorVO vo : displayColors) {

                if (vo.getColor() != null) continue;

                if (colorPosition % 2 == 1) {
                    leftColorStack.set(pairCount + (colorPosition / 2), data);
                } else {
                    rightColorStack.set(pairCount + (colorPosition / 2 - 1), data);
                }
                break;
            }

            colorPosition = matchedCount - 1;

            refreshColors();
            return;
        }

        // The last slot of an item is reached at colorPosition size - 1. The item's first
        // pairCount slots and its last slot go to resultColors, the final winner joins pairColors,
        // and the next item, if any, is loaded and announced with colorPosition reset to 0.
        if (colorPosition == selectedInfoColors.size() - 1) { //마지막 색상 선택

            for (int i = 0; i < pairCount; i++) {
                resultColors.add(trackedColors.get(i));
            }

            resultColors.add(trackedColors.get(trackedColors.size() - 1));

            pairColors.add(trackedColors.get(trackedColors.size() - 1));

            colorPosition = 0;
            infoIndex++;

            if (infoIndex != infoList.size()) {

                selectedInfoColors = infoList.get(infoIndex).getSelList();

                rightColorStack.clear();
                leftColorStack.clear();

                setupColorList(selectedInfoColors);

                String selName = infoList.get(infoIndex).getItemName();
                openStepFragment(selName, String.valueOf(infoIndex + 1));
            }
        }

        // Once every item is done, the buttons stay locked and restartSelection starts the second
        // stage.
        if (infoIndex == infoList.size()) { // 마지막 정보의 마지막 색상 선택

            leftButton.setClickable(false);
            rightButton.setClickable(false);

            restartSelection();

            return;
        }


        // colorPosition 0 means a new item was just loaded, so there is no winner to place.
        // Otherwise odd positions add to the left stack and even positions to the right; with 8
        // colors, the picks at colorPosition 1 and 2 become left and right entry 4.
        if (colorPosition != 0) {

            if (colorPosition % 2 == 1) {
                if (colorPosition > pairCount) {
                    // Overwrites an existing entry instead of appending only while matchedCount is
                    // nonzero, then moves colorPosition to the smaller of matchedCount and
                    // pairCount.
                    if (matchedCount != 0 && leftColorStack.get((colorPosition / 2) + 1) != null ) {
                        //attach right color

                        rightColorStack.set((colorPosition / 2) + 1, data);

                        if (matchedCount >= pairCount) {
                            colorPosition = pairCount;
                        } else {
                            colorPosition = matchedCount;
                        }

                    } else {
                        leftColorStack.add(data);
                    }

                } else {
                    leftColorStack.add(data);
                }
            } else {
                if (colorPosition > pairCount) {
                    if (matchedCount != 0 && rightColorStack.get(colorPosition / 2) != null ) {
                        rightColorStack.set(colorPosition / 2, data);

                        if (matchedCount >= pairCount) {
                            colorPosition = pairCount;
                        } else {
                            colorPosition = matchedCount;
                        }
                    } else {
                        rightColorStack.add(data);
                    }
                } else {
                    rightColorStack.add(data);
                }
            }
        }

        // refreshColors then shows the pair at colorPosition and advances it; after a new item is
        // loaded, this is that item's first pair.
        refreshColors();

    }

    private void restartSelection() {

        // Announces the level step and compares the per-item winners in order: pairColors[0]
        // against pairColors[1] first with colorPosition 1, using one slot per comparison, so 3
        // winners use 2 slots.
        String selName = getResources().getString(R.string.diag_test_select_level);
        openStepFragment(selName, String.valueOf(infoIndex + 1));

        fillMode = true;

        displayColors.clear();
        trackedColors.clear();
        for (int i = 0; i < pairColors.size() - 1; i++) {
            BfDTColorVO bfDTColorVO = new BfDTColorVO();
            bfDTColorVO.setColor(null);
            displayColors.add(bfDTColorVO);
            trackedColors.add(bfDTColorVO);
        }

        colorPosition = 0;

        colorFactory.setItems(displayColors);
        colorFactory.setPosition(colorPosition);
        colorFactory.notifyDataSetChanged();

        leftColor = pairColors.get(colorPosition);
        colorPosition++;
        rightColor = pairColors.get(colorPosition);

        pendingPair.clear();

        refreshFaceColor(Color.parseColor(leftColor.getColor()), Color.parseColor(rightColor.getColor()));

        updateArrowIcons(false, false);

        leftButton.setClickable(true);
        rightButton.setClickable(true);

        reverseMode = false;
        matchedCount = 0;
    }

    private void updateArrowIcons(boolean isLeftSelected, boolean isRightSelected) {
        final ImageView leftIcon = (ImageView) findViewById(R.id.iv_left_color);
        final ImageView rightIcon = (ImageView) findViewById(R.id.iv_right_color);

        // Both check icons are made visible, and only a side passed as true gets the on image.
        int leftIconResId = R.drawable.draping_btn_check;
        if (isLeftSelected) {
            leftIconResId = R.drawable.draping_btn_check_on;
        }

        int rightIconResId = R.drawable.draping_btn_check;
        if (isRightSelected) {
            rightIconResId = R.drawable.draping_btn_check_on;
        }

        leftIcon.setVisibility(View.VISIBLE);
        leftIcon.setBackgroundResource(leftIconResId);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setBackgroundResource(rightIconResId);
    }

    private void advanceColor(boolean isLeft, BfDTColorVO data) {
        // The pick fills slot colorPosition - 1; when colorPosition equals pairColors.size() - 1,
        // that was the last comparison and the query is sent.
        setColorAt(data, colorPosition - 1);

        if (colorPosition == pairColors.size() - 1) {
            resultColors.add(data);
            submitColorQuery();
            return;
        }

        colorFactory.setPosition(colorPosition);
        colorFactory.notifyDataSetChanged();
        // Saves the shown pair for rollback. The picked side stays on screen and the other side
        // gets the next winner; with 3 winners, a left pick at colorPosition 1 keeps that color
        // and brings in pairColors[2], and the next pick at colorPosition 2 submits.
        pendingPair.clear();
        pendingPair.add(leftColor);
        pendingPair.add(rightColor);

        if (isLeft) {
            colorPosition++;
            rightColor = pairColors.get(colorPosition);
            refreshFaceColor(Color.parseColor(data.getColor()), Color.parseColor(rightColor.getColor()));
        } else {
            colorPosition++;
            leftColor = pairColors.get(colorPosition);
            refreshFaceColor(Color.parseColor(leftColor.getColor()), Color.parseColor(data.getColor()));
        }

        updateArrowIcons(false, false);
        leftButton.setClickable(true);
        rightButton.setClickable(true);
    }
}
