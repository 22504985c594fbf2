package talnerix;

/**
 * Static bit helpers used to check polynomial entries against a maximum width and to parse "0b"
 * strings.
 */
public class Binary {

    /**
     * @param value
     * @return The maximum number of bits in the given long value
     */
    public static int getBitWidth(long value){
        // The mask starts at bit 31, the highest bit this method ever reports.
        long mask = 0xFFFFFFFF & Integer.MIN_VALUE;
        if(mask < 0){
            mask *= -1;
        }

        long longValue = value & 0xFFFFFFFF;
        
        if(longValue < 0){
            longValue *= -1;
        }

        // Walk the mask down to the highest set bit, or to zero when no bit is set.
        while(mask > 0){
            if((mask & longValue ) == mask){
                break;
            }
            else{
                mask = mask >> 1;
            }
        }

        int width = 0;
        // The width is the set bit's position plus one, so 0xD5 gives 8, 0x1021 gives 13 and 0
        // gives 0.
        while(mask > 0){
            width++;
            mask = mask >> 1;
        }

        return width;


    }


    /**
     * Parser for Binary string values
     *
     * @param value
     * @return The long representation of the given binary string
     * @throws NumberFormatException
     */
    public static long parseBinary(String value) throws NumberFormatException{
        // Lowercasing lets both "0b" and "0B" prefixes through.
        value = value.toLowerCase();
        //the values start with "0b" for binary
        if(value.startsWith("0b")){
            value = value.substring(2);

            long binaryValue = 0;

            // Digits are taken MSb first, so "0b101" gives 5. "0b" alone gives 0. Past 64 digits
            // only the low 64 bits remain.
            for(int i = 0; i < value.length(); i++){
                binaryValue *= 2;
                char bit = value.charAt(i);

                if(bit == '0'){
                    binaryValue += 0;
                }
                else if(bit == '1'){
                    binaryValue += 1;
                }
                else{
                    throw new NumberFormatException();
                }
            }
            return binaryValue;
        }
        else{
            // Text without the "0b" prefix is rejected, even if it holds only binary digits.
            throw new NumberFormatException();
        }
    }
}
