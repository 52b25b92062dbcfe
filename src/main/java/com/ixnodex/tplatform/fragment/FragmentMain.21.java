package com.ixnodex.tplatform.fragment;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.slidingmenu.SlidingMenu;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.ixnodex.tplatform.activity.ActivityTPVideoGallery;
import com.ixnodex.tplatform.ui.TPPopupWebView;
import com.ixnodex.util.DispUtils;
import app.core.AndroidUiUtils;
import core.IntentConstants;
import app.core.QueryStringUtil;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends FragmentEcMall implements ECBaseControl, View.OnClickListener, 
		IOnHandlerMessage, CommunicationBetweenActivity.OnCustomStateListener
{
	private static Context appContext;
	public ECWebView ecwebview;
	public boolean isFirstLaunch;
	private boolean isFirstLoad;
	public PermissionListener permissionListener;
	private static TPPopupWebView popupWebView;

	private RelativeLayout contentLayout2;
	private SlidingMenu slidingMenu;
	private LinearLayout bottomLayout;
	private RelativeLayout consultingTalkLayout;
	private View bottomMenuView;
	private View floatingPixelAnimView;
	public Handler handler;
	private RelativeLayout mainPopupLayout;
	private ImageView cartIcon;
	private View deferredView;

	@Override
	public void showTpTopMenu(String param)
	{
		if (isFirstLaunch == false)
		{
			updateTabState(IntentConstants.xorDecode(""), DispUtils.decodeText(""));
			setVisibility(contentLayout2, View.VISIBLE);
			logDebugMessage(IntentConstants.xorDecode(""));
			isECWebGnbVisible(false);
		}
		else
		{
			logDebugMessage(DispUtils.decodeText("") + param);
		}
		
		stopScrollNKeyDown(true);
		if (param.contains(IntentConstants.xorDecode("")))
		{
			updateTabState(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
			setVisibility(contentLayout2, View.GONE);
			updateMenuState(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
			setVisibility(bottomLayout, View.VISIBLE);

			updateMenuState(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
			setVisibility(bottomMenuView, View.VISIBLE);
			setSuspended(false);
			
			return;
		}

		String[] params = QueryStringUtil.splitQuery(param, 1);
		if (params == null || params.length != 1)
		{
			logDebugMessage(DispUtils.decodeText(""));
			return;
		}
		
		String touch = "";
		for (int i = 0; i < 1; i++)
		{
			String[] keyValPairs = params[i].split(IntentConstants.xorDecode(""), 2);
			if (keyValPairs == null || keyValPairs.length != 2)
			{
				logDebugMessage(DispUtils.decodeText(""));
				return;
			}

			String key = keyValPairs[0];
			String value = keyValPairs[1];

			if (IntentConstants.xorDecode("").compareToIgnoreCase(key) == 0)
			{
				touch = value;
			}
		}
		
		if (param.contains(DispUtils.decodeText("")) && !param.contains(IntentConstants.xorDecode("")))
		{
			updateTabState(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
			setVisibility(contentLayout2, View.GONE);
			updateMenuState(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
			setVisibility(bottomLayout, View.GONE);
			updateMenuState(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
			setVisibility(bottomMenuView, View.GONE);
		}
		else if (param.contains(DispUtils.decodeText("")) 
				|| param.contains(IntentConstants.xorDecode(""))
				|| param.contains(DispUtils.decodeText(""))
				|| param.contains(IntentConstants.xorDecode(""))
				|| param.contains(DispUtils.decodeText(""))
				|| param.contains(IntentConstants.xorDecode(""))
				|| param.contains(DispUtils.decodeText(""))
				|| param.contains(IntentConstants.xorDecode(""))
				|| param.contains(DispUtils.decodeText(""))
				)
		{
			updateTabState(IntentConstants.xorDecode(""), DispUtils.decodeText(""));
			setVisibility(contentLayout2, View.GONE);
			updateMenuState(IntentConstants.xorDecode(""), DispUtils.decodeText(""));
			setVisibility(bottomLayout, View.VISIBLE);
			updateMenuState(IntentConstants.xorDecode(""), DispUtils.decodeText(""));
			setVisibility(bottomMenuView, View.VISIBLE);
			setSuspended(false);
		}
		else if (param.contains(IntentConstants.xorDecode("")))
		{
			updateTabState(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
			setVisibility(contentLayout2, View.GONE);
			updateMenuState(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
			setVisibility(this.bottomLayout, View.GONE);
			updateMenuState(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
			setVisibility(bottomMenuView, View.GONE);
			setSuspended(false);
		}
		else
		{
			if (AndroidUiUtils.isNullOrEmpty(touch))
			{
				return;
			}
			
			if (bottomMenuView != null && bottomMenuView.isShown() == false)
			{
				updateMenuState(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
				setVisibility(bottomMenuView, View.VISIBLE);
			}
			
			if (bottomLayout != null && bottomLayout.isShown() == false)
			{
				updateMenuState(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
				setVisibility(bottomLayout, View.VISIBLE);
				updateMenuState(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
				setVisibility(bottomMenuView, View.VISIBLE);
			}
			
			selectTab(touch);
		}
	}

	@Override
	public void showVideoLibrary(String videoLibraryUrl) 
	{
		int checkP = ContextCompat.checkSelfPermission(appContext, DispUtils.decodeText(""));

		if (checkP == PackageManager.PERMISSION_DENIED)
		{
			this.isFirstLoad = false;
		}

		if (this.isFirstLoad)
		{
			Intent intent = new Intent(appContext, ActivityTPVideoGallery.class);
			startActivityForResult(intent, 20002); 
		}
		else
		{
			showStorageVideoPermission();
		}
	}

	@Override
	public void showVoiceSearchView()
	{
		TedPermission.with(appContext).setPermissionListener(permissionListener)
			.setPermissions(DispUtils.decodeText("")).check();
	}
	
	@Override
	public void startActivityEx(Intent intent)
	{
		if (isFinishing())
		{
			return;
		}
		
		startActivity(intent);
	}

	@Override
	public void startActivityForResultEx(Intent intent, int requestCode)
	{
		if (isFinishing())
		{
			return;
		}
		
		startActivityForResult(intent, requestCode);
	}
	
	@Override
	public boolean startActivityIfNeededEx(Intent intent, int requestCode)
	{
		if (isFinishing())
		{
			return false;
		}
		
		return startActivityIfNeeded(intent, requestCode);
	}

	public void startBarcodeSearchView()
	{
		openQrCodeScanner();
	}

	@Override
	public void startPixelIconAnimation()
	{
		if(this.cartIcon != null)
		{
			setVisibility(this.floatingPixelAnimView, View.VISIBLE);
			setViewSelected(this.floatingPixelAnimView, true);

			Animation animation = AnimationUtils.loadAnimation(getContext(), com.ixnodex.R.anim.anim_pixel_icon);
			animation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override public void onAnimationStart(Animation animation) { }
				@Override public void onAnimationRepeat(Animation animation) { }
				@Override
				public void onAnimationEnd(Animation animation) {
					setPixelVisibilityState(FragmentMain.this, getPixelFloatingView(FragmentMain.this), View.GONE);
				}
			});
			this.cartIcon.startAnimation(animation);
		}
		else if(this.deferredView != null)
		{
			setVisibility(this.floatingPixelAnimView, View.VISIBLE);
			setViewSelected(this.floatingPixelAnimView, true);

			FragmentMain self = this;
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(() -> self.animateFabSize(), 1000);
		}
	}

	@Override
	public void startPostingDetail(String url)
	{
		Logger.d(DispUtils.decodeText(""), IntentConstants.xorDecode("") + url );
		if(Navigator.isEcWebContent(null))
		{
			this.ecwebview.loadUrl(url);
			Logger.d(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
			showWebContent();
			setVisibility(popupWebView, View.GONE);
		}
		else
		{
			Logger.d(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
			Activity baseActivity = getBaseActivity();
			if(baseActivity != null && !(baseActivity.isFinishing()))
			{
				NavigationManager.QuickMenuEC(baseActivity, false, url, null);
			}
		}
	}

	public void startVoiceSearchView() 
	{
		startVoiceRecognition();
	}
	
	public void stopLoading()
	{
		if (ecwebview != null && ecwebview.getUrl() != null)
		{
			ecwebview.stopLoading();

			updateTabState(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
			setVisibility(contentLayout2, View.GONE);
			updateMenuState(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
			setVisibility(bottomLayout, View.GONE);

			Logger.w(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
			makeWebContentInvisible();
		}

		setVisibility(mainPopupLayout, View.GONE);
	}

	@Override
	public void toastMsg(String param)
	{
		String[] params = QueryStringUtil.splitQuery(param, 1);
		if (params == null || params.length != 1)
		{
			return;
		}

		String msg = "";
		for (int i = 0; i < 1; i++)
		{
			String[] keyValPairs = params[i].split(IntentConstants.xorDecode(""), 2);
			if (keyValPairs == null || keyValPairs.length != 2)
			{
				return;
			}

			String key = keyValPairs[0];
			String value = keyValPairs[1];

			if (DispUtils.decodeText("").compareToIgnoreCase(key) == 0)
			{
				msg = value;
			}
		}

		if (AndroidUiUtils.isNullOrEmpty(msg))
		{
			return;
		}

		AndroidUiUtils.showToast(getActivity(), msg);
	}
	
	@Override
	public void toggleConsultingTalkView(boolean open)
	{
		if(this.consultingTalkLayout == null)
		{
			return;
		}

		if(open && this.consultingTalkLayout.getVisibility() == View.GONE)
		{
			// wait for the panel or the sliding menu to close before sliding in
			int delayTime = 0;
			if(isPanelVisible())
			{
				delayTime += 400;
				resetSlideState();
			}

			if(this.slidingMenu != null && this.slidingMenu.isMenuShowing())
			{
				delayTime = 400;
				this.slidingMenu.toggle(true);
			}

			FragmentMain self = this;
			this.handler.postDelayed(() -> self.animateSlideIn(), delayTime);
		}
		else if(!open && isViewVisible(this.consultingTalkLayout))
		{
			Logger.d(IntentConstants.xorDecode(""), DispUtils.decodeText(""));
			showWebContent();
			showHideWindowEvent(false);

			TranslateAnimation animation = new TranslateAnimation(0, this.consultingTalkLayout.getWidth(), 0, 0);
			animation.setDuration(200);
			this.consultingTalkLayout.startAnimation(animation);

			setVisibility(this.consultingTalkLayout, View.GONE);
		}
	}
}
