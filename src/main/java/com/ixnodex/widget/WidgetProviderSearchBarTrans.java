/*
 * Runs an Android home-screen widget that shows a rotating list of ranked search texts, with taps
 * that open Main using a data URI. Each onUpdate stores the context, manager and widget ids in
 * fields, starts a worker thread that fetches the texts through HPRequest, and at once draws every
 * instance with whatever texts are already held. When the fetch succeeds, the runnable stores the
 * result and posts message 1000 to the handler. handleMessage then redraws the stored ids with the
 * texts.
 */
package com.ixnodex.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.widget.RemoteViews;

import com.melrorix.dfs.ec.common.protocol.HPRequest;
import com.melrorix.dfs.ec.common.protocol.POSTException;
import com.melrorix.dfs.ec.common.protocol.data.WidgetSearchTxtRes;
import com.melrorix.dfs.ec.common.protocol.network.RequestException;
import com.melrorix.dfs.ec.common.util.CommonUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.util.handler.WeakRefHandler;
import com.ixnodex.Main;
import com.ixnodex.R;

import java.net.URLEncoder;

import app.core.ApiConfig;
import app.core.SessionInfo;

import ixnodex.osd.common.BR;

public class WidgetProviderSearchBarTrans extends AppWidgetProvider implements IOnHandlerMessage {
    private static final String encodedStringOne = BR.decode("");
    private static final String encodedStringTwo = SessionInfo.xorDecode("");
    private static final String encodedStringThree = BR.decode("");
    private WeakRefHandler handler;
    private Context context;
    /**
     * Written by the worker thread through setSearchTxtRes and read by updateWidget; null until a
     * fetch succeeds.
     */
    private WidgetSearchTxtRes searchTxtRes;
    private AppWidgetManager appWidgetManager;
    /**
     * Ids from the most recent onUpdate; handleMessage redraws only these, not a fresh query.
     */
    private int[] appWidgetIds;

