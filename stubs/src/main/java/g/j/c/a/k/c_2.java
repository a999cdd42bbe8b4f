// Stands in for the iielse image viewer's ImageLoader (served on JitPack only), under the obfuscated
// name the app's code implements: loads a page's item into a video view (a), an image view (b) or
// a large-image view (c).
package g.j.c.a.k;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.iielse.imageviewer.widgets.video.ExoVideoView2;

public interface c_2 {
    void a(ExoVideoView2 view, e_2 data, RecyclerView.ViewHolder viewHolder);

    void b(ImageView view, e_2 data, RecyclerView.ViewHolder viewHolder);

    void c(SubsamplingScaleImageView view, e_2 data, RecyclerView.ViewHolder viewHolder);
}
