/*
 * Stand-in for the code-generator host's API: a combo box whose popup list is as wide as its
 * longest item, however narrow the box is laid out.
 */
package com.microchip.mplab.modules.pcg.core.ui;

import java.awt.Dimension;

import javax.swing.JComboBox;

public class WideComboBox extends JComboBox<String> {

    private boolean layingOut;

    @Override
    public void doLayout() {
        layingOut = true;
        try {
            super.doLayout();
        } finally {
            layingOut = false;
        }
    }

    /**
     * The popup takes its width from this size, so outside of layout it is widened to the
     * preferred width, which fits the longest item.
     */
    @Override
    public Dimension getSize() {
        Dimension size = super.getSize();
        if (!layingOut) {
            size.width = Math.max(size.width, getPreferredSize().width);
        }
        return size;
    }
}
