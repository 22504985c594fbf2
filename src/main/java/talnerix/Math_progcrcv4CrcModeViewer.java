/*
 * Shows and edits the options of a CRC peripheral with a memory scanner in a Swing panel.
 * displayCurrentInitializerSettings pushes an initializer's stored values into the widgets. The
 * action, item, change and entry-filter callbacks go the other way, reporting each user edit
 * through fireViewerEvent as an option alias and value. A local CRC model mirrors the polynomial,
 * width, seed, shift directions and reversal so the Compute button can preview a result, and each
 * change to those inputs resets the result field. Seeds are converted between direct and indirect
 * forms by shifting through the polynomial, and warnings are rebuilt after numeric edits and
 * spinner changes.
 */
package talnerix;

import com.microchip.mplab.modules.pcg.core.ModeContainer;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Setting;
import com.microchip.mplab.modules.pcg.core.models.SettingComboBoxModel;
import com.microchip.mplab.modules.pcg.core.ui.WideComboBox;
import com.microchip.mplab.modules.pcg.core.ui.utils.EntryFilterEvent;
import com.microchip.mplab.modules.pcg.core.ui.utils.EntryFilterListener;
import com.microchip.mplab.modules.pcg.core.utils.Pair;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * Panel for one CRC mode, acting as its own listener for numeric entry filters, button actions and
 * spinner changes so that all three kinds of input meet in numberEntryEventAction, actionPerformed
 * and stateChanged.
 */
public class Math_progcrcv4CrcModeViewer extends ModeContainer implements EntryFilterListener, ActionListener, ChangeListener{
    /**
     * Each warning has an id paired with its text; handleWarningAlerts sends the id with "add" or
     * "delete", so the same id must be used for both to clear the right warning.
     */
    private static final int WARNING_ID_POLY_ENTRY = 1;
    private static final String WARNING_POLY_ENTRY = "Polynomial Entry is empty and will be generated using a value of 0";
    private static final int WARNING_ID_SEED_ENTRY = 2;
    private static final String WARNING_SEED_ENTRY = "Seed Entry is empty and will be generated using a value of 0";
    private static final int WARNING_ID_POLY_BIT_WIDTH = 3;
    private static final String WARNING_POLY_BIT_WIDTH = "Polynomail bit width is less than the entered polynomial";
    private static final int WARNING_ID_SEED_BIT_WIDTH = 4;
    private static final String WARNING_SEED_BIT_WIDTH = "Seed entry bit width needs to be equal or less than the polynomial bit width";
    /**
     * Document filter on the polynomial field; its bit width follows polyWidthSpin through
     * handlePolyWidthSelection.
     */
    private EntryFormatPolynomial polyEntryFormat;
    /**
     * Document filter on the seed field, also used by checkSeed and handleWarningAlerts to test
     * whether a seed fits the polynomial width.
     */
    private EntryFormatSeed seedEntryFormat;
    /**
     * Document filter on the final XOR field, sharing the seed format and kept at the polynomial
     * width.
     */
    private EntryFormatSeed xorEntryFormat;
    /**
     * Seed mode last applied, compared with the indirect radio button in actionPerformed so that a
     * click on the already active mode converts nothing.
     */
    private boolean indirectSeed = false;
    /**
     * Local model used only for the Compute preview; every setter call here is followed by
     * clearCalculatedResult so a stale result is never left showing.
     */
    private CRC crcCalculation = new CRC();
           /**
            * Timer module name chosen from the data trigger input, or null when the trigger needs
            * no module; read by displayMessage.
            */
           String module;
    /** Creates new form Math_progcrcv4CrcModeViewer
     * @param initializers */
    public Math_progcrcv4CrcModeViewer(List<Initializer> initializers, Setting memacccessmode, Setting datatriginput, Setting augmentation) {
        // Widgets must exist before relayout and before any init method touches them.
        initComponents();
        super.relayout();
        super.setInitializers(initializers);
        
        // Use the shared PCG background color for the viewer
        Color color = UIManager.getDefaults().getColor("PCG.backgroundColor");
        setBackground(color);
        settings.setBackground(color);

        // Both this and initPolynomial read polyWidthSpin, which initComponents has set to its
        // minimum of 1, so the filters start at width 1 until an initializer is shown.
        initCRCCalculation();
        initPolynomial();
        initData();
        initDataShiftDirection();
        
        // These three combos take their items from Setting models, unlike the shift direction and
        // predefined combos, which are filled by hand.
        MemAcccessModeCbo.setModel(new SettingComboBoxModel(memacccessmode));

        DataTrigInputCbo.setModel(new SettingComboBoxModel(datatriginput));

        AugmentCbo.setModel(new SettingComboBoxModel(augmentation));
    }

    /**
     * Replaces the data width spinner's text document with a SpinPlainDocument that reports typed
     * values to numberEntryEventAction, and registers for arrow-button changes through
     * stateChanged.
     */
    private void initData(){
        // Limit how data width can be entered.
    	SpinPlainDocument  spinDoc = new SpinPlainDocument(dataWidthSpin);
        spinDoc.addNumericEntryListener(Math_progcrcv4CrcModeViewer.this);
        JTextComponent textComponent = ((JSpinner.DefaultEditor)dataWidthSpin.getEditor()).getTextField();
        textComponent.setDocument(spinDoc);
        // Seeds the new document with the model's minimum so the field is not blank after the
        // document swap.
        textComponent.setText("1");
        dataWidthSpin.addChangeListener(this);
    }

    /**
     * Installs document filters on the polynomial and seed fields, wires the direct and indirect
     * radio buttons, fills the predefined polynomial list from the CRCPredefinedPolyinomials
     * constants, and swaps in a numeric document for the polynomial width spinner.
     */
    private void initPolynomial() {
        
        // Limit how the polynomial can be entered
        polyEntryFormat = new EntryFormatPolynomial((Integer)polyWidthSpin.getValue(), polyEntry);
        polyEntryFormat.addNumericEntryListener(Math_progcrcv4CrcModeViewer.this);
        PlainDocument entryDoc =  (PlainDocument)polyEntry.getDocument();
        // The filter is set on the field's existing PlainDocument, so it only limits edits and
        // reports values; the document itself stays in place.
        entryDoc.setDocumentFilter(polyEntryFormat);
        
        // Limit how the seed can be entered
        seedEntryFormat = new EntryFormatSeed((Integer)polyWidthSpin.getValue(), seedEntry);
        seedEntryFormat.addNumericEntryListener(Math_progcrcv4CrcModeViewer.this);
        entryDoc =  (PlainDocument)seedEntry.getDocument();
        entryDoc.setDocumentFilter(seedEntryFormat);
        
        // Radio buttons go to actionPerformed, which converts the seed when the selected mode
        // differs from indirectSeed.
        indirectBut.addActionListener(this);
        directBut.addActionListener(this);

        // Initialize Predefined polynomials.
        predefinedCbo.removeAllItems();
        // Combo items are the display names; handlePredefinedSelection maps the chosen name back
        // to its constant with getPolynomial.
        for (CRCPredefinedPolyinomials poly : CRCPredefinedPolyinomials.values()){
            predefinedCbo.addItem(poly.getName());
        }

        // Limit how poly width can be entered.
        SpinPlainDocument  spinDoc = new SpinPlainDocument(polyWidthSpin);
        spinDoc.addNumericEntryListener(Math_progcrcv4CrcModeViewer.this);
        JTextComponent textComponent = ((JSpinner.DefaultEditor)polyWidthSpin.getEditor()).getTextField();
        textComponent.setDocument(spinDoc);
        textComponent.setText("1");
        polyWidthSpin.addChangeListener(this);
    }

