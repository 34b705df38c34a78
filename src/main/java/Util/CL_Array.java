package Util;

import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Growing of the arrays that feed the tables.
 */
public class CL_Array
{
	/** Width of a new row when the array has no row yet to copy it from. */
	private final static int MAX_COLUMNS = 20;

/* ============================================================ */
	/**
	 * Copy of the array with one more, empty, row at the end (same runtime type as the array).
	 */
	public static Object[][] arrayExpand(Object[][] _a)
	{
		// Arrays.copyOf keeps the runtime type, so a String[][] stays a String[][] and its rows
		// keep their width.
		Object[][] a = Arrays.copyOf(_a, _a.length + 1);
		int iWidth = (_a.length > 0) ? _a[0].length : MAX_COLUMNS;
		// The new row takes the row type of the array, so a String[][] gets a String[] row, which
		// the array can store.
		a[_a.length] = (Object[]) Array.newInstance(_a.getClass().getComponentType().getComponentType(), iWidth);
		return a;
	}

/* ============================================================ */
	/**
	 * Copy of the array with one more element (0) at the end.
	 */
	public static int[] arrayExpand(int[] _a)
	{
		return Arrays.copyOf(_a, _a.length + 1);
	}
}
