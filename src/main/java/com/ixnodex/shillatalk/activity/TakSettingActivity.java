/*
 * Shows a list of on/off options and keeps it in step with a server. On creation the activity
 * builds a fixed list of rows, reads a stored value, encrypts it and fetches the current three
 * option values. updateItemStates then copies those values onto the rows. A tap arrives through
 * toggleSetting, which maps the row position to an option index and calls applySetting.
 * applySetting changes the in-memory values, posts all three with the encrypted token and redraws
 * the list.
 */
package com.ixnodex.shillatalk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.ixnodex.R;
import com.ixnodex.shillatalk.webview.WebResult;
import com.ixnodex.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o.ResponseStrings;
import o.ApiKeyStrings;
import app.core.SelectableAdapter;
import o.SettingApi;
import app.core.LinkItem;
import o.PrefKeyStrings;
import com.melrorix.dfs.ec.common.AES256Util;
import app.core.SettingItemViewHolder;

import retrofit2.Call;
import retrofit2.Response;

import zenridor.beauty.dialog.CmDialog;

import ixnodex.common.retrofit.vo.RestrofitCallbackListener;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;

public class TakSettingActivity extends Activity implements SettingItemViewHolder.Callbacks, View.OnClickListener {

    public static final String TAG = TakSettingActivity.class.getSimpleName();

    private RecyclerView settingList;
    private SelectableAdapter adapter;
    private Map<String, String> settingMap;
    private Context context;
    /**
     * Adapter position of the master row; buildSettingItems reassigns it from the list size (1)
     * before any lookup uses it.
     */
    private int masterIndex = 1;
    /**
     * Offset for the individual rows: row baseIndex+1 is add-friend, +2 is new message and +3 is
     * preview, so in the built six-row list they sit at 3, 4 and 5.
     */
    private int baseIndex = 2;
    /**
     * Read in onCreate, which finishes before loadSettings when it is null, so loadSettings can
     * call contains on it.
     */
    private String sharedPrefValue;
    /**
     * Computed once in loadSettings and sent again with every save; empty when encryption threw.
     */
    private String encryptedToken;
    /**
     * The three option values are kept as the server's strings, not booleans, and are compared
     * with the ApiKeyStrings or PrefKeyStrings constants when rows are drawn.
     */
    private String addFriendValue;
    private String newMsgValue;
    private String previewMsgValue;
    private void loadSettings() {
        // The PrefKeyStrings suffix is appended only when the value lacks the ApiKeyStrings
        // marker; otherwise it is encrypted as stored.
        if(!sharedPrefValue.contains( ApiKeyStrings.decode(""))) {
            sharedPrefValue = sharedPrefValue + PrefKeyStrings.decode("");
        }

        AES256Util AES_Encode = new AES256Util(this);
        try {
            encryptedToken = AES_Encode.encrypt(sharedPrefValue);
        } catch (Exception e) {
            // An empty token instead of null still lets the request go out, leaving the server's
            // reply to decide what happens.
            encryptedToken = "";
            e.printStackTrace();
        }

        JsonObject gxParam = new JsonObject();
        gxParam.addProperty(ApiKeyStrings.decode(""), encryptedToken);
        // Dismissed in both callbacks, whichever one runs.
        OProgressDialogManager.getInstance().show(context);
        SettingApi.requestSettings(context, gxParam, new RestrofitCallbackListener<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> arg0, Response<JsonObject> arg1) {
                Log.d(TAG, ResponseStrings.decode("") + arg1.body());
                OProgressDialogManager.getInstance().dismiss(context);
                JsonObject g_g_Contents = arg1.body();
                JsonElement g_g_Element = g_g_Contents.get(WebResult.decode(""));
                // A reply without the result element closes the screen without any message.
                if(g_g_Element == null) {
                    finish();
                    return;
                }
                String result = g_g_Element.getAsString();
                // Any other result is handled as a login problem: the alert's OK button closes the
                // activity, and the return leaves the rows unchanged.
                if(!ResponseStrings.decode("").equals(result)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(context.getString(R.string.msg_login_warning))
                            .setPositiveButton(context.getString(R.string.ec_btn_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.setTitle(context.getString(R.string.app_name));
                    dialog.setIcon(R.drawable.small_icon);
                    dialog.show();
                    // The message view can be looked up only after show(), which is why the left
                    // gravity is set last.
                    TextView messageview = (TextView)dialog.findViewById(android.R.id.message);
                    messageview.setGravity(Gravity.LEFT);
                    return;
                }

                // Reads the payload object from the same body; its fields fill the three option
                // values.
                g_g_Element = g_g_Contents.get(WebResult.decode(""));
                g_g_Contents = g_g_Element.getAsJsonObject();
                try {
                    addFriendValue = g_g_Contents.get(ResponseStrings.decode("")).getAsString();
                    newMsgValue = g_g_Contents.get(WebResult.decode("")).getAsString();
                    previewMsgValue = g_g_Contents.get(ResponseStrings.decode("")).getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                    addFriendValue = WebResult.decode("");
                    newMsgValue = ResponseStrings.decode("");
                    previewMsgValue = WebResult.decode("");
                }
                updateItemStates();
            }

            @Override
            public void onfail(Call<JsonObject> arg0, Throwable arg1) {
                OProgressDialogManager.getInstance().dismiss(context);
                ECCommDialog.failNetwrokDialog(context, R.drawable.small_icon);
            }
        });
    }

