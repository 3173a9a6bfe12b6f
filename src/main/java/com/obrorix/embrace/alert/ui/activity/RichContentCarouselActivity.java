/*
 * Shows a card's child items as swipeable pages in a ViewPager, with Back and Next labels, a page
 * indicator and a toolbar whose buttons depend on how the screen was opened. onCreate reads the
 * card and an optional welcome text from the intent and picks one of four modes: onboarding,
 * what's-new, active or inactive. It then wires the pager, which builds one detail fragment per
 * child through the inner adapter. The activity itself is passed to each fragment as its
 * CarouselListener, so both the page controls and the fragments drive goNext and goBack. Reaching
 * the end either returns the welcome text to the caller, marks the card done in a synced Cognito
 * dataset, or just finishes, and the mode flags choose which analytics events are logged.
 */
package com.obrorix.embrace.alert.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.cognito.Dataset;
import com.amazonaws.mobileconnectors.cognito.Record;
import com.amazonaws.mobileconnectors.cognito.SyncConflict;
import com.amazonaws.mobileconnectors.cognito.exceptions.DataStorageException;
import com.obrorix.embrace.alert.R;
import com.rd.PageIndicatorView;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import java.util.List;

import javax.inject.Inject;

import unnamed.AnalyticsTracker;
import unnamed.Card;
import unnamed.CarouselListener;
import unnamed.CrashReporter;
import unnamed.IdentityManager;
import unnamed.RichContentDetailFragment;
import dagger.android.AndroidInjector;

public class RichContentCarouselActivity extends EmpaActivity implements HasSupportFragmentInjector, CarouselListener {

    @Inject
    public AnalyticsTracker analytics;
    /**
     * Handed out by supportFragmentInjector so that fragments hosted here, including the carousel
     * pages, can be injected.
     */
    @Inject
    public DispatchingAndroidInjector<Fragment> fragmentInjector2;

    // Views
    private ViewPager pager;
    /**
     * These labels depend on the page: the left one is blank or Back, and the right one is Next or
     * End. Both are updated in onPageSelected.
     */
    private TextView backLabel;
    private TextView nextLabel;

    // Data
    private Card content;
    private String welcomeText;
    /**
     * Set only when the card title is exactly What's New and no non-empty welcome text was passed.
     * It selects the wnew_ analytics events.
     */
    private boolean isWhatsNew;
    /**
     * True whenever a welcome extra was present, even an empty one. It selects the onboarding
     * analytics events.
     */
    private boolean fromOnboarding;

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() { return getFragmentInjector(); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_content_carousel);
        if(getIntent().hasExtra("content")) {
            this.content = (Card) getIntent().getSerializableExtra("content");
        }
        if(getIntent().hasExtra("welcome")) {
            this.welcomeText = getIntent().getStringExtra("welcome");
            this.fromOnboarding = true;
        }
        // Without a card there is nothing to page through, so the screen finishes before any view
        // is touched. A welcome extra alone is not enough.
        if(content == null) {
            this.finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView titleView = toolbar.findViewById(R.id.toolbar_title);

        // The first matching mode wins. A non-empty welcome text shows the Skip button and hides
        // up navigation. Otherwise a What's New title sets isWhatsNew. Otherwise an active card
        // gets an up arrow, and an inactive one gets none.
        if(!TextUtils.isEmpty(welcomeText)) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            TextView skipTextView = toolbar.findViewById(R.id.toolbar_skip_button);
            skipTextView.setVisibility(View.VISIBLE);
            skipTextView.setOnClickListener(this::onSkipClicked);
        } else if(content.getTitle() != null && content.getTitle().equals("What's New")) {
            this.isWhatsNew = true;
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } else if(content.getActive()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        pager = findViewById(R.id.container);
        PageIndicatorView indicator = findViewById(R.id.indicator_view);
        backLabel = findViewById(R.id.item_back_section_label);
        nextLabel = findViewById(R.id.item_next_section_label);

        titleView.setText(content.getTitle());

        CarouselPagerAdapter adapter = new CarouselPagerAdapter(getSupportFragmentManager(), RichContentCarouselActivity.this, content);
        pager.setAdapter(adapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageSelected(int position) {
                // Example with three children: position 0 gives a blank back label and Next,
                // position 1 gives Back and Next, and position 2 (size minus one) gives Back and
                // End.
                if(position > 0) {
                    backLabel.setText("Back");
                } else {
                    backLabel.setText("");
                }
                if(position >= content.getChildren().size() - 1) {
                    nextLabel.setText("End");
                } else {
                    nextLabel.setText("Next");
                }
            }
        });
        indicator.setViewPager(pager);

        // onPageSelected is not called for the first page, so the initial labels are set by hand
        // here. A single-child card needs End straight away.
        backLabel.setText("");
        backLabel.setOnClickListener(this::onBackClicked);
        if(content.getChildren().size() == 1) {
            nextLabel.setText("End");
        }
        nextLabel.setOnClickListener(this::onNextClicked);

