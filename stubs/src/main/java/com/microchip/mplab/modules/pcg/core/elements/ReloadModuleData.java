/*
 * Stand-in for the code-generator host's API: a module's saved configuration, read back by the
 * host from its configuration file.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import static com.microchip.mplab.modules.pcg.core.elements.SaveConfigurationData.*;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public class ReloadModuleData {

    private final Properties properties;
    private final List<ReloadedInitializer> initializers = new ArrayList<>();

    public ReloadModuleData(Properties properties) {
        this.properties = properties;
        int count = Integer.parseInt(properties.getProperty(INITIALIZER_COUNT, "0"));
        for (int i = 0; i < count; i++) {
            initializers.add(new ReloadedInitializer(properties, INITIALIZER + i + "."));
        }
    }

    public Iterator<ReloadedInitializer> getInitializersIterator() {
        return initializers.iterator();
    }

    /**
     * @return the option of a setting saved beside the initializers, or null when none was saved
     */
    public String getOtherSettingOption(String name) {
        return properties.getProperty(SETTING + name);
    }

    public static class ReloadedInitializer {

        private final String name;
        private final String comment;
        private final Map<String, String> options = new TreeMap<>();
        private final Map<String, String> additionalSettings = new TreeMap<>();

        ReloadedInitializer(Properties properties, String prefix) {
            name = properties.getProperty(prefix + NAME);
            comment = properties.getProperty(prefix + COMMENT, "");
            for (String key : properties.stringPropertyNames()) {
                if (key.startsWith(prefix + OPTION)) {
                    options.put(key.substring((prefix + OPTION).length()), properties.getProperty(key));
                } else if (key.startsWith(prefix + ADDITIONAL)) {
                    additionalSettings.put(key.substring((prefix + ADDITIONAL).length()), properties.getProperty(key));
                }
            }
        }

        public String getName() {
            return name;
        }

        public String getComment() {
            return comment;
        }

        public Iterator<String> getSettings() {
            return options.keySet().iterator();
        }

        public String getOption(String settingName) {
            return options.get(settingName);
        }

        public Iterator<String> getAdditionalSettings() {
            return additionalSettings.keySet().iterator();
        }

        public String getAdditionalSetting(String name) {
            return additionalSettings.get(name);
        }
    }
}
