/*
 * Holds the CRC and scanner settings for this generator in three places: register interfaces added
 * from the module data, options set by alias, and named additional settings for seed and
 * polynomial choices. initialize builds a default state, while reload adds the same eight
 * registers and then copies every option and additional setting from the reloaded data.
 * setInitializerSettings routes a setting name to its setter, and the getters read back from the
 * same stores. The width options hold the register value, one less than the real width, and the
 * int setters and getters convert between the two.
 */
package talnerix;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;

import java.util.Iterator;

/* Used for creating and parsing the appplication-specific XML 
 * initialization data for this PCG providing intialization data for
 * the drivers
 */
public class CRCInitializer extends Initializer {

    /**
     * Names of additional settings; setInitializerSettings matches incoming names against these
     * exact strings, so the spelling here must match what callers pass.
     */
    public static final String SEED_SETTING = "seed";
    public static final String SEED_INIT = "0";
    
    /**
     * Seed type is either "direct" or "indirect"; isSeedDirect tests only for "direct", so any
     * other stored value counts as indirect.
     */
    public static final String SEED_TYPE_SETTING = "seedType";
    public static final String SEED_SHIFT_DIRECTION = "seedShiftDirection";
    public static final String SEED_TYPE_DIRECT = "direct";
    public static final String SEED_TYPE_INDIRECT = "indirect";
    public static final String SEED_TYPE_INIT = SEED_TYPE_DIRECT;

    /**
     * Stored as text; usePreDefinedPolynomial turns it into a boolean, so only a case-insensitive
     * "true" enables it.
     */
    public static final String USE_PRE_DEFINED_POLY_SETTING = "usePreDefinedPolynomail";
    public static final String USE_PRE_DEFINED_POLY_INIT = "false";

    public static final String PRE_DEFINED_POLY_SETTING = "preDefinedPolynomail";
    public static final String PRE_DEFINED_POLY_INIT = "CRC-8";

    public static final String POLYNOMIAL_SETTING = "polynomial";
    public static final String POLNOMAIL_INIT = "1";

    /**
     * Register aliases passed to ModuleData.getRegisterByAlias; initialize and reload add these
     * same eight registers.
     */
    public static final String CRCCON1_REG_ALIAS = "CRCCON1";
    public static final String CRCCON0_REG_ALIAS = "CRCCON0";
    public static final String CRCXORL_REG_ALIAS = "CRCXORL";
    public static final String CRCXORH_REG_ALIAS = "CRCXORH";
    public static final String CRCACCL_REG_ALIAS = "CRCACCL";
    public static final String CRCACCH_REG_ALIAS = "CRCACCH";
    
    public static final String SCANCON0_REG_ALIAS = "SCANCON0";
    public static final String SCANTRIG_REG_ALIAS = "SCANTRIG";

    /**
     * Option aliases for the data and polynomial lengths; the stored value is the width minus one,
     * as the int setters and getters handle.
     */
    public final static String DLEN_OPTION_ALIAS = "CRCDLEN";
    public final static String PLEN_OPTION_ALIAS = "CRCPLEN";
    
    /**
     * The value given to the CRC enable option in initialize.
     */
    public final static String CRCEN_OPTION_ALIAS = "CRCEN";
    public final static String CRCEN_OPTION_SETTING = "enabled";
    
    /**
     * Holds the accumulator mode option text; setAccumulator stores whatever it is given under
     * ACCM_OPTION_ALIAS.
     */
    public final static String ACCM_OPTION_ALIAS = "CRCACCM";
    public final static String ACCM_OPTION_SETTING = "Data not augmented with 0's";
    public final static String SHIFTM_OPTION_ALIAS = "CRCSHIFTM";
    public final static String CRC_OPTION_SETTING = "enabled";
    
    /**
     * initialize turns the scanner on with this value.
     */
    public final static String SCANEN_OPTION_ALIAS = "SCANEN";
    public final static String SCANEN_OPTION_SETTING = "enabled";
    
    /**
     * initialize applies the "not affected" value; the "overridden" value is the other choice for
     * this option.
     */
    public final static String SCANINTM_OPTION_ALIAS = "SCANINTM";
    public final static String SCANINTM_OPTION_SETTING_ENABLED = "overridden";
    public final static String SCANINTM_OPTION_SETTING_DISABLED = "not affected";
    
