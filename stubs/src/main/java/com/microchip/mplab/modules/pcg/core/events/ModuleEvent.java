/*
 * Stand-in for the code-generator host's API: a change of another module. The stand-in host runs
 * one module only, so it sends none.
 */
package com.microchip.mplab.modules.pcg.core.events;

import java.util.EventObject;

public class ModuleEvent extends EventObject {

    public ModuleEvent(Object source) {
        super(source);
    }
}
