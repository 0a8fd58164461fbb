/*
 * Places components inside a container with a null layout by dividing the container's size into an
 * xCount by yCount grid and converting grid cells to pixel bounds.
 */
package com.cyvitia.common.component;

import java.awt.Component;
import java.awt.Container;

public class NullLayoutHelper {
    public NullLayoutHelper(Container c_, int width_, int height_, int xCount_, int yCount_) {
        container = c_;
        xCount = xCount_;
        yCount = yCount_;
        width = width_;
        height = height_;
        init();
    }

    public NullLayoutHelper(Container c_, int xCount_, int yCount_) {
        container = c_;
        xCount = xCount_;
        yCount = yCount_;
        // The container must already have its size, because these values are read once here; a
        // container not yet sized reports 0 and every computed bound becomes 0.
        width = c_.getWidth();
        height = c_.getHeight();
        init();
    }

    private void init() {
        container.setLayout(null);
        // Example: width 300 with xCount 4 gives cells 75.0 pixels wide.
        gridWidth = (float) width / (float) xCount;
        gridHeight = (float) height / (float) yCount;
    }

    public void add(Component c_, int gridx_, int gridy_, int gridXCount_, int gridYCount_) {
        // Example with gridWidth 75.0: gridx 1 and gridXCount 2 give x 75 and width 150.
        c_.setBounds(getX(gridx_), getY(gridy_), getWidth(gridXCount_), getHeight(gridYCount_));
        container.add(c_);
    }

    private int getX(int gridx_) {
        // The cast drops the fraction, so with gridWidth 33.33, cell 2 starts at 66 rather than
        // 67.
        return (int) (gridWidth * (float) gridx_);
    }

    private int getY(int gridy_) {
        return (int) (gridHeight * (float) gridy_);
    }

    private int getWidth(int gridXCount_) {
        return (int) (gridWidth * (float) gridXCount_);
    }

    private int getHeight(int gridYCount_) {
        return (int) (gridHeight * (float) gridYCount_);
    }

    private Container container;
    private int xCount, yCount, width, height;
    private float gridWidth, gridHeight;
}
