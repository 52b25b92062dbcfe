/*
 * Steers navigation in the main WebView and reports location changes to the rest of the app
 * through the event bus. When a page starts, onPageStarted matches the URL's leading part against
 * a fixed chain of ApiConstants paths and posts a ChangePath event for the first hit, or for the
 * full URL. When a page finishes, onPageFinished loads a formatted URL into the page, shows the
 * view and may close out a running trace. shouldOverrideUrlLoading decides, per URL, whether to
 * hand it to another service, an external activity, handleSchemeUrl or the superclass. The static
 * currentTracingGnbMenu and ecTrace fields are shared with other classes and are read and cleared
 * here.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.melrorix.dfs.ec.common.BusProvider;
import com.melrorix.dfs.ec.common.ECUrlUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebViewClient;
import com.ixnodex.lalatrip.LaLaTripFragment;
import com.ixnodex.shillatalk.vo.TakContentsGelleryInfo;
import com.ixnodex.tplatform.fragment.FragmentMain;
import com.ixnodex.util.ServiceNavigator;

import java.net.URISyntaxException;

import zenridor.beauty.R;

import ixnodex.common.setting.DebugLog;

/**
 * MainWebView 를 위한 WebViewClient
 */
public class MainWebViewClient extends ECWebViewClient {
  private static final String logTag = MainWebViewClient.class.getSimpleName();
  /**
   * Kept so shouldOverrideUrlLoading can start activities and query the package manager without
   * going through the WebView.
   */
  private Context context;

  public MainWebViewClient(Context context, WebView webView, ECBaseControl ecBaseControl) {
    super(context, webView, ecBaseControl);
    this.context = context;
  }

  /**
   * 이 WebView 의 소유자를 나타내는 값을 반환한다
   */
  @NonNull
  @Override
  public String getWebViewOwner() {
    return TakContentsGelleryInfo.decodeValue("");
  }

