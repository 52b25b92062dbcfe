/*
 * Shows one popup in a full-screen dialog set up entirely from its arguments. The FULL style loads
 * the image with Glide and treats a tap as selecting the page URL. Any other style loads the page
 * in a JavaScript-enabled WebView that hands user-tapped links over as selections. The close
 * button, the today-close button (shown only for the COMMON style), cancelling and the auto-hide
 * timer all go through close(), so whichever comes first decides the single listener call.
 */
package com.melrorix.dfs.ec.common.popup

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.ixnodex.R

/**
 * 쇼핑몰 팝업 DialogFragment. PopupManager 가 넘긴 스타일에 따라 이미지(FULL) 또는 웹페이지(BRAND, COMMON)를
 * 보여준다. duration 이 0 보다 크면 그 시간(ms) 뒤에 스스로 닫힌다.
 * 리스너에는 한 번만 알린다: 닫으면 onHide(당일 닫기 여부), 이미지나 페이지의 링크를 누르면 onSelect(url).
 */
class PopupFragment : DialogFragment() {

    /**
     * A plain field that is not kept in the arguments, so a fragment recreated by the system has
     * none and its closing goes unreported.
     */
    private var listener: OnPopupListener? = null
    private var notified = false
    private val handler = Handler(Looper.getMainLooper())
    private val autoHide = Runnable { hide(false) }

    fun setListener(listener: OnPopupListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built from this style.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_popup, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments leave style null, which takes the web page branch with an empty URL.
        // They also give duration 0 (no auto hide) and height 0 (fill the screen).
        val args = arguments ?: Bundle()
        val style = args.getString(PopupConstant.KEY_STYLE)
        val pageUrl = args.getString(PopupConstant.KEY_PAGE_URL) ?: ""
        val imageUrl = args.getString(PopupConstant.KEY_IMAGE_URL) ?: ""
        val duration = args.getLong(PopupConstant.KEY_DURATION)
        val height = args.getFloat(PopupConstant.KEY_HEIGHT)

        val image = ViewCompat.requireViewById<ImageView>(view, R.id.popupImage)
        val webView = ViewCompat.requireViewById<WebView>(view, R.id.popupWebView)

        if (PopupConstant.STYLE_FULL_POPUP == style) {
            // 스플래시 이미지 팝업: 이미지를 누르면 선택
            webView.visibility = View.GONE
            image.visibility = View.VISIBLE
            Glide.with(this).load(imageUrl).into(image)
            image.setOnClickListener { select(pageUrl) }
        } else {
            // 웹페이지 팝업: 사용자가 누른 링크는 팝업을 닫고 호출한 화면으로 넘긴다
            image.visibility = View.GONE
            webView.visibility = View.VISIBLE
            if (height > 0) {
                // 높이(dp)가 있으면 그 높이로, 없으면 화면을 채운다
                val params = webView.layoutParams as LinearLayout.LayoutParams
                // Weight is cleared so the fixed height applies, e.g. 300 dp at density 2.0 gives
                // 600 px; the cast requires a LinearLayout parent.
                params.weight = 0f
                params.height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, height, resources.displayMetrics
                ).toInt()
            }
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    // Loads without a user gesture, such as redirects, stay in the WebView by
                    // returning false.
                    if (!request.hasGesture()) {
                        return false
                    }
                    select(request.url.toString())
                    // True keeps the WebView from loading the tapped link; the caller gets it
                    // instead.
                    return true
                }
            }
            webView.loadUrl(pageUrl)
        }

        // 당일 닫기는 공통 팝업에만 있다
        val todayClose = ViewCompat.requireViewById<View>(view, R.id.popupTodayClose)
        todayClose.visibility = if (PopupConstant.STYLE_COMMON_POPUP == style) View.VISIBLE else View.GONE
        todayClose.setOnClickListener { hide(true) }
        ViewCompat.requireViewById<View>(view, R.id.popupClose).setOnClickListener { hide(false) }

        if (duration > 0) {
            handler.postDelayed(autoHide, duration)
        }
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, when the dialog's window exists, to make it fill the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling the dialog, e.g. with the back key, counts as an ordinary close, not a today
        // close.
        hide(false)
    }

    override fun onDestroyView() {
        // Removes a pending auto hide so it cannot fire after the view is gone.
        handler.removeCallbacks(autoHide)
        super.onDestroyView()
    }

    private fun hide(todayClose: Boolean) {
        if (close()) {
            listener?.onHide(todayClose)
        }
    }

    private fun select(url: String?) {
        if (close()) {
            listener?.onSelect(url)
        }
    }

    /** 처음 닫을 때만 true */
    private fun close(): Boolean {
        // E.g. a tap on close while the auto-hide timer fires: the first caller notifies, and the
        // second gets false and reports nothing.
        if (notified) {
            return false
        }
        notified = true
        handler.removeCallbacks(autoHide)
        // Allows state loss so dismissing after the activity saved its state does not throw.
        dismissAllowingStateLoss()
        return true
    }
}
