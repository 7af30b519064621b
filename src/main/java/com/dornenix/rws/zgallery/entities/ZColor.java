package com.dornenix.rws.zgallery.entities;

import android.graphics.Color;

/**
 * The colours a gallery's toolbar title and background can be given.
 */
public enum ZColor {
    /**
     * Each constant holds an Android ARGB colour int, handed out by getColor.
     */
    WHITE(Color.WHITE), BLACK(Color.BLACK);

    private final int color;

    ZColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
