package talnerix;

public class Seed
{

	public static enum Type
	{
		BINARY, HEX, INT
	}

	/**
	 * Same order as Polynomial, except decimal -1 is also accepted.
	 */
	public static long parseSeed(String value) throws NumberFormatException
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
			// Otherwise it must be a decimal number
			catch(NumberFormatException hexEx)
			{
				// It could possibly be a seed number, check for a -1 or higher
				long seedValue = Long.parseLong(value);
				if(seedValue < -1)
				{
					throw new NumberFormatException();
				}
				return seedValue;
			}
		}
	}

	/**
	 * Returns the form in which parseSeed would read the value, using the same order.
	 */
	public static Type getSeedType(String value) throws NumberFormatException
	{
		try
		{
			// Try binary first
			Binary.parseBinary(value);
			return Type.BINARY;
		}
		// If it is a hexadecimal
		catch(NumberFormatException binEx)
		{
			try
			{
				Hexadecimal.parseHexadecimal(value);
				return Type.HEX;
			}
			// Otherwise it must be a decimal number
			catch(NumberFormatException hexEx)
			{
				// It could possibly be a seed number, check for a -1 or higher
				long seedValue = Long.parseLong(value);
				if(seedValue < -1)
				{
					throw new NumberFormatException();
				}
				return Type.INT;
			}
		}
	}

	public static String getSeedText(long seed, Type type)
	{
		switch(type)
		{
			case BINARY:
				// Start at the top bit of a 32-bit value
				long mask = 0x80000000L;
				boolean start = false;
				StringBuilder binaryString = new StringBuilder("0b");
				for(int i = 0; i < 32; i++)
				{
					if((mask & seed) == mask)
					{
						start = true;
						binaryString.append("1");
					}
					else if(start)
					{
						binaryString.append("0");
					}
					mask >>>= 1;
				}
				if(!start)
				{
					binaryString.append("0");
				}
				return binaryString.toString();
			case HEX:
				// Masking to 32 bits prints -1 as 0xFFFFFFFF.
				return String.format("0x%X", seed & 0xFFFFFFFFL);
			case INT:
			default:
				return String.format("%d", seed);
		}
	}
}
