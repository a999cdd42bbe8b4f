/*
 * Shows a list of teaching-case videos, binding each item's cover, title, and like, comment and
 * favorite icons and counts from the shared videos list. Clicks on the like, comments and
 * collection rows are wired in onBindViewHolder and passed, with the item's position, to whichever
 * listener is set at click time. The count and state mutators change the item at a position and
 * then notify so that the row rebinds. ViewHolder also registers itself as click handler for the
 * player container and like row, but only when those listeners already exist at holder creation,
 * so listeners should be set before the first holders are made.
 */
package com.evratix.thinksnsplus.modules.device;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.launch.core.R;
import com.evratix.common.base.TeachingCasesBean;

import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videocontroller.component.PrepareView;

public class VideoRecyclerViewAdapter extends RecyclerView.Adapter<VideoRecyclerViewAdapter.ViewHolder> {
    /**
     * Public and mutable. getItemCount tolerates null, but every other method here dereferences
     * the list directly.
     */
    public List<TeachingCasesBean.ListDTO> videos = new ArrayList<>();

    private OnItemClickListener itemClickListener;

    private OnItemChildClickListener itemChildClickListener;

    /**
     * These static accessors let ViewHolder read the adapter's listener fields.
     */
    public static OnItemChildClickListener getItemChildClickListener(VideoRecyclerViewAdapter adapter) {
        return adapter.itemChildClickListener;
    }

    public static OnLikeListener getLikeListener(VideoRecyclerViewAdapter adapter) {
        return adapter.likeListener;
    }

    public static OnItemClickListener getItemClickListener(VideoRecyclerViewAdapter adapter) {
        return adapter.itemClickListener;
    }

