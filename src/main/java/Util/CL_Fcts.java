package Util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Small text and number functions.
 */
public class CL_Fcts
{
/* ============================================================ */
	/**
	 * Number on two digits at least: 5 gives "05".
	 */
	public static String addZero(int _i)
	{
		return (_i < 10 ? "0" : "") + _i;
	}

/* ============================================================ */
	/**
	 * Decimal comma to point: "1,5" gives "1.5".
	 */
	public static String commaToPoint(String _s)
	{
		return _s.replace(',', '.');
	}

/* ============================================================ */
	/**
	 * Decimal point to comma: "1.5" gives "1,5".
	 */
	public static String pointToComma(String _s)
	{
		return _s.replace('.', ',');
	}

/* ============================================================ */
	/**
	 * Number of days of a month (_iMonth from 1 to 12).
	 */
	public static int getNumberOfDaysInMonth(int _iMonth, int _iYear)
	{
		// Calendar months start at 0, hence _iMonth - 1. February gives 29 in 2024 and 28 in 2023.
		return new GregorianCalendar(_iYear, _iMonth - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
	}

/* ============================================================ */
	/**
	 * Duration "HH:mm:ss" to seconds, 0 when the text is not such a duration.
	 */
	public static float hhmmssToFloat(String _s)
	{
		try
		{
			// "01:30:00" gives 5400. Minutes and seconds are not range-checked ("00:75:00" gives
			// 4500), and parts after the third are ignored.
			String[] s = _s.trim().split(":");
			return Integer.parseInt(s[0].trim()) * 3600 + Integer.parseInt(s[1].trim()) * 60 + Integer.parseInt(s[2].trim());
		}
		catch (RuntimeException e)
		{
			return 0;
		}
	}

/* ============================================================ */
	/**
	 * Seconds to the duration "HH:mm:ss" (hours may pass 24).
	 */
	public static String floatTohhmmss(float _fSeconds)
	{
		// Rounded to whole seconds: 5400.4 gives "01:30:00", 90000 gives "25:00:00".
		int i = Math.round(_fSeconds);
		return addZero(i / 3600) + ":" + addZero(i / 60 % 60) + ":" + addZero(i % 60);
	}

/* ============================================================ */
	/**
	 * Max decimals: the number of the text rounded to _iDecimals decimals, keeping its decimal
	 * sign (point or comma); the text unchanged when it is not a number.
	 */
	public static String md(String _s, int _iDecimals)
	{
		// The decimal sign is noted before conversion so that it can be put back.
		boolean bComma = _s.indexOf(',') >= 0;
		try
		{
			// BigDecimal rounds the typed digits exactly: "1.005" to 2 gives "1.01", and "1,5" to
			// 2 gives "1,50". toPlainString never uses exponent form.
			String s = new BigDecimal(commaToPoint(_s.trim())).setScale(_iDecimals, RoundingMode.HALF_UP).toPlainString();
			return bComma ? pointToComma(s) : s;
		}
		catch (NumberFormatException e)
		{
			return _s;
		}
	}

/* ============================================================ */
	/**
	 * Max length: the text cut to its first _iLength characters.
	 */
	public static String ml(String _s, int _iLength)
	{
		return _s.length() > _iLength ? _s.substring(0, _iLength) : _s;
	}
}
