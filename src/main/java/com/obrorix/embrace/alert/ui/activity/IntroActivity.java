/*
 * Four-page intro pager with a page indicator. Each page inflates its layout by position and wires
 * its buttons. The next button moves the pager forward one page through PageListener.nextPage. The
 * start button clears the start-intro preference, opens StartActivity and finishes the host. The
 * activity itself is the PageListener handed to each page.
 */
package com.obrorix.embrace.alert.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.rd.PageIndicatorView;
import com.zendesk.sdk.R;

import javax.inject.Inject;

import unnamed.AnalyticsTracker;
import unnamed.PageListener;
import unnamed.ScreenView;
import unnamed.UserPreferences;

public class IntroActivity extends EmpaActivity implements ScreenView, PageListener {

  private ViewPager pager;

  @Inject public AnalyticsTracker analytics;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131558438);

    pager = (ViewPager) findViewById(R.id.container);

    PageIndicatorView indicator = (PageIndicatorView) findViewById(2131362046);

    IntroPagerAdapter introPagerAdapter = new IntroPagerAdapter(getSupportFragmentManager(), this);

    pager.setAdapter(introPagerAdapter);
    indicator.setViewPager(pager);

    if(analytics != null){
      analytics.trackScreen("intro");
    }
  }

  @Override public void onDestroy() {
    pager.setAdapter(null);
    super.onDestroy();
  }

  @Override public void nextPage() {
    if(pager != null) {
      pager.setCurrentItem(pager.getCurrentItem()+1);
    }
  }

  class IntroPagerAdapter extends FragmentPagerAdapter {

    private final PageListener listener;

    public IntroPagerAdapter(FragmentManager fm, PageListener listener) {
      super(fm);
      this.listener = listener;
    }

    @Override public Fragment getItem(int position) {
      // The listener is set as a field, not in the arguments. A fragment the system recreates has
      // none, which is why onNextClicked falls back to the hosting activity.
      return IntroPageFragment.newInstance(position, listener);
    }

    @Override public int getCount() {
      // Matches the four section layouts in onCreateView, so position 3 is the last page.
      return 4;
    }

    @Override public CharSequence getPageTitle(int position) {
      return null;
    }
  }

  public static class IntroPageFragment extends Fragment {

    private PageListener pageListener;

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static IntroPageFragment newInstance(int sectionNumber, PageListener listener) {
      IntroPageFragment fragment = new IntroPageFragment();
      fragment.pageListener = listener;
      Bundle args = new Bundle();
      // The section number goes into the arguments so that it survives fragment recreation, unlike
      // pageListener.
      args.putInt(ARG_SECTION_NUMBER, sectionNumber);
      fragment.setArguments(args);
      return fragment;
    }

    private static final String ARG_SECTION_NUMBER = "section_number";

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
      int section = getArguments().getInt(ARG_SECTION_NUMBER);
      int layoutId;
      // Sections 0 to 3 each map to their own layout; any other section leaves layoutId at -1.
      switch (section) {
        case 0:
          layoutId = 2131558515;
          break;
        case 1:
          layoutId = 2131558516;
          break;
        case 2:
          layoutId = 2131558517;
          break;
        case 3:
          layoutId = 2131558518;
          break;
        default:
          layoutId = -1;
      }
      View rootView = inflater.inflate(layoutId, container, false);

      // A layout may lack either button, so each listener is set only when its view is found.
      View nextButton = rootView.findViewById(2131361887);

      if (nextButton != null) {
        nextButton.setOnClickListener(this::onNextClicked);
      }
      Button startButton = (Button) rootView.findViewById(2131361882);
      if (startButton != null) {
        startButton.setOnClickListener(this::onStartClicked);
      }
      return rootView;
    }

    private void onNextClicked(View view) {
      PageListener listener = pageListener;
      if (listener == null && getActivity() instanceof PageListener) {
        listener = (PageListener) getActivity();
      }
      if (listener != null) {
        listener.nextPage();
      }
    }

    private void onStartClicked(View view) {
      // The start-intro preference is set to false before StartActivity opens and the host
      // activity finishes.
      UserPreferences.getInstance().setStartIntro(false);
      startActivity(new Intent(getActivity(), StartActivity.class));
      getActivity().finish();
    }

  }
}
