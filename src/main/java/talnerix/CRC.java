package talnerix;

/**
 * NOTE: TO COMPUTE THE CRC FOR A DATA STREAM, THE CALL MUST BE MANUALLY 
 * AUGMENTED.  ONLY THEN WILL THE OUTPUT MATCH THE CONTROLLER OUTPUT.
 */

public class CRC {
    
    //the bit width of the data
    int dataBitWidth = 1;
    
    //the polynomial used by the compute method
    long polynomial;
    //bit with of the polynomial
    int polynomialWidth;    
    
    //the seed value for the compute method
    int seed;

    // A seed can be entered separately from a polynomial therefore
    // there needs to be a separate register to keep track of the direction.
    // if true then start with MSbit
    boolean seedDirMSb = true;
    // if true then start with MSbit
    boolean dataDirMSb = true;

  //XOR Data mask for CRCXOR register
    int xor = 0;          
    //reverse CRCxAC register per XML CRC0ACCM0
    boolean reverse = false;

    /**
     * Set the data shift width.
     * @param width The data shift width.
     */
    public void setDataBitWidth(int width){
        dataBitWidth = width;        
    }

    /**
     * Set the CRC polynomial
     * @param poly      The polynomial
     * @param polyWidth The polynomial width
     */
    public void setPolynomial(long poly, int polyWidth){
        polynomial = poly;
        polynomialWidth = polyWidth;
    }

    public void setPolynomialWidth(int width){
        polynomialWidth = width;
    }

    public void setSeed(int seed){
        this.seed = seed;
    }

    public void setSeedDirectionMSbFrist(boolean msbFirst){
        seedDirMSb = msbFirst;
    }

    public void setDataDirectionMSbFirst(boolean msbFirst){
        dataDirMSb = msbFirst;
    }
    public void setXOR( int xor ){
        this.xor = xor;
    }
    
    public void setReverse( boolean r ){
        this.reverse = r;
    }

    /**
     *
     * @param dataSeq
     * @return
     */
    public int compute(int[] dataSeq){

        // Software model of the CRC register. The register holds polynomialWidth bits, and msbCRC
        // marks its top bit, for example 0x80 for width 8.
        long crc = 0;
        long msbCRC = 1;
        msbCRC = msbCRC << (polynomialWidth - 1);
        //The seed is a full 32 bit register even if the CRC width is smaller
        // MSb is assumed always to be bit 0
        crc = seed & 0xFFFFFFFF;

        // When the seed is LSb first, its low polynomialWidth bits are mirrored so the loop below
        // can always shift MSb first.
        if(!seedDirMSb){
            //the crc is formatted for the full register width for 32bit.
            //For sub 32 bit widths, there must be a shift or else the data is
            // not correct.
            // Reversing the data to fit the CRC allow for the comparison
            // bitwise.
            crc = reverseData(crc, polynomialWidth);
        }

        // Each word feeds dataBitWidth bits, highest selected bit first. The mask starts at bit
        // dataBitWidth-1.
        for(int i = 0; i < dataSeq.length; i++){
            //Intialize data selector bit
            long mask = 1;
            mask = mask << (dataBitWidth - 1);

            //reverse data as necessary
            long value = dataSeq[i];
            // If the data is in MSb order (meaning the first bit is the MSb)
            // the controller treats the bit as it if was LSb.  In other words,
            // the controller itself will reverse the data if entered as
            // MSb first.  This function does not need to do this.
            if(!dataDirMSb){
                // LSb-first data is mirrored within dataBitWidth bits, so 0b001 at width 3 becomes
                // 0b100.
                value = reverseData(value, dataBitWidth);
            }

            //Compute CRC
            for(int w = 0; w < dataBitWidth; w++){
                
                //Get the MSb or the CRC
                int msb = ( ((int)msbCRC) & ((int)crc) );
                //Shift CRC left for the next bit to go in
                crc = crc << 1;
                // Keeps the shifted register to the low word before the data bit is ORed in.
                crc = crc & 0xFFFFFFFF;
                //get an old value or zero
                int data = ((int)value) & ((int)mask);
                // OR the last bit of teh data with the LSb of the CRC
                if(data != 0){
                    // The incoming data bit enters at bit 0. The polynomial is applied only when
                    // the bit shifted out of the top was set.
                    crc |= 1; 
                }
                //Subtract polynomial if the MSb was 1
                if(msb == (int)msbCRC){
                    //Don't really understand this.  The part of the CRC that 
                    // is the same as the polynomial comes out as zero anyway.
                    // A subtracting function is not supported in the xor so
                    // the only operation that is correct is exclusive OR 
                    // (XOR).
                    crc = crc ^ polynomial;
                }
                //get next bit
                mask = mask >> 1;
            }
        }

        //Perform some additional steps per original controller code
        crc = computeFast(crc);

        // The remaining steps must run in this order: the augment step, then the optional mirror,
        // then the XOR, then formatting.
        if(reverse){
            crc = reverseData(crc, polynomialWidth);
        }


        crc ^= xor;

        return formatCRC(crc);

    }
    /**
     * Copies the low polynomialWidth bits of crc, MSb first, into the result. Higher bits of the
     * register are dropped.
     */
    private int formatCRC(long crc){
        int crcResult = 0;

        
        long mask = 1;
        mask = mask << (polynomialWidth - 1);

        for(int i = 0; i < polynomialWidth; i++){
            crcResult <<= 1;
            int set = (int)crc & (int)mask;
            if(set != 0){
                crcResult |= 1;
            }
            
            //move to next bit position
            crc = crc << 1;
        }

        return crcResult;
    }

