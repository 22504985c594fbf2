/*
 * Stand-in for the code-generator host's API: the host's one manager, which tells its listeners
 * when the host saves.
 */
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.events.PCGEvent;
import com.microchip.mplab.modules.pcg.core.events.PCGListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PCGManager {

    private static final PCGManager MANAGER = new PCGManager();

    private final List<PCGListener> listeners = new CopyOnWriteArrayList<>();

    public static PCGManager getManager() {
        return MANAGER;
    }

    public void addPCGListener(PCGListener listener) {
        listeners.add(listener);
    }

    public void firePCGSettingChanged(PCGEvent evt) {
        for (PCGListener listener : listeners) {
            listener.pcgSettingChanged(evt);
        }
    }
}
