package talnerix;

/**
 * Name, polynomial, bit width, seed for each dropdown selection.
 */
public enum CRCPredefinedPolyinomials{

    /**
     * Each entry holds a dropdown name, the polynomial in hex, the width in bits and the seed in
     * hex.
     */
    CRC_8("CRC-8/0xD5", "0xD5", "8", "0x00"),
    CRC_16_CCITT("CRC-16-CCITT/0x1021", "0x1021", "16", "0xFFFF"),
    CRC_16("CRC-16/0x8005", "0x8005", "16", "0x0000");
    
    private String name;
    private String representation;
    private String width;
    private String seed;
    
    CRCPredefinedPolyinomials( String name, String representation, String width, String seed ){
        this.name = name;
        this.representation = representation;
        this.width = width;
        this.seed = seed;
    }
    
    /*
     * Get the name of the enum
     */
    public String getName(){
        return name;
    }
    
    /*
     * Get polynomial representation in 0x string format
     */
    public String getRepresentation(){
        return representation;
    }
    
    /*
     * Get polynomial representation in numeric format
     */
    public long getRepresentationNumeric(){
        return Polynomial.parsePolynomial( representation );
    }
    
    /*
     * Get bit width representation in string format
     */
    public String getWidth(){
        return width;
    }
    
    /*
     * Get bit width representation in numeric format
     */
    public int getWidthNumeric(){
        return Integer.parseInt(width);
    }
    
    /*
     * Get seed representation in 0x string format
     */
    public String getSeed(){
        return seed;
    }
    
    /**
     * Get a CRCPredifinedPolynomials enum from the name
     * @param name The name to search for
     * @return
     */
    public static CRCPredefinedPolyinomials getPolynomial( String name ){
        
        // Lookup needs an exact, case-sensitive match on the name, such as "CRC-8/0xD5". An
        // unknown name throws.
        for( CRCPredefinedPolyinomials poly : values() ){
            if( poly.getName().equals(name) ){
                return poly;
            }
        }
        
        throw new IllegalArgumentException( "The predefined polynomail name is invalid" );
    }
    
    /**
     * Get a CRCPredifinedPolynomials enum from the polynomial
     * @param polynomial The numeric polynomial
     * @return
     */
    public static CRCPredefinedPolyinomials getPolynomial( int polynomial ){
        
        // The numeric form is parsed from the hex text each time. No match throws
        // IllegalArgumentException.
        for( CRCPredefinedPolyinomials poly : values() ){
            if( poly.getRepresentationNumeric() == polynomial ){
                return poly;
            }
        }
        
        throw new IllegalArgumentException( "The predefined polynomail name is invalid" );
    }
    
}
