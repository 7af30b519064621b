/*
 * Collects gallery options as extras on a single Intent aimed at ZGalleryActivity, which reads
 * them back under the EXTRA_ keys declared here; show() then starts it from the given activity.
 * Each setter returns this for chaining, and any option left unset falls back to the activity's
 * default.
 */
package com.dornenix.rws.zgallery;

import android.app.Activity;
import android.content.Intent;

import com.dornenix.rws.zgallery.entities.ZColor;

import java.util.ArrayList;

/**
 * Builder that opens the full-screen gallery over a list of image URLs.
 */
public class ZGallery {
    /**
     * Package-private keys shared with ZGalleryActivity. Renaming one side alone makes that option
     * silently revert to its default.
     */
    static final String EXTRA_URLS = "urls";
    static final String EXTRA_POSITION = "position";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_TITLE_COLOR = "title_color";
    static final String EXTRA_BACKGROUND_COLOR = "background_color";
    static final String EXTRA_TOOLBAR_COLOR_RES = "toolbar_color_res";

    private final Activity activity;
    private final Intent intent;

    private ZGallery(Activity activity, ArrayList<String> urls) {
        this.activity = activity;
        intent = new Intent(activity, ZGalleryActivity.class);
        intent.putStringArrayListExtra(EXTRA_URLS, urls);
    }

    public static ZGallery with(Activity activity, ArrayList<String> urls) {
        return new ZGallery(activity, urls);
    }

    public ZGallery setToolbarTitleColor(ZColor color) {
        // Stores the enum's int colour rather than the enum, because the activity reads an int
        // extra.
        intent.putExtra(EXTRA_TITLE_COLOR, color.getColor());
        return this;
    }

    public ZGallery setGalleryBackgroundColor(ZColor color) {
        intent.putExtra(EXTRA_BACKGROUND_COLOR, color.getColor());
        return this;
    }

    public ZGallery setToolbarColorResId(int colorResId) {
        intent.putExtra(EXTRA_TOOLBAR_COLOR_RES, colorResId);
        return this;
    }

    /**
     * Not range-checked here; callers such as the chat adapter clamp it to the list first.
     */
    public ZGallery setSelectedImgPosition(int position) {
        intent.putExtra(EXTRA_POSITION, position);
        return this;
    }

    public ZGallery setTitle(String title) {
        intent.putExtra(EXTRA_TITLE, title);
        return this;
    }

    public void show() {
        activity.startActivity(intent);
    }
}
