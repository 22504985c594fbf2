package talnerix;

import com.microchip.mplab.modules.pcg.core.ModeContainer;
import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.ModuleMode;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Interrupt;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.elements.SaveConfigurationData;
import com.microchip.mplab.modules.pcg.core.events.ModuleEvent;
import com.microchip.mplab.modules.pcg.core.events.ModuleEventListener;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEventListener;
import com.microchip.mplab.modules.pcg.core.models.ModuleConfigurationModel;
import com.microchip.mplab.modules.pcg.core.utils.Pair;

import java.util.HashMap;
import java.util.Iterator;

/**
 *
 * This class is an implementation class for a MHC/PIC32 Configuration Module.
 *
 * Its function is to store the user settings, generate necessary files and/or
 * configuration code, and engage with the MHC software to implement the user
 * settings.
 */
public class Math_progcrcv4CrcMode extends ModuleMode implements ViewerEventListener, ModuleEventListener
{

	/**
	 * Viewer event types handled in viewerChanged.
	 */
	public static final String INITIALIZER_EVENT = "initEvent";
	public static final String CRC_INTERRUPT_EVENT = "crcinterruptEvent";
	public static final String SCANNER_INTERRUPT_EVENT = "scannerinterruptEvent";
	public static final String WARNING_EVENT = "warningEvent";
	// Event types for either a warning or an interrupt
	public static final String ADD = "add";
	public static final String DELETE = "delete";

	public static final String CRC_INTERRUPT_ALIAS = "CRCI";
	public static final String CRC_INTERRUPT_DISPLAY = "CRC Interrupt";
	public static final String CRC_INTERRUPT_FUNCTION_NAME = "CRCISR";
	public static final String SCANNER_INTERRUPT_ALIAS = "SCANI";
	public static final String SCANNER_INTERRUPT_DISPLAY = "Scanner Interrupt";
	public static final String SCANNER_INTERRUPT_FUNCTION_NAME = "ScannerISR";

	private Math_progcrcv4CrcModeViewer viewer;
	private CRCModuleModel model;
	private boolean codeGenerated;
	// Maps initializer index to a hashmap that has an integer key representing a particular alert created by that initializer
	private HashMap<Integer, HashMap<Integer, String>> warningMap = new HashMap<>();

	/**
	 * Constructor
	 *
	 * @param moduleBase The module base for the module
	 *
	 */
	public Math_progcrcv4CrcMode(Module moduleBase)
	{
		super(moduleBase, "CRC");
		// The module id is only the trailing digits of the name (e.g. MATH_PROGCRCV4_CRC to 4)
		model = new CRCModuleModel("CRC", getModuleName().replaceAll("[aA-zZ]", ""));
	}

	/**
	 * The module base will call this method when a pin is allocated. If the
	 * module needs to manage validation of the pin usage it will store the pin
	 * in a field and return the pin name, otherwise it will return null.
	 *
	 * @param pin The pin for the module to store
	 * @return The pin name.
	 */
	@Override
	public String pinAllocated(Pin pin)
	{
		// This module does not use any pins
		return null;
	}

	/**
	 * The module base will call this method when a pin is allocated elsewhere.
	 * If the module has stored the pin it will remove it from the field, since
	 * it is no longer used.
	 */
	@Override
	public void pinDeallocated(Pin pin)
	{
		// This module does not use any pins
	}

	/**
	 * This method handles addition of an initializer to the viewer and the
	 * model using the provided name.
	 *
	 * @param name The name to provide to the initializer.
	 */
	private void addNewInitializer(String name)
	{
		ModuleData moduleData = super.getModuleData();
		CRCInitializer init = new CRCInitializer(name);
		init.initialize(moduleData);

		model.addInitializer(init);
		// The new initializer is appended, so the last index selects it.
		model.setSelectedInitializer(model.getInitializers().size() - 1);
	}

