// Stands in for the iielse image viewer's ExoVideoView2 (served on JitPack only): the video view a
// finger drags down to close. While dragged the video pauses and follows the finger; let go past a
// quarter of its height it is released (to close), else it goes back and is restored. addListener
// adds a listener of drags, releases and restores.
package com.github.iielse.imageviewer.widgets.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class ExoVideoView2 extends ExoVideoView {

    public interface Listener {
        void onDrag(ExoVideoView2 view, float fraction);

        void onRelease(ExoVideoView2 view);

        void onRestore(ExoVideoView2 view, float fraction);
    }

    private final List<Listener> listeners = new ArrayList<>();
    private float downY;

    public ExoVideoView2(Context context) {
        this(context, null);
    }

    public ExoVideoView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float offset = Math.max(0f, event.getRawY() - downY);
        float progress = getHeight() > 0 ? Math.min(1f, offset / getHeight()) : 0f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (offset == 0f) return true;
                pause();
                setTranslationY(offset);
                for (Listener listener : new ArrayList<>(listeners)) listener.onDrag(this, progress);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (progress > 0.25f) {
                    for (Listener listener : new ArrayList<>(listeners)) listener.onRelease(this);
                } else {
                    setTranslationY(0f);
                    for (Listener listener : new ArrayList<>(listeners)) listener.onRestore(this, progress);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
