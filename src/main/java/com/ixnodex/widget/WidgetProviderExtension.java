/*
 * Drives a home-screen app widget. On each update it draws every instance of this provider with
 * fixed click targets into the main activity. Once a background request returns a list of search
 * texts, it redraws the ids it was given, with those texts as ranked, clickable rows. onReceive
 * installs a message handler only after the base class has dispatched the broadcast, and onUpdate
 * stores the context, manager and ids, starts the fetch thread and draws at once. The fetch thread
 * stores its result and posts message 1000; handleMessage answers by calling updateWidget for each
 * stored id, which reads the context and result kept on this same instance.
 */
package com.ixnodex.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.widget.RemoteViews;

import com.melrorix.dfs.ec.common.protocol.HPRequest;
import com.melrorix.dfs.ec.common.protocol.POSTException;
import com.melrorix.dfs.ec.common.protocol.data.WidgetSearchTxtRes;
import com.melrorix.dfs.ec.common.protocol.network.RequestException;
import com.melrorix.dfs.ec.common.util.CommonUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.util.handler.WeakRefHandler;
import com.ixnodex.Main;
import com.ixnodex.R;

import java.net.URLEncoder;

import app.core.AlertDialogHelper;
import app.core.ApiConfig;
import app.core.StatusCodes;

public class WidgetProviderExtension extends AppWidgetProvider implements IOnHandlerMessage {
    /**
     * Ids handed to the latest onUpdate. handleMessage redraws exactly these after a fetch, which
     * may be fewer than all placed instances of the provider.
     */
    private int[] widgetIds;
    private Context context;
    /**
     * Created in onReceive and null until that call finishes, so the fetch thread checks it before
     * posting.
     */
    private WeakRefHandler handler;
    private AppWidgetManager appWidgetManager;

    /**
     * Result of the last successful fetch. While it is null, updateWidget leaves the flipper
     * without rows.
     */
    private WidgetSearchTxtRes searchTxtResult;

    private static final String logPrefix = AlertDialogHelper.xorString("");
    private static final String encodingName = StatusCodes.unscramble("");
    private static final String urlPrefix = AlertDialogHelper.xorString("");

