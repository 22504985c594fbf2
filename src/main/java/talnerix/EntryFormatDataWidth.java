/*
 * Passes 1, 16 and src unchanged to the EntryFormatWidth constructor.
 */
package talnerix;

public class EntryFormatDataWidth extends EntryFormatWidth {

	public EntryFormatDataWidth(Object src) {
		super(1, 16, src);
	}
	
}
