/*
 * Binds a list of ImgView items to thumbnail tiles, decoding each photo from its file path at a
 * reduced size. A tile with no path, or named "+", shows its name instead of a picture. Taps and
 * long taps go to listeners registered from outside, along with the adapter position. They are
 * passed on only while the enabled flag, switched by enableFalse and enableTrue, is true.
 * removeImages changes the same list the adapter draws from and redraws it.
 */
package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Adapters;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.bmc.atcoexe.Models.ImgView;
import com.application.bmc.atcoexe.R;

import java.util.List;

/**
 * Horizontal strip of photos. An item named "+" is the add-photo tile and shows the "+" text
 * instead of an image.
 */
public class ImgViewAdapter extends RecyclerView.Adapter<ImgViewAdapter.ImgViewHolder> {
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    /**
     * The caller's list is kept as given, so the caller and removeImages both change what is
     * shown.
     */
    private List<ImgView> images;
    private Activity activity;
    // false while the owning expense row is locked: taps and long taps are ignored
    private boolean enabled = true;

    public ImgViewAdapter(Activity activity, List<ImgView> images) {
        this.activity = activity;
        this.images = images;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClickListener(View itemView, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Despite its name, this registers the long-tap listener; it is the only way to set
     * onItemLongClickListener.
     */
    public void OnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public ImgView getImages(int position) {
        return images.get(position);
    }

    /**
     * position must be a valid index, or List.remove throws; notifyDataSetChanged rebinds every
     * tile, not just the shifted ones.
     */
    public void removeImages(int position) {
        images.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Only the flag changes; tiles are not redrawn, since enabled is read on each tap.
     */
    public void enableFalse() {
        enabled = false;
    }

    public void enableTrue() {
        enabled = true;
    }

    @Override
    public ImgViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.img_view_item, viewGroup, false);
        return new ImgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImgViewHolder holder, int position) {
        ImgView item = images.get(position);
        // Any item with a null path, not only "+", takes this branch and shows its name as text.
        if (item.getImg_name_str().contentEquals("+") || item.getImgPath() == null) {
            // Clearing the drawable stops a recycled holder from keeping a photo from another
            // item.
            holder.img.setImageDrawable(null);
            holder.imgName.setText(item.getImg_name_str());
            holder.imgName.setVisibility(View.VISIBLE);
        } else {
            // a small sample is enough for a thumbnail
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 8 decodes one pixel in eight each way; a 4000x3000 photo becomes a
            // 500x375 bitmap, 1/64 of the memory.
            options.inSampleSize = 8;
            holder.img.setImageBitmap(BitmapFactory.decodeFile(item.getImgPath(), options));
            // The name is hidden for photos, because a recycled holder may still show it from an
            // earlier text tile.
            holder.imgName.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class ImgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView img;
        TextView imgName;

        /**
         * Each holder listens to its own whole row, so the listeners are set once per view and not
         * on every bind.
         */
        public ImgViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            imgName = (TextView) itemView.findViewById(R.id.imgName);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (enabled && onItemClickListener != null) {
                onItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (enabled && onItemLongClickListener != null) {
                onItemLongClickListener.OnItemLongClickListener(v, getAdapterPosition());
            }
            // The long tap is reported as consumed even while disabled, so no plain tap follows
            // it.
            return true;
        }
    }
}