    /**
     * Refills the data shift combo from DataShiftDirection so its items match what
     * getShiftDirectionFromComboBox and getComboItem expect; the seed shift combo keeps the fixed
     * list set in initComponents.
     */
    private void initDataShiftDirection(){
        String [] items = DataShiftDirection.getComboBoxItems();
        dataShiftDirCbo.removeAllItems();
        for (String item : items){
            dataShiftDirCbo.addItem(item);
        }
    }
    
    /**
     * Sets the checkbox without reporting it: setSelected fires no ActionEvent, and the checkbox
     * handler also needs focus.
     */
    public void setScannerInterrupt(boolean use) {
        ScannerinterruptChk.setSelected(use);
    }
        
    /**
     * Routes Compute and the reverse checkbox to actionPerformed and attaches the XOR field's
     * filter at the current polynomial width.
     */
    private void initCRCCalculation(){
        crcCalComputeBut.addActionListener(this);
        reverseCRCResultBut.addActionListener(this);

        // Limit how the XOR Final entry can be entered
        xorEntryFormat = new EntryFormatSeed((Integer)polyWidthSpin.getValue(), xorEntry);
        xorEntryFormat.addNumericEntryListener(Math_progcrcv4CrcModeViewer.this);
        PlainDocument entryDoc =  (PlainDocument)xorEntry.getDocument();
        entryDoc.setDocumentFilter(xorEntryFormat);
    }

    /**
     * Sets the checkbox without reporting it, for the same reasons as setScannerInterrupt.
     */
    public void setCRCInterrupt(boolean use) {
        CRCinterruptChk.setSelected(use);
    }
    
    /**
     * Takes the current initializer settings from the module and updates the
     * display to match them.
     * 
     * @param selectedInitializer index of the initializer selected by the user
     * @param init initializer set we are displaying
     */
    public void displayCurrentInitializerSettings(int selectedInitializer, CRCInitializer init) {
        // The steps below run in a fixed order. The predefined polynomial step forces direct seed
        // mode, so the seed block must come after it to restore the stored mode. Setting the width
        // spinners can fire stateChanged, which sends width options back.
        super.setSelectedInitializer(selectedInitializer);
        String crcEnable = init.getOptionByAlias("CRCEN");
        
        // Clearing the CRC enable disables every scanner control; the scanner block below then
        // applies its own enable state to the shared controls, so its result wins for those.
        if (crcEnable.equals("enabled")){
            chkCRCEnable.setSelected(true);
            chkScannerEnable.setEnabled(true);
            ScannerPanel.setEnabled(true);
            ScannerinterruptChk.setEnabled(true);
            MemAcccessModeCbo.setEnabled(true);
            DataTrigInputCbo.setEnabled(true);
            chkIntrManagment.setEnabled(true);
            jLabel1.setEnabled(true);
            jLabel6.setEnabled(true);
        }else{
            chkCRCEnable.setSelected(false);
            chkScannerEnable.setEnabled(false);
            ScannerPanel.setEnabled(false);
            ScannerinterruptChk.setEnabled(false);
            MemAcccessModeCbo.setEnabled(false);
            DataTrigInputCbo.setEnabled(false);
            chkIntrManagment.setEnabled(false);
            jLabel1.setEnabled(false);
            jLabel6.setEnabled(false);
        }
        String scanEnable = init.getOptionByAlias("SCANEN");
        if (scanEnable.equals("enabled")){
            chkScannerEnable.setSelected(true);
            ScannerinterruptChk.setEnabled(true);
            MemAcccessModeCbo.setEnabled(true);
            DataTrigInputCbo.setEnabled(true);
            chkIntrManagment.setEnabled(true);
            jLabel1.setEnabled(true);
            jLabel6.setEnabled(true);
        }else{
            chkScannerEnable.setSelected(false);
            ScannerinterruptChk.setEnabled(false);
            MemAcccessModeCbo.setEnabled(false);
            DataTrigInputCbo.setEnabled(false);
            chkIntrManagment.setEnabled(false);
            jLabel1.setEnabled(false);
            jLabel6.setEnabled(false);
        }
        // The stored value "overridden" maps to a checked box and any other value to unchecked;
        // chkIntrManagmentActionPerformed sends back the same two strings.
        String scanIntrMang = init.getOptionByAlias("SCANINTM");
        if (scanIntrMang.equals("overridden")){
            chkIntrManagment.setSelected(true);
        }else{
            chkIntrManagment.setSelected(false);
        }
        // The memory access, trigger and augmentation combos have no focus guard, so these
        // programmatic selections can also reach their item handlers and be sent back as events.
        String scanMemAccessMode = init.getOptionByAlias("SCANMODE");
        MemAcccessModeCbo.setSelectedItem(scanMemAccessMode);
        String scanTrigMode = init.getOptionByAlias("SCANTSEL");
        DataTrigInputCbo.setSelectedItem(scanTrigMode);
        
        String augment = init.getOptionByAlias("CRCACCM");
        AugmentCbo.setSelectedItem(augment);
        

        polyEntry.setText(init.getPolynomialSetting());
        polyWidthSpin.setValue(init.getPolynomialWidth());
        // The model gets the stored polynomial and width directly, because the spinner change
        // above only updates the width.
        crcCalculation.setPolynomial(Polynomial.parsePolynomial(init.getPolynomialSetting()), init.getPolynomialWidth());
        clearCalculatedResult();

        boolean use = init.usePreDefinedPolynomial();
        usePredefinedPoly.setSelected(use);
        predefinedCbo.setSelectedItem(init.getPreDefinedPolynomialSetting());
        // Passing false keeps the stored seed text and skips the preDefinedPolynomail event, while
        // still locking or unlocking the width and polynomial fields.
        handleUsePreDefinedPolynomail(use, false);

        // The stored seed goes to the CRC model as is, before any conversion for display.
        long seed = Seed.parseSeed(init.getSeedSetting());
        crcCalculation.setSeed((int)seed);
        clearCalculatedResult();

        // checkSeed also enables or disables the radio buttons. A seed too wide for the polynomial
        // is shown unconverted, since the conversion would be meaningless.
        boolean calculateSeed = checkSeed(seed);
        if (init.isSeedDirect()){
            directBut.setSelected(true);
            // In direct mode the stored value is turned back into its direct form for display. For
            // example, with width 4 and polynomial 0x3, a stored 0xE shows as 0x1; see
            // calculateDirectSeed.
            long poly = Polynomial.parsePolynomial(polyEntry.getText());
            if (calculateSeed){
                seed = calculateDirectSeed(seed, poly);
            }
            indirectSeed = false;
        }else{
            indirectBut.setSelected(true);
            indirectSeed = true;
        }
        // Written as hex whatever form the initializer used.
        seedEntry.setText(String.format("0x%X", seed));

        int dataWidth = init.getDataWidth();
        // setValue fires a change only when the value differs, so the explicit call below formats
        // the data sequence even when the width is unchanged.
        dataWidthSpin.setValue(dataWidth);
        handleDataSequenceFormat(dataWidth);
        
        String directionXML = init.getDataShiftDirection();
        // The initializer holds the XML form of the direction; the enum gives both the combo text
        // and the MSb-first flag for the model.
        DataShiftDirection direction = DataShiftDirection.getShiftDirectionFromXML(directionXML);
        dataShiftDirCbo.setSelectedItem(direction.getComboItem());
        crcCalculation.setDataDirectionMSbFirst(direction.startWithMSb());
        clearCalculatedResult();
        
        directionXML = init.getSeedShiftDirection();
        direction = DataShiftDirection.getShiftDirectionFromXML(directionXML);
        seedShiftDirCbo.setSelectedItem(direction.getComboItem());
        crcCalculation.setSeedDirectionMSbFrist(direction.startWithMSb());
        clearCalculatedResult();

        
        // Cleared only after all widgets have been filled; it is a field this class does not
        // declare.
        stopFire = false;
        handleWarningAlerts();
   }    
    
