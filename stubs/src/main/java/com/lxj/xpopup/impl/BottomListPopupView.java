// Stand-in for XPopup's impl.BottomListPopupView (com.lxj.xpopup, which no registry serves): a bottom popup
// listing rows in the caller's layouts. The list layout holds the ids tv_title (the title, hidden when empty),
// recyclerView (a RecyclerView) and optionally tv_cancel; the row layout holds tv_text and optionally iv_image.
// Choosing a row tells the OnSelectListener its position and text, then closes the popup.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class BottomListPopupView extends BottomPopupView {

    private final int bindLayoutId;
    private final int bindItemLayoutId;
    private CharSequence title;
    private String[] data;
    private int[] iconIds;
    private int checkedPosition = -1;
    private OnSelectListener selectListener;

    public BottomListPopupView(Context context, int bindLayoutId, int bindItemLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
        this.bindItemLayoutId = bindItemLayoutId;
    }

    public BottomListPopupView setStringData(CharSequence title, String[] data, int[] iconIds) {
        this.title = title;
        this.data = data;
        this.iconIds = iconIds;
        return this;
    }

    public BottomListPopupView setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        return this;
    }

    public BottomListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        // A bindLayoutId of 0 inflates nothing here, so onCreate finds no list. XPopup falls back
        // to its own list layout instead.
        return bindLayoutId;
    }

    private int id(String name) {
        // Ids are looked up by name in the app's package at run time, where XPopup uses its own
        // resource ids.
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView titleView = findViewById(id("tv_title"));
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        View cancel = findViewById(id("tv_cancel"));
        if (cancel != null) {
            cancel.setOnClickListener(v -> dismiss());
        }
        RecyclerView list = findViewById(id("recyclerView"));
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(bindItemLayoutId, parent, false);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                View row = holder.itemView;
                ((TextView) row.findViewById(id("tv_text"))).setText(data[position]);
                ImageView icon = row.findViewById(id("iv_image"));
                if (icon != null) {
                    if (iconIds != null && position < iconIds.length) {
                        icon.setImageResource(iconIds[position]);
                        icon.setVisibility(View.VISIBLE);
                    } else {
                        icon.setVisibility(View.GONE);
                    }
                }
                // The checked row is only marked as selected here, where XPopup shows a check mark
                // on it and colours its text.
                row.setSelected(position == checkedPosition);
                row.setOnClickListener(v -> {
                    int at = holder.getAdapterPosition();
                    if (selectListener != null) {
                        selectListener.onSelect(at, data[at]);
                    }
                    dismiss();
                });
            }

            @Override
            public int getItemCount() {
                return data == null ? 0 : data.length;
            }
        });
    }
}