	/**
	 * This method updates the viewer to display the settings of the current
	 * initializer.
	 */
	private void displayCurrentInitializerSettings()
	{
		int selectedInitializerIndex = model.getSelectedInitializerIndex();
		viewer.displayCurrentInitializerSettings(selectedInitializerIndex, (CRCInitializer)model.getSelectedInitializer());
	}

	@Override
	public ModeContainer getViewer()
	{
		return viewer;
	}

	// This method is called when a mode is chosen from the drop down menu. It is also called again if a mode change in the drop down menu is made.
	@Override
	public void enableMode()
	{

		// Guarantees at least one initializer before the viewer is built and the selection is
		// displayed.
		if(model.getInitializers().isEmpty())
		{
			addNewInitializer("InitializerDefault");
		}
		ModuleData data = super.getModuleData();
		// Stuff for all our drop down menus
		viewer = new Math_progcrcv4CrcModeViewer(model.getInitializers(), data.getSettingByAlias("SCANMODE"), data.getSettingByAlias("SCANTSEL"), data.getSettingByAlias("CRCACCM"));

		viewer.setName(getModuleName()); // Set name for viewer. Used by tabs view
		viewer.addViewerListener(this);
		displayCurrentInitializerSettings();

		// Register the CRC Interrupt if the model already uses it
		boolean useCRCInterrupt = model.usesInterrupt(CRC_INTERRUPT_ALIAS);
		if(useCRCInterrupt)
		{
			addToIntSrcList(CRC_INTERRUPT_ALIAS, CRC_INTERRUPT_DISPLAY, CRC_INTERRUPT_FUNCTION_NAME);
		}
		// Set check box cause if loading we might not have default check box settings
		viewer.setCRCInterrupt(useCRCInterrupt);
		// Register the Scanner Interrupt if the model already uses it
		boolean useScannerInterrupt = model.usesInterrupt(SCANNER_INTERRUPT_ALIAS);
		if(useScannerInterrupt)
		{
			addToIntSrcList(SCANNER_INTERRUPT_ALIAS, SCANNER_INTERRUPT_DISPLAY, SCANNER_INTERRUPT_FUNCTION_NAME);
		}
		// Set check box cause if loading we might not have default check box settings
		viewer.setScannerInterrupt(useScannerInterrupt);
	}

	@Override
	public void additionalActions()
	{
		// Listen for PCG events
		PCGManager.getManager().addPCGListener(this);
		// Mark this module for code generation
		addToGenerateList();
		// Bring this module's editor into focus
		needsFocus();
	}

	// This method is called when either a mode is changed in the drop down menu or the user closes the editors window.
	@Override
	public void cleanUp()
	{
		// cleans up viewer if it exists
		if(viewer != null)
		{
			viewer.cleanUp();
		}
		// cleans up model if it exists
		if(model != null)
		{
			model.cleanUp();
		}
	}

	@Override
	public SaveConfigurationData getSaveConfiguration()
	{
		CRCInitializer init = (CRCInitializer)model.getSelectedInitializer();
		SaveConfigurationData retVal = new SaveConfigurationData(model.getInitializers());
		// Store whether each interrupt is used
		retVal.addSetting(CRC_INTERRUPT_ALIAS, Boolean.toString(model.usesInterrupt(CRC_INTERRUPT_ALIAS)));
		retVal.addSetting(SCANNER_INTERRUPT_ALIAS, Boolean.toString(model.usesInterrupt(SCANNER_INTERRUPT_ALIAS)));

		String augument = init.getOptionByAlias("CRCACCM");
		// The augmentation flag depends on this exact option text; any other text clears it.
		if(augument.equals("data augmented with 0's"))
		{
			model.setAugumentation(true);
		}
		else
		{
			model.setAugumentation(false);
		}

		int width = init.getDataWidth();
		// Widths above 8 set the flag to true.
		if(width > 8)
		{
			model.setDataWidth(true);
		}
		else
		{
			model.setDataWidth(false);
		}

		// Clamp the data and polynomial length settings to their 4-bit maximum
		String widthString = init.getOptionByAlias("CRCDLEN");
		// Throws NumberFormatException if the option lacks the "0x" prefix.
		int length = (int)Hexadecimal.parseHexadecimal(widthString);
		if(length > 0xF)
		{
			init.setOptionByAlias("CRCDLEN", "0xF");
		}

		widthString = init.getOptionByAlias("CRCPLEN");
		length = (int)Hexadecimal.parseHexadecimal(widthString);
		if(length > 0xF)
		{
			init.setOptionByAlias("CRCPLEN", "0xF");
		}
		return retVal;
	}