    /**
     * Scanner trigger and memory access mode aliases have no default here; they change only
     * through setInitializerSettings or reload.
     */
    public final static String SCANMODE_OPTION_ALIAS = "SCANMODE";
    
    public final static String SCANTSEL_OPTION_ALIAS = "SCANTSEL";
    
    public CRCInitializer(String name) {
        super(name);
    }
    /**
     * Sets up a new configuration: adds the eight register interfaces, writes defaults for seed,
     * seed type and polynomial choices, copies the data shift direction into the seed direction,
     * and enables the CRC and scanner.
     */
    @Override
    public void initialize(ModuleData moduleData){
    	//create and add the register and option initializers
    	add(moduleData.getRegisterByAlias( CRCCON0_REG_ALIAS ).getRegisterInterface());
                
        add(moduleData.getRegisterByAlias( CRCCON1_REG_ALIAS ).getRegisterInterface());

        add(moduleData.getRegisterByAlias( CRCXORL_REG_ALIAS ).getRegisterInterface());

        add(moduleData.getRegisterByAlias( CRCXORH_REG_ALIAS ).getRegisterInterface());

        add(moduleData.getRegisterByAlias( CRCACCL_REG_ALIAS ).getRegisterInterface());

        add(moduleData.getRegisterByAlias( CRCACCH_REG_ALIAS ).getRegisterInterface());

        add(moduleData.getRegisterByAlias( SCANCON0_REG_ALIAS ).getRegisterInterface());

        add(moduleData.getRegisterByAlias( SCANTRIG_REG_ALIAS ).getRegisterInterface());
                
        
        //create the settings specific to this PCG
        setAdditionalSetting(SEED_SETTING, SEED_INIT);
        // Seed type starts as direct, with no predefined polynomial, so the polynomial text
        // setting is the one that applies.
        setAdditionalSetting(SEED_TYPE_SETTING, SEED_TYPE_INIT);
        setAdditionalSetting(USE_PRE_DEFINED_POLY_SETTING, USE_PRE_DEFINED_POLY_INIT);
        setAdditionalSetting(PRE_DEFINED_POLY_SETTING, PRE_DEFINED_POLY_INIT);
        setAdditionalSetting(POLYNOMIAL_SETTING, POLNOMAIL_INIT);

        
        // Seed direction should inititaly be the same the Data Direction
        String seedDir = getOptionByAlias(SHIFTM_OPTION_ALIAS);
        // The seed direction is taken from the CRCSHIFTM option as it stands at this point, so
        // seed and data start in the same shift direction.
        setAdditionalSetting(SEED_SHIFT_DIRECTION, seedDir);
        
        setOptionByAlias(CRCEN_OPTION_ALIAS, CRCEN_OPTION_SETTING);
        
        setOptionByAlias(SCANEN_OPTION_ALIAS, SCANEN_OPTION_SETTING);
        // Scanner interrupt handling starts as "not affected" rather than "overridden".
        setOptionByAlias(SCANINTM_OPTION_ALIAS, SCANINTM_OPTION_SETTING_DISABLED);
    }

    /**
     * Restores a saved configuration: the register interfaces are added first, then every saved
     * option and additional setting is written over them, so saved values win over any value the
     * registers bring.
     */
    @Override
    public void reload(ModuleData moduleData, ReloadModuleData.ReloadedInitializer reloadData){
        //create and add the register and option initializers
        add(moduleData.getRegisterByAlias( CRCCON0_REG_ALIAS ).getRegisterInterface());

        add(moduleData.getRegisterByAlias( CRCCON1_REG_ALIAS ).getRegisterInterface());

        add(moduleData.getRegisterByAlias( CRCXORL_REG_ALIAS ).getRegisterInterface());

        add(moduleData.getRegisterByAlias( CRCXORH_REG_ALIAS ).getRegisterInterface());

        add(moduleData.getRegisterByAlias( CRCACCL_REG_ALIAS ).getRegisterInterface());

        add(moduleData.getRegisterByAlias( CRCACCH_REG_ALIAS ).getRegisterInterface());

        add(moduleData.getRegisterByAlias( SCANCON0_REG_ALIAS ).getRegisterInterface());

        add(moduleData.getRegisterByAlias( SCANTRIG_REG_ALIAS ).getRegisterInterface());        
        
        // copy registers and options
        
        Iterator<String> optionNames = reloadData.getSettings();
        // Each saved option is written back under its own name through setOption, not by alias.
        while(optionNames.hasNext()){
            String name = optionNames.next();

            setOption(name, reloadData.getOption(name));
        }
        
        // Additional settings are copied under their saved names, including any name this class
        // does not define.
        Iterator<String> additionalSettingNames = reloadData.getAdditionalSettings();
        while(additionalSettingNames.hasNext()){
            String addSett = additionalSettingNames.next();
            String optionValue = reloadData.getAdditionalSetting(addSett);
            setAdditionalSetting(addSett, optionValue);
        }
    }