  /**
   * native 로 연결 할 스키마 주소를 처리한다
   *
   * @param view webview
   * @param url  스키마 주소
   */
  private void handleSchemeUrl(final WebView view, String url) {
    Uri uri = Uri.parse(url);
    String authority = uri.getAuthority();
    String query = uri.getQuery();
    Logger.d(StringXorDecoder.decode(""), TakContentsGelleryInfo.decodeValue("") + url);
    // Only authorities accepted by isSpecialScheme are executed; others are silently dropped, yet
    // the caller still returns true, so the WebView never loads them.
    if(ECUrlUtil.isSpecialScheme(authority)) {
      Logger.i(StringXorDecoder.decode(""), TakContentsGelleryInfo.decodeValue("") + authority
          + StringXorDecoder.decode("") + query);


      act.executeScheme(authority,query);

    }
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    // The superclass runs first, so its page-finished handling happens before anything is loaded
    // into the page.
    super.onPageFinished(view, url);
    view.loadUrl(String.format(StringXorDecoder.decode(""), TakContentsGelleryInfo.decodeValue("")));
    // The view becomes visible on every page finish, whatever URL finished.
    view.setVisibility(View.VISIBLE);

    Uri uri = Uri.parse(url);
    if (uri != null) {
      // At least two path segments are required because the attribute name uses both the
      // second-to-last and the last segment. The last segment must also equal
      // currentTracingGnbMenu. Example: for path /shop/best with currentTracingGnbMenu "best", the
      // name is built from "shop" and "best", both lower-cased.
      if (uri.getPathSegments().size() > 1
          && LaLaTripFragment.currentTracingGnbMenu != null && LaLaTripFragment.currentTracingGnbMenu.equals(uri.getLastPathSegment())
          && FragmentMain.ecTrace != null) {
        // An IllegalStateException from putAttribute or stop is swallowed. If putAttribute throws,
        // the menu field is not cleared and stop is not reached.
        try
        {
          FragmentMain.ecTrace.putAttribute(StringXorDecoder.decode("").concat(uri.getPathSegments().get(uri.getPathSegments().size() - 2).toLowerCase()).concat(TakContentsGelleryInfo.decodeValue("")).concat(uri.getPathSegments().get(uri.getPathSegments().size() - 1).toLowerCase()), StringXorDecoder.decode(""));
          DebugLog.d(TakContentsGelleryInfo.decodeValue("").concat(uri.getPathSegments().get(uri.getPathSegments().size() - 2).toLowerCase()).concat(StringXorDecoder.decode("")).concat(uri.getPathSegments().get(uri.getPathSegments().size() - 1).toLowerCase()).concat(TakContentsGelleryInfo.decodeValue("")));
          // Clearing the field makes later pages with the same last segment fail the equals check,
          // so the trace is stopped once per menu selection.
          LaLaTripFragment.currentTracingGnbMenu = "";
          FragmentMain.ecTrace.stop();
        } catch (IllegalStateException e) {
          // 음... 아무것도 안하는게 낫겠네.
        }
      }
    }
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    // A null or empty URL skips routing, but super is still called at the end.
    if (!TextUtils.isEmpty(url)) {
      // A URL that belongs to another service sends the WebView back and returns without calling
      // super.
      if (ServiceNavigator.checkGoOtherServiceUrl(view.getContext(), StringXorDecoder.decode(""), url)) {
        view.goBack();
        return;
      }
      // split treats the separator as a regular expression and returns an empty array when the URL
      // is only separators, hence the length check.
      String[] parts = url.split(TakContentsGelleryInfo.decodeValue(""));
      String start = parts.length > 0 ? parts[0] : null;
      if (start != null) {
        // The test is whether the config path contains the URL's leading part, not the reverse, so
        // the first matching entry in this chain wins. configValue48 is deliberately tested before
        // configValue47.
        if (ApiConstants.configValue54.contains(start)) {
          BusProvider.getInstance().post(new ConstantStrings.ChangePath(ApiConstants.configValue54));
        } else if (ApiConstants.configValue40.contains(start)) {
          BusProvider.getInstance().post(new ConstantStrings.ChangePath(ApiConstants.configValue40));
        } else if (ApiConstants.configValue41.contains(start)) {
          BusProvider.getInstance().post(new ConstantStrings.ChangePath(ApiConstants.configValue41));
        } else if (ApiConstants.configValue42.contains(start)) {
          BusProvider.getInstance().post(new ConstantStrings.ChangePath(ApiConstants.configValue42));
        } else if (ApiConstants.configValue43.contains(start)) {
          BusProvider.getInstance().post(new ConstantStrings.ChangePath(ApiConstants.configValue43));
        } else if (ApiConstants.configValue44.contains(start)) {
          BusProvider.getInstance().post(new ConstantStrings.ChangePath(ApiConstants.configValue44));
        } else if (ApiConstants.configValue45.contains(start)) {
          BusProvider.getInstance().post(new ConstantStrings.ChangePath(ApiConstants.configValue45));
        } else if (ApiConstants.configValue46.contains(start)) {
          BusProvider.getInstance().post(new ConstantStrings.ChangePath(ApiConstants.configValue46));
        } else if(ApiConstants.configValue48.contains(start)) {
          BusProvider.getInstance().post(new ConstantStrings.ChangePath(ApiConstants.configValue48));
        } else if(ApiConstants.configValue47.contains(start)) {
          BusProvider.getInstance().post(new ConstantStrings.ChangePath(ApiConstants.configValue47));
        } else if(ApiConstants.configValue56.contains(start)) {
          BusProvider.getInstance().post(new ConstantStrings.ChangePath(ApiConstants.configValue56));
        } else if (ApiConstants.configValue34.contains(start)) {
          BusProvider.getInstance().post(new ConstantStrings.ChangePath(ApiConstants.configValue34));
        } else if (ApiConstants.configValue35.contains(start)) {
          BusProvider.getInstance().post(new ConstantStrings.ChangePath(ApiConstants.configValue35));
        } else if (ApiConstants.configValue49.contains(start)) {
          BusProvider.getInstance().post(new ConstantStrings.ChangePath(ApiConstants.configValue49));
        } else {
          // Unmatched URLs report the full URL, except from the popup WebView, so popup navigation
          // never changes the reported path.
          if (view.getId() != R.id.mainPopupWebView) {
            BusProvider.getInstance().post(new ConstantStrings.ChangePath(url));
          }
        }
      }
    }
    // Reached on every path except the other-service goBack case.
    super.onPageStarted(view, url, favicon);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView webView, String url) {

    Logger.e(logTag, StringXorDecoder.decode("") + url);

    // Here the URL is consumed without goBack, unlike in onPageStarted.
    if (ServiceNavigator.checkGoOtherServiceUrl(webView.getContext(), TakContentsGelleryInfo.decodeValue(""), url)) {
      return true;
    }


    // Posting the path does not end handling; the URL still falls through the checks below and may
    // load normally.
    if (url.equals(ApiConstants.configValue49)) {
      BusProvider.getInstance().post(new ConstantStrings.ChangePath(ApiConstants.configValue49));
    }

    // A URL with this prefix is opened outside the WebView with a new-task intent. An exception
    // from startActivity is not caught here.
    if (url.startsWith(StringXorDecoder.decode(""))) {

      Intent intent = new Intent(TakContentsGelleryInfo.decodeValue(""), Uri.parse(url));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
      return true;
    }


    // Any of the four markers sends the URL to handleSchemeUrl, and loading is cancelled whether
    // or not the scheme is then executed.
    if (url.contains(StringXorDecoder.decode("")) || url.contains(TakContentsGelleryInfo.decodeValue(""))
        || url.contains(StringXorDecoder.decode("")) || url.contains(TakContentsGelleryInfo.decodeValue(""))) {
      handleSchemeUrl(webView, url);
      return true;
    }

    // URLs with this prefix are parsed as intent URIs.
    if (url.startsWith(StringXorDecoder.decode(""))) {

      Intent intent = null;

      try {
        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
      } catch (URISyntaxException ex) {
        // Returning false on an unparsable URI lets the WebView try to load it as is.
        return false;
      }

      // The package is read before the intent is modified, because it is needed for the fallback
      // below.
      String packageName = intent.getPackage();

      // When some activity resolves, a category is added and the component and selector are
      // cleared, so the system resolves the intent by its action, data and categories rather than
      // by a component named in the URL.
      if (context.getPackageManager().resolveActivity(intent, 0) != null) {
        intent.addCategory(TakContentsGelleryInfo.decodeValue(""));
        intent.setComponent(null);
        intent.setSelector(null);
        context.startActivity(intent);
        return true;
      }

      // With no package to fall back to, the URL is still consumed and nothing opens.
      if (packageName == null) {
        return true;
      }

      // Fallback: builds a URI from a decoded prefix plus the package name and opens it with a
      // decoded action.
      Uri uri = Uri.parse(TakContentsGelleryInfo.decodeValue("") + packageName);

      Intent intentMarket = new Intent(StringXorDecoder.decode(""), uri);
      intentMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      // If the fallback cannot start, the error is logged and false is returned, so the WebView
      // handles the URL itself.
      try {
        context.startActivity(intentMarket);
      } catch (ActivityNotFoundException e) {
        Logger.e(logTag, url + TakContentsGelleryInfo.decodeValue("") + e.getMessage());
        return false;
      } catch (AndroidRuntimeException e) {
        Logger.e(logTag, url + StringXorDecoder.decode("") + e.getMessage());
        return false;
      }
      return true;
    }
    // Everything not matched above goes to the superclass.
    return super.shouldOverrideUrlLoading(webView, url);
  }

  private void handleLalaTvUri(Uri uri) {
    // A null URI is ignored.
    if(uri == null) {
      return;
    }

    act.watchLalaTv(uri);
  }
}
