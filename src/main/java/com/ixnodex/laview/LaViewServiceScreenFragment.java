/*
 * Hosts a main WebView page and a popup WebView, and lets the page drive native behaviour through
 * a custom scheme whose JSON query names an action. onCreateView inflates the binding, configures
 * both web views and reads the start URL from the arguments, and onViewCreated then records the
 * screen size and loads that URL. executeScheme maps the action string to an index, and each index
 * calls a helper that toggles the floating views, checks permissions, opens another service or
 * reports device data, most of them answering the page through runScript. The draftStore field is
 * written by several actions and read later by onDragMinSize to choose which floating view to
 * show.
 */
package com.ixnodex.laview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.library.baseAdapters.BR;
import androidx.webkit.WebViewCompat;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.melrorix.dfs.ec.common.ECUrlUtil;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.CommonServiceNavigator;
import com.ixnodex.R;
import com.ixnodex.databinding.FragmentLaViewServiceScreenBinding;
import com.ixnodex.util.FirebaseUtils;
import com.ixnodex.util.ServiceNavigator;

import java.util.List;

import app.core.ApiRequestInfo;
import app.core.ApiService;
import app.core.AppPrefs;
import app.core.BaseWebViewFragment;
import app.core.ItemData;
import app.core.MediaEntry;
import app.core.RecordEntry;
import app.core.UiHelper;

import org.json.JSONObject;

/**
 * Relies on BaseWebViewFragment for context, logTag, chromeClient, the content offsets, runScript,
 * changeUrl and the view visibility and click helpers used throughout.
 */
public class LaViewServiceScreenFragment extends BaseWebViewFragment
{
    /**
     * Null until onCreateView runs; only the drag callbacks check for null, so every other method
     * assumes the view has been created.
     */
    private FragmentLaViewServiceScreenBinding binding = null;
    /**
     * Set by readUrlArgument and loaded once in onViewCreated; stays empty when the arguments
     * carry no URL.
     */
    private String initialUrl = "";
    // Floating form the page last asked for (web content, chat or La View)
    private String draftStore = "";

