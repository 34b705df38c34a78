package Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Start: the program started from its main, behind the licence dialog's demo button.
 */
public class CL_ApplicationTest
{
	@Test
	public void startOpensTheMainWindowWithTheCalendar() throws Exception
	{
		CL_TestInstall.startProgram();
		assertTrue(CL_Application.m_controller.isVisible());
		assertEquals(CL_Application.m_controller, CL_Application.m_view.getCalendar().getTopLevelAncestor());
		assertTrue(CL_Application.m_view.getViewRight().isShowing());
	}
}
