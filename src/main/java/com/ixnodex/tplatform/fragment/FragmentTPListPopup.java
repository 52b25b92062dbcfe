/*
 * Lists titled items in a RecyclerView under a title, both read from the fragment arguments, and
 * returns the tapped item's adapter position as the result. Taps are found by one item touch
 * listener driving a GestureDetector rather than per-row click listeners. selectItem sets
 * RESULT_OK with the position and closes, and the close button returns RESULT_CANCELED.
 */
package com.ixnodex.tplatform.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.ixnodex.R;

import java.util.ArrayList;

import app.core.CodeResolver;
import app.core.PopupListAdapter;
import app.core.PushMessageHandler;
import app.core.TitledText;
import app.core.UrlTitleFetcher;

/**
 * 목록 선택 팝업. 제목과 항목 목록(TitledText)을 받아 보여주고, 고른 항목의 순번을 결과로 돌려준다.
 */
public class FragmentTPListPopup extends SHBaseFragment {

	private RecyclerView recyclerView;

	@Override
	public int getLayoutId() {
		return R.layout.tp_activity_list_popup;
	}

	@Override
	public void onLayoutCreate() {
		TextView titleText = (TextView) findViewById(R.id.text_tp_list_popup_title);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_tp_list_popup);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

		Bundle bundle = getArguments();
		if (bundle != null) {
			titleText.setText(bundle.getString(CodeResolver.decode("")));
			ArrayList<TitledText> items = (ArrayList<TitledText>) bundle.getSerializable(UrlTitleFetcher.decode(""));
			// When the list is missing the RecyclerView gets no adapter and shows nothing.
			if (items != null) {
				recyclerView.setAdapter(new PopupListAdapter(items));
			}
		}

		final GestureDetector tapDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Returning true from onSingleTapUp makes the detector report true on a single
				// tap's up event, so a scroll or fling does not select a row.
				return true;
			}
		});
		recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
			@Override
			public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
				View child = rv.findChildViewUnder(e.getX(), e.getY());
				// Intercepting and returning true on the tap keeps the row itself from also
				// handling that event.
				if (child != null && tapDetector.onTouchEvent(e)) {
					// getChildAdapterPosition can return NO_POSITION while the adapter is
					// updating, and selectItem ignores it.
					selectItem(rv.getChildAdapterPosition(child));
					return true;
				}
				return false;
			}
		});

		findViewById(R.id.btn_tp_list_popup_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel carries no intent, so the caller gets no position.
				setResult(Activity.RESULT_CANCELED);
				finishFragment();
			}
		});
	}

	@Override
	public void onLayoutDestroy() {
	}

	// 고른 항목의 순번을 돌려주고 닫는다
	public void selectItem(int position) {
		if (position == RecyclerView.NO_POSITION) {
			return;
		}
		Intent intent = new Intent();
		// The caller receives the 0-based adapter position, e.g. 2 for the third row.
		intent.putExtra(PushMessageHandler.xorDecode(""), position);
		setResult(Activity.RESULT_OK, intent);
		finishFragment();
	}
}
