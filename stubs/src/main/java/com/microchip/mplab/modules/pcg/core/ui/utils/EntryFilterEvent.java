/*
 * Stand-in for the code-generator host's API: the number an entry filter accepted.
 */
package com.microchip.mplab.modules.pcg.core.ui.utils;

import java.util.EventObject;

public class EntryFilterEvent extends EventObject {

    private final long value;

    public EntryFilterEvent(Object source, long value) {
        super(source);
        this.value = value;
    }

    public long getLong() {
        return value;
    }

    public int getInteger() {
        return (int)value;
    }
}
