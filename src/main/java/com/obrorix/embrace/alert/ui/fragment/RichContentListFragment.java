/*
 * Shows one card of learning content as a list and opens whatever item the user picks. The card
 * comes from the host activity's content extra, or without one from the factory's tips tutorial.
 * It is bound to the view model, its title goes on the host toolbar, and the fragment registers as
 * the view model's card view. showCard opens a nested list, a carousel, a video or the LED guide
 * depending on the card's show type. List and carousel cards are passed under the same extra key
 * this fragment reads.
 */
package com.obrorix.embrace.alert.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrorix.embrace.alert.R;
import com.obrorix.embrace.alert.ui.activity.LedGuideActivity;
import com.obrorix.embrace.alert.ui.activity.RichContentCarouselActivity;
import com.obrorix.embrace.alert.ui.activity.RichContentListActivity;
import com.obrorix.embrace.alert.viewmodel.RichContentViewModel;

import javax.inject.Inject;

import unnamed.AbstractRichContentListBinding;
import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.Card;
import unnamed.CardView2;
import android.databinding.DataBindingUtil;
import unnamed.DialogUtils;
import unnamed.EventProperties;
import unnamed.LearnContentFactory;
import unnamed.ScreenView;
import unnamed.ShowType;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeApiServiceUtil;

public class RichContentListFragment extends BaseFragment implements ScreenView, CardView2 {

    @Inject public RichContentViewModel richContentViewModel;
    @Inject public AnalyticsTracker tracker;
    @Inject public LearnContentFactory contentStore;

    private AbstractRichContentListBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rich_content_list, container, false);
        // Vertical linear list with the default item animations.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.setRichContentViewModel(richContentViewModel);

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Card content;
        // A card passed under content is read back as a Serializable and cast, so the sender must
        // put a Card there.
        if (getActivity().getIntent().hasExtra("content")) {
            content = (Card) getActivity().getIntent().getSerializableExtra("content");
        } else {
            // Without the extra the list shows the factory's tips tutorial.
            content = contentStore.createTipsTutorial();
        }
        richContentViewModel.bindContent(content);

        // The toolbar is looked up in the host activity, so that activity's layout must contain
        // toolBar with a toolbar_title view inside it.
        Toolbar toolbar = getActivity().findViewById(R.id.toolBar);
        TextView txtToolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        txtToolbarTitle.setText(content.getTitle());
        richContentViewModel.setView(this);

        // resource id that identifies the videos content
        if (content.getPriority() == 2131231304) {
            tracker.trackScreen("tet_videos");
        }
    }

    @Override
    public void onDestroyView() {
        // View-model data is cleared before the base class tears down the view.
        richContentViewModel.clearData();

        super.onDestroyView();
    }


    @Override
    public void showCard(Card card) {
        // Dispatches on show type; a type matching none of the four branches does nothing.
        if (card.getShowType() == ShowType.List) {
            Intent intent = new Intent(getActivity(), RichContentListActivity.class);
            intent.putExtra("content", card);
            startActivity(intent);
        } else if (card.getShowType() == ShowType.Carousel) {
            // Only the carousel branch records a screen event before launching.
            tracker.trackScreen("tet_start");

            Intent intent = new Intent(getActivity(), RichContentCarouselActivity.class);
            intent.putExtra("content", card);
            startActivity(intent);
        } else if (card.getShowType() == ShowType.Video) {
            // Video needs a network; without one an info dialog is shown and nothing is launched.
            if (!AppUtils.isNetworkAvailable(getContext())) {
                DialogUtils.showInfoDialog(getActivity());
                return;
            }
            Intent intent;
            // Prefers the YouTube standalone player when its service check returns SUCCESS,
            // passing the card's media value as the video id.
            if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(getActivity()).equals(YouTubeInitializationResult.SUCCESS)) {
                intent = YouTubeStandalonePlayer.createVideoIntent(
                        getActivity(),
                        getString(R.string.youtube_developer_key),
                        card.getMedia());
            } else {
                // Otherwise falls back to a view intent whose URL is the watch address with the
                // media value appended.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + card.getMedia()));
            }
            try {
                // The start event is logged before startActivity, so it is recorded even when the
                // launch then fails.
                tracker.trackEvent("tet_video_start", new EventProperties().put("video", card.getMedia()));
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // No app handles the intent: shows an HTML error dialog, using the flag-taking
                // fromHtml on Android N and later.
                String htmlText = getString(R.string.activity_not_found_youtube);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    DialogUtils.showHtmlDialog(getActivity(), R.string.title_cant_open_in_browser, (Spannable)Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    DialogUtils.showHtmlDialog(getActivity(), R.string.title_cant_open_in_browser, (Spannable)Html.fromHtml(htmlText));
                }
            }
        } else if (card.getShowType() == ShowType.LedGuide) {
            // The LED guide is opened without the card.
            Intent intent = new Intent(getActivity(), LedGuideActivity.class);
            startActivity(intent);
        }
    }
}
