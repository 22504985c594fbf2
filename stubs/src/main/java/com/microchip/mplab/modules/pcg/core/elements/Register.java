/*
 * Stand-in for the code-generator host's API: a register of the module and its bit fields.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.List;

public class Register {

    private final String name;
    private final List<Setting> settings;

    public Register(String name, Setting... settings) {
        this.name = name;
        this.settings = List.of(settings);
    }

    public String getName() {
        return name;
    }

    /**
     * The register's settings, which an initializer adds to hold its own option of each.
     */
    public List<Setting> getRegisterInterface() {
        return settings;
    }
}
