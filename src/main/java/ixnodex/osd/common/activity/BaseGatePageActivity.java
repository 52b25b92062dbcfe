/*
 * Gate screen that, once the subclass's splash check allows it, requests the gate service list,
 * saves it on success and splits it by type into two banner pagers and two four-column icon grids.
 * A failed or rejected response shows the list saved earlier by PreferenceGatePlatform instead.
 * Clicks go first to an optional listener; if none is set or it returns false, openService routes
 * the item's link to the mall, to an activity for its action, or to a new web window. Subclasses
 * supply the binding, host address, environment and setting screens.
 */
package ixnodex.osd.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.gate.GateVO;
import com.melrorix.dfs.ec.common.util.Logger;

import java.util.ArrayList;
import java.util.List;

import ixnodex.common.retrofit.PreferenceGatePlatform;
import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.GatePageInfoListVO;
import ixnodex.common.retrofit.vo.GateServiceVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.osd.common.R;
import ixnodex.osd.common.databinding.BaseGatePageActivityBinding;
import ixnodex.osd.common.pntsdk.ActionManager;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Gate page: banners and service icons of the gate services the server lists ("GATE MAIN BANNER",
 * "GATE SMALL BANNER", "GATE SERVICE", "GATE SERVICE2" by type; the saved list when the request
 * fails), the chosen one opened in its service, and the buttons of the gate and location settings.
 */
public abstract class BaseGatePageActivity extends AppCompatActivity {

    private static final String TAG = "GatePage";

    /** a click listener that returns true has handled the click; false lets the page open the item */
    public interface OnClickGateItemListener {
        boolean onClick(View view, int position);
    }

    /**
     * Set first in onCreate to this activity; the request callbacks use it to read and write the
     * saved list.
     */
    protected Context context;
    /** menu index of the screen the gate was opened from */
    protected int currentIndex;
    /** the gate lists are shown */
    protected boolean initialized;

    /**
     * Created in onCreate before any request, so showGateServices can reach all four when a
     * response arrives.
     */
    protected GateBannerAdapter mainBannerViewAdapter;
    protected GateBannerAdapter smallBannerViewAdapter;
    protected GateServiceAdapter serviceIconViewAdapter;
    protected GateServiceAdapter serviceIconViewAdapter2;

    private BaseGatePageActivityBinding binding;
    /**
     * Null means no listener; the click then opens the item directly.
     */
    private OnClickGateItemListener onClickBannerListener;
    private OnClickGateItemListener onClickServiceListener;

    /**
     * Called right after the layout is bound, before initEnvironment and before the adapters
     * exist.
     */
    public abstract void initViewBinding(ViewDataBinding viewDataBinding);

    public abstract String getHostUrl();

    public abstract String getPackageLocation();

    public abstract Activity getGateActivity();

    public abstract Class<?> getLocationSettingClass();

    public abstract boolean useOldSettingUi();

    public abstract Class<?> getSettingClass();

    /**
     * Runs after initViewBinding and before the adapters, the buttons and the splash check.
     */
    public abstract void initEnvironment();

    /** false when the gate handed over to the mall at once */
    public abstract boolean initSplashCheck();

    public abstract boolean onProcessCommand(String command, @Nullable Bundle param);

    /** address of a gate request */
    public String getRequestUrl(String param) {
        // Ignores param and returns the host URL as is; a subclass may override it to build
        // another address.
        return getHostUrl();
    }

    /**
     * The click code reads this field at click time, so setting it later still applies to later
     * clicks.
     */
    public void setOnClickBannerListener(OnClickGateItemListener listener) {
        onClickBannerListener = listener;
    }

