/*
 * Edits a list of recommended goods shown in a RecyclerView and returns it to the caller. The
 * starting list comes from the fragment arguments. New goods are picked by opening
 * FragmentTPSearchGoods for a result, which arrives as a JSON string, is checked for a product
 * code and for duplicates, and is appended. The adapter is created lazily, either from a non-empty
 * starting list or from the first added good, and the OK and remove-all buttons do nothing until
 * it exists. OK sends the adapter's list back as an OK result, cancel closes without one, and a
 * confirmed remove-all empties the adapter.
 */
package com.ixnodex.tplatform.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.ixnodex.R;
import com.ixnodex.tplatform.adapter.RecommendGoodTPAdapter;
import com.ixnodex.tplatform.model.TPGoodInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.core.AndroidUiUtils;
import app.core.AlertDialogHelper;
import app.core.JsonUtils;
import app.core.DialogButtonListener;
import util.StringBank;
import util.StringRestorer;
import util.StringVault;

public class FragmentTPRecommendGoods extends SHBaseFragment {
    /**
     * Tags the search request, so onActivityResult handles only replies to it.
     */
    private final int requestCode = 20000;
    /**
     * Stays null until there is at least one good; only restoreRecommendGoods and addRecommendGood
     * create it.
     */
    private RecommendGoodTPAdapter adapter;
    public RecyclerView mRecyclerTpRecommendGoods;
    public TextView mBtnOK;
    public TextView mBtnRemoveAll;
    @Override
    public void onLayoutCreate() {
        // initViews must run first, because restoreRecommendGoods uses the views it looks up.
        initViews();
        restoreRecommendGoods();
    }

