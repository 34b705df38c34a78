package Compute;

import Application.Model.CL_Parameters;

import java.io.IOException;

/**
 * Body formulas. Lengths are in the unit of the LONGUNIT parameter (cm or inch), weights in the
 * unit of the WEIGHTUNIT parameter (kg or lbs).
 */
public class CL_Compute
{
/* ============================================================ */
	/**
	 * Body fat (%) from the texts of the waist and the weight (points as decimal separator),
	 * 0 when no waist is given.
	 * @throws IOException a text is not a number
	 */
	public static float computeFat(String _sWaist, String _sWeight, boolean _bIsMan) throws IOException
	{
		// An empty waist returns before the weight is parsed, so the weight text is not checked
		// then.
		if (_sWaist.equals(""))
			return 0;
		return fat(toFloat(_sWaist), toFloat(_sWeight), _bIsMan);
	}

/* ============================================================ */
	/**
	 * Body mass index from the texts of the height and the weight (points as decimal separator).
	 * @throws IOException a text is not a number
	 */
	public static float computeIMC(String _sHeight, String _sWeight) throws IOException
	{
		return imc(toFloat(_sHeight), toFloat(_sWeight));
	}

/* ============================================================ */
	/**
	 * Body fat (%), YMCA formula: (4.15 waist - 0.082 weight - 98.42 for a man, 76.76 for a
	 * woman) / weight * 100, waist in inches, weight in pounds.
	 */
	public static float fat(float _fWaist, float _fWeight, boolean _bIsMan)
	{
		// Whatever the parameter units, the inputs go to cm and kg first, then to inches and
		// pounds. Example: 90 cm is 35.43 in, and 80 kg is 176.37 lb.
		float fWaist = cm(_fWaist) / 2.54f;
		float fWeight = kg(_fWeight) / 0.45359237f;
		// Example, a man with those values: (147.05 - 14.46 - 98.42) / 176.37 * 100 = 19.4 %. A
		// weight of 0 gives an infinite or NaN result, not an exception.
		return (4.15f * fWaist - 0.082f * fWeight - (_bIsMan ? 98.42f : 76.76f)) / fWeight * 100;
	}

/* ============================================================ */
	/**
	 * Body mass index: weight (kg) / height (m) squared, 0 without a height.
	 */
	public static float imc(float _fHeight, float _fWeight)
	{
		float fHeight = cm(_fHeight) / 100;
		// Example: 180 cm and 75 kg give 75 / 3.24 = 23.1.
		return fHeight > 0 ? kg(_fWeight) / (fHeight * fHeight) : 0;
	}

/* ============================================================ */
	/**
	 * Ideal weight, Lorentz: height - 100 - (height - 150) / 4 for a man, / 2.5 for a woman (cm, kg).
	 */
	public static float idealWeightLorentz(float _fHeight, boolean _bIsMan)
	{
		float fHeight = cm(_fHeight);
		// Example: 170 cm gives 65 kg for a man and 62 kg for a woman.
		return fromKg(fHeight - 100 - (fHeight - 150) / (_bIsMan ? 4 : 2.5f));
	}

/* ============================================================ */
	/**
	 * Ideal weight, Creff: (height - 100 + age / 10) * 0.9 * build (0.9 slender, 1 normal,
	 * 1.1 broad) (cm, kg).
	 */
	public static float idealWeightCreff(float _fHeight, float _fAge, float _fBuild)
	{
		// Example: 170 cm, 30 years, normal build gives (70 + 3) * 0.9 = 65.7 kg.
		return fromKg((cm(_fHeight) - 100 + _fAge / 10) * 0.9f * _fBuild);
	}

/* ============================================================ */
	/**
	 * Ideal weight, Monnerot-Dumaine: (height - 100 + 4 * wrist circumference) / 2 (cm, kg).
	 */
	public static float idealWeightMonnerot(float _fHeight, float _fWrist)
	{
		// Example: 170 cm with a 17 cm wrist gives (70 + 68) / 2 = 69 kg.
		return fromKg((cm(_fHeight) - 100 + 4 * cm(_fWrist)) / 2);
	}

/* ============================================================ */
	/**
	 * Basal metabolism (kcal a day), Harris-Benedict (1919): man 66.473 + 13.7516 weight + 5.0033
	 * height - 6.755 age, woman 655.0955 + 9.5634 weight + 1.8496 height - 4.6756 age (kg, cm, years).
	 */
	public static float mbHarrisBenedict(float _fHeight, float _fWeight, float _fAge, boolean _bIsMan)
	{
		if (_bIsMan)
			return 66.473f + 13.7516f * kg(_fWeight) + 5.0033f * cm(_fHeight) - 6.755f * _fAge;
		return 655.0955f + 9.5634f * kg(_fWeight) + 1.8496f * cm(_fHeight) - 4.6756f * _fAge;
	}

/* ============================================================ */
	/**
	 * A length of the LONGUNIT unit in cm.
	 */
	private static float cm(float _f)
	{
		// The parameter is read on each call; any value but "inch" counts as cm.
		return CL_Parameters.get("LONGUNIT").equals("inch") ? _f * 2.54f : _f;
	}

/* ============================================================ */
	/**
	 * A weight of the WEIGHTUNIT unit in kg.
	 */
	private static float kg(float _f)
	{
		// Any value but "lbs" counts as kg.
		return CL_Parameters.get("WEIGHTUNIT").equals("lbs") ? _f * 0.45359237f : _f;
	}

/* ============================================================ */
	/**
	 * A weight in kg in the WEIGHTUNIT unit.
	 */
	private static float fromKg(float _f)
	{
		return CL_Parameters.get("WEIGHTUNIT").equals("lbs") ? _f / 0.45359237f : _f;
	}

/* ============================================================ */
	/**
	 * The number of a text.
	 * @throws IOException the text is not a number
	 */
	private static float toFloat(String _s) throws IOException
	{
		try
		{
			// Only a point is taken as the decimal separator.
			return Float.parseFloat(_s);
		}
		catch (NumberFormatException e)
		{
			// Turned into a checked exception so callers have to handle text that is not a number.
			throw new IOException("Not a number: " + _s);
		}
	}
}
