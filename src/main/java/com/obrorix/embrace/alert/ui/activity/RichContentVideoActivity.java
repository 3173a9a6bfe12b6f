/*
 * Plays a card's video in a YouTube player fragment under a toolbar showing the card's title, with
 * the card's description below. The card comes from the intent, and the screen finishes without
 * it; once the player reports it is ready, the card's media value is loaded as the video id.
 */
package com.obrorix.embrace.alert.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.obrorix.embrace.alert.R;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import unnamed.Card;

public class RichContentVideoActivity extends AppCompatActivity implements YouTubePlayer.OnInitializedListener {

    // Data
    private Card content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_content_video);
        if(getIntent().hasExtra("content")) {
            this.content = (Card) getIntent().getSerializableExtra("content");
        }
        if(content == null) {
            this.finish();
            return;
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView titleView = toolbar.findViewById(R.id.toolbar_title);
        titleView.setText(content.getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        YouTubePlayerFragment youTubePlayerFragment =
                (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_fragment);
        // Initialization is asynchronous, and the result arrives in onInitializationSuccess or
        // onInitializationFailure on this activity.
        youTubePlayerFragment.initialize(getString(R.string.google_maps_key), this);

        TextView descriptionView = findViewById(R.id.rich_content_video_description);
        descriptionView.setText(content.getDescription());
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        // The flag is true when the player was restored from saved state and already holds its
        // video, so a video is loaded only for a fresh player.
        if (!b) {
            youTubePlayer.loadVideo(content.getMedia());
        }
    }

    /**
     * Failure is ignored; the title and description stay visible with no player content.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate behaves like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