    /**
     * Tears down inherited state first, then drops every child component of this panel.
     */
    @Override
    protected void cleanUp(){
        super.cleanUp();
        this.removeAll();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */

    private void initComponents()//GEN-BEGIN:initComponents
    {
        // Builds the widget tree. The settings panel holds the enable checkbox, the polynomial
        // panel, the data width and direction rows, the calculation panel and the scanner panel;
        // the two interrupt checkboxes sit below it.
        seedGroup = new ButtonGroup();
        settings = new JPanel();
        chkCRCEnable = new JCheckBox();
        ScannerPanel = new JPanel();
        chkScannerEnable = new JCheckBox();
        chkIntrManagment = new JCheckBox();
        MemAcccessModeCbo = new JComboBox<>();
        jLabel1 = new JLabel();
        DataTrigInputCbo = new JComboBox<>();
        jLabel6 = new JLabel();
        jPanel1 = new JPanel();
        polyWidthSpin = new JSpinner();
        polyWidthLbl = new JLabel();
        polyLbl = new JLabel();
        polyEntry = new JTextField();
        seedEntry = new JTextField();
        jLabel4 = new JLabel();
        directBut = new JRadioButton();
        indirectBut = new JRadioButton();
        seedShiftDirCbo = new JComboBox<>();
        jLabel5 = new JLabel();
        usePredefinedPoly = new JCheckBox();
        predefinedLbl = new JLabel();
        predefinedCbo = new JComboBox<>();
        jLabel3 = new JLabel();
        dataWidthSpin = new JSpinner();
        dataShiftDirCbo = new JComboBox<>();
        jLabel2 = new JLabel();
        AugmentCbo = new WideComboBox();
        jLabel8 = new JLabel();
        jPanel2 = new JPanel();
        jLabel7 = new JLabel();
        dataSequenceField = new JTextField();
        jLabel9 = new JLabel();
        xorEntry = new JTextField();
        reverseCRCResultBut = new JCheckBox();
        jLabel10 = new JLabel();
        crcResultField = new JTextField();
        crcCalComputeBut = new JButton();
        ScannerinterruptChk = new JCheckBox();
        CRCinterruptChk = new JCheckBox();

        settings.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, new Color(0, 0, 0)));
        settings.setMaximumSize(new Dimension(370, 376));

