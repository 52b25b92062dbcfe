/*
 * Screen where the user types a web address; it loads that page and returns the address, the page
 * title and one image link to the caller as an OK result. The OK button is enabled only while the
 * field has text. Tapping it validates the address, starts primaryLoader with loadListener, and
 * shows a loading dialog that cannot be cancelled. If the loaded page reports no images,
 * loadListener builds candidate links from the page's tags and hands the first one to
 * secondaryLoader. fallbackListener then walks further candidates one at a time until an image is
 * found or the limit is reached. pageIndex, candidateUrls and pageTitle are shared between the two
 * listeners and are reset at the start of each primary result.
 */
package com.ixnodex.tplatform.activity;

import helper.CommonUtils;
import helper.ExtraKeys;
import helper.ExtraNames;
import helper.LoadListener;
import helper.LoadingDialog;
import helper.LogKeys;
import helper.RequestHelper;
import helper.TextDecoder;
import helper.UrlPrefixes;
import helper.UrlSchemes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixnodex.R;
import com.ixnodex.apppushsetting.PushSettingStrings;
import com.ixnodex.fcm.FcmStrings;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * url (웹상의 페이지)을 입력받는 화면.
 */
public class ActivityTPLinkUrl extends AppCompatActivity {
    private EditText linkInput;
    private TextView okButton;
    private String selectedUrl = "";

