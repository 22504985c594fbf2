/*
 * Stand-in for the code-generator host's API: one named set of register settings. It holds an
 * option for each setting it was given, kept as the text given, plus additional settings of the
 * module's own, a name and a comment.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Initializer {

    private String customName;
    private String comment = "";
    private final Map<String, String> options = new LinkedHashMap<>();
    private final Map<String, String> additionalSettings = new LinkedHashMap<>();

    public Initializer(String name) {
        customName = name;
    }

    public abstract void initialize(ModuleData moduleData);

    public abstract void reload(ModuleData moduleData, ReloadModuleData.ReloadedInitializer reloadData);

    /**
     * Adds a register's settings, each at its default option.
     */
    public void add(List<Setting> registerSettings) {
        for (Setting setting : registerSettings) {
            options.put(setting.getName(), setting.getDefaultOption());
        }
    }

    public String getOptionByAlias(String alias) {
        return options.get(alias);
    }

    public void setOptionByAlias(String alias, String option) {
        setOption(alias, option);
    }

    public void setOption(String settingName, String option) {
        if (!options.containsKey(settingName)) {
            throw new IllegalArgumentException("No setting " + settingName + " in " + customName);
        }
        options.put(settingName, option);
    }

    public Map<String, String> getOptions() {
        return options;
    }

    public void setAdditionalSetting(String name, String option) {
        additionalSettings.put(name, option);
    }

    /**
     * @return the option, or null when the setting was never set
     */
    public String getAdditionalSettingOption(String name) {
        return additionalSettings.get(name);
    }

    public Map<String, String> getAdditionalSettings() {
        return additionalSettings;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String name) {
        customName = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * @return base when no initializer has that name yet, else the first of base1, base2, … that
     *         none has
     */
    public static String getInitializerUniqueName(String base, List<Initializer> initializers) {
        String name = base;
        for (int i = 1; isNameUsed(name, initializers); i++) {
            name = base + i;
        }
        return name;
    }

    private static boolean isNameUsed(String name, List<Initializer> initializers) {
        for (Initializer initializer : initializers) {
            if (initializer.getCustomName().equals(name)) {
                return true;
            }
        }
        return false;
    }
}
