/*
 * Stand-in for the code-generator host's API: the host saved its configuration.
 */
package com.microchip.mplab.modules.pcg.core.events;

import java.util.EventObject;

public class PCGEvent extends EventObject {

    public PCGEvent(Object source) {
        super(source);
    }
}
