/*
 * Shows a grid or strip of server images, each loaded by Picasso from a URL prefix plus a trimmed
 * file name. Tapping any image rebuilds the full URL list in the same order and opens the gallery
 * at the tapped index. Because the list and the URLs share one order, the gallery's starting image
 * matches the thumbnail the user tapped. The list is only read here.
 */
package com.dornenix.rws.common.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.dornenix.rws.zgallery.ZGallery;
import com.dornenix.rws.zgallery.entities.ZColor;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the server images of a work (file names under the given URL prefix); a tap opens them in
 * the full-screen gallery.
 */
public class WorkImageAdapter extends RecyclerView.Adapter<WorkImageAdapter.ViewHolder> {
    private final List<String> list;
    private final Context context;
    private final Activity activity;
    private final String url;

    public WorkImageAdapter(List<String> list, Context context, Activity activity, String url) {
        this.list = list;
        this.context = context;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.work_image_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            // The same drawable serves as placeholder while loading and as fallback when the
            // download fails. Network failures therefore show the placeholder, and the catch only
            // sees exceptions thrown while the request is being built.
            Picasso.with(context).load(url + list.get(position).trim())
                    .placeholder(R.drawable.image_ph).error(R.drawable.image_ph).into(holder.image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt from the whole list on every tap, trimmed like the thumbnails, so the
                // gallery can page through all images rather than only the tapped one.
                ArrayList<String> urls = new ArrayList<>();
                for (String name : list) {
                    urls.add(url + name.trim());
                }
                // position is the index captured at bind time and indexes into urls, which follows
                // list order; for three images, tapping the second opens the gallery at index 1.
                ZGallery.with(activity, urls)
                        .setToolbarTitleColor(ZColor.WHITE)
                        .setGalleryBackgroundColor(ZColor.BLACK)
                        .setToolbarColorResId(R.color.colorPrimary)
                        .setSelectedImgPosition(position)
                        .setTitle("Images")
                        .show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iview_work_image);
        }
    }
}
