/*
 * Displays each picked image Uri as a 200 by 200 centre-cropped thumbnail through Picasso, with a
 * placeholder while it loads and on error. The list is the caller's own object, so a removal here
 * also changes the caller's list. The count label is rewritten after each removal.
 */
package com.dornenix.rws.common.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows the images picked on the device; the cross removes one from the caller's list and the
 * count label is updated.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<Uri> list;
    private final TextView countView;

    public ImageAdapter(Context context, ArrayList<Uri> list, TextView countView) {
        this.context = context;
        this.list = list;
        this.countView = countView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Picasso.with(context).load(list.get(position)).resize(200, 200).centerCrop()
                .placeholder(R.drawable.image_ph).error(R.drawable.image_ph).into(holder.image);
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not taken from the bound position, because
                // earlier removals shift indexes. Example: after item 0 is removed, the old item 2
                // sits at 1. NO_POSITION, for a holder no longer bound, is ignored.
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                list.remove(index);
                notifyItemRemoved(index);
                // Example: with 3 images, one removal gives "2 Image Selected", and removing the
                // last one gives "No File chosen".
                countView.setText(list.isEmpty() ? "No File chosen" : list.size() + " Image Selected");
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image, remove;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iview_image);
            remove = itemView.findViewById(R.id.iview_remove);
        }
    }
}