    /**
     * Dispatches one setting by name to its setter; names that match none of the branches are
     * ignored without error.
     */
    public void setInitializerSettings(String option, String setting){

        // Seed, polynomial, seed type and predefined polynomial choices go to additional settings,
        // while the alias branches below go to register options.
        if(option.equals(SEED_SETTING)){
            
            setSeedSetting(setting);
        }
        else if(option.equals(POLYNOMIAL_SETTING)){
            
            setPolynomialSetting(setting);
        }
        else if(option.equals(SEED_TYPE_SETTING)){
            
            setSeedTypeSetting(setting);
        }
        
        else if(option.equals(USE_PRE_DEFINED_POLY_SETTING)){
            
            setUsePreDefinedPolynomialSetting(setting);
        }
        else if(option.equals(PRE_DEFINED_POLY_SETTING)){
            
            setPreDefinedPolynomialSetting(setting);
        }

        else if(option.equals(PLEN_OPTION_ALIAS)){
            
            // The String form is used here, so the value is stored unchanged and must already be
            // the register value, one less than the width.
            setPolynomialWidth(setting);
        }
        
        else if(option.equals(DLEN_OPTION_ALIAS)){
            
            setDataWidth(setting);
        }       

        else if(option.equals(SHIFTM_OPTION_ALIAS)){
            
            // Changing the data direction here does not update the seed direction, which keeps its
            // own additional setting.
            setDataShiftDirection(setting);
        }
        
        else if(option.equals(SEED_SHIFT_DIRECTION)){
            
            setSeedShiftDirection(setting);
        }
        
        else if(option.equals(ACCM_OPTION_ALIAS)){
            setAccumulator(setting);
        }
        else if(option.equals(CRCEN_OPTION_ALIAS)){
            setCRCEnable(setting);
        }
        else if(option.equals(SCANEN_OPTION_ALIAS)){
            setScanEnable(setting);
        }
        else if(option.equals(SCANINTM_OPTION_ALIAS)){
            setScanInterruptManagement(setting);
        }
        else if(option.equals(SCANTSEL_OPTION_ALIAS)){
            setScanTriggerMode(setting);
        }
        else if(option.equals(SCANMODE_OPTION_ALIAS)){
            setScanMemAccessMode(setting);
        }
        
    }

    public String getSeedSetting(){
        return super.getAdditionalSettingOption(SEED_SETTING);
    }
    public void setSeedSetting(String seed){
        super.setAdditionalSetting(SEED_SETTING, seed);
    }

    /**
     * Parses the seed text with Seed.parseSeed and reports whether the value is anything other
     * than zero.
     */
    public boolean isSeedNonZero(){
        String seedSetting = getAdditionalSettingOption(SEED_SETTING);

        long seed = Seed.parseSeed(seedSetting);

        if(seed != 0){
            return true;
        }
        return false;
    }

    public String getSeedTypeSetting(){
        return super.getAdditionalSettingOption(SEED_TYPE_SETTING);
    }
    public void setSeedTypeSetting(String type){
        super.setAdditionalSetting(SEED_TYPE_SETTING, type);
    }

    public String getUsePreDefinedPolynomialSetting(){
        return super.getAdditionalSettingOption(USE_PRE_DEFINED_POLY_SETTING);
    }
    public void setUsePreDefinedPolynomialSetting(String use){
        super.setAdditionalSetting(USE_PRE_DEFINED_POLY_SETTING, use);
    }
    
    public String getPreDefinedPolynomialSetting(){
        return super.getAdditionalSettingOption(PRE_DEFINED_POLY_SETTING);
    }
    public void setPreDefinedPolynomialSetting(String poly){
        super.setAdditionalSetting(PRE_DEFINED_POLY_SETTING, poly);
    }

    public String getPolynomialSetting(){
        return super.getAdditionalSettingOption(POLYNOMIAL_SETTING);
    }
    public void setPolynomialSetting(String poly){
        super.setAdditionalSetting(POLYNOMIAL_SETTING, poly);
    }