    @Override
    public void handleMessage(Message msg) {
        // 1000 is sent once the search texts have been loaded
        if (msg.what == 1000) {
            Logger.i(SessionInfo.xorDecode(""), BR.decode(""));
            for (int i = 0; i < appWidgetIds.length; i++) {
                updateWidget(context, appWidgetManager, appWidgetIds[i]);
            }
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Logger.i(BR.decode(""), SessionInfo.xorDecode("") + appWidgetIds);
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        Logger.i(SessionInfo.xorDecode(""), BR.decode(""));
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        Logger.i(SessionInfo.xorDecode(""), BR.decode(""));
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.i(SessionInfo.xorDecode(""), BR.decode(""));
        super.onReceive(context, intent);
        // Assigned only after super.onReceive returns, and super.onReceive has already dispatched
        // onUpdate and started the thread; the runnable's null check covers a fetch that ends
        // before this line.
        handler = new WeakRefHandler(this);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.appWidgetIds = appWidgetIds;
        // The first drawing below does not wait for this thread, so it uses searchTxtRes as it
        // stands now.
        Thread t = new Thread(requestRunnable);
        t.start();
        // Asks the manager for every instance of this provider class, which can be more ids than
        // the appWidgetIds passed in.
        final int[] WidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, getClass()));
        for (int i = 0; i < WidgetIds.length; i++) {
            Logger.i(SessionInfo.xorDecode(""), BR.decode("") + WidgetIds[i]);
            updateWidget(context, appWidgetManager, WidgetIds[i]);
        }
    }

    // Loads the search texts in the background and notifies the handler when done
    private Runnable requestRunnable = new Runnable() {
        @Override
        public void run() {
            HPRequest request = new HPRequest(WidgetProviderSearchBarTrans.getContext(WidgetProviderSearchBarTrans.this));
            try {
                WidgetProviderSearchBarTrans.setSearchTxtRes(WidgetProviderSearchBarTrans.this, request.getWidgetSearchTxtThread());
                // Without a handler no redraw is requested, although the result has already been
                // stored.
                if (WidgetProviderSearchBarTrans.getHandler(WidgetProviderSearchBarTrans.this) != null) {
                    WidgetProviderSearchBarTrans.getHandler(WidgetProviderSearchBarTrans.this).sendEmptyMessage(1000);
                }
            } catch (RequestException e1) {
            } catch (POSTException e2) {
            }
        }
    };

    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        String encodedMainPage;
        Logger.i(SessionInfo.xorDecode(""), BR.decode("") + widgetId + SessionInfo.xorDecode(""));
        RemoteViews mainView = new RemoteViews(this.context.getPackageName(), R.layout.widget_search_bar_trans);
        // The flipper's children are cleared and rebuilt only when at least one text exists; with
        // a null or empty list the layout's own content is kept.
        if (searchTxtRes != null && searchTxtRes.getArrSearchTxt().size() > 0) {
            mainView.removeAllViews(R.id.mViewFlipper);
            // Ranks start at one: a list of "a" then "b" gives items showing "1" and "2".
            for (int n = 0; n < searchTxtRes.getArrSearchTxt().size(); n++) {
                try {
                    final RemoteViews txtView = new RemoteViews(this.context.getPackageName(), R.layout.widget_search_bar_trans_txt_item);
                    txtView.setTextViewText(R.id.mSearchTxtRank, String.valueOf(n + 1));
                    txtView.setTextViewText(R.id.mSearchTxt, searchTxtRes.getArrSearchTxt().get(n));
                    // The item is added before its click intent is built, so if the intent step
                    // throws, the text still shows but has no click action.
                    mainView.addView(R.id.mViewFlipper, txtView);
                    final Intent searchIntent = new Intent(this.context, Main.class);
                    // An empty text opens the base search page with no query appended.
                    if ("".equals(searchTxtRes.getArrSearchTxt().get(n))) {
                        encodedMainPage = URLEncoder.encode(ApiConfig.searchBaseUrl + BR.decode(""), SessionInfo.xorDecode(""));
                    } else {
                        // The whole URL is percent-encoded so it can travel inside the outer URI
                        // parsed below.
                        encodedMainPage = URLEncoder.encode(ApiConfig.searchBaseUrl + BR.decode("") + searchTxtRes.getArrSearchTxt().get(n), SessionInfo.xorDecode(""));
                    }
                    searchIntent.setData(Uri.parse(BR.decode("") + encodedMainPage));
                    // Every PendingIntent here uses request code 0 and the same activity; they
                    // stay distinct only because Intent.filterEquals also compares the data URI,
                    // so two items with identical texts share one PendingIntent.
                    txtView.setOnClickPendingIntent(R.id.mSearchTxtParent, PendingIntent.getActivity(this.context, 0, searchIntent, CommonUtil.getPendingIntentFlag(0)));
                } catch (Exception e) {
                    Logger.e(SessionInfo.xorDecode(""), BR.decode("") + e.getMessage());
                }

            }

        }
        try {
            final Intent openIntent = new Intent(context, Main.class);
            openIntent.setData(Uri.parse(SessionInfo.xorDecode("")));
            // A tap anywhere on the root layout opens Main with a fixed URI; the taps set below
            // target their own views.
            mainView.setOnClickPendingIntent(R.id.mRootLayout, PendingIntent.getActivity(context, 0, openIntent, CommonUtil.getPendingIntentFlag(0)));
        } catch (Exception e) {
            Logger.e(BR.decode(""), SessionInfo.xorDecode("") + e.getMessage());
        }

        try {
            final Intent searchIntent = new Intent(context, Main.class);
            // The search button always opens the base search page, whatever texts are shown.
            encodedMainPage = URLEncoder.encode(ApiConfig.searchBaseUrl + BR.decode(""), SessionInfo.xorDecode(""));
            searchIntent.setData(Uri.parse(BR.decode("") + encodedMainPage));
            mainView.setOnClickPendingIntent(R.id.mSearchTxtBtn, PendingIntent.getActivity(context, 0, searchIntent, CommonUtil.getPendingIntentFlag(0)));
        } catch (Exception e) {
            Logger.e(SessionInfo.xorDecode(""), BR.decode("") + e.getMessage());
        }

        try {
            final Intent searchIntent = new Intent(context, Main.class);
            searchIntent.setData(Uri.parse(SessionInfo.xorDecode("")));
            mainView.setOnClickPendingIntent(R.id.mSearchVoiceBtn, PendingIntent.getActivity(context, 0, searchIntent, CommonUtil.getPendingIntentFlag(0)));
        } catch (Exception e) {
            Logger.e(BR.decode(""), SessionInfo.xorDecode("") + e.getMessage());
        }
        // Replaces the widget's whole view with mainView, so each click action set above must be
        // set again on every redraw.
        appWidgetManager.updateAppWidget(widgetId, mainView);
    }

    /**
     * Static accessors give the anonymous runnable its outer instance's fields; each reads or
     * writes the field with no synchronization.
     */
    public static Context getContext(WidgetProviderSearchBarTrans provider) {
        return provider.context;
    }

    public static WeakRefHandler getHandler(WidgetProviderSearchBarTrans provider) {
        return provider.handler;
    }

    /**
     * Returns the value it stores, so the assignment and its result are one call.
     */
    public static WidgetSearchTxtRes setSearchTxtRes(WidgetProviderSearchBarTrans provider, WidgetSearchTxtRes res) {
        provider.searchTxtRes = res;
        return res;
    }
}
