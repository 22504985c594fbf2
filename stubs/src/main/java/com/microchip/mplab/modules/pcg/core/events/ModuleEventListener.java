/*
 * Stand-in for the code-generator host's API: told of changes of other modules.
 */
package com.microchip.mplab.modules.pcg.core.events;

import java.util.EventListener;

public interface ModuleEventListener extends EventListener {

    void moduleChanged(ModuleEvent me);
}