    @Override
    public void handleMessage(Message message) {
        // 1000 is the code the fetch task sends once searchTxtResult is set; any other message is
        // ignored.
        if( message.what == 1000 ) {
            Logger.i(StatusCodes.unscramble(""), AlertDialogHelper.xorString(""));

            // Uses the context and manager stored by onUpdate, so this redraw now includes the
            // fetched texts.
            for( int i = 0; i < widgetIds.length; i++ ) {
                updateWidget(context, appWidgetManager, widgetIds[i]);
            }
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Logger.i(StatusCodes.unscramble(""), AlertDialogHelper.xorString("") + appWidgetIds);
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        Logger.i(StatusCodes.unscramble(""), AlertDialogHelper.xorString(""));
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        Logger.i(StatusCodes.unscramble(""), AlertDialogHelper.xorString(""));
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.i(StatusCodes.unscramble(""), AlertDialogHelper.xorString(""));
        // The base class dispatches the broadcast to onUpdate and the other callbacks, so onUpdate
        // and its fetch thread start before the handler below is assigned.
        super.onReceive(context, intent);

        handler = new WeakRefHandler( this );
    }

    @Override
    public void onUpdate(final Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Kept in fields because the fetch thread and handleMessage run after this call returns
        // and need them.
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.widgetIds = appWidgetIds;

        // 검색 요청
        new Thread(fetchTask).start();

        // Draws every instance of this provider, not only the ids passed in, and does so before
        // the fetch finishes. Unless this instance already holds a result, the rows are empty on
        // this pass.
        ComponentName componentName = new ComponentName(context, getClass());
        final int[] appWidgetIds2 = appWidgetManager.getAppWidgetIds(componentName);
        for( int i = 0; i < appWidgetIds2.length; i++ ) {
            Logger.i(StatusCodes.unscramble(""), AlertDialogHelper.xorString("") + appWidgetIds2[i]);
            updateWidget(context, appWidgetManager, appWidgetIds2[i]);
        }
    }

    // 업데이트 위젯
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        Logger.i(StatusCodes.unscramble(""), AlertDialogHelper.xorString("") + appWidgetId + StatusCodes.unscramble(""));

        String point = SPUtil.getSharedPreference(context, AlertDialogHelper.xorString(""), "");
        String pointText = StatusCodes.unscramble("");
        String couponText = AlertDialogHelper.xorString("");
        String featherText = StatusCodes.unscramble("");

        // Built from this.context, which onUpdate sets; the parameter context is used for most of
        // the intents further down.
        final RemoteViews updateViews = new RemoteViews(this.context.getPackageName(), R.layout.widget_extension);

        // Clears the flipper so it holds only the rows added below.
        updateViews.removeAllViews(R.id.mViewFlipper);

        if( searchTxtResult != null ) {
            if( searchTxtResult.getArrSearchTxt().size() > 0 ) {
                // Each text becomes one row numbered from 1: the first item gets rank 1, the third
                // gets rank 3.
                for (int i = 0; i < searchTxtResult.getArrSearchTxt().size(); i++) {

                    try {
                        RemoteViews childView = new RemoteViews(this.context.getPackageName(), R.layout.widget_extension_txt_item);
                        childView.setTextViewText(R.id.mSearchTxtRank, String.valueOf(i + 1));
                        childView.setTextViewText(R.id.mSearchTxt, (CharSequence) searchTxtResult.getArrSearchTxt().get(i));

                        // The row is added before its click target is set, so a failure in the
                        // steps below still leaves the row shown, just not clickable.
                        updateViews.addView(R.id.mViewFlipper, childView);

                        Intent intent = new Intent(this.context, Main.class);
                        String url;

                        // An empty text links to the base path alone. Any other text is appended
                        // to the path, so the row's target carries that text.
                        if( "".equals(searchTxtResult.getArrSearchTxt().get(i)) ) {
                            // The whole target URL is encoded and then appended to a constant
                            // prefix, so it travels as one encoded part of the intent's URI.
                            // encode declares a checked exception for an unknown charset name,
                            // which the catch below logs.
                            url = URLEncoder.encode(ApiConfig.mainUrl + AlertDialogHelper.xorString(""), StatusCodes.unscramble(""));
                        } else {
                            url = URLEncoder.encode(ApiConfig.mainUrl + AlertDialogHelper.xorString("")
                                    + (String) searchTxtResult.getArrSearchTxt().get(i), StatusCodes.unscramble(""));
                        }
                        intent.setData(Uri.parse(AlertDialogHelper.xorString("") + url));

                        // Every row uses request code 0, but PendingIntent matching compares the
                        // data URI, so rows with different texts get separate pending intents,
                        // while rows with equal texts share one.
                        PendingIntent textPendingIntent = PendingIntent.getActivity(
                                this.context,
                                0,
                                intent,
                                CommonUtil.getPendingIntentFlag(0));

                        childView.setOnClickPendingIntent(R.id.mSearchTxtParent, textPendingIntent);

                    } catch (Exception e) {
                        // A failure on one row is logged, and the loop goes on with the next.
                        Logger.e(StatusCodes.unscramble(""), AlertDialogHelper.xorString("")
                                + e.getMessage());
                    }

                }
            }
        }

        // 배경색 적용
        int backgroundAlpha = SPUtil.getIntSharedPreference(this.context, StatusCodes.unscramble(""), 0);
        // Turns the stored percentage into an opacity percentage: a stored 30 gives 70, a stored 0
        // gives 100, and 100 gives 0.
        int result;

        if( backgroundAlpha == 100 ) {
            result = 0;
        } else {
            result = 100 - backgroundAlpha;
        }

        // 0.0 - 1.0
        double alpha = result / 100.0f;
        // Scales the opacity to 0–255 and writes it in hex. For 70: 0.7 × 255 = 178.5, rounded to
        // 179, which is "B3". For 100 the result is 255, which is "FF".
        String hexAlpha = Integer.toHexString((int)Math.round(Math.round(alpha * 100.0) / 100.0 * 255.0)).toUpperCase();

        // Values under 16 give one hex digit; for example 5 gives 0.05 × 255 = 12.75, rounded to
        // 13, which is "D". The prefix pads it so the alpha part is always two digits.
        if( hexAlpha.length() == 1 ) {
            hexAlpha = AlertDialogHelper.xorString("") + hexAlpha;
        }

        // The alpha digits sit between two constant pieces. parseColor throws
        // IllegalArgumentException for a string it cannot parse, and this call is outside any try.
        int color = Color.parseColor(StatusCodes.unscramble("") + hexAlpha + AlertDialogHelper.xorString(""));
        // setInt invokes the named method on the background view, passing the colour as its
        // argument.
        updateViews.setInt(R.id.mBackground, StatusCodes.unscramble(""), color);

        // An empty stored value selects one fixed set of three labels; any other value selects the
        // three strings set at the top of the method, so the stored value itself is never
        // displayed.
        if( "".equals(point) ) {
            updateViews.setTextViewText(R.id.mPoint, AlertDialogHelper.xorString(""));
            updateViews.setTextViewText(R.id.mCoupon, StatusCodes.unscramble(""));
            updateViews.setTextViewText(R.id.mStar, AlertDialogHelper.xorString(""));
        } else {
            updateViews.setTextViewText(R.id.mPoint, pointText);
            updateViews.setTextViewText(R.id.mCoupon, couponText);
            updateViews.setTextViewText(R.id.mStar, featherText);
        }

        // Each target below sits in its own try, so a failure building one still leaves the others
        // attached.
        try {
            // 로고 클릭시 호출
            Intent logoIntent = new Intent(context, Main.class);
            // Targets with a constant URI need no encoding. The rest wrap an encoded URL the same
            // way the rows do.
            logoIntent.setData(Uri.parse(StatusCodes.unscramble("")));

            PendingIntent logoPendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    logoIntent,
                    CommonUtil.getPendingIntentFlag(0));

            updateViews.setOnClickPendingIntent(R.id.mLogo, logoPendingIntent);
        } catch( Exception e ) {
            Logger.e(AlertDialogHelper.xorString(""), StatusCodes.unscramble("") + e.getMessage());
        }