    /**
     * Besides the removal animation, the full refresh rebinds every row, so the positions captured
     * by click lambdas in onBindViewHolder are renewed after the shift.
     */
    public void removeItem(int position) {
        videos.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    // 增加或减少收藏数
    public void changeFavoriteCount(int position, boolean isAdd) {
        if (isAdd) {
            videos.get(position).setFavoriate(videos.get(position).getFavoriate() + 1);
        } else {
            videos.get(position).setFavoriate(videos.get(position).getFavoriate() - 1);
        }
        notifyItemChanged(position);
    }

    // 设置收藏状态并更新数值
    public void setFavoriteState(int position, boolean isFavorite, int count) {
        videos.get(position).setFavoriate_status(isFavorite);
        videos.get(position).setFavoriate(count);
        notifyItemChanged(position);
    }

    // 增加或减少评论数
    public void changeReviewCount(int position, boolean isAdd) {
        if (isAdd) {
            videos.get(position).setReviewCount(videos.get(position).getReviewCount() + 1);
        } else {
            videos.get(position).setReviewCount(videos.get(position).getReviewCount() - 1);
        }
        notifyItemChanged(position);
    }

    /**
     * Replaces both the like status and the like count, then rebinds the row.
     */
    public void setThumbsState(int position, boolean isThumbs, int count) {
        videos.get(position).setThumbs_status(isThumbs);
        videos.get(position).setThumbsCount(count);
        notifyItemChanged(position);
    }

    /**
     * The handle*Click methods read these fields when a click happens, so listeners can be set or
     * swapped at any time.
     */
    public void setCollectionListener(OnCollectionListener collectionListener) {
        this.collectionListener = collectionListener;
    }

    public void setCommentsListener(OnCommentsListener commentsListener) {
        this.commentsListener = commentsListener;
    }

    public void setItemChildClickListener(OnItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(int position);
    }

    public interface OnLikeListener {
        void onLikeClick(int position);
    }

    public interface OnCommentsListener {
        void onCommentsClick(int position);
    }

    public interface OnCollectionListener {
        void onCollectionClick(int position);
    }

    private OnLikeListener likeListener;

    private OnCommentsListener commentsListener;

    private OnCollectionListener collectionListener;

    @Override
    public int getItemCount() {
        // Reports 0 when the list is null instead of failing.
        return videos == null ? 0 : videos.size();
    }

    /**
     * Out-of-range positions are ignored here, unlike changeReviewCount, which would throw.
     */
    public void increaseReviewCount(int position) {
        if (position >= 0 && position < videos.size()) {
            TeachingCasesBean.ListDTO video = videos.get(position);
            video.setReviewCount(video.getReviewCount() + 1);
            notifyItemChanged(position);
        }
    }

    /**
     * newVideos must be non-null because it is dereferenced before addAll; the whole list is then
     * rebound.
     */
    public void appendVideos(List<TeachingCasesBean.ListDTO> newVideos) {
        newVideos.size();
        videos.addAll(newVideos);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TeachingCasesBean.ListDTO video = videos.get(position);
        Glide.with(holder.thumb.getContext())
                .load(video.getCover())
                .placeholder(android.R.color.darker_gray)
                .into(holder.thumb);
        holder.titleText.setText(video.getTitle());
        // Stored for ViewHolder.onClick, which reports this position to the child and item click
        // listeners.
        holder.adapterPosition = position;
        holder.likeIcon.setImageResource(video.isThumbs_status() ? R.mipmap.icon_thumbs_true : R.mipmap.icon_thumbs);
        holder.collectionIcon.setImageResource(video.isFavoriate_status() ? com.us.evtavo.R.mipmap.ic_collection_red : com.us.evtavo.R.mipmap.ic_collection);
        // Concatenating with "" passes a String; setText with a bare int would be treated as a
        // resource id.
        holder.likeCountText.setText("" + video.getThumbsCount());
        holder.commentsCountText.setText("" + video.getReviewCount());
        holder.collectionCountText.setText("" + video.getFavoriate());
        // Each lambda captures the bind-time position, which is why changes that shift items must
        // rebind the affected rows. This replaces the holder's own listener on likeLayout, so like
        // clicks go through handleLikeClick.
        holder.likeLayout.setOnClickListener(v -> handleLikeClick(position, v));
        holder.commentsLayout.setOnClickListener(v -> handleCommentsClick(position, v));
        holder.collectionLayout.setOnClickListener(v -> handleCollectionClick(position, v));
    }

    private void handleLikeClick(int position, View view) {
        if (likeListener != null) {
            likeListener.onLikeClick(position);
        }
    }

    private void handleCommentsClick(int position, View view) {
        if (commentsListener != null) {
            commentsListener.onCommentsClick(position);
        }
    }

    private void handleCollectionClick(int position, View view) {
        if (collectionListener != null) {
            collectionListener.onCollectionClick(position);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(com.us.evtavo.R.layout.item_teaching_cases, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Caches the item's child views and serves as click handler for the player container.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public FrameLayout playerContainer;
        public PrepareView prepareView;
        public TextView titleText;
        public ImageView thumb;
        public int adapterPosition;
        public LinearLayout likeLayout;
        public ImageView likeIcon;
        public TextView likeCountText;
        public LinearLayout commentsLayout;
        public ImageView commentsIcon;
        public TextView commentsCountText;
        public LinearLayout collectionLayout;
        public ImageView collectionIcon;
        public TextView collectionCountText;

        public ViewHolder(View itemView) {
            super(itemView);
            playerContainer = itemView.findViewById(com.us.thinkcarbay.R.id.player_container);
            titleText = itemView.findViewById(R.id.tv_title);
            prepareView = itemView.findViewById(com.us.evtavo.R.id.prepare_view);
            // The cover image is looked up inside prepareView, not in the item root.
            thumb = prepareView.findViewById(com.us.evtavo.R.id.thumb);
            likeLayout = itemView.findViewById(com.us.evtavo.R.id.ll_like);
            likeIcon = itemView.findViewById(com.us.evtavo.R.id.iv_like);
            likeCountText = itemView.findViewById(com.us.evtavo.R.id.tv_count1);
            commentsLayout = itemView.findViewById(com.us.evtavo.R.id.ll_comments);
            commentsIcon = itemView.findViewById(com.us.evtavo.R.id.iv_comments);
            commentsCountText = itemView.findViewById(com.us.evtavo.R.id.tv_comments_count);
            collectionLayout = itemView.findViewById(com.us.evtavo.R.id.ll_collection);
            collectionIcon = itemView.findViewById(com.us.evtavo.R.id.iv_collection);
            collectionCountText = itemView.findViewById(com.us.evtavo.R.id.tv_collection_count);
            // Checked only once, when the holder is created, so a listener set afterwards never
            // gets these registrations on existing holders.
            if (getItemChildClickListener(VideoRecyclerViewAdapter.this) != null) {
                playerContainer.setOnClickListener(this);
            }
            if (getLikeListener(VideoRecyclerViewAdapter.this) != null) {
                likeLayout.setOnClickListener(this);
            }
            // Lets code that holds only the item view get its ViewHolder back.
            itemView.setTag(this);
        }

        @Override
        public void onClick(View v) {
            // The player container goes to the child click listener, and any other view routed
            // here goes to the item click listener, both with the position stored at bind time.
            if (v.getId() == com.us.thinkcarbay.R.id.player_container) {
                if (getItemChildClickListener(VideoRecyclerViewAdapter.this) != null) {
                    getItemChildClickListener(VideoRecyclerViewAdapter.this).onItemChildClick(adapterPosition);
                }
            } else {
                if (getItemClickListener(VideoRecyclerViewAdapter.this) != null) {
                    getItemClickListener(VideoRecyclerViewAdapter.this).onItemClick(adapterPosition);
                }
            }
        }
    }
}