    private String pageTitle = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tp_activity_link_url);

        initViews();

        // The loaders are created after initViews, but they are only used from click and load
        // callbacks, which cannot run before onCreate returns.
        primaryLoader = new TextDecoder();
        secondaryLoader = new TextDecoder();
    }

    /**
     * Passing zero for both animations closes the screen without a transition; every exit path
     * goes through this override.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    private void initViews() {
        linkInput = (EditText)findViewById(R.id.edit_tp_link_text);

        ImageButton btnCancel = (ImageButton)findViewById(R.id.btn_tp_link_url_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1. 키보드를 내린다.
                CommonUtils.hideKeyboard(ActivityTPLinkUrl.this, linkInput);
                // 2. activity를 종료한다.
                ActivityTPLinkUrl.this.finish();
            }
        });

        okButton = (TextView)findViewById(R.id.btn_tp_link_url_ok);
        // Hides the keyboard, validates the text, then loads the page. An empty field or an
        // invalid URL only shows a message and keeps the screen open.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1. url을 분석한다.
                CommonUtils.dismissKeyboard(ActivityTPLinkUrl.this, linkInput); // 키보드를 내린다.
                // Clearing focus comes before reading the text, so when focus is lost, the prefix
                // the focus listener may add is part of the validated and loaded text.
                linkInput.clearFocus();
                String linkText = linkInput.getText().toString();
                Log.d(LogKeys.decode(""), FcmStrings.decode("") + linkText);

                if (CommonUtils.isEmpty((CharSequence)linkText)) {
                    String msg = getString(R.string.tp_msg_not_link_url);
                    CommonUtils.showMessage(ActivityTPLinkUrl.this, msg);
                }
                else {
                    if (!CommonUtils.isValidUrl(linkText)) {
                        String msg = getString(R.string.tp_msg_url_invalid);
                        CommonUtils.showMessage(ActivityTPLinkUrl.this, msg);
                    }
                    else {
                        selectedUrl = linkText;

                        primaryLoader.load(loadListener, linkText);
                        // The null check keeps repeated taps from stacking dialogs; loadListener
                        // dismisses the dialog and sets the field back to null.
                        if (progressDialog == null) {
                            progressDialog = new LoadingDialog.Builder(ActivityTPLinkUrl.this).setCancelable(false).build();
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();
                        }
                    }
                }
            }
        });
        // Starts disabled because the field is empty at first; afterTextChanged switches it on and
        // off from then on.
        okButton.setEnabled(false);
        okButton.setTextColor(getResources().getColor(R.color.btn_next_disable));

        final Button clearButton = (Button)findViewById(R.id.btn_tp_clear_link_text);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the TextWatcher, which hides this button and disables
                // OK again.
                linkInput.setText("");
            }
        });

        linkInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                String strSearch = s.toString();
                if(strSearch.length() == 0){
                    //검색내용이 없는 경우
                    clearButton.setVisibility(View.GONE);
                }
                else if(strSearch.length() > 0 ){
                    //검색내용이 있는 경우
                    clearButton.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables OK and recolours it from the final length: for example, typing one
                // character turns it on, and deleting the last one turns it off.
                if(s.length() <= 0) {
                    okButton.setEnabled(false);
                    okButton.setTextColor(getResources().getColor(R.color.btn_next_disable));
                } else{
                    okButton.setEnabled(true);
                    okButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
                }
            }
        });

        linkInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When focus is lost and the text starts with neither accepted prefix, the prefix
                // is prepended and written back into the field.
                if (!hasFocus) {
                    String link = linkInput.getText().toString();
                    if (!link.startsWith(UrlPrefixes.decode("")) && !link.startsWith(UrlSchemes.decode(""))) {
                        link = UrlPrefixes.decode("") + link;
                        linkInput.setText(link);
                        Log.d(UrlSchemes.decode(""), UrlPrefixes.decode("") + link);
                    }
                }
            }
        });

        // 소프트 키보드를 표시 상태(모드 4)로 둔다.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // 액티비티 바깥 부분을 터치해도 액티비티가 닫히지 않도록 한다.
        setFinishOnTouchOutside(false);
    }

    /**
     * Loader used for candidate image pages, always with fallbackListener.
     */
    private TextDecoder secondaryLoader;

    /**
     * Image page links built from the first page's tags. Filled only when that page reports no
     * images, and indexed by pageIndex.
     */
    private ArrayList<String> candidateUrls = new ArrayList<String>();

    private LoadingDialog progressDialog = null;

    /**
     * Handles the result of the typed address. Results are returned directly when the page has
     * images; otherwise the image candidate search is started.
     */
    private LoadListener loadListener = new LoadListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onResult(RequestHelper req, boolean isError) {
            // link html text를 수신하였다.
            candidateUrls.clear();
            // Resets the shared search state so results from an earlier address cannot mix into
            // this one.
            ActivityTPLinkUrl.this.pageTitle = "";
            pageIndex = 0;
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            // This local shadows the field; the field receives the title only in the no-image
            // branch, for fallbackListener to attach later.
            String pageTitle = req.getTitle();
            req.getImageLink();
            List<String> imgList = req.getImageList();

            Intent intent = new Intent();
            intent.putExtra(ExtraKeys.decode(""), selectedUrl);

            if (imgList != null && imgList.size() > 0) {
                if (!CommonUtils.isEmpty((CharSequence)pageTitle))
                    intent.putExtra(PushSettingStrings.decode(""), pageTitle);
                // Only the first non-empty image is used. If it lacks both markers, it is
                // rewritten before being put into the result, and the loop breaks.
                for (int i = 0; i < imgList.size(); i ++) {
                    String img = imgList.get(i);
                    if (!CommonUtils.isEmpty((CharSequence)img)) {
                        if (!img.contains(ExtraKeys.decode("")) && !img.contains(PushSettingStrings.decode(""))) {
                            img = img.replaceAll(ExtraKeys.decode(""), "");
                            img = PushSettingStrings.decode("") + img;
                        }
                        intent.putExtra(ExtraKeys.decode(""), img);
                        break;
                    }
                }
            }
            else {
                ActivityTPLinkUrl.this.pageTitle = pageTitle;

                String rawSource = req.getSource();
                Document doc = Jsoup.parse(rawSource);

                // The host is taken from the field text. If URI parsing throws, url keeps the full
                // text and that is used to build the links.
                String url = linkInput.getText().toString();
                try {
                    URI uri = new URI(url);
                    url = uri.getHost();
                }
                catch(Exception ex) {
                    ex.printStackTrace();
                }

                Elements imgEle = doc.getElementsByTag(PushSettingStrings.decode(""));
                for (Element ele : imgEle) {
                    String src = ele.attr(ExtraKeys.decode(""));
                    String httpLink = PushSettingStrings.decode("") + url + ExtraKeys.decode("") + src;
                    candidateUrls.add(httpLink);
                }
                // If the first candidate is not a valid URL, no further candidates are tried, and
                // the result carries only the address.
                if (candidateUrls.size() > 0) {
                    // pageIndex = 0 부터 loader load
                    // result 가 나오면 pageIndex는 1 증가시키고, 다시 loader 호출
                    String firstLink = candidateUrls.get(0);
                    if (CommonUtils.isValidUrl(firstLink)) {
                        // set pageIndex = 1, and call secondary loader
                        pageIndex = 1;
                        secondaryLoader.load(fallbackListener, firstLink);
                        return;
                    }
                }
            }

            // Reached when images were found, or when no candidate search was started.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Handles each candidate page. It returns with the first non-empty image, or loads the next
     * candidate while the page has no images.
     */
    private LoadListener fallbackListener = new LoadListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onResult(RequestHelper req, boolean isError) {
            List<String> imgList = req.getImageList();

            Intent intent = new Intent();
            intent.putExtra(TextDecoder.decode(""), selectedUrl);

            if (imgList != null && imgList.size() > 0) {
                for (int i = 0; i < imgList.size(); i ++) {
                    String img = imgList.get(i);
                    // When the list has entries but all are empty, the loop ends without returning
                    // and the result carries only the address.
                    if (!CommonUtils.isEmpty((CharSequence)img)) {
                        if (!CommonUtils.isEmpty((CharSequence)pageTitle))
                            intent.putExtra(ExtraNames.decode(""), pageTitle);
                        intent.putExtra(TextDecoder.decode(""), img);

                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        return;
                    }
                }
            }
            else {
                // img list 가 비어 있을 때만 요부분 수행.
                if (pageIndex < candidateUrls.size() && pageIndex <= 5) {
                    String firstLink = candidateUrls.get(pageIndex);
                    if (CommonUtils.isValidUrl(firstLink)) {
                        // The index is raised after starting the load, so the next callback reads
                        // the following candidate.
                        secondaryLoader.load(fallbackListener, firstLink);
                        pageIndex++;
                        return;
                    }
                }
            }

            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Loader for the typed address, used only by the OK button with loadListener.
     */
    private TextDecoder primaryLoader;

    /**
     * Index of the next candidate for fallbackListener to load. loadListener resets it to 0 and
     * then sets it to 1 when it starts a search.
     */
    private int pageIndex = 0;
}
