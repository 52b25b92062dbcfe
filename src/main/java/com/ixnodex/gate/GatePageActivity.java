/*
 * Fills in the hooks of a base gate-page activity: request URLs, setting screen classes, a command
 * dispatcher, and click handlers for banners and service icons. initEnvironment records the
 * running instance in a static field, registers it with the application, and builds the
 * live-broadcast API client and a disposable container. Each onResume then asks that API for
 * today's live list. On the expected result code, the first entry's status is written into the
 * first gate-type-5 item found across two service-icon adapters. initSplashCheck decides, after a
 * splash launch, whether to hand off to another screen instead of showing this page.
 */
package com.ixnodex.gate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerAdapter;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.gate.GateVO;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.ixnodex.Main;
import com.ixnodex.SplashActivity;
import com.ixnodex.livebroadcast.model.network.api.LBRetrofitClient;
import com.ixnodex.livebroadcast.model.network.api.LiveBroadcastInAPI;
import com.ixnodex.livebroadcast.model.network.domain.LiveTodayInfo;
import com.ixnodex.livebroadcast.model.network.response.LiveTodayListResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import internal.GateDecoder;
import internal.GateTextDecoder;
import internal.HostConfig;

import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.BaseGatePageActivity;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.databinding.BaseGatePageActivityBinding;
import ixnodex.osd.common.pntsdk.ActionManager;

/**
 * GATE PAGE
 */
public class GatePageActivity extends BaseGatePageActivity {
  private String getDecodedGateText() {
    return GateDecoder.decode("");
  }

  private String getDefaultValue() {
    return GateTextDecoder.decode("");
  }

  /**
   * Set in initEnvironment and read through getInstance; it is shared across instances, so a later
   * gate page replaces an earlier one.
   */
  @SuppressLint("StaticFieldLeak")
  private static GatePageActivity currentActivity;

  public static GatePageActivity getInstance() {
    return currentActivity;
  }

  /**
   * CONFIG DATA BINDING
   */
  private BaseGatePageActivityBinding binding;

  /**
   * Called with the binding the base class inflated; the cast requires that layout to be
   * BaseGatePageActivityBinding, and hideDebugMessage depends on this field being set.
   */
  @Override
  public void initViewBinding(ViewDataBinding viewDataBinding) {
    binding = (BaseGatePageActivityBinding) viewDataBinding;
  }

  @Override
  public String getHostUrl() {
    return HostConfig.hostUrl;
  }

  @Override
  public String getPackageLocation() {
    return GateDecoder.decode("");
  }

  @Override
  public Activity getGateActivity() {
    return this;
  }

  @Override
  public Class<?> getLocationSettingClass() {
    return GateLocationSettingActivity.class;
  }

  @Override
  public boolean useOldSettingUi() {
    return false;
  }

  @Override
  public Class<?> getSettingClass() {
    return GateSettingActivity.class;
  }


  /**
   * loadLiveStatus skips its request while either liveBroadcastApi or disposables is still null,
   * so the live status is only fetched once this method has run.
   */
  @Override
  public void initEnvironment() {
    currentActivity = this;
    OApplication.getInstance().addActivity(getGateActivity());

    // 라이브 방송 연동
    liveBroadcastApi = new LBRetrofitClient<LiveBroadcastInAPI>(this, GateDecoder.decode(""))
            .getClient(LiveBroadcastInAPI.class);
    disposables = new CompositeDisposable();
  }

