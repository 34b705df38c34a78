package Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Strict (non-lenient) date formats, a new one at each call.
 */
public class CL_Dateformat
{
/* ============================================================ */
	/** dd/MM/yyyy, the form of the dates shown and stored. */
	public static DateFormat getddMMyyyy()
	{
		return get("dd/MM/yyyy");
	}

/* ============================================================ */
	/** dd/MM/yyyy HH:mm */
	public static DateFormat getddMMyyyyHHmm()
	{
		return get("dd/MM/yyyy HH:mm");
	}

/* ============================================================ */
	/** yyyyMMdd */
	public static DateFormat getyyyyMMdd()
	{
		return get("yyyyMMdd");
	}

/* ============================================================ */
	private static DateFormat get(String _sPattern)
	{
		// A new format at each call, because a SimpleDateFormat keeps state while parsing and
		// can't be shared between threads.
		DateFormat df = new SimpleDateFormat(_sPattern);
		// Strict: 31/02/2023 and month 13 are refused instead of rolled over.
		df.setLenient(false);
		return df;
	}
}