    public void setOnClickServiceListener(OnClickGateItemListener listener) {
        onClickServiceListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        currentIndex = getIntent().getIntExtra(NavigationManager.EXTRA_MENU_INDEX, 0);

        // Sets the content view and returns the binding the rest of onCreate uses.
        binding = DataBindingUtil.setContentView(this, R.layout.base_gate_page_activity);
        initViewBinding(binding);
        initEnvironment();

        // The lambda reads mainBannerViewAdapter when clicked, by which time this line has
        // assigned it.
        mainBannerViewAdapter = new GateBannerAdapter(v -> onBannerClick(mainBannerViewAdapter, v));
        smallBannerViewAdapter = new GateBannerAdapter(v -> onBannerClick(smallBannerViewAdapter, v));
        // The adapter passes itself to the handler, so both grids share one method and each still
        // opens an item from its own list.
        serviceIconViewAdapter = new GateServiceAdapter(this::onServiceClick);
        serviceIconViewAdapter2 = new GateServiceAdapter(this::onServiceClick);
        binding.viewMainBanner.setAdapter(mainBannerViewAdapter);
        binding.viewSmallBanner.setAdapter(smallBannerViewAdapter);
        // Four icons per row in each grid.
        binding.listService.setLayoutManager(new GridLayoutManager(this, 4));
        binding.listService.setAdapter(serviceIconViewAdapter);
        binding.listService2.setLayoutManager(new GridLayoutManager(this, 4));
        binding.listService2.setAdapter(serviceIconViewAdapter2);
        binding.btnGateSetting.setOnClickListener(v -> startActivity(new Intent(this, getSettingClass())));
        binding.btnGateLocation.setOnClickListener(v -> startActivity(new Intent(this, getLocationSettingClass())));

        // With false nothing is requested, and initialized stays false.
        if (initSplashCheck()) {
            loadGateServices();
        }
    }

    private void loadGateServices() {
        // the pages' request names are hidden text (empty)
        RetrofitUtil.getGatePageInfo(getRequestUrl(""), new RetrofitCallbackListener<GatePageInfoListVO>() {
            @Override
            public void onResponse(Call<GatePageInfoListVO> call, Response<GatePageInfoListVO> response) {
                GatePageInfoListVO body = response.body();
                // All three must hold: an HTTP success, a parsed body, and a result that
                // RetrofitUtil.isResultOK accepts.
                if (response.isSuccessful() && body != null && RetrofitUtil.isResultOK(body.getResult())) {
                    // Saved before showing, so a later failure falls back to this newer list.
                    new PreferenceGatePlatform().setGateServiceList(context, body.getResultDataService());
                    showGateServices(body.getResultDataService());
                } else {
                    // Any other response is treated like a network failure and shows the saved
                    // list.
                    showGateServices(new PreferenceGatePlatform().getGateServiceList(context));
                }
            }

            @Override
            public void onfail(Call<GatePageInfoListVO> call, Throwable t) {
                Logger.d(TAG, "gate services : " + t.getMessage());
                // Same fallback as a rejected response, after logging the failure message.
                showGateServices(new PreferenceGatePlatform().getGateServiceList(context));
            }
        });
    }

    /**
     * Filters one list four times in input order, without sorting by sortNo; an item whose type
     * matches none of the four strings is shown nowhere.
     */
    private void showGateServices(List<GateServiceVO> services) {
        mainBannerViewAdapter.setItems(ofType(services, "GATE MAIN BANNER"));
        smallBannerViewAdapter.setItems(ofType(services, "GATE SMALL BANNER"));
        serviceIconViewAdapter.setItems(ofType(services, "GATE SERVICE"));
        serviceIconViewAdapter2.setItems(ofType(services, "GATE SERVICE2"));
        // Set even when all four lists come out empty.
        initialized = true;
    }

    /**
     * Whole-string, case-sensitive match: "GATE SERVICE" does not pick up "GATE SERVICE2" items.
     */
    private static List<GateVO> ofType(List<GateServiceVO> services, String type) {
        List<GateVO> list = new ArrayList<>();
        for (GateServiceVO vo : services) {
            if (type.equals(vo.getType())) list.add(vo);
        }
        return list;
    }

    private void onBannerClick(GateBannerAdapter adapter, View view) {
        // The position is the tag set in instantiateItem, unboxed from Integer.
        int position = (int) view.getTag();
        // Short-circuit: with no listener the item opens; a listener returning true stops it,
        // false lets it open.
        if (onClickBannerListener == null || !onClickBannerListener.onClick(view, position)) {
            openService(adapter.getItem(position));
        }
    }

