/*
 * Stand-in for the code-generator host: the short launcher that plays the host's part for the CRC
 * module. It makes the module base from the module's description, creates the mode, reloads the
 * given configuration file when it exists, enables the mode and shows its viewer in a window with
 * Save and Generate buttons. Closing the window cleans the mode up.
 *
 * Start: java standin.HostLauncher [configuration file]
 */
package standin;

import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.ModuleMode;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Register;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Setting;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;

import freemarker.template.Configuration;
import freemarker.template.TemplateException;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import talnerix.Math_progcrcv4CrcMode;

public class HostLauncher {

    public static final String MODULE_NAME = "MATH_PROGCRCV4_CRC";

    private final File file;
    private final Module module;
    private final ModuleMode mode;

    /**
     * Makes the module and its mode, reloads the configuration file when it exists, and enables
     * the mode.
     */
    public HostLauncher(File file) throws IOException {
        this.file = file.getAbsoluteFile();
        module = new Module(MODULE_NAME, CrcModuleDescription.create());
        mode = new Math_progcrcv4CrcMode(module);
        if (file.exists()) {
            Properties configuration = new Properties();
            try (Reader in = Files.newBufferedReader(file.toPath())) {
                configuration.load(in);
            }
            String answer = mode.reloadConfiguration(new ReloadModuleData(configuration));
            if (answer != null) {
                log(answer);
            }
        }
        mode.enableMode();
        mode.additionalActions();
    }

    public static void main(String[] args) {
        File file = new File(args.length > 0 ? args[0] : "crc-configuration.properties");
        SwingUtilities.invokeLater(() -> {
            try {
                new HostLauncher(file).showWindow();
            } catch (IOException e) {
                log("cannot read " + file + ": " + e);
            }
        });
    }

    public Module getModule() {
        return module;
    }

    public ModuleMode getMode() {
        return mode;
    }

    /**
     * Writes the mode's save configuration to the file and tells the host's listeners.
     */
    public void save() throws IOException {
        Properties configuration = mode.getSaveConfiguration().toProperties();
        try (Writer out = Files.newBufferedWriter(file.toPath())) {
            configuration.store(out, mode.getConfigurationDescription());
        }
        PCGManager.getManager().firePCGSettingChanged(new PCGEvent(this));
        log("saved " + file);
    }

    /**
     * While the module is on the generate list: saves, then fills the mode's C and header
     * templates and writes them beside the configuration file as the module's .c and .h.
     */
    public void generate() {
        if (!module.isOnGenerateList()) {
            log("nothing to generate: " + MODULE_NAME + " is not on the generate list");
            return;
        }
        try {
            save();
            Configuration freemarker = new Configuration(Configuration.VERSION_2_3_34);
            freemarker.setClassForTemplateLoading(HostLauncher.class, "/");
            Map<String, Object> data = new HashMap<>();
            List<Initializer> initializers = mode.getDataModel().getInitializers();
            List<Map<String, String>> registers = new ArrayList<>();
            for (Initializer initializer : initializers) {
                registers.add(registerValues(initializer));
            }
            data.put("model", mode.getDataModel());
            data.put("moduleName", MODULE_NAME);
            data.put("initializers", initializers);
            data.put("registers", registers);
            for (String template : List.of(mode.getCTemplate(), mode.getHTemplate())) {
                File out = new File(file.getParentFile(), MODULE_NAME + template.substring(template.lastIndexOf('.')));
                try (Writer writer = Files.newBufferedWriter(out.toPath())) {
                    freemarker.getTemplate(template).process(data, writer);
                }
                log("generated " + out);
            }
            mode.codeGenerationSuccessful();
        } catch (IOException | TemplateException | RuntimeException e) {
            log("code generation failed: " + e);
            mode.codeGenerationFailed();
        }
    }

    /**
     * @return each register's value, as "0x.." by register name: for each of its settings, the
     *         index of the initializer's option shifted to the setting's position
     */
    private Map<String, String> registerValues(Initializer initializer) {
        Map<String, String> values = new HashMap<>();
        for (Register register : module.getModuleData().getRegisters()) {
            int value = 0;
            for (Setting setting : register.getRegisterInterface()) {
                String option = initializer.getOptionByAlias(setting.getName());
                int index = setting.getOptions().indexOf(option);
                if (index < 0) {
                    throw new IllegalStateException(initializer.getCustomName() + ": " + setting.getName() + " has no option " + option);
                }
                value += index << setting.getPosition();
            }
            values.put(register.getName(), String.format("0x%02X", value));
        }
        return values;
    }

    private void showWindow() {
        JFrame frame = new JFrame(MODULE_NAME + " - " + mode.getConfigurationDescription());
        JButton saveBut = new JButton("Save");
        saveBut.addActionListener(e -> {
            try {
                save();
            } catch (IOException ex) {
                log("save failed: " + ex);
            }
        });
        JButton generateBut = new JButton("Generate");
        generateBut.addActionListener(e -> generate());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(saveBut);
        buttons.add(generateBut);
        frame.add(new JScrollPane(mode.getViewer()), BorderLayout.CENTER);
        frame.add(buttons, BorderLayout.SOUTH);
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                mode.cleanUp();
            }
        });
        frame.pack();
        frame.setVisible(true);
    }

    private static void log(String text) {
        System.out.println("[host] " + text);
    }
}
