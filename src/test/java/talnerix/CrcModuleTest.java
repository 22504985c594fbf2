/*
 * Drives the CRC module the way a user would: a HostLauncher is built over a properties file in a
 * temporary directory, the viewer's Swing controls are fetched by private field name through
 * reflection, and helpers click, select, type, spin and press Enter on them. Each test then checks
 * what the edits did to the selected initializer's settings, to the alerts and interrupt list the
 * host keeps, to the saved properties, or to the generated C source and header. click and select
 * set the static focused field before acting. reopen builds a fresh host over a file, which tests
 * use to reload what save wrote.
 */
package talnerix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.KeyboardFocusManager;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;

import standin.HostLauncher;

/**
 * The module run by the stand-in host's launcher, edited through its panel. The
 * control a handler asks about is made the focus owner before it is used, as a click would.
 */
class CrcModuleTest {

    /**
     * The item text both shift-direction combos use for MSb-first order; the initializer stores it
     * as shift left.
     */
    private static final String MSB = "Starting with the MSb";

    /**
     * Static because the focus manager set in fakeFocus is installed once for every test; click
     * and select update it, while type and spin leave it as it was.
     */
    private static Component focused;

    @TempDir
    Path dir;
    private File file;
    private HostLauncher host;
    private CRCModuleModel model;
    private Math_progcrcv4CrcModeViewer viewer;

    @BeforeAll
    static void fakeFocus() {
        // The replaced manager reports focused as the focus owner, so a handler that asks which
        // control has focus sees the control a test is using even though no window is shown.
        KeyboardFocusManager.setCurrentKeyboardFocusManager(new DefaultKeyboardFocusManager() {
            @Override
            public Component getFocusOwner() {
                return focused;
            }
        });
    }

    @BeforeEach
    void open() throws IOException {
        // The file does not exist yet, so each test starts from the default initializer in a fresh
        // temporary directory.
        file = dir.resolve("crc.properties").toFile();
        reopen();
    }

    private void reopen() throws IOException {
        // A new host over the same file is how tests check what save wrote; with file pointed
        // elsewhere, it gives a second, separate module.
        host = new HostLauncher(file);
        model = (CRCModuleModel)host.getMode().getDataModel();
        viewer = (Math_progcrcv4CrcModeViewer)host.getMode().getViewer();
    }

