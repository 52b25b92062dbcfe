/*
 * Shows an onboarding ViewPager with a linked TabLayout indicator and a single skip/start button.
 * Whenever a page is selected, the button's text and color are set from whether that page's
 * MenuItem is selected, and its click listener is replaced by one bound to that item. Every click
 * path on the button sets RESULT_OK and finishes the fragment. LaLaTripBaseFragment drives the
 * lifecycle through getLayoutId, onLayoutCreate and onLayoutDestroy.
 */
package com.ixnodex.lalatrip;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixnodex.R;
import com.ixnodex.shillatalk.webview.TakInterfaceEvent;

import o.qb;

import app.core.MenuItem;
import app.core.OnboardingPagerAdapter;

import zenridor.beauty.common.DevUtils;

public class LaLaTripOnboardFragment extends LaLaTripBaseFragment {

    /**
     * Created in onLayoutCreate and read by both the initial click listener and the page-change
     * listener.
     */
    private OnboardingPagerAdapter onboardAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.lalatrip_onboarding_view;
    }

    @Override
    public void onLayoutCreate() {
        super.onLayoutCreate();

        ViewPager vpOnboardView = (ViewPager) findViewById(R.id.lalatrip_onboarding_viewpager);
        onboardAdapter = new OnboardingPagerAdapter(getContext());
        vpOnboardView.setAdapter(onboardAdapter);

        final TabLayout tabs = (TabLayout) findViewById(R.id.lalatrip_onboarding_tab);
        // With autoRefresh true, the tabs are rebuilt from the adapter's pages whenever the
        // adapter's data changes.
        tabs.setupWithViewPager(vpOnboardView, true);
        // Six dp of right padding converted to pixels for the screen density, e.g. 18 px at
        // density 3.0.
        tabs.setPadding(0, 0, DevUtils.dpToPx(getContext(), 6), 0);

        TextView btnOnboard = (TextView) findViewById(R.id.btn_onboarding_skip);
        // Stays in place until a page is selected; it checks item 0, and both branches set
        // RESULT_OK and finish.
        btnOnboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId() == R.id.btn_onboarding_skip) {
                    if (onboardAdapter.getItem(0).isSelected()) {
                        setResult(Activity.RESULT_OK);
                        finishFragment();
                    } else {
                        setResult(Activity.RESULT_OK);
                        finishFragment();
                    }
                }
            }
        });

        vpOnboardView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A position without an item leaves the button's text, color and listener as they
                // were.
                if(onboardAdapter.findItem(position) == null)
                    return;

                final MenuItem item = onboardAdapter.getItem(position);

                // A selected item gets the start-style text and color; any other gets the default
                // text and color.
                if (item.isSelected()) {
                    btnOnboard.setText(TakInterfaceEvent.A(""));
                    btnOnboard.setTextColor(getResources().getColor(R.color.lalatrip_onboarding_text_start));
                } else {
                    btnOnboard.setText(qb.j(""));
                    btnOnboard.setTextColor(getResources().getColor(R.color.lalatrip_onboarding_text_default));
                }
                // Each selection swaps in a new listener capturing this page's item, so the button
                // always acts on the most recently selected page.
                btnOnboard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(v.getId() == R.id.btn_onboarding_skip) {
                            if (item.isSelected()) {
                                setResult(Activity.RESULT_OK);
                                finishFragment();
                            } else {
                                setResult(Activity.RESULT_OK);
                                finishFragment();
                            }
                        }
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onLayoutDestroy() {
        // Only defers to the base class; the adapter and listeners are not released here.
        super.onLayoutDestroy();
    }

}
