package talnerix;

/**
 *  Data shift directions with their combo box text and XML option values.
 */
public enum DataShiftDirection{
    
    /**
     * The XML option text must match exactly, for example "shift right" for LSb first.
     */
    LSb("Starting with the LSb", "shift right", false),
    MSb("Starting with the MSb", "shift left", true);
    
    private String comboItem;
    private String xmlOption;
    private boolean msbFirst;
    
    DataShiftDirection( String item, String option, boolean msb ){
        this.comboItem = item;
        this.xmlOption = option;
        msbFirst = msb;
    }
    
    /**
     * The text combo box item name
     * @return
     */
    public String getComboItem(){
        return comboItem;
    }
    
    /**
     * The name used by xml
     * @return
     */
    public String getXMLOption(){
        return xmlOption;
    }
    
    /**
     * Should start with first bit as MSb order
     * @return
     */
    public boolean startWithMSb(){
        return msbFirst;
    }
    
    /**
     * Get all the combo-box item strings
     * @return
     */
    public static String[] getComboBoxItems(){
        
        DataShiftDirection[] directions = DataShiftDirection.values();
        
        // Items keep the declaration order, LSb and then MSb.
        String[] items = new String[directions.length];
        
        for( int i = 0; i < items.length; i++ ){
            items[i] = directions[i].getComboItem();
        }
        
        return items;
    }
    /**
     * Gets the shift direction from the XML Option text
     * @param xml
     * @return
     */
    public static DataShiftDirection getShiftDirectionFromXML( String xml ){
        
        // Lookup is an exact, case-sensitive match. Unknown text throws instead of returning null.
        for( DataShiftDirection direction : values() ){
            if( direction.getXMLOption().equals( xml )){
                return direction;
            }
        }
        
        throw new IllegalArgumentException( "XML Option is invalid" );
    }
    
    /**
     * Get the shift direction from the combo box item
     * @param cbo
     * @return
     */
    public static DataShiftDirection getShiftDirectionFromComboBox( String cbo ){
        
        for( DataShiftDirection direction : values() ){
            if( direction.getComboItem().equals( cbo )){
                return direction;
            }
        }
        
        throw new IllegalArgumentException( "XML Option is invalid" );
    }
}