    // ============================================================
    // Lifecycle
    // ============================================================

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToParent is false because the fragment framework attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_la_view_service_screen, container, false);

        // Must run after the inflate above because it reads views from binding, and before the
        // view is returned so both web views are configured first.
        initAudioManager();

        // Runs here so that initialUrl is ready when onViewCreated loads it.
        readUrlArgument(getArguments());
        return (binding.getRoot());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        try
        {
            // The screen width goes into contentOffsetTop and the height into contentOffsetBottom;
            // any failure is swallowed so the page load below still happens.
            contentOffsetTop = DeviceUtil.getScreenWidthInPXs(context);
            contentOffsetBottom = DeviceUtil.getScreenHeightInPXs(context);
            Logger.v(logTag, ItemData.unscrambleText("") + contentOffsetTop + MediaEntry.decodeValue("") + contentOffsetBottom);
        }
        catch (Exception ignored)
        {}

        // Loads even when initialUrl is empty, passing the empty string on to changeUrl.
        changeUrl(initialUrl);
    }

    private void readUrlArgument(Bundle arguments)
    {
        // Reset first so a missing key or null arguments never leave an older URL in place.
        initialUrl = "";

        if (arguments != null)
        {
            // Bundle.getString with a default returns "" when the key is absent, so initialUrl is
            // never null.
            String loadUrl = arguments.getString(ItemData.unscrambleText(""), "");

            if (loadUrl != null)
            {
                initialUrl = loadUrl;
            }
        }

        Logger.d
        (
            MediaEntry.decodeValue(""),
                logTag
                    + ItemData.unscrambleText("")
                    + initialUrl
        );
    }

    private void initAudioManager()
    {
        // The main web view is passed to setWebView before any styling or visibility changes are
        // applied to it.
        setWebView(binding.viewServiceWebContent);

        // Color.parseColor throws IllegalArgumentException on an unparseable string, and nothing
        // here catches it.
        binding.viewServiceWebContent.setBackgroundColor(Color.parseColor(ItemData.unscrambleText("")));

        // Starting state: only the main page is visible; the three floating views and the popup
        // are hidden until the page or a drag callback changes them.
        setViewVisibility(binding.viewServiceWebContent, View.VISIBLE);
        setViewVisibility(binding.viewServiceFloatingChat, View.GONE);
        setViewVisibility(binding.viewServiceFloatingIcon, View.GONE);
        setViewVisibility(binding.viewServiceFloatingLaView, View.GONE);
        setViewVisibility(binding.viewLaViewPopupContent, View.GONE);

        // Together with the no-op click listener below, the popup background consumes taps
        // silently so they do not reach the views underneath it.
        binding.viewLaViewPopupContent.setSoundEffectsEnabled(false);
        setViewClickListener(binding.viewLaViewPopupContent, LaViewServiceScreenFragment::ignoreClick);
        // The close button is also triggered from onBackPressed through callOnClick, so both paths
        // share closePopup.
        setViewClickListener(binding.btnLaViewPopupClose, this::closePopup);

        ECUtil.initWebView(binding.viewLaViewPopupWebView);

        binding.viewLaViewPopupWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // App-scheme links inside the popup are consumed (true) and only logged, so the
                // popup never loads them; all other URLs go to the default handling.
                if (ECUrlUtil.isAppScheme(url) == true)
                {
                    Logger.d(UiHelper.decodeString(""), AppPrefs.restoreXorString("") + url);
                    return true;
                }

                // The default WebViewClient returns false here, letting the popup WebView load the
                // URL itself.
                return (super.shouldOverrideUrlLoading(view, url));
            }
        });
    }

    // Swallows clicks on the popup background
    private static void ignoreClick(View view)
    {}

    /**
     * Clears history before loading a fixed URL so a reopened popup cannot navigate back to the
     * previous page, then hides the popup.
     */
    private void closePopup(View view)
    {
        Logger.d(logTag, ItemData.unscrambleText(""));

        binding.viewLaViewPopupWebView.clearHistory();
        binding.viewLaViewPopupWebView.loadUrl(MediaEntry.decodeValue(""));

        setViewVisibility(binding.viewLaViewPopupContent, View.GONE);
    }

    /**
     * Ignores an empty URL, leaving the popup hidden; otherwise sets the title and loads the URL.
     */
    private void showPopup(String title, String url)
    {
        if (TextUtils.isEmpty(url) == true)
        {
            return;
        }

        binding.txtLaViewPopupTitle.setText(title);
        // The label shows the URL with two fixed substrings removed, while the web view still
        // loads the unmodified URL.
        String newUrl = url.replace(ItemData.unscrambleText(""), "");
        newUrl = newUrl.replace(MediaEntry.decodeValue(""), "");
        binding.txtLaViewPopupLabel.setText(newUrl);

        binding.viewLaViewPopupWebView.loadUrl(url);

        setViewVisibility(binding.viewLaViewPopupContent, View.VISIBLE);
    }

    /**
     * Returns true only when a context exists and ContextCompat reports the named permission as
     * granted; a null context counts as not granted.
     */
    private boolean sendBroadcastAction(String action)
    {
        Context context = this.context;
        return (context != null && PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, action));
    }

    /**
     * Wraps callback and callbackUrl between fixed fragments into one script string and runs it in
     * the main page.
     */
    private void sendResult(String callback, String callbackUrl)
    {
        runScript(MediaEntry.decodeValue("") + callback + ItemData.unscrambleText("") + callbackUrl + MediaEntry.decodeValue(""));
    }

    /**
     * The three values keep their defaults unless callbackUrl matches one fixed value; only then
     * are they recomputed from live permission checks.
     */
    private void sendLaViewStatus(String callback, String callbackUrl)
    {
        String status = ItemData.unscrambleText("");
        String microphone = MediaEntry.decodeValue("");
        String camera = ItemData.unscrambleText("");

        if (MediaEntry.decodeValue("").equals(callbackUrl) == true)
        {
            status = (sendBroadcastAction(ItemData.unscrambleText(""))) ? MediaEntry.decodeValue("") : ItemData.unscrambleText("");
            // Microphone and camera each need two permissions granted to take the first value; a
            // single missing permission gives the second.
            microphone = (sendBroadcastAction(MediaEntry.decodeValue("")) && sendBroadcastAction(ItemData.unscrambleText(""))) ?
                                                                                            MediaEntry.decodeValue("") : ItemData.unscrambleText("");
            camera = (sendBroadcastAction(MediaEntry.decodeValue("")) && sendBroadcastAction(ItemData.unscrambleText(""))) ?
                                                                                            MediaEntry.decodeValue("") : ItemData.unscrambleText("");
        }

        String resultParam = MediaEntry.decodeValue("") + status + ItemData.unscrambleText("") +microphone + MediaEntry.decodeValue("") + camera + ItemData.unscrambleText("");

        // insert(0, …) on an empty builder behaves like append, so the script reads prefix,
        // callback, separator, resultParam, suffix.
        runScript(new StringBuilder()
                .insert(0,MediaEntry.decodeValue("") )
                .append(callback )
                .append(ItemData.unscrambleText("") )
                .append(resultParam )
                .append(MediaEntry.decodeValue("") )
                .toString());
    }

    /**
     * Does nothing for an empty param; otherwise logs an event and calls sendUrlBroadcast(false)
     * before navigating away.
     */
    private void openOtherService(String param)
    {
        if (TextUtils.isEmpty(param) == true)
        {
            return;
        }

        FirebaseUtils.log(MediaEntry.decodeValue(""));

        sendUrlBroadcast(false);

        String user = ItemData.unscrambleText("");
        // The target service URL and the landing parameter are both derived from the same param.
        String serviceUrl = CommonServiceNavigator.checkGoOtherServiceUrl(param);
        String laViewParam = Navigator.makeLaViewLandingParameter(param);

        Logger.v(logTag, MediaEntry.decodeValue("") + laViewParam);

        ServiceNavigator.goOtherService(context, user, serviceUrl, laViewParam);
    }

    /**
     * Only logs the URL; it triggers no navigation.
     */
    @Override
    public void onDragHandleUrl(String url)
    {
        Logger.i(logTag, ItemData.unscrambleText("") + url + MediaEntry.decodeValue(""));
    }

    /**
     * Calls super first, so the base class still handles the maximize even when the view has
     * already been destroyed and the early return below is taken.
     */
    @Override
    public void onDragMaximized()
    {
        super.onDragMaximized();

        if (binding == null)
        {
            return;
        }

        // Undoes the minimized state: restores the background, shows the main page and hides all
        // three floating views before notifying the page.
        binding.viewServiceWebContent.setBackgroundColor(Color.parseColor(ItemData.unscrambleText("")));

        setViewVisibility(binding.viewServiceWebContent, View.VISIBLE);
        setViewVisibility(binding.viewServiceFloatingChat, View.GONE);
        setViewVisibility(binding.viewServiceFloatingIcon, View.GONE);
        setViewVisibility(binding.viewServiceFloatingLaView, View.GONE);

        String resultUrl = MediaEntry.decodeValue("");
        Logger.v(logTag, ItemData.unscrambleText("") + resultUrl);

        // Tells the page about the maximize through a fixed script built around resultUrl.
        runScript(MediaEntry.decodeValue("") + resultUrl + ItemData.unscrambleText(""));
    }

    /**
     * Chooses the minimized view from draftStore; when it matches none of the compared values, the
     * visibility is left as it was, but the script at the end still runs.
     */
    @Override
    public void onDragMinSize(int viewWidth, int viewHeight)
    {
        super.onDragMinSize(viewWidth, viewHeight);

        if (binding == null)
        {
            return;
        }

        String resultUrl = ItemData.unscrambleText("");

        // draftStore is written by actions 4, 5, 6 and 7 in executeScheme, so the view shown here
        // depends on which of those the page sent last.
        if (MediaEntry.decodeValue("").equals(draftStore) == true)
        {
            Logger.i(logTag, ItemData.unscrambleText("") + viewWidth + MediaEntry.decodeValue("") +viewHeight);

            setViewVisibility(binding.viewServiceWebContent, View.VISIBLE);
            setViewVisibility(binding.viewServiceFloatingChat, View.GONE);
            setViewVisibility(binding.viewServiceFloatingIcon, View.GONE);
            setViewVisibility(binding.viewServiceFloatingLaView, View.GONE);

            // A color value of 0 is fully transparent ARGB, so whatever lies behind the page shows
            // through while it stays visible in minimized form.
            binding.viewServiceWebContent.setBackgroundColor(0);
        }
        else if (ItemData.unscrambleText("").equals(draftStore) == true)
        {
            Logger.i(logTag, MediaEntry.decodeValue(""));

            setViewVisibility(binding.viewServiceWebContent, View.GONE);
            setViewVisibility(binding.viewServiceFloatingChat, View.VISIBLE);
            setViewVisibility(binding.viewServiceFloatingIcon, View.GONE);
            setViewVisibility(binding.viewServiceFloatingLaView, View.GONE);
        }
        else if (ItemData.unscrambleText("").equals(draftStore) == true)
        {
            Logger.i(logTag, MediaEntry.decodeValue(""));

            setViewVisibility(binding.viewServiceWebContent, View.GONE);
            setViewVisibility(binding.viewServiceFloatingChat, View.GONE);
            setViewVisibility(binding.viewServiceFloatingIcon, View.GONE);
            setViewVisibility(binding.viewServiceFloatingLaView, View.VISIBLE);
        }

        Logger.v(logTag, MediaEntry.decodeValue("") + resultUrl);

        runScript(ItemData.unscrambleText("") + resultUrl + MediaEntry.decodeValue(""));
    }

    /**
     * A null scheme is reported as unhandled (false); the matched scheme is always reported as
     * handled, and every other scheme is delegated to the base class.
     */
    @Override
    public boolean executeScheme(String scheme, String queryPart)
    {
        if (scheme == null)
        {
            Logger.d(logTag, MediaEntry.decodeValue(""));
            return (false);
        }

        else if (scheme.equals(ItemData.unscrambleText("")) == true)
        {
            try
            {
                // A malformed or null queryPart throws here; the catch below swallows it and true
                // is still returned, so nothing reaches the page.
                JSONObject query = new JSONObject(queryPart);
                // optString yields "" when the key is missing, which matches no case and falls
                // through to the logging default.
                String action = query.optString(MediaEntry.decodeValue(""), "");

                FirebaseUtils.log((new StringBuilder()
                        .insert(0,ItemData.unscrambleText("") )
                        .append(action )
                        .toString()));

                // Resolve the action name to a handler index
                int actionIndex = -1;

                // Resolves in two steps: the hash code picks a bucket and equals confirms the
                // exact string, so a different string sharing a hash stays at -1 and reaches the
                // default.
                switch (action.hashCode())
                {
                    case -2105417452:
                        if (action.equals(ItemData.unscrambleText("")))
                        {
                            actionIndex = 1;
                        }
                        break;

                    case -504883868:
                        if (action.equals(MediaEntry.decodeValue("")))
                        {
                            actionIndex = 6;
                        }
                        break;

                    case -202063333:
                        if (action.equals(ItemData.unscrambleText("")))
                        {
                            actionIndex = 5;
                        }
                        break;

                    case 290952880:
                        if (action.equals(MediaEntry.decodeValue("")))
                        {
                            actionIndex = 2;
                        }
                        break;

                    case 403372601:
                        if (action.equals(MediaEntry.decodeValue("")))
                        {
                            actionIndex = 0;
                        }
                        break;

                    case 686218487:
                        if (action.equals(MediaEntry.decodeValue("")))
                        {
                            actionIndex = 4;
                        }
                        break;

                    case 1782830086:
                        if (action.equals(ItemData.unscrambleText("")))
                        {
                            actionIndex = 3;
                        }
                        break;

                    case 1969341667:
                        if (action.equals(MediaEntry.decodeValue("")))
                        {
                            actionIndex = 8;
                        }
                        break;

                    case 2050019705:
                        if (action.equals(ItemData.unscrambleText("")))
                        {
                            actionIndex = 7;
                        }
                        break;

                    default:
                        break;
                }

                // Each index runs one handler; all handlers share the parsed query and the
                // exception guard above.
                switch (actionIndex)
                {
                    case 0:
                    {
                        String label = query.optString(ItemData.unscrambleText(""), "");
                        String url = query.optString(MediaEntry.decodeValue(""), "");

                        Logger.i(logTag, (ItemData.unscrambleText("")
                                + label
                                + MediaEntry.decodeValue("") + url + ItemData.unscrambleText("")));

                        // Both values default to "" when absent and are passed on unchecked.
                        sendBroadcastWithExtra(label, url);
                        break;
                    }

                    case 1:
                    {
                        Logger.i(logTag, (MediaEntry.decodeValue("")));

                        showFloatingIcon();
                        break;
                    }

                    // Despite its name, registerLifecycleCallbacks gathers OS and WebView version
                    // details and sends them to the page.
                    case 2:
                        registerLifecycleCallbacks();
                        break;

                    // Despite its name, enableTouchListener reports a size value chosen by whether
                    // Wi-Fi is connected.
                    case 3:
                        enableTouchListener();
                        break;

                    // Actions 4 and 5 differ only in the flag: false makes the permission
                    // callbacks answer through sendResult, true through sendLaViewStatus.
                    case 4:
                    {
                        // The stored draftStore also selects between the three-permission request
                        // and the five-permission request.
                        draftStore = query.optString(ItemData.unscrambleText(""), "");

                        Logger.i(logTag, (MediaEntry.decodeValue("") + draftStore + ItemData.unscrambleText("")));

                        if (MediaEntry.decodeValue("").equals(draftStore))
                        {
                            requestPermissionsForSend(false);
                        }
                        else
                        {
                            requestPermissionsAndReport(false);
                        }
                        break;
                    }

                    case 5:
                    {
                        draftStore = query.optString(ItemData.unscrambleText(""), "");

                        Logger.i(logTag, (MediaEntry.decodeValue("") + draftStore + ItemData.unscrambleText("")));

                        if (MediaEntry.decodeValue("").equals(draftStore))
                        {
                            requestPermissionsForSend(true);
                        }
                        else
                        {
                            requestPermissionsAndReport(true);
                        }
                        break;
                    }

                    // draftStore falls back to a fixed default when the key is missing, so one of
                    // the two branches below always runs.
                    case 6:
                    {
                        String label = query.optString(ItemData.unscrambleText(""), "");
                        draftStore = query.optString(MediaEntry.decodeValue(""), ItemData.unscrambleText(""));

                        if (MediaEntry.decodeValue("").equals(draftStore) == true)
                        {
                            String param = query.optString(ItemData.unscrambleText(""), "");

                            Logger.i(logTag, (MediaEntry.decodeValue("") + label + ItemData.unscrambleText("") + param + MediaEntry.decodeValue("")));

                            // The query's param becomes the popup title and label becomes the URL;
                            // an empty label leaves the popup closed.
                            showPopup(param, label);
                        }
                        else
                        {
                            Logger.i(logTag, (ItemData.unscrambleText("") + label + MediaEntry.decodeValue("") + draftStore + ItemData.unscrambleText("")));

                            // Any other draftStore value hands label to openOtherService, which
                            // returns early when it is empty.
                            openOtherService(label);
                        }
                        break;
                    }

                    case 7:
                    {
                        String callback = query.optString(MediaEntry.decodeValue(""), "");

                        Logger.i(logTag, (ItemData.unscrambleText("") + callback + MediaEntry.decodeValue("")));

                        // One callback value only notifies a single tap; any other value records a
                        // fixed draftStore for the next minimize and broadcasts with true.
                        if (ItemData.unscrambleText("").equals(callback) == true)
                        {
                            notifySingleTap();
                        }
                        else
                        {
                            draftStore = MediaEntry.decodeValue("");
                            sendUrlBroadcast(true);
                        }
                        break;
                    }

                    case 8:
                    {
                        String param = query.optString(ItemData.unscrambleText(""), "");

                        Logger.i(logTag, (MediaEntry.decodeValue("") + param+ ItemData.unscrambleText("")));

                        // One value raises the volume and another lowers it; any other value
                        // leaves the volume unchanged.
                        if (MediaEntry.decodeValue("").equals(param) == true)
                        {
                            adjustVolume(true);
                        }

                        else if (ItemData.unscrambleText("").equals(param) == true)
                        {
                            adjustVolume(false);
                        }

                        else
                        {
                            MediaEntry.decodeValue("").equals(param);
                        }

                        // Runs for every param, so the page receives the current level even when
                        // nothing changed.
                        reportVolumeLevel();
                        break;
                    }

                    default:
                    {
                        Logger.i(logTag, (ItemData.unscrambleText("") + action+ MediaEntry.decodeValue("")));
                        break;
                    }
                }
            }

            catch (Exception ignored)
            {}

            // Returned even after a swallowed exception, so the base class never sees this scheme.
            return (true);
        }

        return (super.executeScheme(scheme, queryPart));
    }

    /**
     * Always returns true, so the default back action never runs for this fragment, even when the
     * page cannot go back.
     */
    @Override
    public boolean onBackPressed() {
        if (isVisible(binding.viewLaViewPopupContent) == true) {
            Logger.d(logTag, MediaEntry.decodeValue(""));
            // Closing through the button reuses closePopup, which clears the popup history and
            // hides it.
            binding.btnLaViewPopupClose.callOnClick();
            return true;
        }

        String currentUrl = binding.viewServiceWebContent.getUrl();

        // When there is no URL yet or it starts with a fixed prefix, the page is asked to handle
        // back itself through a script instead of using WebView history.
        if (currentUrl == null || currentUrl.startsWith(ItemData.unscrambleText(""))== true) {
            Logger.i(logTag, ItemData.unscrambleText(""));

            runScript(MediaEntry.decodeValue(""));
        } else if (binding.viewServiceWebContent.canGoBack()) {
            Logger.i(logTag, MediaEntry.decodeValue(""));
            binding.viewServiceWebContent.goBack();
        }

        return true;
    }

    /**
     * Starts from a default size and replaces it only while Wi-Fi is connected, then reports the
     * chosen value to the page.
     */
    private void enableTouchListener()
    {
        String size = ItemData.unscrambleText("");

        if (ECUtil.isWiFiConnect(context) == true)
        {
            size = MediaEntry.decodeValue("");
        }

        Logger.i(logTag, (ItemData.unscrambleText("") + size + MediaEntry.decodeValue("")));

        runScript(ItemData.unscrambleText("") + size + MediaEntry.decodeValue(""));
    }

    // Shows the service as its floating icon only
    private void showFloatingIcon()
    {
        setViewVisibility(binding.viewServiceWebContent, View.GONE);
        setViewVisibility(binding.viewServiceFloatingChat, View.GONE);
        setViewVisibility(binding.viewServiceFloatingIcon, View.VISIBLE);
        setViewVisibility(binding.viewServiceFloatingLaView, View.GONE);
    }

    /**
     * Returns with no reply to the page when there is no context; otherwise TedPermission checks
     * three permissions and calls one listener method once the check finishes.
     */
    private void requestPermissionsForSend(boolean usedApi)
    {
        Context context = this.context;

        if (context == null)
        {
            return;
        }

        TedPermission.with(context).setPermissions(
                        ItemData.unscrambleText(""),
                        MediaEntry.decodeValue(""),
                        ItemData.unscrambleText(""))
                .setPermissionListener(new PermissionListener()
                {
                    @Override
                    public void onPermissionGranted()
                    {
                        // The granted and denied paths make the same calls, so the page gets a
                        // reply either way; sendLaViewStatus then reads the real grant state again
                        // through checkSelfPermission.
                        if (usedApi)
                        {
                            sendLaViewStatus(BR.b(""), ApiService.decodeText(""));
                        }
                        else
                        {
                            sendResult(BR.b(""), ApiService.decodeText(""));
                        }
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions)
                    {
                        if (usedApi)
                        {
                            sendLaViewStatus(BR.b(""), ApiService.decodeText(""));
                        }
                        else
                        {
                            sendResult(BR.b(""), ApiService.decodeText(""));
                        }
                    }
                })
                .check();
    }

    /**
     * Same flow as requestPermissionsForSend, but it checks five permissions and replies with a
     * different callback and URL pair.
     */
    private void requestPermissionsAndReport(boolean usedApi)
    {
        Context context = this.context;

        if (context == null)
        {
            return;
        }

        TedPermission.with(context).setPermissions(
                        ItemData.unscrambleText(""),
                        MediaEntry.decodeValue(""),
                        ItemData.unscrambleText(""),
                        MediaEntry.decodeValue(""),
                        ItemData.unscrambleText(""))
                .setPermissionListener(new PermissionListener()
                {
                    @Override
                    public void onPermissionGranted()
                    {
                        // As in requestPermissionsForSend, the page receives the same reply
                        // whether the permissions were granted or denied.
                        if (usedApi)
                        {
                            sendLaViewStatus(RecordEntry.decodeText(""), ApiRequestInfo.decodeText(""));
                        }
                        else
                        {
                            sendResult(RecordEntry.decodeText(""), ApiRequestInfo.decodeText(""));
                        }
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions)
                    {
                        if (usedApi)
                        {
                            sendLaViewStatus(RecordEntry.decodeText(""), ApiRequestInfo.decodeText(""));
                        }
                        else
                        {
                            sendResult(RecordEntry.decodeText(""), ApiRequestInfo.decodeText(""));
                        }
                    }
                })
                .check();
    }

    /**
     * Forwards an activity result to chromeClient so a pending chooser request can finish; the
     * host has to call it, and results are dropped while chromeClient is null.
     */
    public void sendActivityResult(int requestCode, int resultCode, Intent intent)
    {
        if (chromeClient != null)
        {
            chromeClient.onChooserResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Collects the OS SDK level and the current WebView package version, then sends them to the
     * page in one script.
     */
    private void registerLifecycleCallbacks()
    {
        String webViewVersion = "";
        String osName = MediaEntry.decodeValue("");
        String deviceOsVersion = "";

        try
        {
            int sdkInt = Build.VERSION.SDK_INT;
            // For example, SDK_INT 33 becomes the string "33".
            deviceOsVersion = "" + sdkInt;

            // getCurrentWebViewPackage can return null, in which case webViewVersion stays empty.
            PackageInfo packageInfo = WebViewCompat.getCurrentWebViewPackage(context);

            if (packageInfo != null)
            {
                webViewVersion = packageInfo.versionName;
            }
        }

        catch (Exception ignored)
        {
            // A failure leaves any value not yet read as an empty string; the report is still
            // built and sent afterwards.
            ignored.printStackTrace();
        }

        // Built from osName, the SDK level and the WebView version separated by fixed fragments;
        // that string is both logged and passed to the script.
        String diagnostics = ItemData.unscrambleText("") + osName + MediaEntry.decodeValue("") + deviceOsVersion
                + ItemData.unscrambleText("") + webViewVersion +
                MediaEntry.decodeValue("");

        Logger.i(logTag, (ItemData.unscrambleText("") + diagnostics + MediaEntry.decodeValue("")));

        runScript(ItemData.unscrambleText("") + diagnostics + MediaEntry.decodeValue("") );
    }
}
