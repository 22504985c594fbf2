package talnerix;

import com.microchip.mplab.modules.pcg.core.ui.utils.EntryFilter;
import com.microchip.mplab.modules.pcg.core.ui.utils.EntryFilterEvent;
import com.microchip.mplab.modules.pcg.core.ui.utils.EntryFilterListener;

/**
 * Text filter for an integer field bounded by min and max, both inclusive.
 */
public class EntryFormatWidth extends EntryFilter
{

	private int max;
	private int min;
	private Object src;

	public EntryFormatWidth(int min, int max, Object src)
	{
		this.min = min;
		this.max = max;
		this.src = src;
	}

	@Override
	protected boolean test(String text)
	{
		// We do allow an empty string, because this will check width and allow the user to type in weird entries
		if(text.equals(""))
		{
			// Empty text passes so the user can clear the field while typing; no event is fired
			// for it.
			return true;
		}
		try
		{
			int width = Integer.parseInt(text);
			if(width < min || width > max)
			{
				return false;
			}
			return true;
		}
		catch(NumberFormatException ex)
		{
			return false;
		}
	}

	@Override
	protected void fireNumericEntryEvent(String textEntry)
	{
		try
		{
			// Only parsable entries notify listeners, so an empty field leaves the last reported
			// value in place.
			EntryFilterEvent event = new EntryFilterEvent(src, Integer.parseInt(textEntry));

			EntryFilterListener[] listeners = eventList.getListeners(EntryFilterListener.class);

			for(EntryFilterListener listener : listeners)
			{
				listener.numberEntryEventAction(event);
			}
		}
		catch(NumberFormatException e)
		{
			// Non-numeric entries fire no event
		}
	}
}
