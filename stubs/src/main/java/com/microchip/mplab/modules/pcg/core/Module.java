/*
 * Stand-in for the code-generator host's API: the module base the host makes for one peripheral.
 * It keeps the host's side of the module, its interrupt list, its alerts and whether it is on the
 * generate list, and prints each change as the host's log.
 */
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.ModuleData;

import java.util.Map;
import java.util.TreeMap;

public class Module {

    private final String name;
    private final ModuleData moduleData;
    private final Map<String, String> interruptList = new TreeMap<>();
    private final Map<Integer, String> alerts = new TreeMap<>();
    private boolean onGenerateList;

    public Module(String name, ModuleData moduleData) {
        this.name = name;
        this.moduleData = moduleData;
    }

    public String getName() {
        return name;
    }

    public ModuleData getModuleData() {
        return moduleData;
    }

    /**
     * @return the interrupt list: each interrupt's name and the function that serves it
     */
    public Map<String, String> getInterruptList() {
        return interruptList;
    }

    public Map<Integer, String> getAlerts() {
        return alerts;
    }

    public boolean isOnGenerateList() {
        return onGenerateList;
    }

    void addInterrupt(String name, String display, String functionName) {
        interruptList.put(name, functionName);
        log("interrupt list + " + name + " -> " + functionName + " (" + display + ")");
    }

    void removeInterrupt(String name) {
        if (interruptList.remove(name) != null) {
            log("interrupt list - " + name);
        }
    }

    void reportAlert(int id, String text) {
        alerts.put(id, text);
        log(String.format("alert 0x%X: %s", id, text));
    }

    void removeAlert(int id) {
        if (alerts.remove(id) != null) {
            log(String.format("alert 0x%X removed", id));
        }
    }

    void setOnGenerateList(boolean on) {
        if (onGenerateList != on) {
            onGenerateList = on;
            log("generate list " + (on ? "+ " : "- ") + name);
        }
    }

    void log(String text) {
        System.out.println("[host] " + text);
    }
}
