package talnerix;

/**
 * Parses a polynomial written in binary, "0x" hexadecimal or non-negative decimal form.
 */
public class Polynomial
{

	public static long parsePolynomial(String value) throws NumberFormatException
	{
		try
		{
			// Try binary first
			return Binary.parseBinary(value);
		}
		// If it is a hexadecimal
		catch(NumberFormatException binEx)
		{
			try
			{
				return Hexadecimal.parseHexadecimal(value);
			}
			// Otherwise it must be a non-negative decimal number
			catch(NumberFormatException hexEx)
			{
				// Throws NumberFormatException when no form matches.
				long poly = Long.parseLong(value);
				if(poly < 0)
				{
					throw new NumberFormatException();
				}
				return poly;
			}
		}
	}
}
