/*
 * Stand-in for the code-generator host's API: the base of a module's mode. What the mode asks of
 * the host, it passes to its module base; the interrupt list also follows into the mode's model.
 */
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.Interrupt;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.elements.SaveConfigurationData;
import com.microchip.mplab.modules.pcg.core.events.PCGListener;
import com.microchip.mplab.modules.pcg.core.models.ModuleConfigurationModel;

public abstract class ModuleMode implements PCGListener {

    private final Module module;
    private final String modeName;

    public ModuleMode(Module module, String modeName) {
        this.module = module;
        this.modeName = modeName;
    }

    public String getModuleName() {
        return module.getName();
    }

    public String getModeName() {
        return modeName;
    }

    public ModuleData getModuleData() {
        return module.getModuleData();
    }

    public Interrupt getInterrupt(String alias) {
        return getModuleData().getInterrupt(alias);
    }

    public void addToIntSrcList(String alias, String display, String functionName) {
        module.addInterrupt(alias, display, functionName);
        getDataModel().addUsedInterrupt(getInterrupt(alias));
    }

    public void removeFromIntSrcList(String name) {
        module.removeInterrupt(name);
        getDataModel().removeUsedInterrupt(getInterrupt(name));
    }

    public void addToGenerateList() {
        module.setOnGenerateList(true);
    }

    public void removeFromGenerateList() {
        module.setOnGenerateList(false);
    }

    public void needsFocus() {
        module.log("focus on " + getModuleName());
    }

    public void reportAlert(int id, String text) {
        module.reportAlert(id, text);
    }

    public void removeAlert(int id) {
        module.removeAlert(id);
    }

    public abstract String pinAllocated(Pin pin);

    public abstract void pinDeallocated(Pin pin);

    public abstract ModeContainer getViewer();

    public abstract void enableMode();

    public abstract void additionalActions();

    public abstract void cleanUp();

    public abstract SaveConfigurationData getSaveConfiguration();

    public abstract String getConfigurationDescription();

    public abstract void codeGenerationSuccessful();

    public abstract void codeGenerationFailed();

    public abstract ModuleConfigurationModel getDataModel();

    public abstract String reloadConfiguration(ReloadModuleData data);

    public abstract String getCTemplate();

    public abstract String getHTemplate();
}
