package Util;

/**
 * Simple reversible coding of a short text (the BASE parameter, a yyyyMMdd date).
 * Each character, shifted by the key and its position, is written as two letters A..P
 * (its high and low half-byte), so a coded value holds letters only and never looks
 * like a plain date.
 */
public class CL_Crypto
{
/* ============================================================ */
	/**
	 * Codes a text with the key.
	 */
	public static String cr(String _s, int _iKey)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < _s.length(); i++)
		{
			// The & 0xFF keeps one byte per character, so only characters up to 255 come back
			// unchanged from decr. Example with key 1: '2' (50) at position 0 gives 51 = 0x33,
			// written "DD".
			int v = (_s.charAt(i) + _iKey + i) & 0xFF;
			sb.append((char) ('A' + (v >> 4))).append((char) ('A' + (v & 0x0F)));
		}
		return sb.toString();
	}

/* ============================================================ */
	/**
	 * Decodes a coded text; "" when the text is not a coded one.
	 */
	public static String decr(String _s, int _iKey)
	{
		if (!isCoded(_s))
			return "";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < _s.length() / 2; i++)
		{
			// High half-byte letter first, then low, as cr writes them; i undoes the position
			// shift.
			int v = ((_s.charAt(2 * i) - 'A') << 4) + (_s.charAt(2 * i + 1) - 'A');
			sb.append((char) ((v - _iKey - i) & 0xFF));
		}
		return sb.toString();
	}

/* ============================================================ */
	/**
	 * For a value that may be plain or coded: decodes it when it is coded, else gives it back unchanged.
	 */
	public static String decr2(String _s, int _iKey)
	{
		return isCoded(_s) ? decr(_s, _iKey) : _s;
	}

/* ============================================================ */
	/**
	 * True when the text is made of pairs of letters A..P, as cr writes them.
	 */
	private static boolean isCoded(String _s)
	{
		// A plain yyyyMMdd date is all digits and never matches, so decr2 hands it back as it is.
		// Null, "" and odd lengths also count as not coded.
		return _s != null && !_s.isEmpty() && _s.length() % 2 == 0 && _s.matches("[A-P]+");
	}
}
