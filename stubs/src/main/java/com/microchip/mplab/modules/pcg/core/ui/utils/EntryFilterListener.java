/*
 * Stand-in for the code-generator host's API: told of each number an entry filter accepted.
 */
package com.microchip.mplab.modules.pcg.core.ui.utils;

import java.util.EventListener;

public interface EntryFilterListener extends EventListener {

    void numberEntryEventAction(EntryFilterEvent evt);
}
