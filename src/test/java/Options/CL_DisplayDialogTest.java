package Options;

import static Application.CL_TestInstall.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Application.CL_Application;
import Application.CL_TestInstall;
import Application.Model.CL_Cat_Don;

import java.awt.Color;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTabbedPane;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Options (job 15): Options > Display, a CL_pnlCheck a sport; the values checked are saved
 * through CL_Cat_Don and read back; a choice of none or of more than a day cell shows is refused.
 */
public class CL_DisplayDialogTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		// Started once for the class. The two tests change different sports, so their order does
		// not matter.
		CL_TestInstall.startProgram();
	}

/* ============================================================ */
	/** The check boxes of the tab _iTab of the dialog _dlg. */
	private static JCheckBox[] boxes(CL_DisplayDialog _dlg, int _iTab) throws Exception
	{
		// Tab i is sport i + 1, and box j is value j + 1.
		return (JCheckBox[]) field(((JTabbedPane) field(_dlg, "m_pnlDatas")).getComponentAt(_iTab), "m_chkValues");
	}

/* ============================================================ */
	@Test
	public void uncheckAValueAndSave() throws Exception
	{
		// Cycling is read first, to show that a save leaves untouched sports alone.
		List<Integer> alCycling = CL_Cat_Don.selectBySport(2);
		CL_DisplayDialog dlg = new CL_DisplayDialog(CL_Application.m_controller);
		// Running (tab 0, sport 1) shows distance, time and pulse (values 1 to 3)
		JCheckBox[] chk = boxes(dlg, 0);
		assertTrue(chk[0].isSelected() && chk[1].isSelected() && chk[2].isSelected() && !chk[3].isSelected());
		// Unchecks value 3, the pulse.
		chk[2].setSelected(false);
		((JButton) field(dlg, "m_btnSave")).doClick();
		assertEquals(List.of(1, 2), CL_Cat_Don.selectBySport(1));
		assertEquals(alCycling, CL_Cat_Don.selectBySport(2));
		// A new dialog reads back what was stored.
		chk = boxes(new CL_DisplayDialog(CL_Application.m_controller), 0);
		assertTrue(chk[0].isSelected() && chk[1].isSelected() && !chk[2].isSelected());
	}

/* ============================================================ */
	@Test
	public void noneOrTooManyRefused() throws Exception
	{
		List<Integer> alCycling = CL_Cat_Don.selectBySport(2), alSwimming = CL_Cat_Don.selectBySport(3);
		CL_DisplayDialog dlg = new CL_DisplayDialog(CL_Application.m_controller);
		for (JCheckBox chk : boxes(dlg, 1))
			chk.setSelected(false);
		for (JCheckBox chk : boxes(dlg, 2))
			chk.setSelected(true);
		// Swimming is left with seven values, one more than a day cell shows.
		boxes(dlg, 2)[7].setSelected(false);
		// None for Cycling, 7 for Swimming: both tabs turn red, nothing is saved
		JButton btnSave = (JButton) field(dlg, "m_btnSave");
		// One message covers every bad tab. Only the boxes of those tabs turn red.
		assertEquals("Check the display choices of these sports.", CL_TestInstall.message(btnSave::doClick));
		assertEquals(Color.RED, boxes(dlg, 1)[0].getForeground());
		assertEquals(Color.RED, boxes(dlg, 2)[0].getForeground());
		assertEquals(Color.BLACK, boxes(dlg, 0)[0].getForeground());
		// Nothing is saved while any tab is wrong.
		assertEquals(alCycling, CL_Cat_Don.selectBySport(2));
		assertEquals(alSwimming, CL_Cat_Don.selectBySport(3));
		// Six values fit
		boxes(dlg, 1)[0].setSelected(true);
		boxes(dlg, 2)[6].setSelected(false);
		btnSave.doClick();
		assertEquals(Color.BLACK, boxes(dlg, 2)[0].getForeground());
		// With six values Swimming saves, and the red is cleared.
		assertEquals(List.of(1, 2, 3, 4, 5, 6), CL_Cat_Don.selectBySport(3));
	}
}
