/*
 * Full-screen pager of short-form videos. onCreate takes the content list and start position from
 * the intent extras and gives the content ids to PlayerAdapter. It jumps to the start page and
 * then tracks the selected page in currentPosition. Page fragments call back through
 * OnEventListener. Report and block requests hide the pager and open a login web view;
 * goCancelLogin or goReportPage later shows it again or closes the activity with a result for the
 * caller.
 */
package com.ixnodex.player

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.melrorix.dfs.ec.common.util.Logger
import com.zenridor.beauty.FragmentLoginWebview
import com.ixnodex.R
import com.ixnodex.player.interfaces.OnEventListener
import com.ixnodex.player.vo.ShortFormContents
import com.ixnodex.util.FirebaseUtils
import zenridor.beauty.common.BfApiURL
import zenridor.beauty.dialog.CmDialog
import zenridor.beauty.webview.WebApiParam

class PlayerActivity : BasePlayerActivity(), OnEventListener {

  // ViewPager class variable
  private lateinit var viewPagerPlayer: ViewPager2

  private lateinit var adapter: PlayerAdapter

  private lateinit var shortFormContents: ShortFormContents

  /**
   * -1 means no page was requested, so it is replaced by adapter.getFirstPosition().
   * onPageSelected keeps it current, and onVideoComplete reads it.
   */
  private var currentPosition = -1

