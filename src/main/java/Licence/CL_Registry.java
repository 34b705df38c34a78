package Licence;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.prefs.Preferences;

import Constants.CL_Constants;

/**
 * Trial of the program, kept in the user preferences (node "Perf"): the date of the first run
 * (yyyyMMdd) under KEY and the pirate flag under PIRATEKEY.
 */
public class CL_Registry implements CL_Constants
{
	/** Days of the trial from the first run. */
	private final static int TRIAL_DAYS = 30;

/* ============================================================ */
	/** Preferences node of the program (also used by CL_RegistryUser). */
	static Preferences getNode()
	{
		// Per operating-system user: another account has its own first run date and flags.
		return Preferences.userRoot().node("Perf");
	}

/* ============================================================ */
	/**
	 * Records today as the first run date, only when no date is recorded yet.
	 */
	public static void insertKEYS()
	{
		// Never overwritten, so restarting or reinstalling does not start a new trial.
		if (getNode().get(KEY, null) == null)
			getNode().put(KEY, LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
	}

/* ============================================================ */
	/**
	 * Days left of the trial: 30 on the day of the first run, 0 or less when it is over
	 * (0 when no readable date is recorded or the recorded one is after today).
	 */
	public static int verifyKEYS()
	{
		try
		{
			LocalDate first = LocalDate.parse(getNode().get(KEY, ""), DateTimeFormatter.BASIC_ISO_DATE);
			// A first run after today (a clock turned back) counts as a trial that is over
			if (first.isAfter(LocalDate.now()))
				return 0;
			// First run ten days ago gives 30 - 10 = 20; day 30 gives 0, later days go negative.
			return (int) (TRIAL_DAYS - ChronoUnit.DAYS.between(first, LocalDate.now()));
		}
		catch (DateTimeParseException e)
		{
			return 0;
		}
	}

/* ============================================================ */
	/** True when the pirate flag is set. */
	public static boolean isPirate()
	{
		// Unset reads as false.
		return getNode().getBoolean(PIRATEKEY, false);
	}

/* ============================================================ */
	/** Clears the pirate flag. */
	public static void unblockPirate()
	{
		// Removing the key makes isPirate read its default, false.
		getNode().remove(PIRATEKEY);
	}
}
