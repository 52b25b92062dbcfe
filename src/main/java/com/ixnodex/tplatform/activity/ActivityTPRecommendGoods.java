/*
 * Lets the user build a list of recommended goods, starting from a parcelable list passed in the
 * intent. The add button opens ActivityTPSearchGoods for a result under requestCode.
 * onActivityResult parses the JSON string it returns into a TPGoodInfo and appends it through
 * addGoodInfo, unless an item with the same goods code is already listed. The adapter is created
 * lazily, either from a non-empty initial list or on the first add, so every handler checks it for
 * null. OK returns the adapter's items as a parcelable list with RESULT_OK; cancel finishes
 * without setting a result; remove-all clears the list after a confirm dialog.
 */
package com.ixnodex.tplatform.activity;

import util.AlertHelper;
import util.CommonUtils;
import util.DialogListener;
import util.JsonParser;
import util.KeyDecoder;
import util.ListKeyDecoder;
import util.RequestHelper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnodex.R;
import com.ixnodex.tplatform.adapter.RecommendGoodsAdapter;
import com.ixnodex.tplatform.model.TPGoodInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ActivityTPRecommendGoods extends AppCompatActivity {

    /**
     * Null until loadInitialGoods receives a non-empty list or addGoodInfo adds the first item.
     */
    private RecommendGoodsAdapter   adapter;
    public RecyclerView             recyclerView;
    public TextView                 okButton;
    public TextView                 removeAllButton;
    /**
     * Links the search launch in the add button to the check in onActivityResult; results under
     * any other code are ignored.
     */
    private final int               requestCode = 20000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tp_activity_recommend_goods);
        // Must run before loadInitialGoods, which uses recyclerView and removeAllButton.
        bindViews();
        loadInitialGoods();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 after super.finish turns off the exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    String result = extras.getString(KeyDecoder.decode(""));

                    if (!CommonUtils.isEmpty(result)) {
                        try {
                            // A JSON parse failure goes to the catch below, so the item is dropped
                            // and the list stays as it was.
                            LinkedHashMap<String, Object> extraMap = JsonParser.parse(result);

                            String pvd_gds_cd = JsonParser.getString(extraMap, RequestHelper.decode(""));    // 상품번호
                            String gds_nm = JsonParser.getString(extraMap, KeyDecoder.decode(""));        // 상품명
                            String brd_nm = JsonParser.getString(extraMap, RequestHelper.decode(""));    // 브랜드명
                            String selAmt = JsonParser.getString(extraMap, KeyDecoder.decode(""));        // 가격
                            String gds_bg_url = JsonParser.getString(extraMap, RequestHelper.decode("")); // 상품 이미지
                            String gds_intr_cn = JsonParser.getString(extraMap, KeyDecoder.decode(""));   // 상품설명

                            // The goods code is the only required field. Without it nothing is
                            // added; the other fields are set only when they are non-empty.
                            if (!CommonUtils.isEmpty(pvd_gds_cd)) {

                                // 중복추가 방지
                                if (adapter != null) {
                                    for (int i = 0; i < adapter.getItemCount(); i++) {
                                        TPGoodInfo goodInfo = adapter.getItem(i);
                                        // Codes are compared ignoring case, so "AB12" and "ab12"
                                        // count as the same good. The alert is shown and the
                                        // method returns before anything is added.
                                        if (pvd_gds_cd.equalsIgnoreCase(goodInfo.getGoodsCode())) {
                                            // 중복상품 추가 불가 메시지 처리
                                            AlertHelper alert = new AlertHelper();
                                            alert.showMessage(ActivityTPRecommendGoods.this, getString(R.string.tp_msg_same_add_recommend_good));
                                            return;
                                        }
                                    }
                                }

                                TPGoodInfo tpGoodInfo = new TPGoodInfo();
                                tpGoodInfo.setGoodsCode(pvd_gds_cd);

                                if (!CommonUtils.isEmpty(gds_intr_cn)) {
                                    tpGoodInfo.setIntroduction(gds_intr_cn);
                                }

                                if (!CommonUtils.isEmpty(gds_nm)) {
                                    tpGoodInfo.setName(gds_nm);
                                }

                                if (!CommonUtils.isEmpty(brd_nm)) {
                                    tpGoodInfo.setBrandName(brd_nm);
                                }

                                if (!CommonUtils.isEmpty(selAmt)) {
                                    // The price is stored as a fixed decoded prefix followed by
                                    // the raw amount string.
                                    tpGoodInfo.setPrice(RequestHelper.decode("") + selAmt);
                                }

                                if (!CommonUtils.isEmpty(gds_bg_url)) {
                                    // The image URL is stored as a fixed decoded prefix followed
                                    // by the returned path.
                                    tpGoodInfo.setImageUrl(KeyDecoder.decode("") + gds_bg_url);
                                }

                                addGoodInfo(tpGoodInfo);
                            }
                        } catch (Exception e) {
                            // Any failure while building the item is only logged; the current list
                            // is left unchanged.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private void loadInitialGoods() {
        Bundle savedInstance = getIntent().getExtras();
        // With no extras, the adapter stays null until the first item is added through search.
        if (savedInstance == null) {
            return;
        }

        ArrayList<TPGoodInfo> tp_prfr_gds = savedInstance.getParcelableArrayList(RequestHelper.decode(""));
        // An empty or missing list creates no adapter, so remove-all and the list keep the
        // visibility set in the layout.
        if (tp_prfr_gds != null && tp_prfr_gds.size() > 0) {

            // Creates the adapter only once; it wraps the list from the intent.
            if (adapter == null) {
                adapter = new RecommendGoodsAdapter(this, tp_prfr_gds);
                recyclerView.setAdapter(adapter);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setNestedScrollingEnabled(false);

                removeAllButton.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
            }

        }
    }

    private void bindViews() {

        //recyclerview
        recyclerView = (RecyclerView) findViewById(R.id.recycler_tp_recommend_goods);

        // 취소
        ImageView cancelButton = (ImageView) findViewById(R.id.btn_tp_recommend_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 확인
        okButton = (TextView) findViewById(R.id.btn_tp_recommend_ok);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no adapter, OK does nothing and the screen stays open.
                if (adapter == null) {
                    return;
                }

                // The adapter's current items are returned as they are, including after a
                // remove-all has emptied them.
                ArrayList<TPGoodInfo> selectedGoodsItems = adapter.getItems();
                if (selectedGoodsItems != null) {
                    Bundle extra = new Bundle();
                    extra.putParcelableArrayList(ListKeyDecoder.decode(""), selectedGoodsItems);

                    // 데이터 전달
                    Intent resultIntent = new Intent();
                    resultIntent.putExtras(extra);
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                    return;
                }
            }
        });

        // 추가
        LinearLayout addButton = (LinearLayout) findViewById(R.id.btn_tp_add_recommand_goods);
        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The limit is checked before the search opens. With 20 items the over-limit
                // message is shown; with 19 the search opens, and a twentieth item can still be
                // added.
                if (adapter != null && adapter.getItemCount() >= 20) {
                    AlertHelper alert = new AlertHelper();
                    String msg = getString(R.string.tp_msg_over_add_recommend_good);
                    alert.showMessage(ActivityTPRecommendGoods.this, msg);
                } else {
                    Intent intent = new Intent(ActivityTPRecommendGoods.this, ActivityTPSearchGoods.class);
                    startActivityForResult(intent, requestCode);
                }
            }
        });

        // 전체삭제
        removeAllButton = (TextView) findViewById(R.id.btn_tp_remove_all_recommend_goods);
        removeAllButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (adapter == null) {
                    return;
                }

                String msg = getString(R.string.tp_msg_ask_remove_all_register_good);

                AlertHelper alert = new AlertHelper();
                alert.showConfirm(ActivityTPRecommendGoods.this, msg, getString(R.string.tp_ok), getString(R.string.tp_cancel));
                // The listener is attached after showConfirm is called.
                alert.setDialogListener(new DialogListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        if (adapter != null) {
                            // clearItems keeps the same adapter, so later adds go through addItem
                            // instead of building a new one. The button's visibility is not
                            // changed here.
                            adapter.clearItems();
                        }
                        // Both buttons close the dialog with cancel.
                        dialog.cancel();
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.cancel();
                    }
                });
            }
        });
    }

    /**
     * The first add builds a one-item list, the adapter and a vertical layout manager. Later adds
     * insert at index getItemCount(), which is the end of the list; for example, with 3 items the
     * new one goes in at index 3. Both branches then make remove-all and the list visible.
     */
    private void addGoodInfo(TPGoodInfo tpGoodInfo) {
        if (adapter == null) {
            ArrayList<TPGoodInfo> list = new ArrayList<TPGoodInfo>();
            list.add(tpGoodInfo);
            adapter = new RecommendGoodsAdapter(this, list);
            recyclerView.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(false);
        } else {
            adapter.addItem(adapter.getItemCount(), tpGoodInfo);
        }
        removeAllButton.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }
}
