/*
 * Drives a home-screen search-bar widget. onUpdate stores the context, manager and widget ids,
 * holds the broadcast open with goAsync, starts a background thread that fetches ranked search
 * texts, and draws every widget once straight away. If the fetch succeeds and a handler exists,
 * the thread posts message 1000, and handleMessage redraws the stored ids with the fetched list
 * and then finishes the pending broadcast; otherwise the thread finishes it itself. updateWidget
 * builds the RemoteViews: one flipper item per search text, each opening Main with its own data
 * URI, plus fixed click targets for the root, the search button and the voice button.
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
import com.ixnodex.shillatalk.vo.TakApiResult;

import java.net.URLEncoder;

import app.core.ApiConfig;
import app.core.LogHelper;

public class WidgetProviderSearchBar extends AppWidgetProvider implements IOnHandlerMessage {
    private static final String logTag = LogHelper.decode("");
    private static final String logPrefix = TakApiResult.decodeString("");
    private static final String uriPrefix = LogHelper.decode("");
    /**
     * Set by onUpdate and read later by updateWidget and handleMessage, so the deferred redraw
     * reuses this broadcast's context, manager and id list.
     */
    private Context context;
    private AppWidgetManager appWidgetManager;
    private int[] appWidgetIds;
    private WeakRefHandler handler;
    /**
     * Written by the background thread and read on the handler thread; while it is null,
     * updateWidget leaves the flipper as the layout defines it.
     */
    private WidgetSearchTxtRes searchTxtRes;
    // onUpdate 의 방송을 검색어를 받아 위젯을 갱신할 때까지 살려 둔다
    private PendingResult pendingResult;
    private Runnable searchTxtTask = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            HPRequest mRequest = new HPRequest(WidgetProviderSearchBar.this.context);
            try {
                // Runs on the thread started in onUpdate; the result is stored before the message
                // is sent, so handleMessage sees the new list.
                WidgetProviderSearchBar.this.searchTxtRes = mRequest.getWidgetSearchTxtThread();
                if (WidgetProviderSearchBar.this.handler != null) {
                    WidgetProviderSearchBar.this.handler.sendEmptyMessage(1000);
                    // Returning here leaves finishing the pending result to handleMessage after
                    // the redraw.
                    return;
                }
            } catch (RequestException | POSTException unused) {
            }
            // Reached on a request exception or when no handler exists; the broadcast is still
            // released so it does not stay pending.
            if (WidgetProviderSearchBar.this.pendingResult != null) {
                WidgetProviderSearchBar.this.pendingResult.finish();
            }
        }
    };

    @Override
    public void handleMessage(Message msg) {
        // 1000: search texts loaded, refresh every widget
        if (msg.what == 1000) {
            Logger.i(LogHelper.decode(""), TakApiResult.decodeString(""));
            int start = 0;
            while (true) {
                int[] ids = this.appWidgetIds;
                // Once every stored id has been redrawn, the pending result from onUpdate is
                // finished, which ends the asynchronous broadcast.
                if (start >= ids.length) {
                    if (this.pendingResult != null) {
                        this.pendingResult.finish();
                    }
                    return;
                }
                updateWidget(this.context, this.appWidgetManager, ids[start]);
                start++;
            }
        }
    }

    @Override // android.appwidget.AppWidgetProvider
    public void onDeleted(Context context, int[] appWidgetIds) {
        Logger.i(LogHelper.decode(""), TakApiResult.decodeString("") + appWidgetIds);
        super.onDeleted(context, appWidgetIds);
    }

    @Override // android.appwidget.AppWidgetProvider
    public void onDisabled(Context context) {
        Logger.i(TakApiResult.decodeString(""), LogHelper.decode(""));
        super.onDisabled(context);
    }

    @Override // android.appwidget.AppWidgetProvider
    public void onEnabled(Context context) {
        Logger.i(LogHelper.decode(""), TakApiResult.decodeString(""));
        super.onEnabled(context);
    }

    @Override // android.appwidget.AppWidgetProvider, android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        Logger.i(LogHelper.decode(""), TakApiResult.decodeString(""));
        super.onReceive(context, intent);
        // The handler is assigned only after super.onReceive returns, which is after it has
        // dispatched to onUpdate and the fetch thread has started.
        this.handler = new WeakRefHandler(this);
    }

    @Override // android.appwidget.AppWidgetProvider
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.appWidgetIds = appWidgetIds;
        // goAsync lets the broadcast outlive onUpdate's return until finish is called in
        // searchTxtTask or handleMessage.
        this.pendingResult = goAsync();
        new Thread(this.searchTxtTask).start();
        // This first pass covers every id the manager holds for this provider, not only the ids
        // passed in, and uses whatever searchTxtRes holds at this moment.
        ComponentName me = new ComponentName(context, getClass());
        int[] allWidgetId = appWidgetManager.getAppWidgetIds(me);
        for (int i = 0; i < allWidgetId.length; i++) {
            Logger.i(LogHelper.decode(""), TakApiResult.decodeString("") + allWidgetId[i]);
            updateWidget(context, appWidgetManager, allWidgetId[i]);
        }
    }

    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        Logger.i(TakApiResult.decodeString(""), LogHelper.decode("") + widgetId + TakApiResult.decodeString(""));
        // The package name comes from the stored field, while the fixed click targets below use
        // the context parameter.
        RemoteViews viewUpdate = new RemoteViews(this.context.getPackageName(), R.layout.widget_search_bar);
        WidgetSearchTxtRes widgetSearchTxtRes = this.searchTxtRes;
        if (widgetSearchTxtRes != null && widgetSearchTxtRes.getArrSearchTxt().size() > 0) {
            // Clearing first stops repeated updates from stacking duplicate items; it is skipped
            // when the list is empty or missing.
            viewUpdate.removeAllViews(R.id.mViewFlipper);
            for (int i = 0; i < this.searchTxtRes.getArrSearchTxt().size(); i++) {
                try {
                    RemoteViews subView = new RemoteViews(this.context.getPackageName(), R.layout.widget_search_bar_txt_item);
                    // Rank is one-based: the third text (i = 2) shows 3.
                    subView.setTextViewText(R.id.mSearchTxtRank, String.valueOf(i + 1));
                    subView.setTextViewText(R.id.mSearchTxt, this.searchTxtRes.getArrSearchTxt().get(i));
                    // The item is added before its click intent is built, so if encoding throws,
                    // the item still appears but has no click action.
                    viewUpdate.addView(R.id.mViewFlipper, subView);
                    Intent searchTxtIntent = new Intent(this.context, Main.class);
                    String searchTxtUri = "";
                    if ("".equals(this.searchTxtRes.getArrSearchTxt().get(i))) {
                        searchTxtUri = URLEncoder.encode(ApiConfig.BASE_URL + LogHelper.decode(""), TakApiResult.decodeString(""));
                    } else {
                        searchTxtUri = URLEncoder.encode(ApiConfig.BASE_URL + LogHelper.decode("") + this.searchTxtRes.getArrSearchTxt().get(i), TakApiResult.decodeString(""));
                    }
                    searchTxtIntent.setData(Uri.parse(LogHelper.decode("") + searchTxtUri));
                    // Every item uses request code 0, yet each gets its own PendingIntent because
                    // Intent.filterEquals compares data URIs; items with identical text share one.
                    subView.setOnClickPendingIntent(R.id.mSearchTxtParent, PendingIntent.getActivity(this.context, 0, searchTxtIntent, CommonUtil.getPendingIntentFlag(0)));
                } catch (Exception e) {
                    Logger.e(TakApiResult.decodeString(""), LogHelper.decode("") + e.getMessage());
                }
            }
        }
        // Each click target sits in its own try, so one failure is logged without blocking the
        // rest, and updateAppWidget at the end always runs.
        try {
            Intent textClickIntent = new Intent(context, Main.class);
            textClickIntent.setData(Uri.parse(TakApiResult.decodeString("")));
            viewUpdate.setOnClickPendingIntent(R.id.mRootLayout, PendingIntent.getActivity(context, 0, textClickIntent, CommonUtil.getPendingIntentFlag(0)));
        } catch (Exception e2) {
            Logger.e(LogHelper.decode(""), TakApiResult.decodeString("") + e2.getMessage());
        }
        try {
            Intent searchTxtBtnIntent = new Intent(context, Main.class);
            String searchTxtUri2 = URLEncoder.encode(ApiConfig.BASE_URL + LogHelper.decode(""), TakApiResult.decodeString(""));
            searchTxtBtnIntent.setData(Uri.parse(LogHelper.decode("") + searchTxtUri2));
            viewUpdate.setOnClickPendingIntent(R.id.mSearchTxtBtn, PendingIntent.getActivity(context, 0, searchTxtBtnIntent, CommonUtil.getPendingIntentFlag(0)));
        } catch (Exception e3) {
            Logger.e(TakApiResult.decodeString(""), LogHelper.decode("") + e3.getMessage());
        }
        try {
            Intent searchVoiceBtnIntent = new Intent(context, Main.class);
            searchVoiceBtnIntent.setData(Uri.parse(TakApiResult.decodeString("")));
            viewUpdate.setOnClickPendingIntent(R.id.mSearchVoiceBtn, PendingIntent.getActivity(context, 0, searchVoiceBtnIntent, CommonUtil.getPendingIntentFlag(0)));
        } catch (Exception e4) {
            Logger.e(LogHelper.decode(""), TakApiResult.decodeString("") + e4.getMessage());
        }
        appWidgetManager.updateAppWidget(widgetId, viewUpdate);
    }
}