	@Override
	public String getConfigurationDescription()
	{
		return getModeName();
	}

	@Override
	public void codeGenerationSuccessful()
	{
		// Remove the module from the generate list until a setting changes again
		removeFromGenerateList();
		codeGenerated = true;
	}

	@Override
	public void codeGenerationFailed()
	{
		// Leave module on generate list to allow another attempt to save.
	}


	@Override
	public ModuleConfigurationModel getDataModel()
	{
		return model;
	}

	/** This method is called after module library gets enabled and a
	 *  MHC session is loaded with configuration data for module(s). The
	 *  initializers and interrupt settings are rebuilt from the given data.
	 *
	 *  If returns null, it assumes everything is loaded OK. If it returns a
	 *  String, it gives up the reading process and the given string is written
	 *  in the MHC log tab.
	 *
	 * @param data The reloaded configuration data.
	 * @return null when loading succeeded.
	 */
	@Override
	public String reloadConfiguration(ReloadModuleData data)
	{
		// Ensures all our important data gets saved in our initializers

		Iterator<ReloadModuleData.ReloadedInitializer> initializers = data.getInitializersIterator();
		ModuleData moduleData = super.getModuleData();
		while(initializers.hasNext())
		{
			ReloadModuleData.ReloadedInitializer next = initializers.next();
			// Reloaded initializers are appended after any that already exist in the model.
			CRCInitializer init = new CRCInitializer(next.getName()); // We set the name because we are loading it from a previous session and shouldn't change it
			init.setComment(next.getComment()); // Make sure the comment is properly loaded
			init.reload(moduleData, next);
			model.addInitializer(init);
		}
		String interruptSetting = data.getOtherSettingOption(CRC_INTERRUPT_ALIAS);
		// A missing setting counts as false.
		if(interruptSetting != null && Boolean.parseBoolean(interruptSetting))
		{
			model.addUsedInterrupt(getModuleData().getInterrupt(CRC_INTERRUPT_ALIAS));
		}
		interruptSetting = data.getOtherSettingOption(SCANNER_INTERRUPT_ALIAS);
		if(interruptSetting != null && Boolean.parseBoolean(interruptSetting))
		{
			model.addUsedInterrupt(getModuleData().getInterrupt(SCANNER_INTERRUPT_ALIAS));
		}

		return null;
	}

	/** This method will be called at the time of
	 * code generation (which is automatically done
	 * by the MHC software).
	 *
	 * @return the path of the C source template.
	 */
	@Override
	public String getCTemplate()
	{
		return "/talnerix/templates/template_c.c";
	}

	/** This method will be called at the time of
	 * code generation (which is automatically done
	 * by the MHC software).
	 *
	 * @return the path of the C header template.
	 */
	@Override
	public String getHTemplate()
	{
		return "/talnerix/templates/template_h.h";
	}

	// This method is called when PCG saves the ECF file or launches code download
	@Override
	public void pcgSettingChanged(PCGEvent evt)
	{
	}

