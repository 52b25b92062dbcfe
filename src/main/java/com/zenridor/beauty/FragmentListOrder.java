/*
 * Shows a list of tag mappings passed in the fragment arguments so the user can drag them into a
 * new order, then hands that list back as the fragment result. onLayoutCreate reads the list,
 * builds a ListOrderFactory with this fragment as its drag listener, and attaches an
 * ItemTouchHelper built around that factory. onStartDrag forwards drag starts from the factory's
 * rows to that helper. onClick either ends the screen, asking first if items were moved, or
 * returns the list with RESULT_OK. Both the confirmed-cancel and the complete paths make the same
 * four goods-title visibility changes before finishing.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnodex.shillatalk.webview.TakInterfaceEvent;

import java.util.ArrayList;
import java.util.List;

import zenridor.beauty.R;
import zenridor.beauty.adapter.ListOrderFactory;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.listener.ItemTouchHelperCallback;
import zenridor.beauty.type.StoryType;
import zenridor.beauty.vo.TagMappingVO;
import zenridor.beauty.vo.TagRepository;

import strings.ListOrderText;

public class FragmentListOrder extends FragmentBaseStory implements View.OnClickListener, ListOrderFactory.OnstartDragListener {
	///////////////////////////////////////////////////////////////////////////
	//UI Association
	///////////////////////////////////////////////////////////////////////////
	private ListOrderFactory orderFactory		= null;
	private RecyclerView recyclerView			= null;
	private ItemTouchHelper touchHelper;

	///////////////////////////////////////////////////////////////////////////
	//Data & Variables
	///////////////////////////////////////////////////////////////////////////
	private List<TagMappingVO> selectedItems 	= null;



	public FragmentListOrder() {}

	@Override
	public boolean onBackPressed() {
		return super.onBackPressed();
	}

	@Override
	public void onFragmentResult(int requestCode, int responseCode, Intent data) {

	}

	@Override
	public void onLayoutCreate() {
		TagRepository.getInstance().init(StoryType.PHOTO);

		setTextByRes(R.id.tv_bf_posting_title, R.string.title_list_order);
		// 취소버튼.
		ImageButton btnBack = (ImageButton) findViewById(R.id.btn_bf_posting_back);
		btnBack.setBackgroundResource(com.ixnodex.R.drawable.common_top_btn_cancle_b);
		btnBack.setOnClickListener(this);

		// 완료버튼.
		Button btnNext = (Button) findViewById(R.id.btn_bf_posting_next);
		btnNext.setText(R.string.bf_button_complete);
		btnNext.setOnClickListener(this);


		Bundle bundle = getArguments();
		// Without arguments the fragment finishes before the list, adapter and touch helper are
		// created.
		if(bundle == null)
		{
			finishFragment();
			return;
		}
		// The same list object goes to ListOrderFactory and is later returned on completion, so
		// the returned order is whatever the factory leaves in it.
		selectedItems = (ArrayList<TagMappingVO>)bundle.getSerializable(ListOrderText.decode(""));

		recyclerView = (RecyclerView) findViewById(R.id.recycler_list_order);

		orderFactory = new ListOrderFactory(getContext(), selectedItems, this);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

		// The callback wraps the factory so drag events from the ItemTouchHelper reach the
		// adapter; touchHelper must be set here before any row calls onStartDrag.
		ItemTouchHelperCallback callback = new ItemTouchHelperCallback(orderFactory);
		touchHelper = new ItemTouchHelper(callback);
		touchHelper.attachToRecyclerView(recyclerView);

		recyclerView.setAdapter(orderFactory.getRcmAdapter());
	}

	@Override
	public void onLayoutDestroy()
	{

	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_bf_posting_back)
		{
			// If the factory reports no moves, back finishes at once with no warning dialog.
			if(!orderFactory.isItemMoved())
			{
				finishFragment();
				return;
			}
			// The listener runs the same view restore as the complete button, then finishes, so
			// cancelling after a move discards the order without setting a result.
			CmDialog.showDialog(getContext(), R.string.goods_cancle_warning, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					findViewById(com.ixnodex.R.id.edit_bf_goods_title).setVisibility(View.VISIBLE);
					findViewById(com.ixnodex.R.id.tv_bf_goods_title).setVisibility(View.GONE);
					findViewById(com.ixnodex.R.id.btn_list_goods_remove).setVisibility(View.VISIBLE);
					findViewById(com.ixnodex.R.id.btn_bf_goods_search_photo).setVisibility(View.VISIBLE);
					finishFragment();
				}
			});
			return;
		}
		if(v.getId() == R.id.btn_bf_posting_next)
		{
			Intent data = new Intent();
			// The cast to ArrayList selects the Serializable putExtra overload.
			data.putExtra(TakInterfaceEvent.decode(""),
					(ArrayList<TagMappingVO>)selectedItems);
			setResult(Activity.RESULT_OK, data);
			findViewById(com.ixnodex.R.id.edit_bf_goods_title).setVisibility(View.VISIBLE);
			findViewById(com.ixnodex.R.id.tv_bf_goods_title).setVisibility(View.GONE);
			findViewById(com.ixnodex.R.id.btn_list_goods_remove).setVisibility(View.VISIBLE);
			findViewById(com.ixnodex.R.id.btn_bf_goods_search_photo).setVisibility(View.VISIBLE);
			finishFragment();
		}
	}

	@Override
	public void onStartDrag(ListOrderFactory.ViewHolder viewHolder) {
		// Called by the factory when a row asks to drag; the helper then moves that row under the
		// user's finger.
		touchHelper.startDrag(viewHolder);
	}

	@Override
	public int getLayoutId() {
		return R.layout.bf_frag_listorder;
	}
}