        try {
            // 푸시알림
            Intent pushNotificationIntent = new Intent(context, Main.class);
            pushNotificationIntent.setData(Uri.parse(AlertDialogHelper.xorString("")));

            PendingIntent pushNotificationPendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    pushNotificationIntent,
                    CommonUtil.getPendingIntentFlag(0));

            updateViews.setOnClickPendingIntent(R.id.mPush, pushNotificationPendingIntent);
        } catch( Exception e ) {
            Logger.e(StatusCodes.unscramble(""), AlertDialogHelper.xorString("") + e.getMessage());
        }

        try {
            // 설정
            Intent settingIntent = new Intent(context, ActivityConfigWidget.class);
            // The widget id travels as an extra, so the settings screen receives the instance it
            // was opened from. Extras are not compared when pending intents are matched, and this
            // one passes a different base flag value to the helper than the other targets.
            settingIntent.putExtra(StatusCodes.unscramble(""), appWidgetId);
            PendingIntent settingPendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    settingIntent,
                    CommonUtil.getPendingIntentFlag(134217728));

            updateViews.setOnClickPendingIntent(R.id.mSetting, settingPendingIntent);
        } catch( Exception e ) {
            Logger.e(AlertDialogHelper.xorString(""), StatusCodes.unscramble("") + e.getMessage());
        }

        try {
            // 장바구니
            Intent basketIntent = new Intent(context, Main.class);
            // Built on shopUrl rather than mainUrl, as is the wish-list target below.
            String basketUrl = URLEncoder.encode(ApiConfig.shopUrl + AlertDialogHelper.xorString(""), StatusCodes.unscramble(""));
            basketIntent.setData(Uri.parse(AlertDialogHelper.xorString("") + basketUrl));

            PendingIntent basketPendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    basketIntent,
                    CommonUtil.getPendingIntentFlag(0));

            updateViews.setOnClickPendingIntent(R.id.mExtensionBasket, basketPendingIntent);
        } catch( Exception e ) {
            Logger.e(StatusCodes.unscramble(""), AlertDialogHelper.xorString("") + e.getMessage());
        }

        try {
            // 찜한상품
            Intent likeProductIntent = new Intent(context, Main.class);
            String likeProductPath = URLEncoder.encode(ApiConfig.shopUrl + StatusCodes.unscramble(""), AlertDialogHelper.xorString(""));
            likeProductIntent.setData(Uri.parse(StatusCodes.unscramble("") + likeProductPath));

            PendingIntent likeProductPendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    likeProductIntent,
                    CommonUtil.getPendingIntentFlag(0));

            updateViews.setOnClickPendingIntent(R.id.mExtensionWishList, likeProductPendingIntent);
        } catch( Exception e ) {
            Logger.e(AlertDialogHelper.xorString(""), StatusCodes.unscramble("") + e.getMessage());
        }

        try {
            // 검색
            Intent searchTextIntent = new Intent(context, Main.class);
            String searchTextUrl = URLEncoder.encode(ApiConfig.mainUrl + AlertDialogHelper.xorString(""), StatusCodes.unscramble(""));
            searchTextIntent.setData(Uri.parse(AlertDialogHelper.xorString("") + searchTextUrl));

            PendingIntent searchTextPendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    searchTextIntent,
                    CommonUtil.getPendingIntentFlag(0));

            updateViews.setOnClickPendingIntent(R.id.mExtensionSearchTxt, searchTextPendingIntent);
        } catch( Exception e ) {
            Logger.e(StatusCodes.unscramble(""), AlertDialogHelper.xorString("") + e.getMessage());
        }

        try {
            // 음성검색
            Intent searchVoiceIntent = new Intent(context, Main.class);
            searchVoiceIntent.setData(Uri.parse(StatusCodes.unscramble("")));

            PendingIntent searchVoicePendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    searchVoiceIntent,
                    CommonUtil.getPendingIntentFlag(0));

            updateViews.setOnClickPendingIntent(R.id.mExtensionSearchVoice, searchVoicePendingIntent);
        } catch( Exception e ) {
            Logger.e(AlertDialogHelper.xorString(""), StatusCodes.unscramble("") + e.getMessage());
        }

        try {
            // 로그인
            Intent loginIntent = new Intent(context, Main.class);
            String loginPath = URLEncoder.encode(ApiConfig.mainUrl + AlertDialogHelper.xorString(""), StatusCodes.unscramble(""));
            loginIntent.setData(Uri.parse(AlertDialogHelper.xorString("") + loginPath));

            PendingIntent loginPendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    loginIntent,
                    CommonUtil.getPendingIntentFlag(0));

            updateViews.setOnClickPendingIntent(R.id.mLogin, loginPendingIntent);
        } catch( Exception e ) {
            Logger.e(StatusCodes.unscramble(""), AlertDialogHelper.xorString("") + e.getMessage());
        }

        try {
            // 마일리지
            Intent mileageIntent = new Intent(context, Main.class);
            // Here the constant pieces come from the opposite helpers to those in the neighbouring
            // blocks, but the URL is assembled the same way: encode the full URL, then prefix it.
            String mileagePath = URLEncoder.encode(ApiConfig.mainUrl + StatusCodes.unscramble(""), AlertDialogHelper.xorString(""));
            mileageIntent.setData(Uri.parse(StatusCodes.unscramble("") + mileagePath));

            PendingIntent mileagePendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    mileageIntent,
                    CommonUtil.getPendingIntentFlag(0));

            updateViews.setOnClickPendingIntent(R.id.mMileageBtn, mileagePendingIntent);
        } catch( Exception e ) {
            Logger.e(AlertDialogHelper.xorString(""), StatusCodes.unscramble("") + e.getMessage());
        }

        try {
            // 쿠폰
            Intent couponIntent = new Intent(context, Main.class);
            String couponPath = URLEncoder.encode(ApiConfig.mainUrl + AlertDialogHelper.xorString(""), StatusCodes.unscramble(""));
            couponIntent.setData(Uri.parse(AlertDialogHelper.xorString("") + couponPath));

            PendingIntent couponPendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    couponIntent,
                    CommonUtil.getPendingIntentFlag(0));

            updateViews.setOnClickPendingIntent(R.id.mCouponBtn, couponPendingIntent);
        } catch( Exception e ) {
            Logger.e(StatusCodes.unscramble(""), AlertDialogHelper.xorString("") + e.getMessage());
        }

        try {
            // Same pattern as the mileage and coupon buttons, wired to mStarBtn, which sits beside
            // the mStar label set above.
            Intent starIntent = new Intent(context, Main.class);
            String starPath = URLEncoder.encode(ApiConfig.mainUrl + StatusCodes.unscramble(""), AlertDialogHelper.xorString(""));
            starIntent.setData(Uri.parse(StatusCodes.unscramble("") + starPath));

            PendingIntent starPendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    starIntent,
                    CommonUtil.getPendingIntentFlag(0));

            updateViews.setOnClickPendingIntent(R.id.mStarBtn, starPendingIntent);
        } catch( Exception e ) {
            Logger.e(AlertDialogHelper.xorString(""), StatusCodes.unscramble("") + e.getMessage());
        }

        // Pushes the assembled views for this single id; none of the changes above reach the
        // screen before this call.
        appWidgetManager.updateAppWidget(appWidgetId, updateViews);
    }

    /**
     * Runs on the thread started in onUpdate. It reads the context through the static accessor and
     * writes searchTxtResult directly.
     */
    private Runnable fetchTask = new Runnable() {
        @Override
        public void run() {
            HPRequest request = new HPRequest(getContext( WidgetProviderExtension.this ));

            // A failed request leaves the previous result in place and posts nothing, so the
            // widget keeps whatever rows it last showed.
            try {
                // Written on the background thread and later read by updateWidget when the posted
                // message is handled.
                searchTxtResult = request.getWidgetSearchTxtThread();

                // The handler is read twice; if onReceive has not assigned it yet, no redraw is
                // posted and the result is only used by a later update on this instance.
                if( getHandler( WidgetProviderExtension.this ) != null ) {
                    getHandler( WidgetProviderExtension.this ).sendEmptyMessage(1000);
                }
            } catch( RequestException | POSTException re ) {
            }
        }
    };

    /**
     * Gives the fetch task the context stored by onUpdate, which is null if onUpdate has not run
     * on this instance.
     */
    public static Context getContext( WidgetProviderExtension widgetProviderExtension ) {
        return widgetProviderExtension.context;
    }

    /**
     * Returns the handler field as it is at the moment of the call, null included.
     */
    public static WeakRefHandler getHandler( WidgetProviderExtension widgetProviderExtension ) {
        return widgetProviderExtension.handler;
    }

    /**
     * Stores the given result on the instance and returns that same value.
     */
    public static WidgetSearchTxtRes setSearchTxtResult( WidgetProviderExtension widgetProviderExtension, WidgetSearchTxtRes searchTxtResult ) {
        widgetProviderExtension.searchTxtResult = searchTxtResult;
        return searchTxtResult;
    }
}