	/**
	 * This method handles changes to the viewer by choosing what to do based on
	 * whether the event was a settings change or an initializer change or an
	 * action.
	 *
	 * @param ve The ViewerEvent that was fired.
	 */
	@Override
	public void viewerChanged(ViewerEvent ve)
	{
		String property = ve.getProperty().toString();
		String type = ve.getType();
		if(type.equals("action"))
		{
			viewerAction(ve);
		}
		else if(type.equals("setting"))
		{
			viewerSetting(ve);
		}
		else if(type.equals(INITIALIZER_EVENT))
		{
			viewerInitializationSetting(ve);
		}
		else if(type.equals(CRC_INTERRUPT_EVENT))
		{
			Interrupt interrupt = getInterrupt(CRC_INTERRUPT_ALIAS); //CRC Interrupt
			if(ve.getProperty().equals(ADD))
			{
				addToIntSrcList(CRC_INTERRUPT_ALIAS, CRC_INTERRUPT_DISPLAY, CRC_INTERRUPT_FUNCTION_NAME);
			}
			else
			{
				// Any property other than ADD removes the interrupt.
				removeFromIntSrcList(interrupt.getName());
			}
		}
		else if(type.equals(SCANNER_INTERRUPT_EVENT))
		{
			Interrupt interrupt = getInterrupt(SCANNER_INTERRUPT_ALIAS); //Scanner Interrupt
			if(ve.getProperty().equals(ADD))
			{
				addToIntSrcList(SCANNER_INTERRUPT_ALIAS, SCANNER_INTERRUPT_DISPLAY, SCANNER_INTERRUPT_FUNCTION_NAME);
			}
			else
			{
				removeFromIntSrcList(interrupt.getName());
			}
		}
		else if(type.equals(WARNING_EVENT))
		{
			viewerWarningSetting(ve);
		}
		// Switching the selected initializer changes no setting, so it does not queue code
		// generation again.
		if(codeGenerated && !property.equals("initializerChanged"))
		{
			codeGenerated = false;
			addToGenerateList();
		}
	}

	/**
	 * This method handles viewer changes from actions.
	 *
	 * @param ve The ViewerEvent that was fired.
	 */
	private void viewerAction(ViewerEvent ve)
	{
		String property = ve.getProperty().toString();
		// Ensures adding an initializer results in that initializer being displayed
		if(property.equals("addInitializer"))
		{
			addNewInitializer(Initializer.getInitializerUniqueName("InitializerNew", model.getInitializers()));
			displayCurrentInitializerSettings();
		}
		// Ensures removing an initializer results in the newly selected initializer being displayed
		else if(property.equals("removeInit"))
		{
			// Warnings are keyed by index, so they must be cleared while the index still names the
			// initializer being removed.
			removeInitializerWarnings(model.getSelectedInitializerIndex());
			model.removeSelectedInitializer();
			displayCurrentInitializerSettings();
		}
		else if(property.equals("initializerChanged"))
		{
			int selectedInitializerIndex = (Integer)ve.getValue();
			model.setSelectedInitializer(selectedInitializerIndex);
			displayCurrentInitializerSettings();
		}
		else if(property.equals("initializerNameChanged"))
		{
			model.setSelectedInitializerName(ve.getValue().toString());
			// The alerts are reported again so that their text carries the new name.
			changeInitializerWarningName(model.getSelectedInitializerIndex());
		}
		else if(property.equals("initializerComment"))
		{
			model.setSelectedInitializerComment(ve.getValue().toString());
		}
	}

	/**
	 * This method handles setting changes from the viewer.
	 *
	 * @param ve The ViewerEvent fired from the viewer.
	 */
	private void viewerSetting(ViewerEvent ve)
	{
		String property = ve.getProperty();
		String option = ve.getValue().toString();
		model.updateSelectedInitializer(property, option);
	}

	/**
	 * This method handles setting changes for the selected initializer from
	 * the viewer.
	 *
	 * @param ve The ViewerEvent from the view.
	 */
	private void viewerInitializationSetting(ViewerEvent ve)
	{
		CRCInitializer init = (CRCInitializer)model.getSelectedInitializer();
		init.setInitializerSettings(ve.getProperty(), ve.getValue().toString());
	}

