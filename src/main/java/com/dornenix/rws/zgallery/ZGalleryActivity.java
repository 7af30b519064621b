/*
 * Builds its whole layout in code: a vertical LinearLayout with a Toolbar above a horizontal
 * RecyclerView, whose PagerSnapHelper settles each swipe on one page. The title, colours, URL list
 * and start position come from the extras ZGallery sets. Each missing extra has a default except
 * the URL list, which the adapter needs to be non-null.
 */
package com.dornenix.rws.zgallery;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.rws.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Full-screen gallery: one image a page, swiped sideways, opened at the chosen image.
 */
public class ZGalleryActivity extends AppCompatActivity {
    RecyclerView pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> urls = getIntent().getStringArrayListExtra(ZGallery.EXTRA_URLS);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Without the extras, the background is black, the title white and the toolbar
        // colorPrimary. The toolbar extra is a colour resource id resolved through ContextCompat,
        // not a colour value.
        root.setBackgroundColor(getIntent().getIntExtra(ZGallery.EXTRA_BACKGROUND_COLOR, Color.BLACK));
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(getIntent().getStringExtra(ZGallery.EXTRA_TITLE));
        toolbar.setTitleTextColor(getIntent().getIntExtra(ZGallery.EXTRA_TITLE_COLOR, Color.WHITE));
        toolbar.setBackgroundColor(ContextCompat.getColor(this,
                getIntent().getIntExtra(ZGallery.EXTRA_TOOLBAR_COLOR_RES, R.color.colorPrimary)));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The back arrow just finishes this activity, returning to the screen that opened it.
        toolbar.setNavigationOnClickListener(v -> finish());
        root.addView(toolbar);
        pager = new RecyclerView(this);
        pager.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Snapping stops a swipe from resting between two images, so each settled page shows one
        // image.
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                // Each page fills the pager, so one image takes the whole width, and FIT_CENTER
                // keeps its aspect ratio.
                image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // ImageView.
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Picasso.with(ZGalleryActivity.this).load(urls.get(position))
                        .placeholder(R.drawable.image_ph).error(R.drawable.image_ph).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return urls.size();
            }
        });
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        // Runs after the adapter is set and the view is in place, so the pager opens on the chosen
        // image; the position defaults to 0.
        pager.scrollToPosition(getIntent().getIntExtra(ZGallery.EXTRA_POSITION, 0));
    }
}