    @SuppressWarnings("unchecked")
    private <T> T get(String name) {
        // getDeclaredField sees only the fields one class declares, so the loop climbs the
        // superclasses to reach controls such as the initializer combo and the name field.
        for (Class<?> type = viewer.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                // T is inferred at the call site; a control of the wrong type surfaces as a
                // ClassCastException where the result is used.
                return (T)field.get(viewer);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // An unknown name fails carrying the name itself, so a renamed control shows up plainly.
        throw new IllegalArgumentException(name);
    }

    private CRCInitializer init() {
        return (CRCInitializer)model.getSelectedInitializer();
    }

    private String option(String alias) {
        return init().getOptionByAlias(alias);
    }

    private void click(String button) {
        // Focus is set before the click because handlers read the focus owner while the action
        // runs.
        focused = get(button);
        // doClick(0) presses with no hold time and runs the action listeners before returning.
        this.<AbstractButton>get(button).doClick(0);
    }

    private void select(String combo, Object item) {
        focused = get(combo);
        this.<JComboBox<?>>get(combo).setSelectedItem(item);
    }

    private void type(String field, String text) {
        // Only the text changes; no action event is sent, unlike enter.
        this.<JTextField>get(field).setText(text);
    }

    /** Types into a host field and presses Enter. */
    private void enter(String field, String text) {
        type(field, text);
        // postActionEvent runs the field's action listeners as Enter does, which is what the
        // host's name and comment fields wait for before sending an edit.
        this.<JTextField>get(field).postActionEvent();
    }

    private String text(String field) {
        return this.<JTextField>get(field).getText();
    }

    private void spin(String spinner, int value) {
        this.<JSpinner>get(spinner).setValue(value);
    }

    private JTextField spinnerText(String spinner) {
        // Writing here goes through the text a user types rather than setValue, which is how an
        // out-of-range width gets refused.
        return ((JSpinner.DefaultEditor)this.<JSpinner>get(spinner).getEditor()).getTextField();
    }

    private boolean selected(String button) {
        return this.<AbstractButton>get(button).isSelected();
    }

    private Object item(String combo) {
        return this.<JComboBox<?>>get(combo).getSelectedItem();
    }

    private Map<Integer, String> alerts() {
        // Alerts are keyed by an id that combines the initializer's index with the warning, as
        // warningsAreReportedByInitializerAndFollowIt shows.
        return host.getModule().getAlerts();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (Initializer initializer : model.getInitializers()) {
            // Names are collected in the model's list order.
            names.add(initializer.getCustomName());
        }
        return names;
    }

    private void polynomial(int width, String polynomial) {
        // Width is set first so the text is judged against the new width; typing first under the
        // default width of 1 would raise the too-wide warning seen in the warnings test.
        spin("polyWidthSpin", width);
        type("polyEntry", polynomial);
    }

    @Test
    void opensShowingTheDefaultInitializer() {
        assertEquals("InitializerDefault", item("initializerCbo"));
        assertTrue(selected("chkCRCEnable"));
        assertTrue(selected("chkScannerEnable"));
        assertFalse(selected("chkIntrManagment"));
        assertEquals(1, Polynomial.parsePolynomial(text("polyEntry")));
        assertEquals(1, this.<JSpinner>get("polyWidthSpin").getValue());
        assertEquals(1, this.<JSpinner>get("dataWidthSpin").getValue());
        assertEquals("0x0", text("seedEntry"));
        assertTrue(selected("directBut"));
        assertEquals("Starting with the LSb", item("dataShiftDirCbo"));
        assertEquals("Starting with the LSb", item("seedShiftDirCbo"));
        assertEquals("Data not augmented with 0's", item("AugmentCbo"));
        assertEquals("Concurrent", item("MemAcccessModeCbo"));
        assertEquals("LFINTOSC", item("DataTrigInputCbo"));
        assertEquals("0x0, 0x1", text("dataSequenceField"));
        // A fresh module has no warnings and starts on the generate list.
        assertTrue(alerts().isEmpty());
        assertTrue(host.getModule().isOnGenerateList());
    }

    @Test
    void polynomialIsStoredAndShownAsAnEquation() throws BadLocationException {
        // Width 16 supplies the x^16 term; 0x1021 has bits 12, 5 and 0 set, which give the rest of
        // the tooltip's equation.
        polynomial(16, "0x1021");
        assertEquals("0x1021", init().getPolynomialSetting());
        JTextField polyEntry = get("polyEntry");
        assertEquals("<html>x<sup>16</sup> + x<sup>12</sup> + x<sup>5</sup> + 1</html>", polyEntry.getToolTipText());
        // Whatever form is typed, the setting is stored as hexadecimal: 0b101 becomes 0x5 and 13
        // becomes 0xD.
        type("polyEntry", "0b101");
        assertEquals("0x5", init().getPolynomialSetting());
        type("polyEntry", "13");
        assertEquals("0xD", init().getPolynomialSetting());
        // A letter inserted straight into the document and a negative number are both refused, so
        // the field still reads 13.
        polyEntry.getDocument().insertString(2, "g", null);
        type("polyEntry", "-4");
        assertEquals("13", text("polyEntry"));
        // 0x1FFFF needs 17 bits, more than width 16 allows, so the tooltip reports an error
        // instead of an equation.
        type("polyEntry", "0x1FFFF");
        assertTrue(polyEntry.getToolTipText().startsWith("Eror"));
    }

    @Test
    void widthsAreStoredLessOneAndBoundTheEntries() {
        spinnerText("dataWidthSpin").setText("8");
        // Widths are stored as width less one in hexadecimal: 8 is kept as 0x7, 16 as 0xF.
        assertEquals("0x7", option("CRCDLEN"));
        // Typed 17 is refused and the text falls back to the last accepted width.
        spinnerText("dataWidthSpin").setText("17");
        assertEquals("8", spinnerText("dataWidthSpin").getText());
        spin("dataWidthSpin", 16);
        assertEquals("0xF", option("CRCDLEN"));
        assertEquals("0x6C01, 0x9300", text("dataSequenceField"));
        spin("polyWidthSpin", 8);
        assertEquals("0x7", option("CRCPLEN"));
        EntryFormatSeed seedFilter = get("seedEntryFormat");
        // 0x1FF needs 9 bits, so the seed filter rejects it at polynomial width 8 and accepts it
        // at 9.
        assertFalse(seedFilter.testWidth("0x1FF"));
        spin("polyWidthSpin", 9);
        assertTrue(seedFilter.testWidth("0x1FF"));
    }

    @Test
    void seedIsStoredIndirectAndConvertsBetweenDirectAndIndirect() {
        polynomial(16, "0x1021");
        type("seedEntry", "0xFFFF");
        // A seed typed as direct is kept in indirect form: with polynomial 0x1021 over 16 bits,
        // 0xFFFF is stored as 0x84CF.
        assertEquals("0x84CF", init().getSeedSetting());
        click("indirectBut");
        // Switching to indirect shows the stored value as is; switching back converts it to 0xFFFF
        // again, while the stored value stays 0x84CF throughout.
        assertEquals("0x84CF", text("seedEntry"));
        assertEquals("indirect", init().getSeedTypeSetting());
        assertEquals("0x84CF", init().getSeedSetting());
        click("directBut");
        assertEquals("0xFFFF", text("seedEntry"));
        assertEquals("direct", init().getSeedTypeSetting());
        assertEquals("0x84CF", init().getSeedSetting());
        // -2 is not a valid seed, so the field keeps its last text.
        type("seedEntry", "-2");
        assertEquals("0xFFFF", text("seedEntry"));
        spin("polyWidthSpin", 8);
        assertFalse(this.<AbstractButton>get("directBut").isEnabled());
        assertFalse(this.<AbstractButton>get("indirectBut").isEnabled());
    }

    @Test
    void predefinedPolynomialFillsAndLocksTheFields() {
        // Turning predefined polynomials on picks CRC-8/0xD5 first and writes its value and width
        // into the initializer.
        click("usePredefinedPoly");
        assertEquals("true", init().getUsePreDefinedPolynomialSetting());
        assertEquals("CRC-8/0xD5", init().getPreDefinedPolynomialSetting());
        assertEquals("0xD5", init().getPolynomialSetting());
        assertEquals("0x7", option("CRCPLEN"));
        select("predefinedCbo", "CRC-16-CCITT/0x1021");
        assertEquals("CRC-16-CCITT/0x1021", init().getPreDefinedPolynomialSetting());
        assertEquals("0x1021", init().getPolynomialSetting());
        // Choosing CCITT also sets the stored seed to 0x84CF with no typing, and locks the
        // polynomial entry and its width.
        assertEquals("0xF", option("CRCPLEN"));
        assertEquals("0x84CF", init().getSeedSetting());
        assertFalse(this.<JTextField>get("polyEntry").isEditable());
        assertFalse(this.<JSpinner>get("polyWidthSpin").isEnabled());
        click("usePredefinedPoly");
        assertEquals("false", init().getUsePreDefinedPolynomialSetting());
        assertTrue(this.<JTextField>get("polyEntry").isEditable());
    }

    @Test
    void directionsAndModesAreStored() {
        // Disabling the CRC disables the scanner checkbox too; enabling it again re-enables
        // dependent controls such as the memory access combo.
        click("chkCRCEnable");
        assertEquals("disabled", option("CRCEN"));
        assertFalse(this.<Component>get("chkScannerEnable").isEnabled());
        click("chkCRCEnable");
        assertEquals("enabled", option("CRCEN"));
        assertTrue(this.<Component>get("MemAcccessModeCbo").isEnabled());
        click("chkIntrManagment");
        assertEquals("overridden", option("SCANINTM"));
        // Disabling the scanner disables its memory access mode.
        click("chkScannerEnable");
        assertEquals("disabled", option("SCANEN"));
        assertFalse(this.<Component>get("MemAcccessModeCbo").isEnabled());
        select("dataShiftDirCbo", MSB);
        assertEquals("shift left", option("CRCSHIFTM"));
        select("seedShiftDirCbo", MSB);
        // The seed's direction is read through its own getter rather than an option alias.
        assertEquals("shift left", init().getSeedShiftDirection());
        select("AugmentCbo", "data augmented with 0's");
        assertEquals("data augmented with 0's", option("CRCACCM"));
        select("MemAcccessModeCbo", "Burst");
        assertEquals("Burst", option("SCANMODE"));
        select("DataTrigInputCbo", "TMR2_postscaled");
        assertEquals("TMR2_postscaled", option("SCANTSEL"));
        // A trigger from another peripheral names the module the user must set up; LFINTOSC needs
        // none, so the label is hidden again.
        JLabel label = get("usingModuleLabel");
        assertTrue(label.isVisible());
        assertEquals("User needs to initialize: TMR2", label.getText());
        select("DataTrigInputCbo", "LFINTOSC");
        assertFalse(label.isVisible());
    }

    @Test
    void computeShowsTheCrcOfTheDataSequence() {
        polynomial(16, "0x1021");
        spin("dataWidthSpin", 8);
        select("dataShiftDirCbo", MSB);
        select("seedShiftDirCbo", MSB);
        type("seedEntry", "0xFFFF");
        click("crcCalComputeBut");
        // At width 8 the panel's data words are 0x6C and 0x93; with both directions MSb first and
        // a direct seed, the panel must match this plain CCITT model.
        int expected = ccitt(0xFFFF, 0x6C, 0x93);
        assertEquals(String.format("0x%X", expected), text("crcResultField"));
        type("xorEntry", "0xFFFF");
        // Any edit clears the shown result until Compute is pressed again.
        assertEquals("Click to Compute -->", text("crcResultField"));
        click("crcCalComputeBut");
        assertEquals(String.format("0x%X", expected ^ 0xFFFF), text("crcResultField"));
        click("reverseCRCResultBut");
        assertEquals("Click to Compute -->", text("crcResultField"));
        click("crcCalComputeBut");
        // Integer.reverse puts the 16 reversed bits at the top and >>> 16 brings them down; the
        // shift binds tighter than ^, so the value is reflected first and XORed after: 0x0001
        // becomes 0x80000000, then 0x8000, then 0x7FFF.
        assertEquals(String.format("0x%X", Integer.reverse(expected) >>> 16 ^ 0xFFFF), text("crcResultField"));
        type("polyEntry", "0x8005");
        type("seedEntry", "0xFFFF");
        click("crcCalComputeBut");
        // The same reflected, inverted result, now for polynomial 0x8005 with the seed typed
        // again.
        assertEquals(String.format("0x%X", Integer.reverse(crc16(0x8005, 0xFFFF, 0x6C, 0x93)) >>> 16 ^ 0xFFFF), text("crcResultField"));
    }

    /** CRC-16 of bytes, MSb first, from a direct (non-augmented) initial value. */
    private static int crc16(int polynomial, int crc, int... bytes) {
        // Each byte is XORed into the top byte, then shifted out bit by bit: crc16(0x1021, 0,
        // 0x01) goes 0x0100, 0x0200, up to 0x8000 after seven shifts, and the eighth gives 0x1021.
        for (int b : bytes) {
            crc ^= b << 8;
            for (int i = 0; i < 8; i++) {
                // Masking to 16 bits drops the bit shifted out of the top.
                crc = ((crc & 0x8000) != 0 ? (crc << 1) ^ polynomial : crc << 1) & 0xFFFF;
            }
        }
        return crc;
    }

    private static int ccitt(int crc, int... bytes) {
        // CCITT is polynomial 0x1021 fed through the same MSb-first loop.
        return crc16(0x1021, crc, bytes);
    }

    @Test
    void warningsAreReportedByInitializerAndFollowIt() {
        // Each empty entry raises a warning, ids 1 and 2, prefixed with the initializer's name.
        type("polyEntry", "");
        type("seedEntry", "");
        assertEquals("InitializerDefault: Polynomial Entry is empty and will be generated using a value of 0", alerts().get(1));
        assertTrue(alerts().containsKey(2));
        type("polyEntry", "0x3");
        type("seedEntry", "0x3");
        // 0x3 needs 2 bits against the default widths of 1, so two too-wide warnings replace the
        // empty-entry ones, which are withdrawn.
        assertEquals(Map.of(3, "InitializerDefault: Polynomail bit width is less than the entered polynomial",
                4, "InitializerDefault: Seed entry bit width needs to be equal or less than the polynomial bit width"), alerts());
        enter("nameField", "Renamed");
        // Alert text follows a rename of the initializer.
        assertTrue(alerts().get(3).startsWith("Renamed: "));
        spin("polyWidthSpin", 2);
        // Width 2 fits both the polynomial and the seed, so every warning clears.
        assertTrue(alerts().isEmpty());
        click("addBut");
        type("polyEntry", "0x3");
        String tooWide = "InitializerNew: Polynomail bit width is less than the entered polynomial";
        // Ids carry the initializer's index above the warning number: warning 3 of the second
        // initializer is 0x103.
        assertEquals(Map.of(0x103, tooWide), alerts());
        this.<JComboBox<?>>get("initializerCbo").setSelectedIndex(0);
        click("removeBut");
        // Removing the first initializer moves the second to index 0, and its alert is re-keyed to
        // 0x003.
        assertEquals(Map.of(0x003, tooWide), alerts());
        spin("polyWidthSpin", 2);
        assertTrue(alerts().isEmpty());
    }

    @Test
    void initializersAreAddedSelectedRenamedAndRemoved() {
        click("addBut");
        // A new initializer is selected at once; the next one gets a numeric suffix so the names
        // stay distinct.
        assertEquals("InitializerNew", item("initializerCbo"));
        polynomial(8, "0xD5");
        click("addBut");
        assertEquals(List.of("InitializerDefault", "InitializerNew", "InitializerNew1"), names());
        this.<JComboBox<?>>get("initializerCbo").setSelectedIndex(1);
        // Selecting by index reloads the panel with that initializer's settings.
        assertEquals("0xD5", text("polyEntry"));
        assertEquals(8, this.<JSpinner>get("polyWidthSpin").getValue());
        enter("commentField", "second");
        enter("nameField", "Checksum");
        // Comment and name go to the selected initializer, and the combo shows the new name.
        assertEquals("second", model.getInitializers().get(1).getComment());
        assertEquals("Checksum", item("initializerCbo"));
        click("removeBut");
        assertEquals(List.of("InitializerDefault", "InitializerNew1"), names());
        // After removal the selection moves to the initializer that now sits at the removed index.
        assertEquals("InitializerNew1", item("initializerCbo"));
        assertEquals("InitializerNew1", text("nameField"));
    }

    @Test
    void interruptCheckboxesChangeTheHostsList() {
        click("CRCinterruptChk");
        click("ScannerinterruptChk");
        // Each checked interrupt maps its flag to the function the module generates for it.
        assertEquals(Map.of("CRCI", "CRCISR", "SCANI", "ScannerISR"), host.getModule().getInterruptList());
        assertTrue(model.usesInterrupt("CRCI"));
        click("CRCinterruptChk");
        // Unchecking removes only that interrupt.
        assertEquals(Map.of("SCANI", "ScannerISR"), host.getModule().getInterruptList());
        assertFalse(model.usesInterrupt("CRCI"));
        assertTrue(model.usesInterrupt("SCANI"));
    }

    private Properties saved() throws IOException {
        // Saving first and reading the file back with Properties lets tests check exactly what was
        // written.
        host.save();
        Properties properties = new Properties();
        try (Reader in = Files.newBufferedReader(file.toPath())) {
            properties.load(in);
        }
        return properties;
    }

    @Test
    void saveWritesEveryInitializerAndClampsTheWidths() throws IOException {
        // A save with default settings sets neither the data-width nor the augmentation flag.
        saved();
        assertFalse(model.getDataWidth());
        assertFalse(model.getAugumentation());
        click("CRCinterruptChk");
        enter("commentField", "first");
        click("addBut");
        select("AugmentCbo", "data augmented with 0's");
        // 32 and 20 are beyond 16, and both saved widths come out as 0xF, that is 16 less one.
        spin("dataWidthSpin", 32);
        spin("polyWidthSpin", 20);
        Properties properties = saved();
        // After this save the model's flags are set, now that an initializer has wide widths and
        // augmentation.
        assertTrue(model.getDataWidth());
        assertTrue(model.getAugumentation());
        assertEquals("2", properties.getProperty("initializers"));
        assertEquals("first", properties.getProperty("initializer.0.comment"));
        assertEquals("InitializerDefault", properties.getProperty("initializer.0.name"));
        assertEquals("InitializerNew", properties.getProperty("initializer.1.name"));
        assertEquals("data augmented with 0's", properties.getProperty("initializer.1.option.CRCACCM"));
        assertEquals("0xF", properties.getProperty("initializer.1.option.CRCDLEN"));
        assertEquals("0xF", properties.getProperty("initializer.1.option.CRCPLEN"));
        assertEquals("0", properties.getProperty("initializer.1.additional.seed"));
        assertEquals("true", properties.getProperty("setting.CRCI"));
        assertEquals("false", properties.getProperty("setting.SCANI"));
        // A second module instance keeps its own flags.
        CRCModuleModel first = model;
        // A second file and host give a separate module; its fresh save leaves its flags false
        // while the first model keeps true, so the flags belong to each instance.
        file = dir.resolve("second.properties").toFile();
        reopen();
        saved();
        assertFalse(model.getDataWidth());
        assertTrue(first.getDataWidth());
        assertTrue(first.getAugumentation());
    }

    @Test
    void reloadBringsBackInitializersAndInterrupts() throws IOException {
        click("ScannerinterruptChk");
        enter("commentField", "first");
        polynomial(16, "0x1021");
        type("seedEntry", "0xFFFF");
        click("indirectBut");
        click("addBut");
        polynomial(8, "0xD5");
        // Both initializers and the scanner interrupt are saved, then a new host reads the same
        // file back.
        host.save();
        reopen();
        assertEquals(List.of("InitializerDefault", "InitializerNew"), names());
        assertEquals("first", init().getComment());
        assertEquals("first", text("commentField"));
        assertEquals("0x1021", text("polyEntry"));
        assertEquals(16, this.<JSpinner>get("polyWidthSpin").getValue());
        // The seed returns as stored, 0x84CF, and indirect stays selected so it is shown in that
        // form.
        assertEquals("0x84CF", text("seedEntry"));
        assertTrue(selected("indirectBut"));
        // The second initializer's width 8 comes back as 0x7 though it is not the one shown.
        assertEquals("0x7", model.getInitializers().get(1).getOptionByAlias("CRCPLEN"));
        assertEquals(Map.of("SCANI", "ScannerISR"), host.getModule().getInterruptList());
        assertTrue(selected("ScannerinterruptChk"));
        assertFalse(selected("CRCinterruptChk"));
    }

    @Test
    void generateWritesAnInitFunctionPerInitializer() throws IOException {
        click("usePredefinedPoly");
        select("predefinedCbo", "CRC-16-CCITT/0x1021");
        click("CRCinterruptChk");
        click("addBut");
        polynomial(8, "0xD5");
        select("dataShiftDirCbo", MSB);
        host.generate();
        // Generation writes a source and a header named after the module into the temporary
        // directory.
        String source = Files.readString(dir.resolve("MATH_PROGCRCV4_CRC.c"));
        String header = Files.readString(dir.resolve("MATH_PROGCRCV4_CRC.h"));
        // The source is cut at each initializer's function so each assertion reads only that
        // initializer's code.
        String first = source.substring(source.indexOf("void MATH_PROGCRCV4_CRC_InitializerDefault_Initialize(void)"),
                source.indexOf("void MATH_PROGCRCV4_CRC_InitializerNew_Initialize(void)"));
        String second = source.substring(source.indexOf("void MATH_PROGCRCV4_CRC_InitializerNew_Initialize(void)"));
        assertTrue(first.contains("CRCCON1 = 0x0F;"), first);
        assertTrue(first.contains("CRCXORH = (uint8_t)((0x1021) >> 8);"), first);
        assertTrue(first.contains("CRCXORL = (uint8_t)(0x1021);"), first);
        assertTrue(first.contains("CRCACCL = (uint8_t)(0x84CF);"), first);
        assertTrue(first.contains("CRCCON0 = 0x80;"), first);
        assertTrue(first.contains("SCANCON0 = 0x80;"), first);
        assertTrue(second.contains("CRCCON1 = 0x07;"), second);
        assertTrue(second.contains("CRCXORL = (uint8_t)(0xD5);"), second);
        // With its seed left at zero, the second initializer's code writes no accumulator.
        assertFalse(second.contains("CRCACC"), second);
        assertTrue(second.contains("CRCCON0 = 0x82;"), second);
        // second runs to the end of the source, so it also holds the CRCISR handler that the
        // checked CRC interrupt brings in.
        assertTrue(second.contains("void CRCISR(void)"), second);
        // The scanner interrupt was never checked, so its handler is absent.
        assertFalse(source.contains("ScannerISR"));
        assertTrue(header.contains("void MATH_PROGCRCV4_CRC_InitializerDefault_Initialize(void);"), header);
        assertTrue(header.contains("void MATH_PROGCRCV4_CRC_InitializerNew_Initialize(void);"), header);
        assertTrue(header.contains("void CRCISR(void);"), header);

        // Generating takes the module off the generate list; a second generate with no edit writes
        // nothing, so the deleted file stays gone until an edit puts the module back.
        assertFalse(host.getModule().isOnGenerateList());
        Files.delete(dir.resolve("MATH_PROGCRCV4_CRC.c"));
        host.generate();
        assertFalse(Files.exists(dir.resolve("MATH_PROGCRCV4_CRC.c")));
        click("chkIntrManagment");
        assertTrue(host.getModule().isOnGenerateList());
    }

    @Test
    void unknownNamesAreRefused() {
        // Lookups go by value or by full name such as CRC-8/0xD5; a bare CRC-8 and an unlisted
        // value are refused.
        assertEquals(CRCPredefinedPolyinomials.CRC_16, CRCPredefinedPolyinomials.getPolynomial(0x8005));
        assertThrows(IllegalArgumentException.class, () -> CRCPredefinedPolyinomials.getPolynomial("CRC-8"));
        assertThrows(IllegalArgumentException.class, () -> CRCPredefinedPolyinomials.getPolynomial(0x1234));
        assertThrows(IllegalArgumentException.class, () -> DataShiftDirection.getShiftDirectionFromXML("shift up"));
        // LFINTOSC needs no other module, so there is no name to show.
        assertNull(viewer.selectModuleName("LFINTOSC"));
    }
}
