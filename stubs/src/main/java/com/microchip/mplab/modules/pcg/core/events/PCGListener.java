/*
 * Stand-in for the code-generator host's API: told when the host saves its configuration.
 */
package com.microchip.mplab.modules.pcg.core.events;

import java.util.EventListener;

public interface PCGListener extends EventListener {

    void pcgSettingChanged(PCGEvent evt);
}