        // Both enable checkboxes start checked, and displayCurrentInitializerSettings later sets
        // their real state.
        chkCRCEnable.setSelected(true);
        chkCRCEnable.setText("Enable CRC");
        chkCRCEnable.setBorder(null);
        chkCRCEnable.setHorizontalTextPosition(SwingConstants.RIGHT);
        // Checkbox handlers use ActionListener, which fires only on user clicks, so programmatic
        // setSelected calls never reach them.
        chkCRCEnable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkCRCEnableActionPerformed(evt);
            }
        });

        ScannerPanel.setBorder(BorderFactory.createTitledBorder("Scanner"));
        ScannerPanel.setName("Scanner");

        chkScannerEnable.setSelected(true);
        chkScannerEnable.setText("Enable Scanner");
        chkScannerEnable.setBorder(null);
        chkScannerEnable.setHorizontalTextPosition(SwingConstants.RIGHT);
        chkScannerEnable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkScannerEnableActionPerformed(evt);
            }
        });

        chkIntrManagment.setText("Enable Interrupt Management");
        chkIntrManagment.setBorder(null);
        chkIntrManagment.setHorizontalTextPosition(SwingConstants.RIGHT);
        chkIntrManagment.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkIntrManagmentActionPerformed(evt);
            }
        });

        MemAcccessModeCbo.setFont(new Font("Tahoma", 0, 11));
        // ItemListener fires for both deselection and selection; the handler reacts only to
        // SELECTED, so a change of item sends one event.
        MemAcccessModeCbo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MemAcccessModeCboItemStateChanged(evt);
            }
        });

        jLabel1.setText("Memory Access Mode ");

        DataTrigInputCbo.setFont(new Font("Tahoma", 0, 11));
        DataTrigInputCbo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                DataTrigInputCboItemStateChanged(evt);
            }
        });
        // Registered, but its handler has an empty body; the item listener above does the work.
        DataTrigInputCbo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                DataTrigInputCboActionPerformed(evt);
            }
        });

        jLabel6.setText("Data Trigger Input");

        GroupLayout ScannerPanelLayout = new GroupLayout(ScannerPanel);
        ScannerPanel.setLayout(ScannerPanelLayout);
        ScannerPanelLayout.setHorizontalGroup(
            ScannerPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(ScannerPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(ScannerPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(ScannerPanelLayout.createSequentialGroup()
                            .addGroup(ScannerPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel1)
                                .addComponent(jLabel6))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(ScannerPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                .addComponent(MemAcccessModeCbo, 0, 104, Short.MAX_VALUE)
                                .addComponent(DataTrigInputCbo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        )
                        .addComponent(chkIntrManagment)
                        .addComponent(chkScannerEnable))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        ScannerPanelLayout.setVerticalGroup(
            ScannerPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(ScannerPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(chkScannerEnable)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(chkIntrManagment)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(ScannerPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(MemAcccessModeCbo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(ScannerPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(DataTrigInputCbo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel6))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel1.setBorder(BorderFactory.createTitledBorder("CRC Polynomials"));

        // Widths range from 1 to 32 bits in steps of 1; other code relies on this limit, for
        // example the seed and XOR casts to int and the 0x7FFFFFFF masks in the seed conversions.
        polyWidthSpin.setModel(new SpinnerNumberModel(1, 1, 32, 1));
        // An empty pattern for the number editor; initPolynomial then replaces the editor's
        // document with a SpinPlainDocument.
        polyWidthSpin.setEditor(new JSpinner.NumberEditor(polyWidthSpin, ""));

        polyWidthLbl.setText("Polynomial Word Width (bits)");

        polyLbl.setText("Polynomial");

        jLabel4.setText("Seed");

        // Grouped so only one seed mode is selected; direct starts selected, matching
        // indirectSeed's initial false.
        seedGroup.add(directBut);
        directBut.setSelected(true);
        directBut.setText("Direct");

        seedGroup.add(indirectBut);
        indirectBut.setText("Indirect");

        seedShiftDirCbo.setFont(new Font("Tahoma", 0, 11));
        // Fixed items, so they must match DataShiftDirection's combo text for
        // getShiftDirectionFromComboBox to find a direction.
        seedShiftDirCbo.setModel(new DefaultComboBoxModel<>(new String[] { "Starting with the LSb", "Starting with the MSb" }));
        seedShiftDirCbo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                seedShiftDirCboActionPerformed(evt);
            }
        });

        jLabel5.setText("Seed Shift Direction");

        usePredefinedPoly.setText("Use Pre-defined Polynomial");
        usePredefinedPoly.setBorder(null);
        usePredefinedPoly.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                usePredefinedPolyItemStateChanged(evt);
            }
        });

        predefinedLbl.setText("Pre-defined Polynomial");
        // Label and combo start disabled because the predefined checkbox starts unchecked;
        // handleUsePreDefinedPolynomail toggles all three together.
        predefinedLbl.setEnabled(false);

        predefinedCbo.setEnabled(false);
        predefinedCbo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                predefinedCboActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(predefinedLbl)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(predefinedCbo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addComponent(usePredefinedPoly)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(polyWidthLbl)
                                .addComponent(polyLbl)
                                .addComponent(jLabel4)
                                .addComponent(jLabel5))
                            .addGap(10, 10, 10)
                            .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(polyWidthSpin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(seedShiftDirCbo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                    .addComponent(directBut)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(indirectBut))
                                .addComponent(polyEntry, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                                .addComponent(seedEntry, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)))
                        )
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(usePredefinedPoly)
                    .addGap(10, 10, 10)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(predefinedCbo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(predefinedLbl))
                    .addGap(10, 10, 10)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(polyWidthLbl)
                        .addComponent(polyWidthSpin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(10, 10, 10)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(polyLbl)
                        .addComponent(polyEntry, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .addGap(10, 10, 10)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel4)
                        .addComponent(seedEntry, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .addGap(10, 10, 10)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(directBut)
                        .addComponent(indirectBut))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel5)
                        .addComponent(seedShiftDirCbo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(4, 4, 4)
                )
        );

        jLabel3.setText("Data Word Width (bits)");

        // Same 1 to 32 range as the polynomial width; handleDataSequenceFormat and
        // CRCDataSequence.get receive values from this range.
        dataWidthSpin.setModel(new SpinnerNumberModel(1, 1, 32, 1));
        dataWidthSpin.setEditor(new JSpinner.NumberEditor(dataWidthSpin, ""));

        dataShiftDirCbo.setFont(new Font("Tahoma", 0, 11));
        dataShiftDirCbo.setModel(new DefaultComboBoxModel<>(new String[] { "Starting with the LSb", "Starting with the MSb" }));
        dataShiftDirCbo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dataShiftDirCboActionPerformed(evt);
            }
        });

        jLabel2.setText("Data Shift Direction");

        AugmentCbo.setFont(new Font("Tahoma", 0, 11));
        AugmentCbo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                AugmentCboItemStateChanged(evt);
            }
        });

        jLabel8.setText("Augmentation Mode");

        jPanel2.setBorder(BorderFactory.createTitledBorder("CRC Calculation"));

        jLabel7.setText("Data Sequence");

        // Read only: the sequence is built from the data width by handleDataSequenceFormat.
        dataSequenceField.setEditable(false);

        jLabel9.setText("Final XOR Value");

        xorEntry.setHorizontalAlignment(SwingConstants.RIGHT);
        // Starts at zero so Compute can parse the field before the user types anything.
        xorEntry.setText("0");

        reverseCRCResultBut.setText("Reverse CRC Result (before Final XOR)");

        jLabel10.setText("Result");

        // Holds either the last computed hex result or the prompt written by
        // clearCalculatedResult.
        crcResultField.setEditable(false);
        crcResultField.setHorizontalAlignment(SwingConstants.RIGHT);

        crcCalComputeBut.setText("Compute");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(jLabel7)
                        .addComponent(jLabel9)
                        .addComponent(jLabel10)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                            .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING, false)
                                .addComponent(crcResultField, Alignment.LEADING)
                                .addComponent(xorEntry, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(crcCalComputeBut))
                        .addComponent(reverseCRCResultBut)
                        .addComponent(dataSequenceField))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addComponent(jLabel7)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(dataSequenceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(reverseCRCResultBut)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(jLabel9)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(xorEntry, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jLabel10)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(crcResultField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(crcCalComputeBut))
                )
        );

        GroupLayout settingsLayout = new GroupLayout(settings);
        settings.setLayout(settingsLayout);
        settingsLayout.setHorizontalGroup(
            settingsLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(settingsLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(settingsLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(chkCRCEnable)
                        .addGroup(settingsLayout.createSequentialGroup()
                            .addGroup(settingsLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGroup(settingsLayout.createSequentialGroup()
                                    .addGroup(settingsLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(jLabel3)
                                        .addComponent(jLabel2)
                                        .addComponent(jLabel8))
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addGroup(settingsLayout.createParallelGroup(Alignment.LEADING, false)
                                        .addComponent(dataWidthSpin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(AugmentCbo, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                        .addComponent(dataShiftDirCbo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            )
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addGroup(settingsLayout.createParallelGroup(Alignment.LEADING, false)
                                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(ScannerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        )
                    )
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
        );
        settingsLayout.setVerticalGroup(
            settingsLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(settingsLayout.createSequentialGroup()
                    .addGap(10, 10, 10)
                    .addComponent(chkCRCEnable)
                    .addGroup(settingsLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(settingsLayout.createSequentialGroup()
                            .addGap(10, 10, 10)
                            .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addComponent(ScannerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(settingsLayout.createSequentialGroup()
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(14, 14, 14)
                            .addGroup(settingsLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(AugmentCbo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel8))
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addGroup(settingsLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(jLabel2)
                                .addComponent(dataShiftDirCbo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addGroup(settingsLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(jLabel3)
                                .addComponent(dataWidthSpin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        )
                    )
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
        );

        ScannerinterruptChk.setText("Enable Scanner Interrupt");
        ScannerinterruptChk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ScannerinterruptChkActionPerformed(evt);
            }
        });

        CRCinterruptChk.setText("Enable CRC Interrupt");
        CRCinterruptChk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CRCinterruptChkActionPerformed(evt);
            }
        });

        // The outer layout is installed on the container returned by getIt, with settings on top
        // and the CRC and scanner interrupt checkboxes stacked below it.
        GroupLayout layout = new GroupLayout(getIt());
        getIt().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(10, 10, 10)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(ScannerinterruptChk)
                        .addComponent(CRCinterruptChk)
                    )
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addComponent(settings, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(settings, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(10, 10, 10)
                    .addComponent(CRCinterruptChk)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(ScannerinterruptChk)
                    .addGap(10, 10, 10)
                )
        );
    }//GEN-END:initComponents

    /**
     * Acts only when the checkbox has focus, so programmatic setSelected calls from
     * displayCurrentInitializerSettings do not report anything again.
     */
    private void usePredefinedPolyItemStateChanged(ItemEvent evt)//GEN-FIRST:event_usePredefinedPolyItemStateChanged
    {//GEN-HEADEREND:event_usePredefinedPolyItemStateChanged
        // The one-argument form passes setSeed true, so a user check also loads the predefined
        // seed and fires the preDefinedPolynomail event.
        if (usePredefinedPoly.hasFocus()){
            if(evt.getStateChange() == ItemEvent.SELECTED){
                handleUsePreDefinedPolynomail(true);
            }else if (evt.getStateChange() == ItemEvent.DESELECTED){
                handleUsePreDefinedPolynomail(false);
            }
        }
    }//GEN-LAST:event_usePredefinedPolyItemStateChanged

    /**
     * Needs the combo enabled and focused, so the item changes caused by filling the list or by
     * setSelectedItem during display do not apply a polynomial.
     */
    private void predefinedCboActionPerformed(ActionEvent evt)//GEN-FIRST:event_predefinedCboActionPerformed
    {//GEN-HEADEREND:event_predefinedCboActionPerformed
        if(predefinedCbo.isEnabled() && predefinedCbo.hasFocus()){
            handlePredefinedSelection();
        }
    }//GEN-LAST:event_predefinedCboActionPerformed

    /**
     * Sends the direction's XML option under CRCSHIFTM and sets the model's data bit order, only
     * for user-driven selection.
     */
    private void dataShiftDirCboActionPerformed(ActionEvent evt)//GEN-FIRST:event_dataShiftDirCboActionPerformed
    {//GEN-HEADEREND:event_dataShiftDirCboActionPerformed
        if (dataShiftDirCbo.hasFocus()){
            String  selectedItem = (String)dataShiftDirCbo.getSelectedItem();
            DataShiftDirection direction = DataShiftDirection.getShiftDirectionFromComboBox(selectedItem);
            fireViewerEvent("initEvent", "CRCSHIFTM", direction.getXMLOption());
            crcCalculation.setDataDirectionMSbFirst(direction.startWithMSb());
            clearCalculatedResult();
        }
    }//GEN-LAST:event_dataShiftDirCboActionPerformed

    /**
     * Same as the data direction handler, but sent under seedShiftDirection and applied to the
     * model's seed order.
     */
    private void seedShiftDirCboActionPerformed(ActionEvent evt)//GEN-FIRST:event_seedShiftDirCboActionPerformed
    {//GEN-HEADEREND:event_seedShiftDirCboActionPerformed
        if (seedShiftDirCbo.hasFocus()){
            String  selectedItem = (String)seedShiftDirCbo.getSelectedItem();
            DataShiftDirection direction = DataShiftDirection.getShiftDirectionFromComboBox(selectedItem);
            fireViewerEvent("initEvent", "seedShiftDirection", direction.getXMLOption());
            crcCalculation.setSeedDirectionMSbFrist(direction.startWithMSb());
            clearCalculatedResult();
        }
    }//GEN-LAST:event_seedShiftDirCboActionPerformed

    /**
     * Sends "add" when checked and "delete" when cleared, as a scannerinterruptEvent with no
     * value; the focus guard skips programmatic changes.
     */
    private void ScannerinterruptChkActionPerformed(ActionEvent evt)//GEN-FIRST:event_ScannerinterruptChkActionPerformed
    {//GEN-HEADEREND:event_ScannerinterruptChkActionPerformed
        if (ScannerinterruptChk.hasFocus()){
            String setting = "delete";
            if (ScannerinterruptChk.isSelected()){
                setting = "add";
            }
            fireViewerEvent("scannerinterruptEvent", setting, null);
        }
    }//GEN-LAST:event_ScannerinterruptChkActionPerformed

    /**
     * Enables or disables the memory access, trigger, interrupt-management and scanner interrupt
     * controls with the checkbox, then reports SCANEN.
     */
    private void chkScannerEnableActionPerformed(ActionEvent evt)//GEN-FIRST:event_chkScannerEnableActionPerformed
    {//GEN-HEADEREND:event_chkScannerEnableActionPerformed
        if (chkScannerEnable.isSelected()){
            MemAcccessModeCbo.setEnabled(true);
            ScannerinterruptChk.setEnabled(true);
            DataTrigInputCbo.setEnabled(true);
            chkIntrManagment.setEnabled(true);
            jLabel1.setEnabled(true);
            jLabel6.setEnabled(true);
        }else{
            MemAcccessModeCbo.setEnabled(false);
            ScannerinterruptChk.setEnabled(false);
            DataTrigInputCbo.setEnabled(false);
            chkIntrManagment.setEnabled(false);
            jLabel1.setEnabled(false);
            jLabel6.setEnabled(false);
        }
        fireViewerEvent("initEvent", "SCANEN", chkScannerEnable.isSelected()?"enabled":"disabled");
    }//GEN-LAST:event_chkScannerEnableActionPerformed

    /**
     * Reports "overridden" or "not affected", the two values displayCurrentInitializerSettings
     * reads back.
     */
    private void chkIntrManagmentActionPerformed(ActionEvent evt)//GEN-FIRST:event_chkIntrManagmentActionPerformed
    {//GEN-HEADEREND:event_chkIntrManagmentActionPerformed
        fireViewerEvent("initEvent", "SCANINTM", chkIntrManagment.isSelected()?"overridden":"not affected");
    }//GEN-LAST:event_chkIntrManagmentActionPerformed

    /**
     * Disabling CRC also disables the scanner checkbox and panel and every scanner control, then
     * reports CRCEN.
     */
    private void chkCRCEnableActionPerformed(ActionEvent evt)//GEN-FIRST:event_chkCRCEnableActionPerformed
    {//GEN-HEADEREND:event_chkCRCEnableActionPerformed
        if (chkCRCEnable.isSelected()){
            chkScannerEnable.setEnabled(true);
            ScannerPanel.setEnabled(true);
            ScannerinterruptChk.setEnabled(true);
            MemAcccessModeCbo.setEnabled(true);
            DataTrigInputCbo.setEnabled(true);
            chkIntrManagment.setEnabled(true);
            jLabel1.setEnabled(true);
            jLabel6.setEnabled(true);
        }else{
            chkScannerEnable.setEnabled(false);
            ScannerPanel.setEnabled(false);
            ScannerinterruptChk.setEnabled(false);
            MemAcccessModeCbo.setEnabled(false);
            DataTrigInputCbo.setEnabled(false);
            chkIntrManagment.setEnabled(false);
            jLabel1.setEnabled(false);
            jLabel6.setEnabled(false);
        }
        fireViewerEvent("initEvent", "CRCEN", chkCRCEnable.isSelected()?"enabled":"disabled");
    }//GEN-LAST:event_chkCRCEnableActionPerformed

    /**
     * Sends the chosen item under SCANMODE once per change, on the SELECTED half of the event
     * pair.
     */
    private void MemAcccessModeCboItemStateChanged(ItemEvent evt)//GEN-FIRST:event_MemAcccessModeCboItemStateChanged
    {//GEN-HEADEREND:event_MemAcccessModeCboItemStateChanged
        if(evt.getStateChange() == ItemEvent.SELECTED){
            fireViewerEvent("initEvent", "SCANMODE", MemAcccessModeCbo.getSelectedItem());
        }
    }//GEN-LAST:event_MemAcccessModeCboItemStateChanged

    /**
     * Besides reporting SCANTSEL, records which timer the trigger needs and refreshes the module
     * label. A trigger outside the mapped list clears it to null.
     */
    private void DataTrigInputCboItemStateChanged(ItemEvent evt)//GEN-FIRST:event_DataTrigInputCboItemStateChanged
    {//GEN-HEADEREND:event_DataTrigInputCboItemStateChanged
        if (evt.getStateChange() == ItemEvent.SELECTED){
            fireViewerEvent("initEvent", "SCANTSEL", DataTrigInputCbo.getSelectedItem());
            module = selectModuleName(DataTrigInputCbo.getSelectedItem().toString());
            displayMessage();
        }
    }//GEN-LAST:event_DataTrigInputCboItemStateChanged

    /**
     * Sends the augmentation item under CRCACCM on selection only.
     */
    private void AugmentCboItemStateChanged(ItemEvent evt)//GEN-FIRST:event_AugmentCboItemStateChanged
    {//GEN-HEADEREND:event_AugmentCboItemStateChanged
        if(evt.getStateChange() == ItemEvent.SELECTED){
            fireViewerEvent("initEvent", "CRCACCM", AugmentCbo.getSelectedItem());
        }
    }//GEN-LAST:event_AugmentCboItemStateChanged

    /**
     * Same add/delete scheme as the scanner interrupt, sent as a crcinterruptEvent.
     */
    private void CRCinterruptChkActionPerformed(ActionEvent evt)//GEN-FIRST:event_CRCinterruptChkActionPerformed
    {//GEN-HEADEREND:event_CRCinterruptChkActionPerformed
        if (CRCinterruptChk.hasFocus()){
            String setting = "delete";
            if (CRCinterruptChk.isSelected()){
                setting = "add";
            }
            fireViewerEvent("crcinterruptEvent", setting, null);
        }
    }//GEN-LAST:event_CRCinterruptChkActionPerformed

    private void DataTrigInputCboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_DataTrigInputCboActionPerformed
        
    }//GEN-LAST:event_DataTrigInputCboActionPerformed

    /**
     * User-driven entry point: always applies the predefined seed and its event.
     */
    private void handleUsePreDefinedPolynomail(boolean use){
        handleUsePreDefinedPolynomail(use, true);
    }
    
    /**
     * Using a predefined polynomial locks the width spinner and polynomial text, which the
     * predefined entry then fills; turning it off unlocks them and keeps their current values.
     * Either way the choice is reported.
     */
    private void handleUsePreDefinedPolynomail(boolean use, boolean setSeed){
        if (use){
            predefinedLbl.setEnabled(true);
            predefinedCbo.setEnabled(true);
            polyWidthSpin.setEnabled(false);
            polyEntry.setEditable(false);
            handlePredefinedSelection(setSeed);
        }else{
            predefinedLbl.setEnabled(false);
            predefinedCbo.setEnabled(false);
            polyWidthSpin.setEnabled(true);
            polyEntry.setEditable(true);
        }
        fireViewerEvent("initEvent", "usePreDefinedPolynomail", Boolean.valueOf(use).toString());
    }

    /**
     * Keeps all three entry filters at the spinner's width so polynomial, seed and XOR limits
     * match; called after every width change.
     */
    private void handlePolyWidthSelection(){
        int maxBitWidth = (Integer)(polyWidthSpin.getValue());
        polyEntryFormat.setBitWidth(maxBitWidth);
        seedEntryFormat.setBitWidth(maxBitWidth);
        xorEntryFormat.setBitWidth(maxBitWidth);
    }

    /**
     * User-driven form that also writes the predefined seed.
     */
    private void handlePredefinedSelection(){
        handlePredefinedSelection(true);
    }

    /**
     * Fills width, polynomial and, when setSeed is true, the seed from the chosen predefined
     * entry, and forces direct seed mode.
     */
    private void handlePredefinedSelection(boolean setSeed){
        // A negative index means no item is chosen, for example while the list is empty; nothing
        // is applied then.
        if (predefinedCbo.getSelectedIndex() < 0){
            return;
        }
        CRCPredefinedPolyinomials selectedPoly = CRCPredefinedPolyinomials.getPolynomial((String)predefinedCbo.getSelectedItem());
        // Setting the spinner can fire stateChanged, which reports CRCPLEN; the filters are then
        // updated so the polynomial text below fits the new width.
        polyWidthSpin.setValue(selectedPoly.getWidthNumeric());
        handlePolyWidthSelection();
        polyEntry.setText(selectedPoly.getRepresentation());
        crcCalculation.setPolynomial(Polynomial.parsePolynomial(selectedPoly.getRepresentation()), selectedPoly.getWidthNumeric());
        clearCalculatedResult();
        // Predefined seeds are entered in direct form, so the mode flag and radio button are reset
        // to match without any conversion.
        indirectSeed = false;
        directBut.setSelected(true);
        if (setSeed){
            seedEntry.setText(selectedPoly.getSeed());
            fireViewerEvent("initEvent", "preDefinedPolynomail", selectedPoly.getName());
        }
    }

    /**
     * Single callback for every numeric filter and spinner document; the event source decides
     * which option is sent. Warnings are rebuilt after any source.
     */
    public void numberEntryEventAction(EntryFilterEvent evt){
        Object source = evt.getSource();
        Component currentComponent = (Component)source;
        // A polynomial edit updates the tooltip equation, reports the value as hex and gives the
        // model the new polynomial at the current width.
        if (source.equals(polyEntry)){
            createPolynomialEquation(evt.getLong());
            fireViewerEvent("initEvent", "polynomial", String.format("0x%X", evt.getLong()));
            crcCalculation.setPolynomial(evt.getLong(), (Integer)polyWidthSpin.getValue());
            clearCalculatedResult();
        }else if (source.equals(seedEntry)){
            // In direct mode a seed that fits the width is converted to indirect form before it is
            // reported and given to the model, the form displayCurrentInitializerSettings later
            // converts back for display.
            long seed = evt.getLong() & (long)0xFFFFFFFF;
            try{
                long poly = Polynomial.parsePolynomial(polyEntry.getText());
                if (directBut.isSelected() && checkSeed(seed)){
                    seed = calculateIndirectSeed(seed, poly);
                }
            }catch (NumberFormatException polyEx){}

            fireViewerEvent("initEvent", "seed", String.format("0x%X", seed));
            crcCalculation.setSeed((int)seed);
            clearCalculatedResult();
        }else if (source.equals(dataWidthSpin)){
            handlePolyWidthSelection();
            // The option stores width minus one, so a typed 16 becomes "0xF" and a typed 1 becomes
            // "0x0".
            fireViewerEvent("initEvent", "CRCDLEN", String.format("0x%X", evt.getInteger()-1));
        }else if (source.equals(polyWidthSpin)){
            fireViewerEvent("initEvent", "CRCPLEN", String.format("0x%X", evt.getInteger()-1));
        }else if (source.equals(xorEntry)){
            // XOR is read only when Compute runs, so an edit only needs the old result cleared.
            clearCalculatedResult();
        }
        handleWarningAlerts();
        // Returns focus to the edited field, since the events above can move it. A spinner keeps
        // it in its own text field, which taking it would end.
        if (!(source instanceof JSpinner)){
            currentComponent.requestFocusInWindow();
        }
    }
    
    /**
     * Recomputes all four warnings from the current text, sending "add" or "delete" for each id on
     * every call, so earlier warnings are cleared once fixed. Empty fields count as zero for the
     * width checks.
     */
    private void handleWarningAlerts(){
        long poly, seed;
        
        if (polyEntry.getText().equals("")){
            poly = 0;
            fireViewerEvent("warningEvent", "add", new Pair(WARNING_ID_POLY_ENTRY, WARNING_POLY_ENTRY));
        }else{
            poly = Polynomial.parsePolynomial(polyEntry.getText());
            fireViewerEvent("warningEvent", "delete", new Pair(WARNING_ID_POLY_ENTRY, ""));
        }

        if ((seedEntry.getText()).equals("")){
            seed = 0;
            fireViewerEvent("warningEvent", "add", new Pair(WARNING_ID_SEED_ENTRY, WARNING_SEED_ENTRY));
        }else{
            seed = Seed.parseSeed(seedEntry.getText());
            fireViewerEvent("warningEvent", "delete", new Pair(WARNING_ID_SEED_ENTRY, ""));
        }
        // Values are passed to testWidth as decimal text, whatever form the user entered them in.
        if (!polyEntryFormat.testWidth(Long.toString(poly))){
            fireViewerEvent("warningEvent", "add", new Pair(WARNING_ID_POLY_BIT_WIDTH, WARNING_POLY_BIT_WIDTH));
        }else{
            fireViewerEvent("warningEvent", "delete", new Pair(WARNING_ID_POLY_BIT_WIDTH, ""));
        }
        if (!seedEntryFormat.testWidth(Long.toString(seed))){
            fireViewerEvent("warningEvent", "add", new Pair(WARNING_ID_SEED_BIT_WIDTH, WARNING_SEED_BIT_WIDTH));
        }else{
            fireViewerEvent("warningEvent", "delete", new Pair(WARNING_ID_SEED_BIT_WIDTH, ""));
        }
    }
    
    /**
     * Tests the seed against the seed filter's width and enables both radio buttons only if it
     * fits, since a mode switch converts the seed through the polynomial. The result also gates
     * the automatic conversions.
     */
    private boolean checkSeed(long seed){
        boolean good = seedEntryFormat.testWidth(Long.toString(seed));
        directBut.setEnabled(good);
        indirectBut.setEnabled(good);
        return good;
    }

    /**
     * Builds an HTML tooltip from the polynomial bits. The width gives the leading term, which is
     * not stored in the value. For example, width 4 and 0x3 give x<sup>4</sup> + x<sup>1</sup> +
     * 1.
     */
    private void createPolynomialEquation(long poly){
        // Filters are resized first so they match the width used for the equation.
        handlePolyWidthSelection();
        if (poly > 0){
            StringBuilder polyEq = new StringBuilder();
            int idx = (Integer)polyWidthSpin.getValue();
            // A value wider than the chosen width gets an error tooltip in place of an equation.
            if (Binary.getBitWidth((int)poly) > idx){
                polyEntry.setToolTipText("Eror: Make sure that the polunimial bit width is greater than the assigned value");
                return;
            }
            polyEq.append("<html>");
            polyEq.append(getExponent(idx));

            // Walks from bit width-1 down to bit 0, adding a term for each set bit; bit 0 is
            // written as 1 by getExponent.
            for (idx--; idx >= 0; idx--){
                long mask = 1;
                mask <<= idx;
                if ((poly & mask) == mask){
                    polyEq.append(" + ");
                    polyEq.append(getExponent(idx));
                }
            }
            polyEq.append("</html>");
            polyEntry.setToolTipText(polyEq.toString());
        }else{
            // Zero or negative values clear the tooltip, since they have no terms to show.
            polyEntry.setToolTipText("");
        }
    }
    
    /**
     * Turns an exponent into a superscripted x term; zero gives the constant 1.
     */
    private String getExponent(int ex){
        if (ex > 0){
            return String.format("x<sup>%d</sup>", ex);
        }
        return "1";
    }

    /**
     * Handles Compute, the reverse checkbox and the two seed radio buttons. Compute returns at
     * once. The other sources fall through to the seed mode check, which returns unless the
     * selected mode differs from indirectSeed.
     */
    public void actionPerformed(ActionEvent e){
        if (e.getSource().equals(crcCalComputeBut)){
            // The data words come from the data width, the same sequence handleDataSequenceFormat
            // shows; the XOR is read from its field on each Compute.
            int [] data = CRCDataSequence.get((Integer)dataWidthSpin.getValue());
            crcCalculation.setXOR((int)Seed.parseSeed(xorEntry.getText()));
            int crcResult = crcCalculation.compute(data);
            crcResultField.setText(String.format("0x%X", crcResult));
            return;
        }else if (e.getSource().equals(reverseCRCResultBut)){
            crcCalculation.setReverse(reverseCRCResultBut.isSelected());
            clearCalculatedResult();
        }

        if (indirectSeed == indirectBut.isSelected()){
            return;
        }
        String setting;
        // Converts the seed now in the field into the newly selected form, reports the mode and
        // the converted seed, and writes the result back in the same notation as before, as
        // detected by getSeedType.
        long seed = Seed.parseSeed(seedEntry.getText());
        long poly = Polynomial.parsePolynomial(polyEntry.getText());
        if (indirectBut.isSelected()){
            seed = calculateIndirectSeed(seed, poly);
            setting = "indirect";
            indirectSeed = true;
        }else{
            seed = calculateDirectSeed(seed, poly);
            setting = "direct";
            indirectSeed = false;
        }
        fireViewerEvent("initEvent", "seedType", setting);
        fireViewerEvent("initEvent", "seed", String.format("0x%X", seed));
        crcCalculation.setSeed((int)seed);
        clearCalculatedResult();
        String seedText = Seed.getSeedText(seed, Seed.getSeedType(seedEntry.getText()));
        seedEntry.setText(seedText);
    }

    /**
     * Turns a direct seed into its indirect form by running width steps of a right-shifting
     * register. Each step XORs in the polynomial if bit 0 is set, shifts right, and puts that bit
     * back at bit width-1. For example, width 4, polynomial 0x3 and seed 0x1 give 0x9, 0xD, 0xF,
     * then 0xE.
     */
    private long calculateIndirectSeed(long directSeed, long poly){

        int width = (Integer)(polyWidthSpin.getValue());
        long mask = 1;
        mask <<= (width-1);
        for (int i = 0; i < width; i++){

            int lsb = (int)directSeed & 1;
            if (lsb == 1){
                directSeed ^= poly;
            }
            directSeed >>= 1;
            // Clears bit 31 and everything above it after the shift, keeping the register within
            // 31 bits before the top bit is reinserted.
            directSeed &= 0x7FFFFFFF;
            if (lsb == 1){
                directSeed |= mask;
            }
        }
        return directSeed;
    }
    
    /**
     * Inverse of calculateIndirectSeed: width left shifts, XORing the polynomial whenever bit
     * width-1 was set before the shift, then masking to width bits. Continuing the example, 0xE
     * becomes 0x1F, 0x3D, 0x79, 0xF1, and masking with 0xF gives 0x1.
     */
    private long calculateDirectSeed(long indirectSeed, long poly){
        int width = (Integer)(polyWidthSpin.getValue());
        long mask = 1;
        mask <<= (width-1);
        
        for (int i = 0; i < width; i++){
            // The test reads bit width-1 before the shift; bits carried above the width are
            // removed only by the final mask.
            int msb = (int)mask & (int)indirectSeed;
            indirectSeed <<= 1;
            if (msb == (int)mask){
                indirectSeed ^= poly;
            }
        }
        // Spreads the top bit down to bit 0 to build a width-bit mask, for example 0x8 becomes 0xF
        // for width 4.
        long seedMask = 0;
        while(mask != 0){
            seedMask |= mask;
            mask >>= 1;
            mask &= 0x7FFFFFFF;
        }
        return indirectSeed & seedMask;
    }

    /**
     * Gives the model the data width and shows the first two words of the test sequence, padded to
     * bits/8+1 hex digits: 8 or 15 bits give two digits, 16 bits give three, and 1 bit gives one.
     * The sequence needs at least two entries.
     */
    private void handleDataSequenceFormat(int dataSeqBits){
        crcCalculation.setDataBitWidth(dataSeqBits);
        int [] seq = CRCDataSequence.get(dataSeqBits);
        dataSeqBits /= 8;
        dataSeqBits++;
        String format = "0x%0" + dataSeqBits + "X, 0x%0" + dataSeqBits + "X";
        dataSequenceField.setText(String.format(format, seq[0], seq[1]));
        clearCalculatedResult();
    }

    /**
     * Writes the prompt shown whenever any CRC input changes, so an old result is never read as
     * current.
     */
    private void clearCalculatedResult(){
        crcResultField.setText("Click to Compute -->");
    }

    /**
     * Handles spinner value changes, both arrow clicks and programmatic setValue calls. Data width
     * updates the sequence and reports CRCDLEN; polynomial width updates the model and the filters
     * and reports CRCPLEN. Both report width minus one in hex.
     */
    public void stateChanged(ChangeEvent e){
        Object source = e.getSource();
        String setting;
        if (source.equals(dataWidthSpin)){
            int value = (Integer)dataWidthSpin.getValue();
            handleDataSequenceFormat(value);
            value--;
            setting = String.format("0x%X", value);
            fireViewerEvent("initEvent", "CRCDLEN", setting);
        }else if (source.equals(polyWidthSpin)){
            int value = (Integer)polyWidthSpin.getValue();
            crcCalculation.setPolynomialWidth(value);
            clearCalculatedResult();
            value--;
            setting = String.format("0x%X", value);
            fireViewerEvent("initEvent", "CRCPLEN", setting);
            handlePolyWidthSelection();
        }

        // A width change can make the current seed fit or stop fitting, so the radio buttons are
        // re-enabled or disabled to match before the warnings are rebuilt.
        if (!seedEntry.getText().equals("")){
            checkSeed(Seed.parseSeed(seedEntry.getText()));
        }
        handleWarningAlerts();
    }
    
     
    /**
     * Builds a label such as "User needs to initialize:$TMR2$" for the chosen trigger's timer, or
     * clears the label when module is null.
     */
    void displayMessage() {
        StringBuilder str = new StringBuilder ("User needs to initialize:$");
        if (module != null)
        {
        str.append(module);
        str.append("$");
        }
        if (module != null)
            super.setUsingModuleLabel(str.toString());
        else
            super.setUsingModuleLabel(null);
    }
    
    /**
     * Maps an overflow or postscaled trigger name to its timer, for example "TMR6_postscaled"
     * gives "TMR6". Any other name returns null, so no module label is shown.
     */
    String selectModuleName(String triggerInput) {
        String moduleName = null;
        if (triggerInput.equals("TMR0_Overflow")) {
            moduleName = "TMR0";
        }
        if (triggerInput.equals("TMR1_Overflow")) {
            moduleName = "TMR1";
        }
        if (triggerInput.equals("TMR3_Overflow")) {
            moduleName = "TMR3";
        }
        if (triggerInput.equals("TMR5_Overflow")) {
            moduleName = "TMR5";
        }
        if (triggerInput.equals("TMR6_postscaled")) {
            moduleName = "TMR6";
        }
        if (triggerInput.equals("TMR4_postscaled")) {
            moduleName = "TMR4";
        }
        if (triggerInput.equals("TMR2_postscaled")) {
            moduleName = "TMR2";
        }
        return moduleName;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private WideComboBox AugmentCbo;
    private JCheckBox CRCinterruptChk;
    private JComboBox DataTrigInputCbo;
    private JComboBox MemAcccessModeCbo;
    private JPanel ScannerPanel;
    private JCheckBox ScannerinterruptChk;
    private JCheckBox chkCRCEnable;
    private JCheckBox chkIntrManagment;
    private JCheckBox chkScannerEnable;
    private JButton crcCalComputeBut;
    private JTextField crcResultField;
    private JTextField dataSequenceField;
    private JComboBox dataShiftDirCbo;
    private JSpinner dataWidthSpin;
    private JRadioButton directBut;
    private JRadioButton indirectBut;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JTextField polyEntry;
    private JLabel polyLbl;
    private JLabel polyWidthLbl;
    private JSpinner polyWidthSpin;
    private JComboBox predefinedCbo;
    private JLabel predefinedLbl;
    private JCheckBox reverseCRCResultBut;
    private JTextField seedEntry;
    private ButtonGroup seedGroup;
    private JComboBox seedShiftDirCbo;
    private JPanel settings;
    private JCheckBox usePredefinedPoly;
    private JTextField xorEntry;
    // End of variables declaration//GEN-END:variables
}