	/**
	 * This method handles viewer warnings in which the fired event contains an
	 * integral pair. If the property is ADD then the warning is stored in the
	 * module and reported using Module.reportAlert. Otherwise a warning that
	 * the module has already stored and reported is removed.
	 *
	 * @param ve The ViewerEvent fired from the view.
	 */
	private void viewerWarningSetting(ViewerEvent ve)
	{
		@SuppressWarnings("unchecked")
		Pair<Integer, String> warning = (Pair<Integer, String>)ve.getValue();
		int selectedInitializer = model.getSelectedInitializerIndex();

		int warningID = warning.getValue1(); // This is the warning code
		String warningString = (model.getSelectedInitializer().getCustomName() + ": " + warning.getValue2()); // This is the actual String
		// The initializer index sits above the low 8 bits, e.g. index 2 with warning 5 gives
		// 0x205; warning codes above 0xFF would collide.
		int alertID = (selectedInitializer << 8) | warningID;

		// Any property other than "add" is handled as a delete.
		if(ve.getProperty().equals("add"))
		{
			HashMap<Integer, String> initWarningMap;
			if(warningMap.containsKey(selectedInitializer))
			{
				initWarningMap = warningMap.get(selectedInitializer);
			}
			else
			{
				initWarningMap = new HashMap<>();
				warningMap.put(selectedInitializer, initWarningMap);
			}
			// Adding the same warning twice reports it again and overwrites the stored text.
			reportAlert(alertID, warningString);
			initWarningMap.put(alertID, warning.getValue2());
		}
		else
		{
			if(warningMap.containsKey(selectedInitializer))
			{
				HashMap<Integer, String> initWarningMap = warningMap.get(selectedInitializer);
				if(initWarningMap.containsKey(alertID))
				{
					removeAlert(alertID);
					initWarningMap.remove(alertID);
				}
			}
		}
	}

	/**
	 * This method removes all warnings for the initializer with the given
	 * initializer index. The warnings of later initializers move down one
	 * index with them.
	 *
	 * @param initIdx The initializer index to remove all warnings from.
	 */
	private void removeInitializerWarnings(int initIdx)
	{
		if(warningMap.containsKey(initIdx))
		{
			HashMap<Integer, String> initWarningMap = warningMap.remove(initIdx);
			for(Integer alertID : initWarningMap.keySet())
			{
				removeAlert(alertID);
			}
		}
		for(int idx = initIdx + 1; idx < model.getInitializers().size(); idx++)
		{
			HashMap<Integer, String> initWarningMap = warningMap.remove(idx);
			if(initWarningMap != null)
			{
				HashMap<Integer, String> movedWarningMap = new HashMap<>();
				String initName = model.getInitializers().get(idx).getCustomName() + ": ";
				for(Integer alertID : initWarningMap.keySet())
				{
					int movedAlertID = alertID - (1 << 8);
					removeAlert(alertID);
					reportAlert(movedAlertID, initName + initWarningMap.get(alertID));
					movedWarningMap.put(movedAlertID, initWarningMap.get(alertID));
				}
				warningMap.put(idx - 1, movedWarningMap);
			}
		}
	}

	/**
	 * This method updates all warnings for the initializer with the given
	 * initializer index. This method is called whenever an initializer name is
	 * changed.
	 *
	 * @param initIdx The initializer index to update all warnings for.
	 */
	private void changeInitializerWarningName(int initIdx)
	{
		if(warningMap.containsKey(initIdx))
		{
			HashMap<Integer, String> initWarningMap = warningMap.get(initIdx);
			String initName = model.getSelectedInitializer().getCustomName() + ": ";
			for(Integer alertID : initWarningMap.keySet())
			{
				removeAlert(alertID);
				reportAlert(alertID, initName + initWarningMap.get(alertID));
			}
		}
	}

	@Override
	public void moduleChanged(ModuleEvent me)
	{
	}
}
