package com.melviria.hunter.widget.tagview;

import android.graphics.Color;

/**
 * One chip of a {@link TagView}: its text and how it is drawn. Colours are ARGB ints, sizes in
 * px except tagTextSize (sp).
 */
public class Tag {

    public String text;
    public int tagTextColor = Color.WHITE;
    public float tagTextSize = 14f;
    /**
     * Fill colour of the chip.
     */
    public int layoutColor = Color.GRAY;
    /**
     * Corner radius of the chip, px.
     */
    public float radius;
    /**
     * Width of the chip's outline (drawn in the text colour), px; 0 draws none.
     */
    public float layoutBorderSize;
    /**
     * A deletable chip ends with "×"; tapping it removes the chip from its TagView.
     */
    public boolean isDeletable;

    public Tag(String text) {
        this.text = text;
    }
}
