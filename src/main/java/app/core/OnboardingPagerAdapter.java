/*
 * Supplies ViewPager pages for an onboarding sequence from a list of MenuItem, which is either
 * given by the caller or filled with five defaults. instantiateItem inflates each page once, binds
 * it through bindView and keeps it in mViewCache by position. Later visits re-add the cached view
 * instead of rebinding it. bindView stores the page's views in shared fields, and
 * getRemainingHeight reads ivOnboarding from those fields, so it must run after bindView has set
 * them. Text sizes and title margin scale with the screen height left over after the measured
 * image.
 */
package app.core;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixnodex.R;

import java.util.ArrayList;

import zenridor.beauty.common.DevUtils;

public class OnboardingPagerAdapter extends PagerAdapter {
    //region == Constant
    public static final String LOG_TAG = "";
    //endregion

    //region == Variable
    private ArrayList<MenuItem> mItems;
    /**
     * These three fields always refer to the most recently bound page and are overwritten on each
     * bindView.
     */
    private ImageView ivOnboarding;
    private TextView tvOnboardingTitle;
    private TextView tvOnboardingContent;
    /**
     * Entries are never removed in this class, so a cached page keeps the item it was first bound
     * to, even after populateItems or notifyDataSetChanged.
     */
    private SparseArray<View> mViewCache = new SparseArray<>();
    private Context mContext;
    //endregion

    //region == Constructor
    public OnboardingPagerAdapter(Context context) {
        // Passing null makes the other constructor fall back to populateItems.
        this(context, null);
    }

    public OnboardingPagerAdapter(Context context, ArrayList<MenuItem> item) {
        super();
        mContext = context;

        if (item != null) {
            // The caller's list is kept by reference, not copied.
            mItems = item;
        } else {
            populateItems();
        }
    }
    //endregion

    //region == Method
    /**
     * Gets currently cached view
     */
    public View getCachedView(int position)
    {
        return mViewCache.get(position);
    }

    @Override
    public int getCount() {
        return (mItems != null) ? mItems.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // we should reference view from cache to keep or states and maintain consistency
        View view = mViewCache.get(position);
        // A cached view can be added again because destroyItem detached it from the container
        // while the cache still holds it.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.lalatrip_onboarding_item, container, false);
            bindView(view, mItems.get(position));
            // caches created view
            mViewCache.put(position, view);
        }
        container.addView(view);
        return view;
    }

    /**
     * Only detaches the view; the cached instance survives for the next instantiateItem at that
     * position.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Throws for an out-of-range position or a null list; findItem below is the checked variant.
     */
    public MenuItem getItem(int position) {
        return mItems.get(position);
    }

    // The page's item, or null when there is no such page
    public MenuItem findItem(int position) {
        return (mItems != null && position >= 0 && position < mItems.size()) ? mItems.get(position) : null;
    }

    /**
     * Populates the default onboarding items
     */
    public void populateItems() {
        // Replaces any current list with five entries. Neither the cache nor observers are updated
        // here.
        mItems = new ArrayList<>();
        mItems.add(new MenuItem(
                JsonParams.xorDecode(""),
                AndroidUiUtils.decodeTextKey(""),
                false,
                R.drawable.lalatrip_onboarding_01, 2
        ));
        mItems.add(new MenuItem(
                JsonParams.xorDecode(""),
                AndroidUiUtils.decodeTextKey(""),
                false,
                R.drawable.lalatrip_onboarding_02, 1
        ));
        mItems.add(new MenuItem(
                JsonParams.xorDecode(""),
                AndroidUiUtils.decodeTextKey(""),
                false,
                R.drawable.lalatrip_onboarding_03, 1
        ));
        mItems.add(new MenuItem(
                JsonParams.xorDecode(""),
                AndroidUiUtils.decodeTextKey(""),
                false,
                R.drawable.lalatrip_onboarding_04, 1
        ));
        mItems.add(new MenuItem(
                JsonParams.xorDecode(""),
                AndroidUiUtils.decodeTextKey(""),
                true,
                R.drawable.lalatrip_onboarding_05, 2
        ));
    }

    public void bindView(View view, MenuItem item) {
        ivOnboarding = view.findViewById(R.id.iv_onboarding);
        tvOnboardingTitle = view.findViewById(R.id.tv_onboarding_title);
        tvOnboardingContent = view.findViewById(R.id.tv_onboarding_content);

        ivOnboarding.setBackgroundResource(item.getIconRes());
        tvOnboardingTitle.setText(item.getTitle());
        tvOnboardingContent.setText(item.getSubtitle());

        // Set text size of title and subtitle
        int remainingHeight = getRemainingHeight(item);
        // The product and division are done in int before Math.round, so the value is truncated.
        // Example: a remaining height of 500 gives 12000 / 220 = 54 rather than 54.5.
        // setTextSize(float) treats the value as sp.
        int titleTextSize = Math.round(remainingHeight * 24 / 220);
        // Example continued: 54 / 1.7 = 31.76, rounded to 32 for the content text.
        long contentTextSize = Math.round(titleTextSize / 1.7);
        tvOnboardingTitle.setTextSize(titleTextSize);
        tvOnboardingContent.setTextSize(contentTextSize);

        // Standard margin
        ConstraintLayout.LayoutParams titleLayoutParam = (ConstraintLayout.LayoutParams) tvOnboardingTitle.getLayoutParams();
        if (item.getPosition() == 1) {
            // With a remaining height of 440, a position of 1 gives an 80 dp top margin and any
            // other position 60 dp (440 * 30 / 220). dpToPx converts the value before it is
            // applied.
            int topMarginFixed = Math.round(remainingHeight * 40 / 220);
            titleLayoutParam.topMargin = DevUtils.dpToPx(mContext, topMarginFixed);
            tvOnboardingTitle.setLayoutParams(titleLayoutParam);
        } else {
            int topMarginFixed = Math.round(remainingHeight * 30 / 220);
            titleLayoutParam.topMargin = DevUtils.dpToPx(mContext, topMarginFixed);
            tvOnboardingTitle.setLayoutParams(titleLayoutParam);
        }
    }

    public int getRemainingHeight(MenuItem item) {
        // Measuring with UNSPECIFIED yields the image's unconstrained height. That height is
        // converted to dp so it can be subtracted from the screen height in dp, and the result is
        // in dp.
        ivOnboarding.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int screenHeight = DevUtils.getScreenHeightInDP(mContext);
        int ivBgHeight = Math.round(DevUtils.pxToDp(mContext, ivOnboarding.getMeasuredHeight()));
        return screenHeight - ivBgHeight;
    }
    //endregion
}