  /**
   * Returns false only when the page was reached from the splash screen, the stored int preference
   * is 0 (also the default when it is absent), and Main has no instance. In that case it starts
   * another screen with four extras; otherwise it logs the three conditions and returns true. Both
   * paths reset fromSplash, so a later call returns true unless that flag is set again.
   */
  @Override
  public boolean initSplashCheck() {
    boolean prefIsZero = SPUtil.getIntSharedPreference(context, GateTextDecoder.decode(""), 0) == 0;
    if (SplashActivity.fromSplash && prefIsZero && Main.instance() == null) {
      try {
        // The intent action comes from ActionManager for this activity; an exception while
        // building or starting the intent is only logged, and the method still returns false.
        Intent intent = new Intent(ActionManager.ecaction(getGateActivity()));
        intent.setFlags(0x00010000);
        intent.putExtra(GateDecoder.decode(""), 1);
        intent.putExtra(GateTextDecoder.decode(""), true);
        intent.putExtra(GateDecoder.decode(""), false);
        intent.putExtra(GateTextDecoder.decode(""), true);
        startActivity(intent);
      } catch (Exception ex) {
        DebugLog.d(GateDecoder.decode(""));
      }
      // the splash flag is cleared on both paths
      SplashActivity.fromSplash = false;
      return false;
    } else {
      DebugLog.d(GateTextDecoder.decode("") + SplashActivity.fromSplash + GateDecoder.decode("") + prefIsZero +
              GateTextDecoder.decode("") + initialized);
    }
    SplashActivity.fromSplash = false;
    return true;
  }

  /**
   * Three decoded command names lead to stopWebview, openQuickMenu and hideDebugMessage and return
   * true; any other command is logged and returns false so the caller sees it as unhandled.
   */
  @Override
  public boolean onProcessCommand(String commnad, @Nullable Bundle param) {
    if (commnad.equals(GateDecoder.decode(""))) {
      stopWebview();
      return true;
    } else if (commnad.equals(GateTextDecoder.decode(""))) {
      openQuickMenu(param);
      return true;
    } else if (commnad.equals(GateTextDecoder.decode(""))) {
      hideDebugMessage();
      return true;
    }
    Logger.i(GateDecoder.decode(""), GateTextDecoder.decode("") + commnad);

    return false;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both handlers registered here only log the tapped position and return false.
    setOnClickBannerListener((adapterView, i) -> onBannerClick(adapterView, i));
    setOnClickServiceListener((adapterView, i) -> onServiceClick(adapterView, i));
  }