    @Override
    public void onLayoutDestroy() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.tp_activity_recommend_goods;
    }

    /**
     * An absent bundle, a missing list or an empty list leaves the adapter null, so nothing is
     * shown or made visible here.
     */
    private void restoreRecommendGoods() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        ArrayList<TPGoodInfo> tpGoodList = bundle.getParcelableArrayList(StringVault.decode(""));
        if (tpGoodList == null || tpGoodList.size() <= 0) {
            return;
        }

        // The adapter is built at most once; a call when one already exists changes nothing.
        if (adapter == null) {
            adapter = new RecommendGoodTPAdapter(this, tpGoodList);
            mRecyclerTpRecommendGoods.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            mRecyclerTpRecommendGoods.setLayoutManager(layoutManager);
            mRecyclerTpRecommendGoods.setNestedScrollingEnabled(false);
            mBtnRemoveAll.setVisibility(View.VISIBLE);
            mRecyclerTpRecommendGoods.setVisibility(View.VISIBLE);
        }
    }

    private void finishScreen() {
        finishFragment();
    }

    private void initViews() {
        mRecyclerTpRecommendGoods = (RecyclerView) findViewById(R.id.recycler_tp_recommend_goods);

        ImageView btn = (ImageView) findViewById(R.id.btn_tp_recommend_cancel);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without setting a result.
                finishScreen();
            }
        });

        mBtnOK = (TextView) findViewById(R.id.btn_tp_recommend_ok);
        mBtnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no adapter, nothing is returned and the screen stays open. Any non-null
                // list, even an empty one, is returned.
                if (adapter == null)
                    return;

                ArrayList<TPGoodInfo> goodsList = adapter.getTPRecommendGoodList();
                if (goodsList == null)
                    return;

                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList(StringRestorer.decode(""), goodsList);

                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finishScreen();
            }
        });

        LinearLayout layout = (LinearLayout) findViewById(R.id.btn_tp_add_recommand_goods);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Caps the list at 20 goods. With 20 an alert is shown and search is not opened;
                // with 19 search opens and one more good can be added. With no adapter, search
                // always opens.
                if (adapter != null && adapter.getItemCount() >= 20) {
                    AlertDialogHelper dlg = new AlertDialogHelper();
                    String strMsg = getString(R.string.tp_msg_over_add_recommend_good);
                    dlg.showAlert(getBaseContext(), strMsg);
                    return;
                }
                Intent intent = new Intent(getContext(), FragmentTPSearchGoods.class);
                // The reply comes back through onFragmentResult or onActivityResult with this
                // request code.
                startFragmentForResult(intent, requestCode);
            }
        });

        mBtnRemoveAll = (TextView) findViewById(R.id.btn_tp_remove_all_recommend_goods);
        mBtnRemoveAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // There is nothing to clear before the adapter exists.
                if (adapter == null)
                    return;

                AlertDialogHelper dlg = new AlertDialogHelper();
                dlg.showConfirm(getBaseContext(), getString(R.string.tp_msg_ask_remove_all_register_good), getString(R.string.tp_ok), getString(R.string.tp_cancel));
                dlg.setDualButtonListener(new DialogButtonListener() {
                    @Override
                    public void onClickPositiveButton(DialogInterface dialog) {
                        // Only the positive button clears the list; both buttons dismiss the
                        // dialog.
                        if (adapter != null)
                            adapter.removeAllItem();
                        dialog.cancel();
                    }

                    @Override
                    public void onClickNegativeButton(final DialogInterface dialog) {
                        dialog.cancel();
                    }
                });
            }
        });
    }

    /**
     * Adds one good. On the first add it creates the adapter and a vertical layout manager, the
     * same way restoreRecommendGoods does; in both cases it then shows the list and the remove-all
     * button.
     */
    private void addRecommendGood(TPGoodInfo info) {
        if (adapter == null) {
            ArrayList<TPGoodInfo> goodsList = new ArrayList<>();
            goodsList.add(info);

            adapter = new RecommendGoodTPAdapter(this, goodsList);
            mRecyclerTpRecommendGoods.setAdapter(adapter);

            LinearLayoutManager linearLayoutManager =
                    new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            mRecyclerTpRecommendGoods.setLayoutManager(linearLayoutManager);
            mRecyclerTpRecommendGoods.setNestedScrollingEnabled(false);

        } else {
            // Using the item count as the index appends the good at the end.
            adapter.addItem(adapter.getItemCount(), info);
        }
        mBtnRemoveAll.setVisibility(View.VISIBLE);
        mRecyclerTpRecommendGoods.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Replies with another request code, or with a result other than OK, are ignored.
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle extra = data.getExtras();
                if (extra == null) {
                    return;
                }

                String json = extra.getString(StringBank.decode(""));
                if (AndroidUiUtils.isEmpty(json)) {
                    return;
                }

                try {
                    // Any parse or lookup failure is caught and logged, and no good is added.
                    LinkedHashMap<String, Object> jobj = JsonUtils.parseMap(json);
                    String goodsCode = JsonUtils.getString(jobj, StringVault.decode(""));// 상품번호
                    String goodsName = JsonUtils.getString(jobj, StringBank.decode(""));// 상품명
                    String goodsImgUrl = JsonUtils.getString(jobj, StringVault.decode(""));//상품이미지url

                    String goodsPrice = JsonUtils.getString(jobj, StringBank.decode(""));//상품가격
                    String goodsOption = JsonUtils.getString(jobj, StringVault.decode(""));//추가 보여줄 내용들
                    String goodsBrand = JsonUtils.getString(jobj, StringBank.decode(""));//브랜드
                    // The product code is the only required field; without it the reply is
                    // dropped.
                    if (AndroidUiUtils.isEmpty(goodsCode)) {
                        return;
                    }
                    if (adapter != null) {
                        // Duplicates are detected by product code, ignoring case. A match shows an
                        // alert and nothing is added, so each code appears once. The 20-item cap
                        // is checked only before opening search, not here.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            TPGoodInfo item = adapter.getTPGoodItem(i);
                            if (goodsCode.equalsIgnoreCase(item.getProductCode())) {
                                AlertDialogHelper dlg = new AlertDialogHelper();
                                String strMsg = getString(R.string.tp_msg_same_add_recommend_good);
                                dlg.showAlert(getBaseContext(), strMsg);
                                return;
                            }
                        }
                    }
                    TPGoodInfo info = new TPGoodInfo();
                    info.setProductCode(goodsCode);
                    // Optional fields are set only when non-empty and left unset otherwise.
                    if (!AndroidUiUtils.isEmpty(goodsBrand)) {
                        info.setBrandName(goodsBrand);
                    }
                    if (!AndroidUiUtils.isEmpty(goodsName)) {
                        info.setProductName(goodsName);
                    }
                    if (!AndroidUiUtils.isEmpty(goodsImgUrl)) {
                        info.setImageUrl(goodsImgUrl);
                    }
                    if (!AndroidUiUtils.isEmpty(goodsPrice)) {
                        // Price and option are stored with a fixed prefix string before their
                        // text.
                        info.setPrice(StringVault.decode("") + goodsPrice);
                    }
                    if (!AndroidUiUtils.isEmpty(goodsOption)) {
                        info.setOptionName(StringBank.decode("") + goodsOption);
                    }

                    addRecommendGood(info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

}
