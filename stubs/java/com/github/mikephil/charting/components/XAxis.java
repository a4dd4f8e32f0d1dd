/*
 * Stand-in for MPAndroidChart's XAxis: the horizontal axis at the bottom, its labels below the axis
 * line (BOTTOM) or above it inside the plot (BOTTOM_INSIDE), yOffset dp away from the line, and the
 * vertical limit lines. Only the two positions the app uses exist; BOTTOM is the default.
 */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM,
        BOTTOM_INSIDE
    }

    /**
     * BOTTOM by default here, unlike MPAndroidChart's XAxis, which starts at TOP.
     */
    private XAxisPosition position = XAxisPosition.BOTTOM;
    private final List<LimitLine> limitLines = new ArrayList<>();

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void addLimitLine(LimitLine limitLine) {
        limitLines.add(limitLine);
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }
}