    /**
     * Compares the stored seed type with "direct"; "indirect" or any other text gives false.
     */
    public boolean isSeedDirect(){
        if(getSeedTypeSetting().equals(SEED_TYPE_DIRECT)){
            return true;
        }
        return false;
    }

    /**
     * Boolean.parseBoolean gives false for null or any text other than "true" in any case.
     */
    public boolean usePreDefinedPolynomial(){
        return Boolean.parseBoolean(getUsePreDefinedPolynomialSetting());
    }

    /**
     * Stores the register form: a width of 8 is decremented to 7 and written as "0x7", and 16
     * becomes "0xF".
     */
    public void setDataWidth(int width){
        width--;
        setOptionByAlias(DLEN_OPTION_ALIAS, String.format("0x%X", width));
    }
    /**
     * Stores the text as given, with no decrement, so it must already be in register form.
     */
    public void setDataWidth(String width){

        setOptionByAlias(DLEN_OPTION_ALIAS, width);
    }

    /**
     * Reverses the int setter: the stored text is parsed as hexadecimal and one is added, so "0x7"
     * reads back as 8.
     */
    public int getDataWidth(){
        String widthString = getOptionByAlias(DLEN_OPTION_ALIAS);

        //the register is 1 less than the data width
        int width = (int)Hexadecimal.parseHexadecimal(widthString);
        width++;

        return width;
    }

    /**
     * Same register form as the data width: a polynomial width of 16 is stored as "0xF".
     */
    public void setPolynomialWidth(int width){
        width--;
        setOptionByAlias(PLEN_OPTION_ALIAS, String.format("0x%X", width));
    }
    /**
     * Takes register-form text and stores it unchanged.
     */
    public void setPolynomialWidth(String width){

        setOptionByAlias(PLEN_OPTION_ALIAS, width);
    }

    /**
     * Parses the stored hexadecimal value and adds one, so "0xF" gives 16.
     */
    public int getPolynomialWidth(){
        String widthString = getOptionByAlias(PLEN_OPTION_ALIAS);

        //the register is 1 less than the polynomial width
        int width = (int)Hexadecimal.parseHexadecimal(widthString);
        width++;

        return width;
    }
    
    /**
     * Sets the data direction.
     * @param direction The direction
     */
    public void setDataShiftDirection(String direction){
        setOptionByAlias(SHIFTM_OPTION_ALIAS, direction);
    }
    
    /**
     * Gets the data direction
     * @return
     */
    public String getDataShiftDirection(){
        return getOptionByAlias(SHIFTM_OPTION_ALIAS);
    }
    
    /**
     * Set the Seed direction
     * @param direction
     */
    public void setSeedShiftDirection( String direction ){
        super.setAdditionalSetting(SEED_SHIFT_DIRECTION, direction);
    }
    
    /**
     * Return the seed direction.  If seed direction was unset, return
     * data direction.
     * 
     * @return 
     */
    public String getSeedShiftDirection(){
        
        // The seed direction is its own additional setting and may hold no value.
        String direction = super.getAdditionalSettingOption(SEED_SHIFT_DIRECTION);
        
        // With no seed direction stored, the data shift direction is used, so both follow
        // CRCSHIFTM until a seed direction is set.
        if( direction == null ){
            direction = getDataShiftDirection();
        }
        
        return direction;
    }
    
    /**
     * Sets the accumulator mode option.
     * @param data
     */
    public void setAccumulator(String data){
            // Stores the mode text unchanged under the accumulator alias.
            setOptionByAlias(ACCM_OPTION_ALIAS, data);    
    }
    
    /**
     * Sets the CRC enable option.
     * @param data
     */
    public void setCRCEnable(String data){
        setOptionByAlias(CRCEN_OPTION_ALIAS, data);        
    }
    
    /**
     * These setters each write their text unchanged to one scanner option alias, with no checking
     * of the value.
     */
    public void setScanEnable(String data){
        setOptionByAlias(SCANEN_OPTION_ALIAS, data);        
    }
    
    public void setScanInterruptManagement(String data){
        setOptionByAlias(SCANINTM_OPTION_ALIAS, data);        
    }
    
    public void setScanTriggerMode(String data){
        setOptionByAlias(SCANTSEL_OPTION_ALIAS, data);        
    }
    
    public void setScanMemAccessMode(String data){
        setOptionByAlias(SCANMODE_OPTION_ALIAS, data);        
    }
    
}
