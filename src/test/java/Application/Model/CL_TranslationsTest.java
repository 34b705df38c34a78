/*
 * Checks that every literal text id in the main sources has an English translation. It walks
 * src/main/java from the working directory, matches each translateByID call and looks the id up in
 * the freshly installed translations, where an unknown id gives "".
 */
package Application.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import Application.CL_TestInstall;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * Texts of every window: a translation by id from XML/TRANSLATIONS.XML, and a text for every id
 * the program asks for.
 */
public class CL_TranslationsTest
{
	@Test
	public void textByIdForEveryIdTheCodeUses() throws Exception
	{
		CL_TestInstall.newInstall();
		assertEquals("File", CL_Translations.translateByID(1, "EN"));
		assertEquals("", CL_Translations.translateByID(999999, "EN"));
		// Only a literal number as the first argument is matched; ids passed in variables are not
		// checked.
		Pattern p = Pattern.compile("translateByID\\(\\s*(\\d+)\\s*,");
		try (Stream<Path> s = Files.walk(new File("src/main/java").toPath()))
		{
			for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".java"))::iterator)
			{
				Matcher m = p.matcher(Files.readString(f));
				while (m.find())
					assertFalse(f.getFileName() + " id " + m.group(1), CL_Translations.translateByID(Integer.parseInt(m.group(1)), "EN").isEmpty());
			}
		}
	}
}
