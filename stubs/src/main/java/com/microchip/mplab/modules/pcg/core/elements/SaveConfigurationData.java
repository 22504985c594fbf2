/*
 * Stand-in for the code-generator host's API: what a module hands the host to save. The
 * initializers are read when the host writes the data, so a change the module makes after handing
 * it over is saved too.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class SaveConfigurationData {

    static final String INITIALIZER_COUNT = "initializers";
    static final String INITIALIZER = "initializer.";
    static final String NAME = "name";
    static final String COMMENT = "comment";
    static final String OPTION = "option.";
    static final String ADDITIONAL = "additional.";
    static final String SETTING = "setting.";

    private final List<Initializer> initializers;
    private final Map<String, String> settings = new LinkedHashMap<>();

    public SaveConfigurationData(List<Initializer> initializers) {
        this.initializers = initializers;
    }

    public void addSetting(String name, String option) {
        settings.put(name, option);
    }

    /**
     * @return each initializer's name, comment, options and additional settings, and the other
     *         settings, as the host writes them to its configuration file
     */
    public Properties toProperties() {
        Properties properties = new Properties();
        properties.setProperty(INITIALIZER_COUNT, Integer.toString(initializers.size()));
        for (int i = 0; i < initializers.size(); i++) {
            Initializer initializer = initializers.get(i);
            String prefix = INITIALIZER + i + ".";
            properties.setProperty(prefix + NAME, initializer.getCustomName());
            properties.setProperty(prefix + COMMENT, initializer.getComment());
            initializer.getOptions().forEach((name, option) -> properties.setProperty(prefix + OPTION + name, option));
            initializer.getAdditionalSettings().forEach((name, option) -> properties.setProperty(prefix + ADDITIONAL + name, option));
        }
        settings.forEach((name, option) -> properties.setProperty(SETTING + name, option));
        return properties;
    }
}
