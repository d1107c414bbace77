package com.lannelio.flame.ui.video_play;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lannelio.flame.R;
import com.lannelio.woodata.entities.response.OtherVideoRe;
import com.lannelio.wooui.activity.BaseWooActivity;
import com.lannelio.wooui.views.videoplayer.WooWithBackVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import app.adapter.VideoPlayAdapter;

/**
 * Another user's videos full screen, one a page (extras "list", the OtherVideoRe list, and
 * "position", the one to start with). The page that comes to rest plays; each player's back
 * button closes the screen.
 */
public class VideoPlayActivity extends BaseWooActivity {
    public static final int REQUEST_CODE = 1003;

    public final VideoPlayAdapter adapter = new VideoPlayAdapter();
    public RecyclerView listView;
    public LinearLayoutManager layoutManager;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        List<OtherVideoRe> videos = (List<OtherVideoRe>) getIntent().getSerializableExtra("list");
        int position = getIntent().getIntExtra("position", 0);

        listView = findViewById(R.id.rv_video_play);
        layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(listView);
        adapter.setListener(new VideoPlayClickHandler(this));
        adapter.setList(videos == null ? new ArrayList<>() : new ArrayList<Object>(videos));
        // The adapter starts the row at playingPosition when it binds it, except row 0, which is
        // started here once laid out.
        adapter.setPlayingPosition(position);
        listView.setAdapter(adapter);
        listView.scrollToPosition(position);
        if (position == 0) {
            listView.post(() -> playAt(0));
        }
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playAt(layoutManager.findFirstCompletelyVisibleItemPosition());
                }
            }
        });
    }

    /** Starts the player of the row at position, when that row is on screen. */
    public void playAt(int position) {
        View row = layoutManager.findViewByPosition(position);
        if (row != null) {
            WooWithBackVideoPlayer player = row.findViewById(R.id.wvp_player);
            player.startPlayLogic();
        }
    }

    /** A row's back button closes the screen. */
    public void onBackClick(View view) {
        finish();
    }

    /**
     * The adapter's listener: its back buttons close the screen.
     */
    public static final class VideoPlayClickHandler implements VideoPlayAdapter.OnVideoPlayListener {
        public final VideoPlayActivity this$0;

        public VideoPlayClickHandler(VideoPlayActivity activity) {
            this$0 = activity;
        }
    }
}
