/*
 * Gathers the program's shared constants in one interface: fonts, date patterns, file names, web
 * addresses, action codes, default colours, drawing sizes and graduation steps, heart-rate zone
 * bounds, codes for the quantity to plot, and key names. Other classes can read the fields by name
 * or by implementing the interface. Final primitives and strings set from literals are
 * compile-time constants that the compiler copies into each class using them, so changing one
 * means recompiling those classes. The fonts, date formats, colours and PATH_UPGRADE are built
 * when the interface is first initialised, and PATH_UPGRADE keeps whatever CL_Path.getDefault()
 * returned at that moment. ONEDAYINMILLISECONDS multiplies out in int arithmetic to 86,400,000,
 * well inside int range, and is then widened to long.
 */
package Constants;

import Util.CL_Path;

import java.awt.Color;
import java.awt.Font;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public interface CL_Constants
{
	/** Version du logiciel. */
	public final static String VERSION = "2026.0.0";
	/** Nom du logiciel. */
	public final static String SOFTWARE = "Perf";
	/** Prefixe du logiciel. */
	public final static String PREFIX1 = "PF";
	
	/** Fonts. */
	public final static Font FONT_ARIAL_PLAIN_10 = new Font ("Arial Unicode MS",Font.PLAIN,10);
	/**
	 * Every font uses the same family name, and java.awt.Font falls back to a default logical font
	 * if that family is not installed, keeping the requested style and size.
	 */
	public final static Font FONT_ARIAL_PLAIN_11 = new Font ("Arial Unicode MS",Font.PLAIN,11);
	public final static Font FONT_ARIAL_PLAIN_12 = new Font ("Arial Unicode MS",Font.PLAIN,12);
	public final static Font FONT_ARIAL_PLAIN_13 = new Font ("Arial Unicode MS",Font.PLAIN,13);
	public final static Font FONT_ARIAL_PLAIN_16 = new Font ("Arial Unicode MS",Font.PLAIN,16);
	public final static Font FONT_ARIAL_PLAIN_18 = new Font ("Arial Unicode MS",Font.PLAIN,18);
	public final static Font FONT_ARIAL_PLAIN_62 = new Font ("Arial Unicode MS",Font.PLAIN,62);
	
	public final static Font FONT_ARIAL_BOLD_10 = new Font ("Arial Unicode MS",Font.BOLD,10);
	public final static Font FONT_ARIAL_BOLD_11 = new Font ("Arial Unicode MS",Font.BOLD,11);
	public final static Font FONT_ARIAL_BOLD_12 = new Font ("Arial Unicode MS",Font.BOLD,12);
	public final static Font FONT_ARIAL_BOLD_13 = new Font ("Arial Unicode MS",Font.BOLD,13);
	public final static Font FONT_ARIAL_BOLD_16 = new Font ("Arial Unicode MS",Font.BOLD,16);
	public final static Font FONT_ARIAL_BOLD_18 = new Font ("Arial Unicode MS",Font.BOLD,18);
	public final static Font FONT_ARIAL_BOLD_20 = new Font ("Arial Unicode MS",Font.BOLD,20);
	public final static Font FONT_ARIAL_BOLD_22 = new Font ("Arial Unicode MS",Font.BOLD,22);
	public final static Font FONT_ARIAL_BOLD_24 = new Font ("Arial Unicode MS",Font.BOLD,24);
	public final static Font FONT_ARIAL_BOLD_28 = new Font ("Arial Unicode MS",Font.BOLD,28);
	public final static Font FONT_ARIAL_BOLD_30 = new Font ("Arial Unicode MS",Font.BOLD,30);
	public final static Font FONT_ARIAL_BOLD_32 = new Font ("Arial Unicode MS",Font.BOLD,32);
	
	public final static Font FONT_ARIAL_ITALIC_10 = new Font ("Arial Unicode MS",Font.ITALIC,10);
	public final static Font FONT_ARIAL_ITALIC_11 = new Font ("Arial Unicode MS",Font.ITALIC,11);

	/** Formats des dates. */
	public static DateFormat DATEFORMATHHmm = new SimpleDateFormat ("HH:mm");
	/**
	 * In these patterns HH is the 0 to 23 hour, MM is the month and mm is minutes. Each DateFormat
	 * is one shared instance, and these fields are not final, so an assignment anywhere replaces
	 * the instance for every reader.
	 */
	public static DateFormat DATEFORMATHHmmss = new SimpleDateFormat ("HH:mm:ss");
	public static DateFormat DATEFORMATyyyy = new SimpleDateFormat ("yyyy");
	public static DateFormat DATEFORMATMMyyyy = new SimpleDateFormat ("MMyyyy");
	
	public static DateFormat DATEFORMATyyyyMMdd = new SimpleDateFormat ("yyyyMMdd");
	/**
	 * Here the day comes before the month: for month 03 and day 05, yyyyMMdd gives yyyy0305 but
	 * this pattern gives yyyy0503, so text written with one pattern must be parsed with the same
	 * one.
	 */
	public static DateFormat DATEFORMATyyyyddMM = new SimpleDateFormat ("yyyyddMM");
	public static DateFormat DATEFORMATMMddyyyy = new SimpleDateFormat ("MM/dd/yyyy");
	public static DateFormat DATEFORMATddMMyyyy = new SimpleDateFormat ("dd/MM/yyyy");
	public static DateFormat DATEFORMATMMddyyyyHHmm = new SimpleDateFormat ("MM/dd/yyyy HH:mm");
	public static DateFormat DATEFORMATddMMyyyyHHmm = new SimpleDateFormat ("dd/MM/yyyy HH:mm");
	public static DateFormat DATEFORMATMMddyyyyHHmmss = new SimpleDateFormat ("MM/dd/yyyy HH:mm:ss");
	public static DateFormat DATEFORMATddMMyyyyHHmmss = new SimpleDateFormat ("dd/MM/yyyy HH:mm:ss");

	/**
	 * These patterns have no separators and a fixed width. Text from the yyyyMMdd-based patterns
	 * sorts chronologically as plain strings, but text from the yyyyddMM-based ones does not.
	 */
	public static DateFormat DATEFORMATyyyyMMddHHmm = new SimpleDateFormat ("yyyyMMddHHmm");
	public static DateFormat DATEFORMATyyyyddMMHHmm = new SimpleDateFormat ("yyyyddMMHHmm");
	public static DateFormat DATEFORMATyyyyMMddHHmmss = new SimpleDateFormat ("yyyyMMddHHmmss");
	public static DateFormat DATEFORMATyyyyddMMHHmmss = new SimpleDateFormat ("yyyyddMMHHmmss");
	
	/** Fichiers. */
	public final static String DEFAULT_FILENAME_CALENDAR = "calendar.gif";
	/**
	 * Bare file names with no directory; where they are looked up is left to the caller.
	 */
	public final static String DEFAULT_FILENAME_GRAPHIC = "graphic.gif";
	
	/** Urls. */
	public final static String URL_INSTALL = "https://activ.vendor.example/install.aspx?";
	/**
	 * Like URL_INSTALL, the addresses ending in "LANGUAGE=" or "?" are only prefixes: the caller
	 * appends the value, and nothing here encodes it.
	 */
	public final static String URL_DOWNLOADS = "https://www.vendor.example/downloads.aspx?LANGUAGE=";
	public final static String URL_EUROPESOFTWARES = "https://www.vendor.example/default.aspx?LANGUAGE=";
	public final static String URL_SOFTWARE = "https://www.vendor.example/shareware-windows-macintosh-linux-solaris-perf/perf.aspx?LANGUAGE=";
	public final static String URL_PIRATES = "https://www1.vendor.example/PIRATES/PFPIRATES.XML";
	public final static String URL_SUPPORT = "https://e-commerce-support.vendor.example/default.aspx?LANGUAGE=";
	/** Publicite. */
	public final static String URL_ADVERTISING = "https://redirections.vendor.example/redirections.aspx?SOFTWARE=PF&LANGUAGE=";
	/** Upgrade. */
	public final static String URL_UPGRADE = "https://www.vendor.example/UPGRADE/perf.txt";
	/** Fichier local pour l'upgrade. */
	public final static String PATH_UPGRADE = CL_Path.getDefault () + "Upgrade/perf.txt";
	
	/** Nombre de millisecondes d'un jour. */
	public final static long ONEDAYINMILLISECONDS = 24 * 60 * 60 * 1000;
	
	/** Actions. */
	public final static int ADDPERF = 101;
	/**
	 * The tens digit separates the two groups (10x and 11x), and the ones digit 1 to 4 gives the
	 * same position in each group, so MODPERF 102 and MODTYPE 112 differ by exactly 10.
	 */
	public final static int MODPERF = 102;
	public final static int SUPPERF = 103;
	public final static int VISPERF = 104;
	
	public final static int ADDTYPE = 111;
	public final static int MODTYPE = 112;
	public final static int SUPTYPE = 113;
	public final static int VISTYPE = 114;
	
	/** Representations. */
	/* Couleurs utilisees par defaut. */
	public static Color DEFAULT_COLOR_BACKGROUND = Color.white;
	/**
	 * Unlike most fields here, these colours are not final, so an assignment changes the default
	 * that later readers see.
	 */
	public static Color DEFAULT_COLOR_CALENDAR = Color.cyan;
	public static Color DEFAULT_COLOR_FOREGROUND = Color.green;
	/* Dimensions des cases a dessiner illustrant l'activite. */
	public final static int DEFAULT_DAY_WIDTH = 135;
	/**
	 * Together with DEFAULT_DAY_WIDTH, this gives each drawn day cell a size of 135 by 105.
	 */
	public final static int DEFAULT_DAY_HEIGHT = 105;
	/* Differentes graduations. */
	public final static int DEFAULT_DISTANCE_UNIT = 200;
	/**
	 * Step between graduations for each plotted quantity. The order of the unit constants,
	 * starting with DEFAULT_DISTANCE_UNIT, matches the selector codes DISTANCE 1 through SPEEDMAX
	 * 8.
	 */
	public final static int DEFAULT_TIME_UNIT = 5;
	public final static int DEFAULT_PULSATION_UNIT = 20;
	public final static int DEFAULT_CIBLE_UNIT = 5;
	public final static int DEFAULT_KCAL_UNIT = 100;
	public final static int DEFAULT_FORME_UNIT = 1;
	public final static int DEFAULT_VITESSE_UNIT = 1;
	public final static int DEFAULT_VITMAX_UNIT = 1;
	/* Differentes graduations des zones. */
	public final static int DEFAULT_IMC_UNIT = 5;
	/**
	 * Starting with DEFAULT_IMC_UNIT, these steps follow the zone selector order IMC 1 through
	 * WEIGHT 7.
	 */
	public final static int DEFAULT_TGC_UNIT = 5;
	public final static int DEFAULT_TH2O_UNIT = 5;
	public final static int DEFAULT_TMM_UNIT = 5;
	public final static int DEFAULT_TAILLE_UNIT = 5;
	public final static int DEFAULT_TOURTAILLE_UNIT = 15;
	public final static int DEFAULT_POIDS_UNIT = 15;

	/**
	 * Steps for the MOY variants of the zone quantities. They repeat the values above, except that
	 * TAILLE uses 15 here and 5 above.
	 */
	public final static int DEFAULT_IMC_MOY_UNIT = 5;
	public final static int DEFAULT_TGC_MOY_UNIT = 5;
	public final static int DEFAULT_TH2O_MOY_UNIT = 5;
	public final static int DEFAULT_TMM_MOY_UNIT = 5;
	public final static int DEFAULT_TAILLE_MOY_UNIT = 15;
	public final static int DEFAULT_TOURTAILLE_MOY_UNIT = 15;
	public final static int DEFAULT_WEIGHT_MOY_UNIT = 15;

	/**
	 * MOY variants of the activity steps, with the same eight values as DEFAULT_DISTANCE_UNIT
	 * through DEFAULT_VITMAX_UNIT.
	 */
	public final static int DEFAULT_DISTANCE_MOY_UNIT = 200;
	public final static int DEFAULT_TIME_MOY_UNIT = 5;
	public final static int DEFAULT_PULSATION_MOY_UNIT = 20;
	public final static int DEFAULT_CIBLE_MOY_UNIT = 5;
	public final static int DEFAULT_KCAL_MOY_UNIT = 100;
	public final static int DEFAULT_FORME_MOY_UNIT = 1;
	public final static int DEFAULT_VITESSE_MOY_UNIT = 1;
	public final static int DEFAULT_VITMAX_MOY_UNIT = 1;

	/**
	 * TOT variants exist for only four quantities (distance, time, cible and kcal), with the same
	 * values as their plain steps.
	 */
	public final static int DEFAULT_DISTANCE_TOT_UNIT = 200;
	public final static int DEFAULT_TIME_TOT_UNIT = 5;
	public final static int DEFAULT_CIBLE_TOT_UNIT = 5;
	public final static int DEFAULT_KCAL_TOT_UNIT = 100;

	/* Valeurs de reference. */
	public final static int DEFAULT_FMAX = 184;
	/**
	 * Like DEFAULT_FMAX, these are reference values. Each zone's upper bound equals the next
	 * zone's lower bound (60, 70, 85), so the four zones run without gaps from 50 to 95.
	 */
	public final static int DEFAULT_ZONE1B = 50;
	public final static int DEFAULT_ZONE1H = 60;
	public final static int DEFAULT_ZONE2B = 60;
	public final static int DEFAULT_ZONE2H = 70;
	public final static int DEFAULT_ZONE3B = 70;
	public final static int DEFAULT_ZONE3H = 85;
	public final static int DEFAULT_ZONE4B = 85;
	public final static int DEFAULT_ZONE4H = 95;
	
	/** Parametres de representation. */
	/* Activites en ordonnee. */
	public final static int DISTANCE = 1;
	public final static int TIME = 2;
	public final static int PULSE = 3;
	public final static int ZONECIBLE = 4;
	public final static int CONSO = 5;
	public final static int FORM = 6;
	public final static int SPEED = 7;
	public final static int SPEEDMAX = 8;
	/* Zones en ordonnee. */
	public final static int IMC = 1;
	public final static int TFAT = 2;
	public final static int TH2O = 3;
	public final static int TMUSCLES = 4;
	public final static int TAILLE = 5;
	public final static int TOURTAILLE = 6;
	public final static int WEIGHT = 7;
	
	/** Cles. */
	public final static String KEY = "PFKEY";
	/**
	 * Like KEY, each key name spells out "PF" as a literal instead of using PREFIX1, so changing
	 * PREFIX1 does not change these names.
	 */
	public final static String YEARKEY = "PFYEARKEY";
	public final static String OKKEY = "PFOKKEY";
	public final static String NAMEKEY = "PFNAMEKEY";
	public final static String LICENCEKEY = "PFLICENCEKEY";
	public final static String HTTPKEY = "PFHTTPKEY";
	public final static String DECLAREDKEY = "PFDECLAREDKEY";
	public final static String PIRATEKEY = "PFPIRATEKEY";
}
