/*
 * Draws the picture through drawMatrix, which is baseMatrix (the fit to the view, set by update)
 * followed by suppMatrix (the user's zoom and pan). Pinch and double tap change suppMatrix through
 * zoomTo, and drags change it in onScroll. Each change ends in checkAndApply, which shifts
 * suppMatrix so the picture stays on screen and then hands the combined matrix to the ImageView. A
 * change in the view's size calls update, which refits the picture and resets the zoom.
 */
package com.evratix.baseproject.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoom and pan for an ImageView: the picture fits the view, pinching scales it between 1 and the
 * maximum scale, dragging moves a zoomed picture, a double tap zooms in or back out, and a single tap
 * on the picture tells the OnPhotoTapListener where it fell (0 to 1 across and down the picture).
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    /**
     * A double tap zooms to 2.5, or to maximumScale when that is lower.
     */
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final ImageView imageView;
    /**
     * Fits the drawable into the padded view area, centred; it stays the identity while there is
     * no drawable or no size.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * The zoom and pan on top of the fit. Its x scale is what getScale reports, where 1 means
     * unzoomed.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * A scratch matrix reused for base followed by supp, both to set on the ImageView and to map
     * the picture's bounds.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * A buffer for Matrix.getValues, reused across getScale calls.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float maximumScale = 3f;
    private OnPhotoTapListener photoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector reports the change since its last event, so multiplying by the
                // current scale gives the absolute target: scale 2 with factor 1.1 asks for 2.2,
                // which zoomTo then clamps.
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // GestureDetector reports scrolls and taps for a gesture only when onDown returns
                // true.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the old position minus the new one, so they are
                // negated to move the picture with the finger. checkAndApply then re-centres any
                // axis that fits the view, so an unzoomed picture does not move.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndApply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 goes back to 1 around the tap; otherwise it zooms in around the
                // tap, for example to 2.5 when maximumScale is 3, or to 2 when it is 2.
                zoomTo(getScale() > 1f ? 1f : Math.min(DOUBLE_TAP_SCALE, maximumScale), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    // Coordinates are relative to the shown picture: a tap at x 300 on a picture
                    // spanning 100 to 500 reports 0.5.
                    photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                }
                return true;
            }
        });
    }

    public void setMaximumScale(float maximumScale) {
        // Values below 1 become 1, so the clamp in zoomTo always has a valid range.
        this.maximumScale = Math.max(1f, maximumScale);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public float getScale() {
        suppMatrix.getValues(values);
        // Only the x scale is read; zoomTo always scales both axes by the same factor, so x and y
        // stay equal.
        return values[Matrix.MSCALE_X];
    }

    /** Fits the current picture to the view again, unzoomed. */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        // Padding is taken off so the fit uses the content area, while checkAndApply measures
        // against the full width and height.
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        // Before layout the view is 0 wide, and some drawables report -1 as their size. In those
        // cases base stays the identity; when layout later gives the view a size, onLayoutChange
        // calls update again.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && viewWidth > 0 && viewHeight > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        // A new picture or a new view size always drops the user's zoom and pan.
        suppMatrix.reset();
        checkAndApply();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the drag pans the picture instead of paging the parent.
        if (v.getParent() != null) {
            // Several fingers also block the parent, so a pinch that starts at scale 1 is not
            // taken over by it.
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        }
        // Consuming every event keeps both detectors receiving the whole gesture.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change in size refits; moving the view without resizing keeps the current zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        // Clamps to between 1 and maximumScale, then converts to a relative factor because
        // postScale multiplies: at scale 2, a target of 3 gives a factor of 1.5. The focus point
        // stays in place on screen.
        float target = Math.max(1f, Math.min(scale, maximumScale));
        float factor = target / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        checkAndApply();
    }

    private RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // Mapping the drawable's own bounds through base then supp gives where the picture appears
        // in view coordinates.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(rect);
        return rect;
    }

    /** Keeps the picture on screen: centred where smaller than the view, edge to edge where larger. */
    private void checkAndApply() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float viewWidth = imageView.getWidth();
            float viewHeight = imageView.getHeight();
            // Per axis, a picture that fits is centred: width 400 in a 1000-wide view with left at
            // 100 moves by 200. A larger picture only has a gap at one edge closed: left at 50
            // moves by -50.
            float dx = rect.width() <= viewWidth ? (viewWidth - rect.width()) / 2 - rect.left
                    : rect.left > 0 ? -rect.left : rect.right < viewWidth ? viewWidth - rect.right : 0;
            float dy = rect.height() <= viewHeight ? (viewHeight - rect.height()) / 2 - rect.top
                    : rect.top > 0 ? -rect.top : rect.bottom < viewHeight ? viewHeight - rect.bottom : 0;
            suppMatrix.postTranslate(dx, dy);
        }
        // Built after the translate, so the matrix handed to the view includes the correction.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }
}
