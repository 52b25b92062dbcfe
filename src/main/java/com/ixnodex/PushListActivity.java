/*
 * Shows a paged list of push notifications fetched through Retrofit. onCreate binds the layout and
 * calls loadInitialList, which fills the first page, builds the adapter and wires item clicks and
 * scroll paging. Scrolling to the bottom raises pageNumber and calls loadPage, which appends items
 * to that adapter until a failed or empty response clears hasMore. Tapping an item may send a read
 * confirmation to hide its badge, then hands the item's link to another activity through
 * openLinkUrl and closes this screen.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melrorix.dfs.ec.common.recyclerview.BaseRecyclerviewAdapter;
import com.ixnodex.databinding.IncPushNotifiedBinding;
import com.ixnodex.shillatalk.vo.TakContentsGelleryInfo;
import com.ixnodex.shillatalk.vo.TakUploadVO;

import java.util.ArrayList;
import java.util.List;

import app.core.AppPrefs;
import app.core.AppUtils;
import app.core.BridgeMessage;
import app.core.ExtraKeys;
import app.core.JsonDialogHolder;
import app.core.PickerConfig;
import app.core.RecordEntry;
import app.core.XorStrings;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixnodex.common.pushrecycler.PushListRecyclerviewAdapterR;
import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.PushListVO;
import ixnodex.common.retrofit.vo.PushVO;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.BR;
import ixnodex.osd.common.pntsdk.ActionManager;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;

public class PushListActivity extends Activity implements View.OnClickListener{
	
    /**
     * 컨텍스트
     */
    private  Context context;
	
	/**
	 * Generated from inc_push_notified; gives access to the recycler view and the empty-state
	 * view.
	 */
	private IncPushNotifiedBinding binding;

	@Override
	public void onClick(View v) {
		// Only the back image button is handled; the exit animation matches the one used for the
		// hardware Back key.
		if(v.getId() == R.id.push_settiing_navi_back_imagebutton) {
			finish();
		    overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
		}		
	}

	
	public  List<PushVO> pushList = new ArrayList<PushVO>();
	/**
	 * Created only in loadInitialList after a first page with at least one item; loadPage adds
	 * later pages to it.
	 */
	private PushListRecyclerviewAdapterR  adapter;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 binding = DataBindingUtil  
	                .setContentView(this, R.layout.inc_push_notified);

		context =this;
		loadInitialList();

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key, including Back after it has already finished the activity.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			DebugLog.d(ExtraKeys.decode(""));
			finish();
		    overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
			break;

		default:
			super.onKeyDown(keyCode, event);
			break;
		}

		return false;
	}

	/**
	 * Page index kept as text; it must hold a decimal integer, since the scroll listener parses it
	 * with Integer.valueOf before adding one.
	 */
	private String pageNumber =PickerConfig.unscramble("");
	/**
	 * Requests one further page; a transport failure, HTTP error, null or empty list, or
	 * unexpected result code all clear hasMore so no more pages are requested.
	 */
	private void loadPage(String strPage){	
		
    	RetrofitUtil.selectTPingPushList(context, ExtraKeys.decode(""), PickerConfig.unscramble(""),strPage).enqueue(new Callback<PushListVO>() {

			@Override
			public void onFailure(Call<PushListVO> call, Throwable t) {
				OProgressDialogManager	.getInstance().dismiss(context);
				DebugLog.d(AppUtils.xorDecode(""));
				hasMore=false;
			}
			@SuppressLint("NewApi")
			@Override
			public void onResponse(Call<PushListVO> call, Response<PushListVO> response) {
				OProgressDialogManager	.getInstance().dismiss(context);
	
				if(response.isSuccessful()) {
					DebugLog.d( new StringBuilder().append(XorStrings.decode("")).append(response.body().toString()).toString() );
					List<PushVO> newList = response.body().getPushVOList();
					// Items are appended only when the list has entries and the result code
					// matches; anything else ends paging.
					if( newList ==null || newList.size() <1  || !AppUtils.xorDecode("")	.equals(response.body().getResultCode())){
						hasMore=false;
					}else{
						DebugLog.d( new StringBuilder().append(XorStrings.decode("")).append(strPage).toString() );
						adapter.addItems(newList);
					}
				}else{
					hasMore=false;
				}
			}
			
		});
		
	}
	
	/**
	 * Starts true and is only ever set to false, so once one page request ends without items,
	 * scrolling never requests another.
	 */
	private boolean hasMore = true;
	/**
	 * Shows exactly one of the list and the empty message: true shows the list, false shows the
	 * empty view.
	 */
	private  void updateListVisibility(boolean hasNotice){
		int recyclerview	= hasNotice ? View.VISIBLE : View.GONE;
		int emptyView 		= hasNotice ? View.GONE : View.VISIBLE;
		binding.notifiedRecyclerview.setVisibility(recyclerview);
		binding.imptyNotified.setVisibility(emptyView);
	}
	
	/**
	 * Fetches the first page and, when it has items, builds the adapter and attaches click and
	 * scroll handling.
	 */
	private void loadInitialList(){
		RetrofitUtil.selectTPingPushList(context, PickerConfig.unscramble(""), ExtraKeys.decode(""),PickerConfig.unscramble("")).enqueue(new Callback<PushListVO>() {

			@Override
			public void onFailure(Call<PushListVO> call, Throwable t) {
				OProgressDialogManager	.getInstance().dismiss(context);
				DebugLog.d( JsonDialogHolder.unscrambleString("")   );
				updateListVisibility(false);
			}
			@SuppressLint("NewApi")
			@Override
			public void onResponse(Call<PushListVO> call, Response<PushListVO> response) {
				OProgressDialogManager	.getInstance().dismiss(context);
	
				if(response.isSuccessful()) {
					DebugLog.d( new StringBuilder().append(TakUploadVO.decodeString("")).append(response.body().toString()).toString());
					// A mismatched result code returns early without touching either view, leaving
					// both as the layout set them.
					if( !JsonDialogHolder.unscrambleString("")	.equals(response.body().getResultCode())){
						return;
					}
					final List<PushVO> noticeVOList = response.body().getPushVOList();
			    	if( noticeVOList ==null || noticeVOList.size() <1	){
			    		updateListVisibility(false);
			    	}else{
			    		updateListVisibility(true);
			    		adapter = new PushListRecyclerviewAdapterR(PushListActivity.this, noticeVOList);
					    adapter.setOnItemClickListener(new BaseRecyclerviewAdapter.OnItemClickListener() {
							@Override
							public void onItemClick(View view, int position) {
								PushVO item = adapter.getItem(position);
								String pushSeq = item.getPushSeq();
								String pushMobileSeq = item.getPushMobileSeq();
								// The read confirmation is sent only when the item's open flag
								// equals the decoded value; the link opens whether or not it is
								// sent.
								if( TakContentsGelleryInfo.decodeString("")	.equals(item.getOpenYN())){
									RetrofitUtil.pushOpenConfirm(PushListActivity.this, pushSeq, pushMobileSeq,RecordEntry.xorDecode("")).enqueue(new Callback<ResultVO>() {
										
										@Override
										public void onResponse(Call<ResultVO> call1, retrofit2.Response<ResultVO> response1) {
											
											if(response1.isSuccessful()) {
												if( !BridgeMessage.xorDecode("")	.equals(response1.body().getResultCode())){
													DebugLog.d(new StringBuilder().append(AppPrefs.restoreXorString("")).append(response1.body().getResultCode()).toString());
													DebugLog.d(new StringBuilder().append(BridgeMessage.xorDecode("")).append(response1.body().getResultMsg()).toString()	);
													return;
												}
												DebugLog.d( AppPrefs.restoreXorString("")	);
												// Uses the clicked row view captured at click time
												// to hide its badge once the server confirms.
												view.findViewById(R.id.push_badge).setVisibility(View.GONE);
												
											}else{
												DebugLog.d( BridgeMessage.xorDecode("")	);	
											}
										}
										
										@Override
										public void onFailure(Call<ResultVO> call1, Throwable t) {
											DebugLog.d(AppPrefs.restoreXorString(""));
											t.printStackTrace();
											
										}
									});
								}
								// Runs right after queuing the confirmation, without waiting for
								// its reply, and closes this activity.
								openLinkUrl(item.getLinkURL());
							}
						});
					    binding.notifiedRecyclerview.setLayoutManager(new LinearLayoutManager(PushListActivity.this,LinearLayoutManager.VERTICAL,false));
					    
					    binding.notifiedRecyclerview.setAdapter(adapter);
					    binding.notifiedRecyclerview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
							@Override
							public void onScrollChange(View view, int scrollX, int scrollY,
									int oldScrollX, int oldScrollY) {
								// Scrolling while at the top is only logged.
								if (!binding.notifiedRecyclerview.canScrollVertically(-1)) { // 최상단
									DebugLog.d( BR.decodeString("")   );
									return ;
								}
								if (! binding.notifiedRecyclerview.canScrollVertically(1)) {// 최하단
									if(!hasMore)
										return;
									// For example, "3" is parsed to 3, incremented to 4 and
									// concatenated with "" to give "4" before loadPage is called.
									pageNumber = Integer.valueOf(pageNumber)+1	 +"";		//페이지 인덱스 증가 
									loadPage(pageNumber);		
								}
								return  ;
							}
						});
			    	}
			    	
				}else{
					DebugLog.d( TakUploadVO.decodeString("")	);
					updateListVisibility(false);
				}
			}
			
		});
	}
	
	/**
	 * Sends the link URL in a bundle to the activity resolved by ActionManager; REORDER_TO_FRONT
	 * brings an existing instance forward instead of stacking a new one. Any exception while
	 * building or starting the intent is ignored, and this screen finishes in either case.
	 */
	private void openLinkUrl(String linkURL){
		try {
			Intent intent = new Intent(ActionManager.ecaction(context));
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra(ExtraKeys.decode(""), 1);
			Bundle bundle = new Bundle();
			bundle.putString(PickerConfig.unscramble(""), linkURL);
			bundle.putString(ExtraKeys.decode(""),PickerConfig.unscramble("") );
			intent.putExtra(ExtraKeys.decode(""), bundle);
			startActivity(intent);
		} catch (Exception e) {
		}
		finish();
 		
	}
	

}
