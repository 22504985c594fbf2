/*
 * Passes 1, 16 and src unchanged to the EntryFormatWidth constructor.
 */
package talnerix;

public class EntryFormatPolynomialWidth extends EntryFormatWidth {

	public EntryFormatPolynomialWidth(Object src) {
		super(1, 16, src);
	}
	
}