  /**
   * Requires the clicked view's direct parent to be an AutoScrollViewPager. Its adapter decides
   * whether the position belongs to the main or the small banner list. A null adapter, or any
   * other adapter, is ignored.
   */
  private boolean onBannerClick(View v, int position) {
    AutoScrollViewPager container = (AutoScrollViewPager) v.getParent();
    PagerAdapter adapter = container.getAdapter();

    if (adapter == null) {
      // ignore
    } else if (adapter.equals(mainBannerViewAdapter)) {
      Logger.d(GateDecoder.decode(""), GateTextDecoder.decode("") + position);
    } else if (adapter.equals(smallBannerViewAdapter)) {
      Logger.d(GateDecoder.decode(""), GateTextDecoder.decode("") + position);
    }
    return false;
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  private boolean onServiceClick(View v, int position) {
    Logger.d(GateDecoder.decode(""), GateTextDecoder.decode("") + position);
    return false;
  }

  /**
   * Returns quietly if initViewBinding has not supplied the binding yet; an exception from the
   * view is printed rather than thrown.
   */
  private void hideDebugMessage() {
    try {
      if (binding == null) return;
      binding.txtDebugMessage.setVisibility(View.GONE);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Does nothing when no Main instance exists.
   */
  private void stopWebview() {
    if (Main.instance() != null) {
      Main.instance().stopWebviewLoading();
    }
  }

  /**
   * The menu content is taken from the bundle only when the bundle has the checked key and the
   * stored string is non-empty; otherwise a decoded default is used. For example, a null param
   * yields the default. The content is then appended to three decoded parts to form the quick-menu
   * target, and afterwards the inherited currentIndex is set to 5.
   */
  private void openQuickMenu(@Nullable Bundle param) {

    String menuCotnentDefault = "";
    if(param!=null && param.containsKey(GateTextDecoder.decode(""))){
      menuCotnentDefault = param.getString(GateDecoder.decode(""), "");
    }

    String menuContent = TextUtils.isEmpty(menuCotnentDefault) ? GateTextDecoder.decode("") : menuCotnentDefault;
    String tpUrl = GateTextDecoder.decode("") + GateDecoder.decode("") + GateDecoder.decode("") + menuContent;
    NavigationManager.QuickMenuTP(getGateActivity(), tpUrl, ECTracking.TRACK_CD_ICON);
    currentIndex = 5;
  }

  /**
   * Two decoded parameter names map to paths appended to HostConfig.hostUrl; every other name goes
   * to the base class. param must be non-null, since equals is called on it.
   */
  @Override
  public String getRequestUrl(String param) {

    if (param.equals(GateDecoder.decode(""))) {
      return getHostUrl() + GateDecoder.decode("");
    } else if (param.equals(GateTextDecoder.decode(""))) {
      return getHostUrl() + GateTextDecoder.decode("");
    }

    //if not found
    return super.getRequestUrl(param);
  }

  /**
   * Refreshes the live status each time the page comes back to the foreground, after the base
   * class's own resume work.
   */
  @Override
  public void onResume() {
    super.onResume();
    loadLiveStatus();
  }

  // 라이브 방송 연동
  private LiveBroadcastInAPI liveBroadcastApi;
  private CompositeDisposable disposables;

  private void loadLiveStatus() {

    if (liveBroadcastApi == null || disposables == null) return;

    // The request runs on the io scheduler and its result is delivered on the main thread, so
    // applyLiveTodayResponse can change adapters directly; failures go to logError.
    disposables.add(liveBroadcastApi.getLiveTodayList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::applyLiveTodayResponse, GatePageActivity::logError));
  }

  /**
   * Only logs the failure, so the service icons keep whatever status they had before.
   */
  private static void logError(Throwable ex) throws Exception {
    DebugLog.d(GateTextDecoder.decode("") + ex);
  }

  /**
   * Only a result code equal to the decoded success value updates the icons, using the status of
   * the first list entry; for example, entries with statuses A and B apply A. A null or empty
   * list, or a blank status, passes an empty string on, which replaces any earlier status. Other
   * result codes are logged with their message.
   */
  private void applyLiveTodayResponse(LiveTodayListResponse response) throws Exception {

    if (GateTextDecoder.decode("").equals(response.getResultCode())) {
      List<LiveTodayInfo> liveTodayList = response.getLiveTodayList();
      String liveStatus = "";

      if (liveTodayList != null && liveTodayList.size() > 0) {
        LiveTodayInfo vo = liveTodayList.get(0);
        if (!TextUtils.isEmpty(vo.getStatus())) {
          liveStatus = vo.getStatus();
        }
      }
      updateLiveStatus(liveStatus);

    } else {
      DebugLog.d(GateDecoder.decode("") + response.getResultMessage() + GateTextDecoder.decode("") + response.getResultCode() + GateDecoder.decode(""));
    }
  }

  /**
   * Finds the first gate-type-5 item in the first service-icon adapter, sets its status and
   * refreshes that adapter. Null adapters and null items are skipped, and any exception is
   * printed.
   */
  private void updateLiveStatus(String liveStatus) {

    try {
      boolean bUpdate = false;
      if (serviceIconViewAdapter != null) {
        final int count = serviceIconViewAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
          GateVO vo = serviceIconViewAdapter.getItem(i);
          // gate type 5 is the live broadcast icon
          if (vo == null || vo.getGateType() != 5) continue;

          // success
          bUpdate = true;
          vo.setLiveStatus(liveStatus);
          break;
        }
        // Notifies only when an item actually changed, so an adapter without a live icon is not
        // rebound.
        if (bUpdate) {
          serviceIconViewAdapter.notifyDataSetChanged();
        }
      }

      // Reaching here with bUpdate false means the first adapter was null or held no gate-type-5
      // item; the second adapter is searched only then, so at most one item across both adapters
      // changes per call.
      if (!bUpdate && serviceIconViewAdapter2 != null) {
        final int count = serviceIconViewAdapter2.getItemCount();
        for (int i = 0; i < count; i++) {
          GateVO vo = serviceIconViewAdapter2.getItem(i);
          if (vo == null || vo.getGateType() != 5) continue;

          // success
          bUpdate = true;
          vo.setLiveStatus(liveStatus);
          break;
        }
        if (bUpdate) {
          serviceIconViewAdapter2.notifyDataSetChanged();
        }
      }

    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }
}
