/*
 * Stand-in for the code-generator host's API: a module's model, its initializers with one of them
 * selected, and the interrupts it uses.
 */
package com.microchip.mplab.modules.pcg.core.models;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Interrupt;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DefaultModuleModel implements ModuleConfigurationModel {

    private final List<Initializer> initializers = new ArrayList<>();
    private final Set<String> usedInterrupts = new LinkedHashSet<>();
    private int selectedIndex;

    /**
     * The mode name and instance number tell the host's models apart; the stand-in host runs one.
     */
    public DefaultModuleModel(String modeName, String instanceNumber) {
    }

    public String getVersion() {
        return "1.0";
    }

    public void addInitializer(Initializer initializer) {
        initializers.add(initializer);
    }

    @Override
    public List<Initializer> getInitializers() {
        return initializers;
    }

    public void setSelectedInitializer(int index) {
        selectedIndex = index;
    }

    public int getSelectedInitializerIndex() {
        return selectedIndex;
    }

    public Initializer getSelectedInitializer() {
        return initializers.get(selectedIndex);
    }

    /**
     * Removes the selected initializer, unless it is the last one; the one after it, or else the
     * new last one, becomes selected.
     */
    public void removeSelectedInitializer() {
        if (initializers.size() > 1) {
            initializers.remove(selectedIndex);
            selectedIndex = Math.min(selectedIndex, initializers.size() - 1);
        }
    }

    public void setSelectedInitializerName(String name) {
        getSelectedInitializer().setCustomName(name);
    }

    public void setSelectedInitializerComment(String comment) {
        getSelectedInitializer().setComment(comment);
    }

    public void updateSelectedInitializer(String setting, String option) {
        getSelectedInitializer().setOption(setting, option);
    }

    @Override
    public boolean usesInterrupt(String name) {
        return usedInterrupts.contains(name);
    }

    @Override
    public void addUsedInterrupt(Interrupt interrupt) {
        usedInterrupts.add(interrupt.getName());
    }

    @Override
    public void removeUsedInterrupt(Interrupt interrupt) {
        usedInterrupts.remove(interrupt.getName());
    }

    /**
     * Forgets the initializers and interrupts, as when the module's mode is left.
     */
    public void cleanUp() {
        initializers.clear();
        usedInterrupts.clear();
        selectedIndex = 0;
    }
}
