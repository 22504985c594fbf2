/*
 * Stand-in for the code-generator host's API: told of each edit made in a viewer.
 */
package com.microchip.mplab.modules.pcg.core.events;

import java.util.EventListener;

public interface ViewerEventListener extends EventListener {

    void viewerChanged(ViewerEvent ve);
}
