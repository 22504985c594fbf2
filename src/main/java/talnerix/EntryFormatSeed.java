package talnerix;

import com.microchip.mplab.modules.pcg.core.ui.utils.EntryFilter;
import com.microchip.mplab.modules.pcg.core.ui.utils.EntryFilterEvent;
import com.microchip.mplab.modules.pcg.core.ui.utils.EntryFilterListener;

/**
 * Text filter for the seed field: accepts empty text or anything Seed.parseSeed can read, and
 * reports the parsed value to listeners.
 */
public class EntryFormatSeed extends EntryFilter
{

	private int maxBitWidth;
	private Object src;

	public EntryFormatSeed(int bitWidth, Object src)
	{
		this.maxBitWidth = bitWidth;
		this.src = src;
	}

	// When the datawidth changes we must also change the max bit width
	public void setBitWidth(int bitWidth)
	{
		maxBitWidth = bitWidth;
	}

	// This Method ensures that we don't produce a seed that doesn't fit inside of our datawidth
	// even if it would fit a different NumberFormat. If test fails we don't care about bitwidth.
	public boolean testWidth(String text)
	{
		if(this.test(text))
		{
			long seed;
			try
			{
				seed = Seed.parseSeed(text);
			}
			catch(NumberFormatException seedEx)
			{
				// Only empty text reaches this catch after test passed, so it counts as seed 0,
				// which always fits.
				seed = 0L;
			}
			// Rejects a value whose bit width exceeds the current data width, e.g. 0x1FF needs 9
			// bits and fails at width 8.
			if(Binary.getBitWidth(seed) <= maxBitWidth)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}

	@Override
	protected boolean test(String text)
	{
		// This WILL allow an empty string, as this is more user friendly and allows for some weird inputs without screaming
		if(text.equals(""))
		{
			return true;
		}

		try
		{
			// Since Seed has its own parsing this is the only check
			Seed.parseSeed(text);
		}
		catch(NumberFormatException binEx)
		{
			return false;
		}
		return true;
	}

	@Override
	protected void fireNumericEntryEvent(String textEntry)
	{
		EntryFilterEvent event;
		try
		{
			// Empty text cannot be parsed, so listeners receive 0 instead of no event.
			event = new EntryFilterEvent(src, Seed.parseSeed(textEntry));
		}
		catch(NumberFormatException e)
		{
			event = new EntryFilterEvent(src, 0);
		}

		EntryFilterListener[] listeners = eventList.getListeners(EntryFilterListener.class);

		for(EntryFilterListener listener : listeners)
		{
			listener.numberEntryEventAction(event);
		}
	}
}