        if(isWhatsNew) {
            analytics.trackScreen("wnew_page");
        }
        if(fromOnboarding) {
            analytics.trackScreen("onboard");
        }
    }


    private void onSkipClicked(View v) { skip(); }
    private void onBackClicked(View v) {
        goBack();
    }
    private void onNextClicked(View v) {
        goNext();
    }

    /**
     * Back, and the toolbar home button that routes here, only leave the screen for an active
     * card. For an inactive card the user must reach the end or skip.
     */
    @Override
    public void onBackPressed() {
        if(content.getActive()) {
            super.onBackPressed();
        }
    }

    /**
     * With welcome text, this returns RESULT_CANCELED carrying the text, so the caller can tell a
     * skipped tour from a finished one, which goNext reports as RESULT_OK. Otherwise it falls back
     * to onBackPressed, which does nothing for an inactive card.
     */
    private void skip() {
        if(!TextUtils.isEmpty(welcomeText)) {
            //From Onboarding
            analytics.trackEvent("onboard_tutorials_skip");
            Intent intent = new Intent();
            intent.putExtra("welcome", welcomeText);
            setResult(RESULT_CANCELED, intent);
            finish();
        } else {
            analytics.trackScreen("tet_skip");
            onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public DispatchingAndroidInjector<Fragment> getFragmentInjector() {
        return fragmentInjector2;
    }


    /**
     * Pages map one-to-one onto the card's children. FragmentPagerAdapter keeps created fragments
     * in the manager, so getItem only runs for positions that have no fragment yet.
     */
    class CarouselPagerAdapter extends FragmentPagerAdapter {

        private Card content;
        private final CarouselListener listener;

        public CarouselPagerAdapter(FragmentManager fm, CarouselListener listener, Card content) {
            super(fm);
            this.listener = listener;
            this.content = content;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets the activity as its listener, so controls inside a page can move the
            // carousel.
            return RichContentDetailFragment.newInstance(listener, content.getChildren().get(position));
        }

        @Override
        public int getCount() {
            return content.getChildren().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = content.getChildren().get(position).getTitle();
            return title;
        }
    }

    /**
     * Stays put when already on the first page. The pager null check covers calls arriving after
     * onCreate finished early without a card.
     */
    public void goBack() {
        if(pager != null) {
            if(pager.getCurrentItem() > 0) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        }
    }

    @Override
    public void goNext() {
        if(pager != null) {
            // Advances while a later page exists. With three children, current item 1 gives 2 < 3
            // and moves on, while current item 2 gives 3 < 3 and takes the end path.
            if(content == null || (pager.getCurrentItem() + 1) < content.getChildren().size()) {
                if(isWhatsNew) {
                    analytics.trackEvent("wnew_next");
                } else if(fromOnboarding) {
                    analytics.trackEvent("onboard_tutorials_next");
                } else {
                    analytics.trackEvent("tet_next");
                }
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            } else {
                //Check for welcome
                if(welcomeText != null) {
                    Intent intent = new Intent();
                    intent.putExtra("welcome", welcomeText);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if(content.getWelcomeIdentifier() != null) {
                    try {
                        // Writes done under the card's welcome identifier in the alert dataset and
                        // syncs it. The screen finishes on both sync success and failure, and the
                        // conflict, deletion and merge callbacks return false. No result is set on
                        // this path, so the caller sees the default RESULT_CANCELED.
                        Dataset dataset = IdentityManager.getInstance().getSyncManager().openOrCreateDataset("alert");
                        dataset.put(content.getWelcomeIdentifier(), "done");
                        dataset.synchronize(new Dataset.SyncCallback() {
                            @Override
                            public void onSuccess(Dataset dataset, List<Record> list) {
                                finish();
                            }

                            @Override
                            public boolean onConflict(Dataset dataset, List<SyncConflict> list) {
                                return false;
                            }

                            @Override
                            public boolean onDatasetDeleted(Dataset dataset, String s) {
                                return false;
                            }

                            @Override
                            public boolean onDatasetsMerged(Dataset dataset, List<String> list) {
                                return false;
                            }

                            @Override
                            public void onFailure(DataStorageException e) {
                                finish();
                            }
                        });
                    } catch (Exception e) {
                        // Any exception while opening or writing the dataset is reported, and the
                        // screen still closes.
                        CrashReporter.report(e);
                        finish();
                    }
                } else {
                    setResult(RESULT_OK);
                    finish();
                }

                // finish only schedules closing, so the end event is still logged on every end
                // path, including before the asynchronous sync completes.
                if(isWhatsNew) {
                    analytics.trackEvent("wnew_end");
                } else if(fromOnboarding) {
                    analytics.trackEvent("onboard_tutorials_finished");
                } else {
                    analytics.trackEvent("tet_finished");
                }
            }
        }
    }
}