  private var screenOrientation: Int = Configuration.ORIENTATION_PORTRAIT

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_player)

    FirebaseUtils.enter("ShortForm")

    val contentNumbers = arrayListOf<String>()
    var contentLists: ShortFormContents? = null

    intent?.let {
      val num = it.getStringExtra("CONTENT_NUMBER")
      num?.let { data -> Logger.d(TAG, "Content Number :: $data") }
      currentPosition = it.getIntExtra("POSITION", -1)

      val contents = it.getSerializableExtra("CONTENT_LIST")
      contents?.let { lists ->
        contentLists = lists as ShortFormContents
        // Ids are added in list order, so each adapter index matches the same entry in
        // shortFormContents.
        for (item in (contents as ShortFormContents).contents) {
          contentNumbers.add(item.contentId)
        }
      }
    }

    // Without a list the activity finishes and returns before the lateinit adapter and pager are
    // set, so nothing below runs.
    contentLists ?: run {
      Logger.w(TAG, "Content List is null")
      FirebaseUtils.log("ShortForm :: null")
      finish()
      return
    }

    shortFormContents = contentLists!!

    adapter = PlayerAdapter(this, this)
    adapter.setData(contentNumbers)
    adapter.setShortForm(shortFormContents)

    // find ViewPager object
    viewPagerPlayer = findViewById<ViewPager2>(R.id.viewPagerPlayer)!!

    // set adapter on ViewPager
    viewPagerPlayer.adapter = adapter

    if(currentPosition == -1) {
      currentPosition = adapter.getFirstPosition()
    }

    // false jumps straight to the page without the scroll animation.
    viewPagerPlayer.setCurrentItem(currentPosition, false)

    viewPagerPlayer.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        currentPosition = position

        Logger.i(TAG, "onPageSelected $currentPosition")
      }
    })

    startFragment(Intent(this, PlayerLoginFragment::class.java))
  }

  override fun onDestroy() {
    FirebaseUtils.exit("ShortForm")
    super.onDestroy()
  }

  override fun onPause() {
    super.onPause()
    Logger.d(TAG, "OnPause")
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    screenOrientation = newConfig.orientation

    val orientation = if(screenOrientation == Configuration.ORIENTATION_PORTRAIT) "PORTRAIT" else "LANDSCAPE"
    Logger.d(TAG, "OnConfigurationChanged :: $orientation")
  }

  override fun onReportBlockUser(creatorId: String?, type: String?) {
    // Both arguments must be non-null, because !! throws otherwise; onReportContent instead
    // ignores a null number.
    goLoginPage(creatorId!!, type!!)
  }

  override fun onReportContent(contentNo: String?) {
    contentNo?.let {
      goLoginPage(it, REPORT_CONTENT)
    }
  }

  override fun onVideoComplete() {
    // Moves to the next page without animation; ViewPager2 clamps the index, so on the last page
    // nothing changes.
    viewPagerPlayer.setCurrentItem(currentPosition + 1, false)
  }

  override fun onUserLeaveHint() {
    super.onUserLeaveHint()
    Logger.d(TAG, "OnUserLeaveHint")
  }

  override fun onBackPressed() {
    // The top fragment, such as the login web view, gets the back press first; the activity closes
    // only when it does not consume it.
    getLastFragment()?.let {
      if(it.onBackPressed()) return
    }

    finishAlert()
  }

  private fun finishAlert() {
    finish()
  }

  private fun goLoginPage(targetId: String, type: String) {
    FirebaseUtils.log("ShortForm :: Login")

    // Hidden while the login web view is shown, and isPlayerGone reports this to the pages.
    // goCancelLogin, and goReportPage for USER_BLOCK, make it visible again.
    viewPagerPlayer.visibility = View.GONE

    val intent = Intent(this, FragmentLoginWebview::class.java)
    val param = WebApiParam(4)
    param.setMode("report")
    param.setTargetId(targetId)
    param.setTargetType(type)
    param.setBroadcast(false)

    intent.putExtra("param_ApiData", param)
    startFragmentForResult(
      firstFragment,
      FragmentLoginWebview::class.java,
      intent.extras,
      3876
    )
  }

  /**
   * Undoes goLoginPage: shows the pager and resumes playback through the adapter.
   */
  fun goCancelLogin() {
    viewPagerPlayer.visibility = View.VISIBLE
    val adapter = viewPagerPlayer.adapter

    if(adapter is PlayerAdapter) adapter.playVod()
  }

  fun goReportPage(bundle: Bundle?) {
    FirebaseUtils.log("ShortForm :: Report")

    bundle?.let {
      var reviewUrl = ""
      val id = it.getString("result_target_id", "")
      val type = it.getString("result_target_type", "")

      // A URL is built only when both id and type are non-empty. For example, REPORT_CONTENT with
      // id "123" gives the report path plus "?rportTargId=123&rportTargType=" + REPORT_CONTENT +
      // "&rtnUrl=". Any other type leaves the URL empty.
      if (id.isNotEmpty()) {
        if (type.isNotEmpty()) {
          reviewUrl = when (type) {
            REPORT_CONTENT, REPORT_USER -> BfApiURL.makeTpUrl("/report/report") + "?rportTargId=" + id + "&rportTargType=" + type + "&rtnUrl="
            USER_BLOCK -> BfApiURL.makeTpUrl("/myshop/user") + "?myShopUserId=" + id + "&rtnUrl="
            else -> ""
          }
        }
      }

      // USER_BLOCK asks for confirmation first. OK passes the block URL to goResult, and the other
      // button dismisses the dialog and resumes playback. Other types go straight to goResult.
      if(type == USER_BLOCK) {
        viewPagerPlayer.visibility = View.VISIBLE

        CmDialog.showDialog(this, R.string.msg_short_form_user_block, R.string.bf_button_ok,
          { dialog: DialogInterface?, _: Int ->
            goResult(reviewUrl)
            dialog?.dismiss()
          },
          { dialog: DialogInterface?, _: Int ->
            dialog?.dismiss()

            val adapter = viewPagerPlayer.adapter
            if(adapter is PlayerAdapter) adapter.playVod()
          })
      } else {
        goResult(reviewUrl)
      }
    }
  }

  fun goProductPage(productNo: String) {
    FirebaseUtils.log("ShortForm :: Product")

    val bundle = Bundle()
    bundle.putBoolean("review_report", false)
    bundle.putString("url", productNo)

    // The product number goes back on the activity's own launching intent, with review_report
    // false so the caller can tell it apart from goResult.
    intent.putExtras(bundle)
    setResult(RESULT_OK, intent)

    finish()
  }

  fun goResult(linkUrl: String) {
    // An empty URL sets no result, so the activity closes with Android's default RESULT_CANCELED.
    if(linkUrl.isNotEmpty()) {
      val bundle = Bundle()
      bundle.putBoolean("review_report", true)
      bundle.putString("url", linkUrl)

      val resultIntent = Intent()
      resultIntent.putExtras(bundle)
      setResult(RESULT_OK, resultIntent)
    }

    finish()
  }

  override fun isPlayerGone(): Boolean {
    return viewPagerPlayer.visibility == View.GONE
  }

  override fun onClickEvent(contentsNo: String, view: View?) {
    // Only the close button is handled; clicks from other views are ignored.
    when(view?.id) {
      R.id.btnViewClose -> { finishAlert() }
    }
  }

  companion object {
    const val TAG = "SHORT_FORM_ACTIVITY"

    const val REPORT_CONTENT = "01"
    const val REPORT_USER = "06"
    const val USER_BLOCK = "XX"
  }
}
