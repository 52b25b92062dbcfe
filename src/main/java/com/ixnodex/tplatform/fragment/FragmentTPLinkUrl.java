/*
 * Lets the user enter a web link and returns it to the calling screen as an activity result,
 * together with a page title and one resolved URL when they can be found. Pressing OK checks the
 * text, stores it in linkUrl and fetches it with urlLoader; parseCallback then either takes a URL
 * straight from the fetched result or parses the returned HTML into a list of candidate URLs on
 * the entered host. In the second case those candidates are fetched one at a time with pageLoader,
 * and nextCallback moves through the list until a URL is found or the limit is reached.
 * candidateUrls, candidateIndex and pageTitle are the state shared between the two callbacks, and
 * every path ends by setting RESULT_OK and closing the fragment.
 */
package com.ixnodex.tplatform.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.util.Logger;
import com.ixnodex.R;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import app.core.AndroidUiUtils;
import app.core.FileUploader;
import app.core.FileUtil;
import app.core.ItemHolder;
import app.core.MenuItem;
import app.core.PositionListener;
import app.core.ProgressDialog2;
import app.core.SettingModel;
import app.core.TitledText;
import app.core.PushItem;
import app.core.UrlTitleFetcher;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class FragmentTPLinkUrl extends SHBaseFragment {

    /**
     * Fetches the URL the user typed; its answer arrives in parseCallback.
     */
    private UrlTitleFetcher urlLoader;
    /**
     * Fetches the candidate URLs one at a time; every answer arrives in nextCallback.
     */
    private UrlTitleFetcher pageLoader;
    private EditText urlInput;
    private TextView okButton;

    /**
     * Set only once the input passes the OK checks, so both callbacks can put it into the result
     * intent.
     */
    private String linkUrl = "";
    private String pageTitle = "";

    /**
     * Position in candidateUrls of the next candidate to fetch; it also caps how many fetches the
     * chain makes.
     */
    private int candidateIndex = 0;
    private ArrayList<String> candidateUrls = new ArrayList<>();
    /**
     * Created on OK and cleared in parseCallback, so it is non-null only while the first fetch is
     * pending.
     */
    private ProgressDialog2 progressDialog = null;

    /**
     * Handles the result for the typed URL. It either finishes right away or starts the candidate
     * chain handled by nextCallback.
     */
    private PositionListener parseCallback = new PositionListener() {

        @Override
        public void onPre() {

        }

        @Override
        public void onPos(ItemHolder itemHolder, boolean flag) {

            // Resets the shared state so that a new OK press never sees candidates or a title left
            // over from an earlier one.
            candidateUrls.clear();
            pageTitle = "";
            candidateIndex = 0;

            if(progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            String title = itemHolder.getTitle();
            itemHolder.getUrl();
            List<String> urls = itemHolder.getItems();

            Intent intent = new Intent();
            intent.putExtra(FileUtil.decodeString(""), linkUrl);

            // A non-empty URL list means the fetch already found something usable, so no HTML is
            // parsed.
            if(urls != null && urls.size() > 0) {
                if(AndroidUiUtils.isNullOrEmpty(title) == false) {
                    intent.putExtra(FileUtil.decodeString(""), title);
                }

                final int size = urls.size();
                for(int i=0; i<size; i++) {
                    String url = urls.get(i);
                    if(AndroidUiUtils.isNullOrEmpty(url) == false) {

                        // A URL containing neither of the two decoded markers has a pattern
                        // stripped out and a decoded prefix added before it is returned.
                        if(url.contains(FileUtil.decodeString("")) == false
                                && url.contains(FileUtil.decodeString("")) == false) {
                            url = url.replaceAll(FileUtil.decodeString(""), "");
                            url = FileUtil.decodeString("") + url;
                        }

                        intent.putExtra(FileUtil.decodeString(""), url);
                        // Only the first non-empty URL in the list is returned.
                        break;
                    }
                }

            } else {

                // Saved because nextCallback takes its title from here, not from the candidate
                // results.
                pageTitle = title;

                Document doc = Jsoup.parse(itemHolder.getExtra());
                // If the text cannot be parsed as a URI, host stays as the whole typed string and
                // is used that way in each candidate.
                String host = urlInput.getText().toString();
                try {
                    URI uri = new URI(host);
                    host = uri.getHost();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Elements imgs = doc.getElementsByTag(FileUtil.decodeString(""));

                // Build candidate URLs on the entered host from the parsed page's tags
                String src;
                String path;
                for(Element img : imgs) {
                    src = img.attr(FileUtil.decodeString(""));
                    // Each candidate is a decoded prefix, the host, a decoded separator and the
                    // tag's attribute value joined together.
                    path = FileUtil.decodeString("") + host + FileUtil.decodeString("") + src;
                    candidateUrls.add(path);
                }

                // Only the first candidate is checked here; candidateIndex becomes 1 because
                // candidate 0 is the one now being fetched.
                if(candidateUrls.size() > 0) {
                    String firstPath = candidateUrls.get(0);
                    if(AndroidUiUtils.isValidUrl(firstPath)) {
                        candidateIndex = 1;
                        pageLoader.fetch(nextCallback, firstPath);
                        return;
                    }
                }
            }

            // Reached when a URL was found, no candidates were built, or the first candidate was
            // not a valid URL; the intent then always holds linkUrl.
            setResult(Activity.RESULT_OK, intent);
            hideKeyboardAndFinish();
        }
    };

    /**
     * Handles each candidate result. It returns the first non-empty URL found, or else fetches the
     * next candidate.
     */
    private PositionListener nextCallback = new PositionListener() {
        @Override
        public void onPre() {

        }

        @Override
        public void onPos(ItemHolder itemHolder, boolean flag) {

            List<String> urls = itemHolder.getItems();

            Intent intent = new Intent();
            intent.putExtra(PushItem.xorString(""), linkUrl);

            if(urls != null && urls.size() > 0) {
                final int size = urls.size();
                for(int i=0; i<size; i++) {
                    String url = urls.get(i);
                    if(AndroidUiUtils.isNullOrEmpty(url) == false) {
                        if(AndroidUiUtils.isNullOrEmpty(pageTitle) == false) {
                            intent.putExtra(FileUtil.decodeString(""), pageTitle);
                        }
                        intent.putExtra(PushItem.xorString(""), url);
                        break;
                    }
                }
            } else if (candidateIndex < candidateUrls.size() && candidateIndex <= 5) {

                // Nothing found yet: try the next candidate URL
                String path =  candidateUrls.get(candidateIndex);
                // A candidate that is not a valid URL ends the chain and finishes with just
                // linkUrl; it is not skipped.
                if(AndroidUiUtils.isValidUrl(path)) {
                    pageLoader.fetch(nextCallback, path);
                    candidateIndex++;
                    return;
                }
            }

            setResult(Activity.RESULT_OK, intent);
            hideKeyboardAndFinish();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.tp_activity_link_url;
    }

    @Override
    public void onLayoutCreate() {
        initViews();
        urlLoader = new UrlTitleFetcher();
        pageLoader = new UrlTitleFetcher();
    }

    @Override
    public void onLayoutDestroy() {

    }

    private void initViews() {

        urlInput = (EditText) findViewById(R.id.edit_tp_link_text);

        ImageButton btnCancel = (ImageButton) findViewById(R.id.btn_tp_link_url_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboardAndFinish();
            }
        });

        okButton = (TextView) findViewById(R.id.btn_tp_link_url_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidUiUtils.hideKeyboard(getContext(), urlInput);
                urlInput.clearFocus();

                String url = urlInput.getText().toString();

                Logger.d(FileUploader.decodeValue(""), SettingModel.xorString("") + url);

                if(AndroidUiUtils.isNullOrEmpty(url)) {
                    String message = getString(R.string.tp_msg_not_link_url);
                    AndroidUiUtils.showToast(getActivity(), message);
                    return;
                }

                if(AndroidUiUtils.isValidUrl(url) == false) {
                    String message = getString(R.string.tp_msg_url_invalid);
                    AndroidUiUtils.showToast(getActivity(), message);
                    return;
                }

                // Stored before the fetch starts so the callbacks can read it.
                linkUrl = url;
                urlLoader.fetch(parseCallback, url);

                // The dialog cannot be cancelled by the user, so the screen stays blocked until
                // parseCallback dismisses it.
                if(progressDialog == null) {
                    progressDialog = new ProgressDialog2.Builder(getContext()).setCancelable(false).build();
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                }
            }
        });

        // OK starts out disabled; afterTextChanged enables it once any text is present.
        okButton.setEnabled(false);
        okButton.setTextColor(getResources().getColor(R.color.btn_next_disable));

        final Button btnClear = (Button) findViewById(R.id.btn_tp_clear_link_text);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                urlInput.setText("");
            }
        });

        urlInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String text;
                text = s.toString();

                // The clear button is shown only while there is text to clear.
                if ( text.length() == 0 ) {
                    btnClear.setVisibility( View.GONE );
                } else if( text.length() > 0 ) {
                    btnClear.setVisibility( View.VISIBLE );
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps OK in step with the input, so an empty field cannot be submitted from the
                // button.
                if(s.length() <= 0) {
                    okButton.setEnabled(false);
                    okButton.setTextColor(getResources().getColor(R.color.btn_next_disable));
                } else {
                    okButton.setEnabled(true);
                    okButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
                }
            }
        });

        urlInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field loses focus, text that starts with neither of the two decoded
                // prefixes gets the first one added. Calling setText also runs the TextWatcher
                // above.
                if(hasFocus == false) {
                    String url = urlInput.getText().toString();
                    if(url.startsWith(MenuItem.xorString("")) == false && url.startsWith(TitledText.xorDecrypt("")) == false) {
                        url = MenuItem.xorString("") + url;
                        urlInput.setText(url);
                        Logger.d(TitledText.xorDecrypt(""), MenuItem.xorString("") + url);
                    }
                }
            }
        });

        if(getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        if (getActivity() != null) {
            getActivity().setFinishOnTouchOutside(false);
            // The keyboard is shown after a 100 ms delay through the view's message queue rather
            // than at once.
            urlInput.postDelayed(this::showInputKeyboard, 100);
        }
        urlInput.requestFocus();
    }

    private void showInputKeyboard() {
        AndroidUiUtils.showKeyboard(getActivity(), urlInput);
    }

    /**
     * Every way out of this screen goes through here, so the keyboard is hidden before the
     * fragment closes.
     */
    private void hideKeyboardAndFinish() {
        AndroidUiUtils.hideKeyboard(getContext(), urlInput);
        finishFragment();
    }
}