    private void onServiceClick(GateServiceAdapter adapter, View view, int position) {
        // Same rule as banners; the position comes from the holder at click time.
        if (onClickServiceListener == null || !onClickServiceListener.onClick(view, position)) {
            openService(adapter.getItem(position));
        }
    }

    /** the mall, a service hosted by Main, or the browser for a page of no service */
    protected void openService(GateVO vo) {
        String url = vo.getUrlLink();
        // A null or empty link does nothing.
        if (TextUtils.isEmpty(url)) return;
        String action = ActionManager.getAction(this, url);
        // Null means no service handles the link, so it opens in a new web window; the mall action
        // goes through NavigationManager with the icon tracking code, and any other action starts
        // an activity by that action with the URL as an extra.
        if (action == null) {
            ECUtil.openNewWindowWeb(this, url);
        } else if (action.equals(ActionManager.ecaction(this))) {
            NavigationManager.QuickMenuEC(this, false, url, ECTracking.TRACK_CD_ICON);
        } else {
            startActivity(new Intent(action).putExtra(NavigationManager.EXTRA_URL, url));
        }
    }

    @Override
    protected void onDestroy() {
        // Takes the subclass-named activity out of the application's list before the superclass
        // teardown.
        OApplication.getInstance().removeActivity(getGateActivity());
        super.onDestroy();
    }

    /** banner pages: the banner image, its position as the tag */
    public static class GateBannerAdapter extends PagerAdapter {
        /**
         * One listener for every page; pages are told apart by each view's position tag.
         */
        private final View.OnClickListener clickListener;
        private final List<GateVO> items = new ArrayList<>();

        GateBannerAdapter(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * Copies into its own list, so later changes to the passed list do not reach the pager.
         */
        void setItems(List<GateVO> list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        public GateVO getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is built in code as a center-cropped image view, with no layout inflation.
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setContentDescription(items.get(position).getName());
            image.setTag(position);
            image.setOnClickListener(clickListener);
            // Glide runs only when the item has an image value; otherwise the page stays blank.
            if (!TextUtils.isEmpty(items.get(position).getImgUrl())) {
                Glide.with(image).load(items.get(position).getImgUrl()).into(image);
            }
            // Per the PagerAdapter contract the view is added and returned as the page key, which
            // isViewFromObject then compares by identity.
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Carries the adapter so the shared handler looks the position up in the right list.
     */
    interface OnServiceClick {
        void onClick(GateServiceAdapter adapter, View view, int position);
    }

    /** service icons: icon, name and the live broadcast badge */
    public static class GateServiceAdapter extends RecyclerView.Adapter<GateServiceAdapter.Holder> {
        private final OnServiceClick clickListener;
        private final List<GateVO> items = new ArrayList<>();

        GateServiceAdapter(OnServiceClick clickListener) {
            this.clickListener = clickListener;
        }

        void setItems(List<GateVO> list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        public GateVO getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Not attached to the parent here; RecyclerView attaches the view itself.
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gate_service, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            GateVO vo = items.get(position);
            // The name is rendered from HTML, so markup in it is turned into styled text.
            holder.name.setText(ECUtil.fromHtml(vo.getName()));
            // Visibility and text are set on every bind, so a reused holder does not keep the
            // previous item's badge.
            holder.live.setVisibility(TextUtils.isEmpty(vo.getLiveStatus()) ? View.GONE : View.VISIBLE);
            holder.live.setText(vo.getLiveStatus());
            if (!TextUtils.isEmpty(vo.getImgUrl())) {
                Glide.with(holder.icon).load(vo.getImgUrl()).into(holder.icon);
            }
            // Reads the position when clicked, not when bound, so it follows later moves.
            holder.itemView.setOnClickListener(v -> clickListener.onClick(this, v, holder.getBindingAdapterPosition()));
        }

        static class Holder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final TextView name;
            final TextView live;

            /**
             * Looks the three views up once per holder, so each bind reuses them.
             */
            Holder(View view) {
                super(view);
                icon = view.findViewById(R.id.imgGateService);
                name = view.findViewById(R.id.txtGateService);
                live = view.findViewById(R.id.txtGateLive);
            }
        }
    }
}