    /**
     * Copies the three values onto their rows and selects the master row only when all three match
     * their constants. Each size check skips rows that don't exist. With the built list,
     * addFriendValue drives row 3, newMsgValue row 4, previewMsgValue row 5 and the combined check
     * row 1.
     */
    private void updateItemStates() {
        List<LinkItem> settings = adapter.getItems();
        if(settings.size() > baseIndex + 1) {
            settings.get(baseIndex + 1).selected = ApiKeyStrings.decode("").equals(addFriendValue);
        }
        if(settings.size() > baseIndex + 2) {
            settings.get(baseIndex + 2).selected = PrefKeyStrings.decode("").equals(newMsgValue);
        }
        if(settings.size() > baseIndex + 3) {
            settings.get(baseIndex + 3).selected = ApiKeyStrings.decode("").equals(previewMsgValue);
        }
        if(settings.size() > masterIndex) {
            if(PrefKeyStrings.decode("").equals(addFriendValue) &&
                ApiKeyStrings.decode("").equals(newMsgValue) &&
                PrefKeyStrings.decode("").equals(previewMsgValue)) {
                settings.get(masterIndex).selected = true;
            }
            else {
                settings.get(masterIndex).selected = false;
            }
        }
        // A whole-list refresh, because up to four rows can change at once.
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds six rows in a fixed order and records masterIndex (1) and baseIndex (2) from the list
     * size as it grows, so a row inserted above them shifts both offsets with it.
     */
    private List<LinkItem> buildSettingItems() {
        List<LinkItem> settings = new ArrayList<>();

        settings.add(LinkItem.fromUrl(getString(R.string.tak_setting_title)));
        masterIndex = settings.size(); // master on/off setting


        settings.add(LinkItem.fromTitle(getString(R.string.new_tipping_setting_content_1)));

        // individual settings are addressed relative to this offset
        baseIndex = settings.size();

        settings.add(LinkItem.fromUrl(getString(R.string.new_tipping_setting_title_2)));


        // The three option rows start unselected until the server values arrive.
        settings.add(LinkItem.fromTitleFlagged(getString(R.string.tak_setting_add_friend_title), false));
        settings.add(LinkItem.fromTitleFlagged(getString(R.string.tak_setting_new_msg_title), false));
        settings.add(LinkItem.fromTitleFlagged(getString(R.string.tak_setting_preview_msg_title), false));


        return settings;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lalatrip_activity_alarm_setting);
        ((TextView)findViewById(R.id.tv_alarm_setting_title)).setText(R.string.tak_setting);
        findViewById(R.id.iv_alarm_setting_back).setOnClickListener(this);

        // Passing this as Callbacks routes row taps to toggleSetting.
        adapter = new SelectableAdapter(buildSettingItems(), this);
        settingList = findViewById(R.id.list_alarm_setting);
        settingList.setHasFixedSize(true);
        settingList.setLayoutManager(new LinearLayoutManager(this));
        settingList.setAdapter(adapter);


        // Must be set before the preference read and loadSettings, which both use it.
        context = this;
        settingMap = new HashMap<>();

        sharedPrefValue = SPUtil.getSharedPreference( context, ApiKeyStrings.decode(""));
        // Without a stored value there is nothing to encrypt, so a toast is shown and the screen
        // closes before any request.
        if(sharedPrefValue == null) {
            CmDialog.showToast(context, PrefKeyStrings.decode(""));
            finish();
            return;
        }
        loadSettings();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Maps a tapped row to an option index. A row whose url equals the PrefKeyStrings constant is
     * the master (index 0). A row whose url equals the ApiKeyStrings constant is offset by
     * baseIndex, so position 4 becomes 2, new message. Any other row is ignored. The requested
     * state is the inverse of the row's current selection.
     */
    @Override
    public void toggleSetting(LinkItem clickedItem, int index) {
        if( PrefKeyStrings.decode("").equals(clickedItem.url)) {
            index = 0;
        } else if(!ApiKeyStrings.decode("").equals(clickedItem.url)) {
            return;
        } else {
            index = index - baseIndex;
        }

        applySetting(index, ! clickedItem.selected);

    }

    /**
     * Applies one change and saves all three values together. Index 0 sets all three, 1 to 3 set
     * one each, and any other index changes nothing but still sends the current values.
     */
    public void applySetting(int index, boolean checked){

        // The PrefKeyStrings value is the unchecked default; checking swaps in the ApiKeyStrings
        // value.
        String spValue = PrefKeyStrings.decode("");

        if(checked) {
            spValue = ApiKeyStrings.decode("");
        }

        if(index == 0) {
            addFriendValue = spValue;
            newMsgValue = spValue;
            previewMsgValue = spValue;
        }else if(index == 1) {
            addFriendValue = spValue;
        }else if(index == 2) {
            newMsgValue = spValue;
        }else if(index == 3) {
            previewMsgValue = spValue;
        }

        JsonObject gxParam = new JsonObject();
        // The token from loadSettings goes with each save, alongside the full set of three values.
        gxParam.addProperty(PrefKeyStrings.decode(""), encryptedToken);
        gxParam.addProperty(ApiKeyStrings.decode(""), addFriendValue);
        gxParam.addProperty(PrefKeyStrings.decode(""), newMsgValue);
        gxParam.addProperty(ApiKeyStrings.decode(""), previewMsgValue);

        OProgressDialogManager.getInstance().show(context);
        SettingApi.saveSettings(context, gxParam, new RestrofitCallbackListener<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> arg0, Response<JsonObject> arg1) {
                Log.d(TAG, DeviceUtil.decode("") + arg1.body());
                OProgressDialogManager.getInstance().dismiss(context);
                // Redraws from the fields already changed above, so the rows show the requested
                // state.
                updateItemStates();
            }


            @Override
            public void onfail(Call<JsonObject> Call, Throwable arg1) {
                OProgressDialogManager.getInstance().dismiss(context);
                ECCommDialog.failNetwrokDialog(context, R.drawable.small_icon);
                // After the network dialog, the rows are still redrawn from the in-memory values
                // set above.
                updateItemStates();
            }
        });
    }


    /**
     * Every close path goes through here: the back icon, the login alert, a missing preference and
     * a reply without a result. So all of them get the same exit transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
    }

    @Override
    public void onClick(View arg0) {
        // Only the back icon is registered with this listener; other ids fall through and do
        // nothing.
        switch (arg0.getId()) {
            case R.id.iv_alarm_setting_back:
                finish();
                return;

            default :
                return;
        }
    }
}
