// Stands in for the iielse image viewer's ExoVideoView (served on JitPack only): a TextureView that
// plays one file or URL with the served ExoPlayer. addAnalyticsListener adds an AnalyticsListener,
// setVideoRenderedCallback hears of the first frame drawn, prepare prepares and plays, resume goes on
// playing, pause stops; the player is let go when the view leaves the window.
package com.github.iielse.imageviewer.widgets.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

import java.util.ArrayList;
import java.util.List;

public class ExoVideoView extends TextureView {

    /** Told when the video has drawn its first frame. */
    public interface VideoRenderedListener {
        void onRendered(ExoVideoView view);
    }

    private final List<AnalyticsListener> analyticsListeners = new ArrayList<>();
    private VideoRenderedListener renderedCallback;
    private SimpleExoPlayer player;

    public ExoVideoView(Context context) {
        this(context, null);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoRenderedCallback(VideoRenderedListener callback) {
        renderedCallback = callback;
    }

    public void addAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.add(listener);
        if (player != null) player.addAnalyticsListener(listener);
    }

    /** Plays the file at path or the URL, from its start. */
    public void prepare(String url) {
        release();
        player = new SimpleExoPlayer.Builder(getContext()).build();
        player.setVideoTextureView(this);
        for (AnalyticsListener listener : analyticsListeners) player.addAnalyticsListener(listener);
        player.addListener((Player.Listener) new Player.Listener() {
            @Override
            public void onRenderedFirstFrame() {
                if (renderedCallback != null) renderedCallback.onRendered(ExoVideoView.this);
            }
        });
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.play();
    }

    public void resume() {
        if (player != null) player.play();
    }

    public void pause() {
        if (player != null) player.pause();
    }

    /** The player, while there is one. */
    public SimpleExoPlayer getPlayer() {
        return player;
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }
}
