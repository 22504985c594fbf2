/*
 * Filters polynomial text entry: test accepts empty text or text that Polynomial.parsePolynomial
 * can read, testWidth also checks the parsed value's bit width against a maximum that setBitWidth
 * can change, and fireNumericEntryEvent sends the parsed value to every registered listener.
 */
package talnerix;

import com.microchip.mplab.modules.pcg.core.ui.utils.EntryFilter;
import com.microchip.mplab.modules.pcg.core.ui.utils.EntryFilterEvent;
import com.microchip.mplab.modules.pcg.core.ui.utils.EntryFilterListener;

public class EntryFormatPolynomial extends EntryFilter {

    private int maxBitWidth;
    private Object src;

    public EntryFormatPolynomial( int bitWidth, Object src ){
        maxBitWidth = bitWidth;
        this.src = src;
    }

    /**
     *
     * @param bitWidth
     */
    public void setBitWidth( int bitWidth ){
        this.maxBitWidth = bitWidth;
    }

    /**
     * If parsing fails, the value becomes 0, whose bit width is 0, so it passes whenever the
     * maximum is not negative; a value of 0x1021 has its top set bit at 0x1000, so getBitWidth
     * gives 13.
     */
    public boolean testWidth( String text ) {
        if(test(text)){
            long poly;

            try{
                poly = Polynomial.parsePolynomial( text );
            }
            catch(NumberFormatException polyEx){
                poly = 0;
            }

            //check to see if this is within the maximum bit width
            int bitWidth = Binary.getBitWidth(poly);
            if(bitWidth <= maxBitWidth){
                return true;
            }
            else{
                return false;
            }
        }
        else{
            return false;
        }
    }

    /**
     *
     * @param text
     * @return True if the given string is empty or a valid polynomial
     */
    protected boolean test(String text) {
        // Empty text counts as valid, so a field can be cleared while typing.
        if (text.equals("")) {
            return true;
        }
        try {
            Polynomial.parsePolynomial( text );
            return true;
        } catch (NumberFormatException binEx) {
            return false;
        }
    }

    /**
     * Text that fails to parse is sent as 0, so listeners always get a number.
     */
    protected void fireNumericEntryEvent(String textEntry) {
        EntryFilterEvent event;
        try {
            event = new EntryFilterEvent(src, Polynomial.parsePolynomial( textEntry ));
        } catch (NumberFormatException e) {
            event = new EntryFilterEvent(src, 0);
        }
        EntryFilterListener[] listeners = eventList.getListeners(EntryFilterListener.class);
        for (EntryFilterListener listener : listeners) {
            listener.numberEntryEventAction(event);
        }
    }

}
