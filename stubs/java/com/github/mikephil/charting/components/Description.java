/*
 * Stand-in for MPAndroidChart's Description: a text written in the chart's bottom right corner
 * (none while the text is empty, the default).
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    /**
     * Empty here; MPAndroidChart's default text is "Description Label".
     */
    private String text = "";

    public Description() {
        setTextSize(8f);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
