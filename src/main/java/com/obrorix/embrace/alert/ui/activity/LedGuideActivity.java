/*
 * Shows a swipeable guide to nine LED states. Each page is a fragment with a title, a description,
 * an optional HTML link and a looping Lottie animation. onCreate connects a ViewPager to
 * LedPagerAdapter, links the TabLayout to it, then replaces each tab with an ImageView icon. The
 * page-change listener stores the selected index in currentPage and dims every tab but that one.
 * Each LedFragment reads its content from the argument bundle built by newInstance. It plays its
 * animation only while setMenuVisibility marks it visible, and stops it otherwise. The screen is
 * reported to analytics once on creation, and the up button acts like back.
 */
package com.obrorix.embrace.alert.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.obrorix.android.widget.HTMLTextView;
import com.zendesk.sdk.R;

import javax.inject.Inject;

import unnamed.AnalyticsTracker;
import unnamed.ScreenView;

public class LedGuideActivity extends EmpaActivity implements ScreenView {
    /**
     * The main analytics
     */
    @Inject
    public AnalyticsTracker analytics;

    /**
     * Null when the layout has no tab view; every method that uses it checks for null first, so
     * the guide still works without tabs.
     */
    private TabLayout tabLayout;

    /**
     * The current page
     */
    private int currentPage;

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558439);
        Toolbar toolbar = (Toolbar) findViewById(2131362360);
        setSupportActionBar(toolbar);
        TextView titleView = (TextView) toolbar.findViewById(2131362361);
        titleView.setText(getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden because the activity title is already shown in the
        // toolbar's own TextView, set just above.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Create the adapter that will return a fragment for each of the
        // primary sections of the activity.
        LedPagerAdapter mLedPagerAdapter = new LedPagerAdapter(getSupportFragmentManager());
        // Set up the ViewPager with the sections adapter.
        tabLayout = (TabLayout) findViewById(2131362313);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mLedPagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, one per page, so it must run
        // before setupTabIcons; icons attached earlier would be dropped with the old tabs.
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(mViewPager);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // currentPage must be updated before updateTabAlpha, which reads it to decide
                // which tab stays fully opaque.
                currentPage = position;
                updateTabAlpha();
            }
        });
        // With clipping off, the 60 px side padding lets the neighbouring pages show at the edges,
        // the 80 px bottom padding keeps room below each page, and the 30 px margin separates
        // adjacent pages.
        mViewPager.setClipToPadding(false);
        mViewPager.setPadding(60, 0, 60, 80);
        mViewPager.setPageMargin(30);
        // setupTabIcons also resets currentPage to 0 and applies the initial dimming, matching the
        // pager's first page.
        setupTabIcons();
        // The check skips tracking when the tracker was not injected, instead of failing the whole
        // screen.
        if (analytics != null) {
            analytics.trackScreen("support_led_guide");
        }
    }

    /**
     * Change transparency on non-selected tabs
     */
    private void updateTabAlpha() {
        if (tabLayout != null) {
            // The fixed range 0 to 10 goes past the nine tabs; getTabAt returns null beyond the
            // last tab, so the extra indices are skipped by the null check.
            for (int i = 0; i <= 10; i ++) {
                if (tabLayout.getTabAt(i) != null && tabLayout.getTabAt(i).getCustomView() != null) {
                    tabLayout.getTabAt(i).getCustomView().setAlpha(0.5f);
                }
            }
            // All tabs are dimmed first and then the selected one is restored; selecting page 3
            // leaves tab 3 at 1.0 and the other eight at 0.5.
            if (tabLayout.getTabAt(currentPage) != null && tabLayout.getTabAt(currentPage).getCustomView() != null) {
                tabLayout.getTabAt(currentPage).getCustomView().setAlpha(1.0f);
            }
        }
    }

    /**
     * Create an ImageView for each tab
     */
    private void setupTabIcons() {
        // Tab index i gets the icon for adapter position i, so this order must follow the case
        // order in LedPagerAdapter.getItem.
        setTabIcon(0, 2131231246);
        setTabIcon(1, 2131231245);
        setTabIcon(2, 2131231240);
        setTabIcon(3, 2131231239);
        setTabIcon(4, 2131231243);
        setTabIcon(5, 2131231242);
        setTabIcon(6, 2131231238);
        setTabIcon(7, 2131231241);
        setTabIcon(8, 2131231244);
        currentPage = 0;
        updateTabAlpha();
    }

    /**
     * Set an ImageView on a Tab
     *
     * @param index the index of the tab
     * @param resId the image resource id
     */
    private void setTabIcon(int index, int resId) {
        TabLayout.Tab tab = null;
        if (tabLayout != null) {
            tab = tabLayout.getTabAt(index);
        }
        if (tab != null) {
            // The cast expects the custom view created by the else branch below; the first call
            // for a tab creates it, and later calls only swap its image.
            if (tab.getCustomView() != null) {
                ((ImageView) tab.getCustomView()).setImageResource(resId);
            } else {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(resId);
                tab.setCustomView(imageView);
            }
        }
    }

    /**
     * A {@link FragmentStatePagerAdapter} that returns a fragment corresponding to one of the sections/tabs/pages.
     */
    public class LedPagerAdapter extends FragmentStatePagerAdapter {

        public LedPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Positions outside 0 to 8 fall to default and return null; the pager never asks for
            // them because getCount returns 9.
            switch (position) {
                case 0:
                    // Arguments are the title string resource, the description resource, a link
                    // resource where 0 means no link, and an animation file relative to the anim
                    // asset folder.
                    fragment = LedFragment.newInstance(2131755432, 2131755431, 0, "led/embrace-watch.json");
                    break;
                case 1:
                    fragment = LedFragment.newInstance(2131755434, 2131755433, 0, "led/embrace-seizure.json");
                    break;
                case 2:
                    // Only pages 2, 4 and 5 pass a non-zero link resource; the rest show no link.
                    fragment = LedFragment.newInstance(2131755437, 2131755436, 2131755435, "led/embrace-disconnected.json");
                    break;
                case 3:
                    fragment = LedFragment.newInstance(2131755439, 2131755438, 0, "led/embrace-connected.json");
                    break;
                case 4:
                    fragment = LedFragment.newInstance(2131755442, 2131755441, 2131755440, "led/embrace-connection-problems.json");
                    break;
                case 5:
                    fragment = LedFragment.newInstance(2131755445, 2131755444, 2131755443, "led/embrace-memory-full.json");
                    break;
                case 6:
                    fragment = LedFragment.newInstance(2131755447, 2131755446, 0, "led/embrace-charging.json");
                    break;
                case 7:
                    fragment = LedFragment.newInstance(2131755449, 2131755448, 0, "led/embrace-low-battery.json");
                    break;
                case 8:
                    fragment = LedFragment.newInstance(2131755430, 2131755429, 0, "led/embrace-reset.json");
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must equal the number of cases in getItem and the nine icons set in setupTabIcons.
            return 9;
        }
    }

    /**
     * A custom led guide fragment
     */
    public static class LedFragment extends Fragment {
        /**
         * The animation view
         */
        private LottieAnimationView animationView;

        /**
         * The animation image
         */
        private String imageName;

        /**
         * Whether this fragment is visible as menu
         */
        private boolean isMenuVisible;

        /**
         * Creates a fragment with parameters
         *
         * @param titleInt       the title
         * @param descriptionInt the description
         * @param linkInt        a resource for an url
         * @return a fragment
         */
        public static LedFragment newInstance(int titleInt, int descriptionInt, int linkInt, String imageName) {
            // Values go into the argument bundle rather than fields so that the framework keeps
            // them when it recreates the fragment.
            LedFragment fragment = new LedFragment();
            Bundle args = new Bundle();
            // save parameters in the bundle
            args.putInt("section_title", titleInt);
            args.putInt("section_text", descriptionInt);
            args.putInt("section_link", linkInt);
            args.putString("section_image", imageName);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(2131558519, container, false);
            // create UI
            TextView titleView = (TextView) rootView.findViewById(android.support.v4.R.id.title);
            // The stored int is used as a string resource id, so setText loads the localized text.
            titleView.setText(getArguments().getInt("section_title"));
            TextView descriptionView = (TextView) rootView.findViewById(R.id.text);
            descriptionView.setText(getArguments().getInt("section_text"));
            int linkInt = getArguments().getInt("section_link");
            HTMLTextView linkView = (HTMLTextView) rootView.findViewById(2131362072);
            // A link resource of 0 hides the link row.
            if (linkInt == 0) {
                linkView.setVisibility(View.GONE);
            }
            linkView.setHtml(linkInt);
            // LinkMovementMethod makes the links inside the HTML text respond to taps.
            linkView.setMovementMethod(LinkMovementMethod.getInstance());
            animationView = (LottieAnimationView) rootView.findViewById(2131361846);
            imageName = getArguments().getString("section_image");
            if (imageName != null) {
                // The anim/ prefix is added here, so "led/embrace-watch.json" loads from
                // "anim/led/embrace-watch.json".
                animationView.setAnimation("anim/" + imageName);
                animationView.loop(true);
                // setMenuVisibility can run before the view exists, so the flag it stored decides
                // here whether playback starts or stops.
                if (isMenuVisible) {
                    playAnimation();
                } else {
                    stopAnimation();
                }
            }
            return rootView;
        }

        @Override
        public void setMenuVisibility(final boolean visible) {
            // The flag is stored first so that onCreateView can act on it if the view is not built
            // yet.
            isMenuVisible = visible;
            super.setMenuVisibility(visible);
            // Before onCreateView, imageName is still null, so the stopAnimation call in the else
            // branch does nothing.
            if (visible && animationView != null) {
                playAnimation();
            } else {
                stopAnimation();
            }
        }

        /**
         * Play the animation
         */
        public void playAnimation() {
            // imageName is set only in onCreateView, so this guard also skips calls made before
            // the view exists.
            if (imageName != null) {
                animationView.playAnimation();
            }
        }

        /**
         * Stop the animation
         */
        public void stopAnimation() {
            if (imageName != null) {
                animationView.cancelAnimation();
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
