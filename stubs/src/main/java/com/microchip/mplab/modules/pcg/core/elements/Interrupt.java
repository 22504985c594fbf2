/*
 * Stand-in for the code-generator host's API: an interrupt source of the device, by name.
 */
package com.microchip.mplab.modules.pcg.core.elements;

public class Interrupt {

    private final String name;

    public Interrupt(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
