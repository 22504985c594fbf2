/*
 * Stand-in for the code-generator host's API: a bit field of a register. Its name is also its
 * alias. The option texts are in the order of their values, so an option's index is the value the
 * field holds, and the first option is the default.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.List;

public class Setting {

    private final String name;
    private final int position;
    private final List<String> options;

    public Setting(String name, int position, List<String> options) {
        this.name = name;
        this.position = position;
        this.options = List.copyOf(options);
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getDefaultOption() {
        return options.get(0);
    }
}
