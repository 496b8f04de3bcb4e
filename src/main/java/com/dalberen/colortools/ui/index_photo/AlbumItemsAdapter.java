/*
 * Feeds a RecyclerView with one row per album, showing its cover, name, photo count and a selected
 * icon on one row. The owner passes the album list, the starting selected row and a listener. A
 * tap on a row, or a call to selectItem, moves the selection, rebinds the old and new rows and
 * reports two values: the raw row index, and an index lowered by one when MediaConfig's count
 * offset applies. The list reference is kept as given, so the owner must notify the adapter after
 * changing it.
 */
package com.dalberen.colortools.ui.index_photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalberen.colortools.R;
import com.dalberen.colortools.been.album.entity.AlbumItem;

import core.common.app.image.loader.media.MediaConfig;

import java.util.ArrayList;

public class AlbumItemsAdapter extends RecyclerView.Adapter {

    /**
     * The only view type returned, so every row is built from the same layout.
     */
    private static final int VIEW_TYPE_ITEM = 1;

    // 专辑项目
    private ArrayList<AlbumItem> albumItems;

    private LayoutInflater inflater;

    // 项点选择监听
    private AlbumItemSelectListener listener;

    // 专辑项下标
    private int selectedPosition;

    /**
     * Rows after this index are reported one lower in the offset index. It stays 0, so with the
     * offset on every row except the first is reported one lower.
     */
    private int anchorPosition = 0;

    /**
     * Left padding of the first bound row root, read once and reused for all four sides; 0 means
     * it has not been read yet.
     */
    private int padding = 0;

    public AlbumItemsAdapter(Context context, ArrayList<AlbumItem> albumItems, int selectedPosition,
                             AlbumItemSelectListener listener) {
        this.albumItems = albumItems;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Same steps as a row tap. With the offset on, selecting row 3 reports index 3 and offset 2,
     * while row 0 reports 0 and 0. Both the old and the new row are rebound so the selected icon
     * moves.
     */
    public void selectItem(int position) {
        int offsetPosition = position;
        if (MediaConfig.isCountOffsetEnabled() && position > anchorPosition) {
            offsetPosition = position - 1;
        }
        int previousIndex = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(previousIndex);
        notifyItemChanged(position);
        listener.onItemSelected(position, offsetPosition);
    }

    @Override
    public int getItemCount() {
        return albumItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        AlbumItem albumItem = albumItems.get(position);
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AlbumItemsViewHolder) {
            if (padding == 0) {
                padding = ((AlbumItemsViewHolder) holder).rootLayout.getPaddingLeft();
            }
            // Only the last row gets bottom padding, so rows are spaced by their top padding
            // alone. Both branches set padding because recycled holders keep the padding from
            // their previous position.
            if (position == getItemCount() - 1) {
                ((AlbumItemsViewHolder) holder).rootLayout.setPadding(padding, padding, padding, padding);
            } else {
                ((AlbumItemsViewHolder) holder).rootLayout.setPadding(padding, padding, padding, 0);
            }
            final AlbumItem albumItem = albumItems.get(position);

            // 加载专辑封面图片
            MediaConfig.imageLoader.load(((AlbumItemsViewHolder) holder).coverImage.getContext(),
                    albumItem.coverImageUri,
                    ((AlbumItemsViewHolder) holder).coverImage);

            // 专辑名称
            ((AlbumItemsViewHolder) holder).nameText.setText(albumItem.name);
            // 专辑照片数量
            ((AlbumItemsViewHolder) holder).countText.setText(String.valueOf(albumItem.photos.size()));

            // 判断第 i 项的专辑项是否选中
            if (selectedPosition == position) {
                ((AlbumItemsViewHolder) holder).selectedIcon.setVisibility(View.VISIBLE);
            } else {
                ((AlbumItemsViewHolder) holder).selectedIcon.setVisibility(View.INVISIBLE);
            }

            // 设置专辑项的点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // Repeats the steps of selectItem for the row bound here, so the two paths must be
                // kept in step.
                @Override
                public void onClick(View v) {
                    int offsetPosition = position;
                    if (MediaConfig.isCountOffsetEnabled() && position > anchorPosition) {
                        offsetPosition = position - 1;
                    }
                    int previousIndex = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(previousIndex);
                    notifyItemChanged(position);
                    listener.onItemSelected(position, offsetPosition);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AlbumItemsAdapter.AlbumItemsViewHolder(
                inflater.inflate(R.layout.item_dialog_album_items_easy_photos, parent, false)
        );
    }

    public class AlbumItemsViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView nameText;
        public TextView countText;
        public ImageView selectedIcon;
        public ConstraintLayout rootLayout;

        public AlbumItemsViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_album_cover);
            nameText = itemView.findViewById(R.id.tv_album_name);
            countText = itemView.findViewById(R.id.tv_album_photos_count);
            selectedIcon = itemView.findViewById(R.id.iv_selected);
            rootLayout = itemView.findViewById(R.id.m_root_view);
        }
    }

    // 项点选择监听接口
    public interface AlbumItemSelectListener {
        /**
         * index is the adapter row; offsetPosition is that row lowered by one when the count
         * offset applies, and is the value the fragment uses to look up albums.
         */
        void onItemSelected(int index, int offsetPosition);
    }
}
