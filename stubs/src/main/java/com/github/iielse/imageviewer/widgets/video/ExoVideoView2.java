// Stands in for the iielse image viewer's ExoVideoView2 (served on JitPack only): the video view a
// finger drags down to close. While dragged the video pauses and follows the finger; let go past a
// quarter of its height it is released (to close), else it goes back and is restored. A (short
// name the app's code calls) adds a listener: a drag, b release, c restore.
package com.github.iielse.imageviewer.widgets.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class ExoVideoView2 extends ExoVideoView {

    public interface b_2 {
        void a(ExoVideoView2 view, float progress);

        void b(ExoVideoView2 view);

        void c(ExoVideoView2 view, float progress);
    }

    private final List<b_2> listeners = new ArrayList<>();
    private float downY;

    public ExoVideoView2(Context context) {
        this(context, null);
    }

    public ExoVideoView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void A(b_2 listener) {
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
                for (b_2 listener : new ArrayList<>(listeners)) listener.a(this, progress);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (progress > 0.25f) {
                    for (b_2 listener : new ArrayList<>(listeners)) listener.b(this);
                } else {
                    setTranslationY(0f);
                    for (b_2 listener : new ArrayList<>(listeners)) listener.c(this, progress);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
