/*
 * Stand-in for the code-generator host's API: what the host reads of a module's model.
 */
package com.microchip.mplab.modules.pcg.core.models;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Interrupt;

import java.util.List;

public interface ModuleConfigurationModel {

    List<Initializer> getInitializers();

    boolean usesInterrupt(String name);

    void addUsedInterrupt(Interrupt interrupt);

    void removeUsedInterrupt(Interrupt interrupt);
}
