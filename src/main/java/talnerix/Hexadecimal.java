package talnerix;

/*
 * This class parses a "0x" prefixed hex string into a long.
 */
public class Hexadecimal
{

	/**
	 * Requires the "0x" prefix in either case; "0x" alone returns 0. Digits beyond 16 overflow the
	 * long silently.
	 */
	public static long parseHexadecimal(String value) throws NumberFormatException
	{
		// Each digit shifts the accumulated value one nibble to the left
		value = value.toLowerCase();
		if(value.startsWith("0x"))
		{
			value = value.substring(2);
		}
		else
		{
			throw new NumberFormatException();
		}
		long hexValue = 0L;
		for(int i = 0; i < value.length(); i++)
		{
			hexValue *= 16;
			char nibble = value.charAt(i);
			if((nibble >= '0') && (nibble <= '9'))
			{
				// For '0' to '9' the low nibble of the character code is the digit value.
				hexValue += nibble & 0xf;
			}
			else if((nibble >= 'a') && (nibble <= 'f'))
			{
				hexValue += 10 + nibble - 'a';
			}
			else
			{
				throw new NumberFormatException();
			}
		}
		return hexValue;
	}
}