    /**
     * reverse the data based on the byte data width for the MBC
     * @param value
     * @param bits
     * @return
     */
    private long reverseData(long value, int bits){
        // Mirrors the low 'bits' bits of value. For example, 0b0011 with bits=4 gives 0b1100. Bits
        // above that are ignored.
        long result = 0;

        long mask = 1;
        mask = mask << (bits-1);

        for(int i = 0; i < (bits); i++){
            result = result >> 1;
            int msb = ((int)value) & ((int)mask);
            if(msb != 0){
                result |= mask;
            }

            value = value << 1;
        }

        return result;
    }

    // Shifts the CRC through polynomialWidth further zero bits, reducing by the polynomial
    private long computeFast(long value){

        // Feeds polynomialWidth zero bits through the register. This is the augmentation the class
        // note refers to.
        long msbCRC = 1;
        msbCRC = msbCRC << (polynomialWidth - 1);

        for(int i = 0; i < polynomialWidth; i++){
            //Get the MSb or the CRC
            int msb = ( ((int)msbCRC) & ((int)value) );

            value = value << 1;
            value = value & 0xFFFFFFFF;
            if(msb == (int)msbCRC){
                //Don't really understand this.  But the part of the CRC that 
                // is the same as the polynomial comes out as zero anyway.
                //A subtracting function is not supported in the processor so 
                // the only operation that is correct is exclusive OR (XOR) would be correct
                value = value ^ polynomial;
            }
        }

        return value;
    }

    /**
     * Prints one table row per data width from 1 to 32. Each row has four results: no mirror and
     * no XOR, XOR only, mirror only, and both.
     */
    public static void main(String args[]){

        CRC crc = new CRC();
        crc.setPolynomial( 0x4c11db7, 32  );
        crc.setSeed(0x46AF6449);

         crc.setDataDirectionMSbFirst(false) ;
         crc.setSeedDirectionMSbFrist(false) ;
         
        for( int w = 1; w < 33; w++ ){
            crc.setDataBitWidth(w);
            StringBuilder crcStr = new StringBuilder();
            crcStr.append( String.format("{    DRV_CRC_InitializeCRC32SeedDirLSbDataDirLSbWidth%d,    ", w) );

            int[] data = CRCDataSequence.get(w);
             crc.setReverse(false);
             crc.setXOR(0);
             int result = crc.compute(data);
             crcStr.append( String.format("0x%08X,    ", result ) );
             
             crc.setReverse(false);
             crc.setXOR(0xFFFFFFFF);
             result = crc.compute(data);
             crcStr.append( String.format("0x%08X,    ", result ) );
             
             crc.setReverse(true);
             crc.setXOR(0);
             result = crc.compute(data);
             crcStr.append( String.format("0x%08X,    ", result ) );
             
             crc.setReverse(true);
             crc.setXOR(0xFFFFFFFF);
             result = crc.compute(data);
             crcStr.append( String.format("0x%08X    },", result ) );
             System.out.println( crcStr );     
        }
            
                
        
    }
}
