/*
 * Shows a story menu that a user can use only when web-logged-in and holding a permission named by
 * RecordEntry.xorDecode; otherwise it warns or requests the permission and closes at once. When
 * both checks pass, it wires six buttons to this fragment's onClick. A click opens one of four
 * story fragments, opens the posting menu, or just closes, and every click then schedules the
 * menu's own finish. Temp files are cleared each time the layout is built.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixnodex.tplatform.fragment.FragmentQuickTPMenuPosting;
import com.ixnodex.util.ServiceNavigator;

import app.core.RecordEntry;

import zenridor.beauty.R;
import zenridor.beauty.common.BfcFile;
import zenridor.beauty.common.LoginUtils;
import zenridor.beauty.dialog.CmDialog;

public class FragmentStoryMenu extends FragmentBaseBeauty implements View.OnClickListener
{
	@Override
	public boolean onBackPressed() 
	{
		// A cancelled result is set before finishing, so the caller sees a back press as no
		// selection.
		setResult(Activity.RESULT_CANCELED);
		finishFragment();
		return super.onBackPressed();
	}

	@Override
	public int getLayoutId() 
	{
		return R.layout.bf_frag_storymenu;
	}

	@Override
	public void onClick(View vw) 
	{
		if(vw.getId() == R.id.layout_btn_story_photo_review) startFragment(FragmentPhotoStory.class);
		else if(vw.getId() == R.id.layout_btn_story_list_review) startFragment(FragmentListStory.class);
		else if(vw.getId() == R.id.layout_btn_story_video_review) startFragment(FragmentVideoStory.class);
		else if(vw.getId() == R.id.layout_btn_story_webzine_review) startFragment(FragmentWebzineStory.class);
		else if(vw.getId() == R.id.btn_goto_posting_menu){

			Intent goPostingInt = new Intent(getContext(), FragmentQuickTPMenuPosting.class);
			// Two argument values are copied into the posting intent under decoded keys;
			// getArguments() must be non-null here or this line throws.
			goPostingInt.putExtra( RecordEntry.xorDecode(""), getArguments().getString(ServiceNavigator.decodeString("") ) );
			goPostingInt.putExtra( RecordEntry.xorDecode(""), getArguments().getString(ServiceNavigator.decodeString("") ) );
			startFragment(goPostingInt);

			new Handler().post(new Runnable() {
				@Override
				public void run() {
					finishFragment();
				}
			});
		}
		else if(vw.getId() == R.id.btn_close_story_menu){
			finishFragment();
		}

		// Runs after every click, whichever branch matched or none, so the menu always finishes;
		// posting defers that until the current click handling has returned.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				finishFragment();
			}
		});
	}

	@Override
	public void onLayoutCreate()
	{
		if(LoginUtils.isWebLogin(getBaseActivity()) == false) 
		{
			CmDialog.showToast(getContext(), R.string.msg_login_warning);
			finishFragment();
			return;
		}

		getArguments();

		String permission = RecordEntry.xorDecode("");
		if(ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED)
		{
			String [] req_permission = new String[]{ServiceNavigator.decodeString("")};
			// Request code 21 goes with the request, but the menu finishes right away, so the user
			// has to reopen it after granting.
			ActivityCompat.requestPermissions(getActivity(), req_permission, 21);
			finishFragment();

			return;
		}

		findViewById(R.id.layout_btn_story_photo_review).setOnClickListener(this);
		findViewById(R.id.layout_btn_story_list_review).setOnClickListener(this);
		findViewById(R.id.layout_btn_story_video_review).setOnClickListener(this);
		findViewById(R.id.layout_btn_story_webzine_review).setOnClickListener(this);
		findViewById(R.id.btn_goto_posting_menu).setOnClickListener(this);
		findViewById(R.id.btn_close_story_menu).setOnClickListener(this);

		//임시파일 삭제
        BfcFile.deleteTempFiles();
	}

	@Override
	public void onLayoutDestroy() 
	{
	}
}
