package Application.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Application.CL_Application;
import Application.CL_TestInstall;

import Bean.CL_BeanPerformance;
import Bean.CL_BeanUser;

import Util.CL_Path;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

/**
 * Persons (Persons menu): the shipped default person, a person added as CL_AddUserDialog does with
 * its own files, the tri check of the add and update dialogs, and the choice of the default person.
 */
public class CL_UsersTest
{
	@Before
	public void setUp() throws Exception
	{
		// A new install holds only the shipped person, id 1, tri "001".
		CL_TestInstall.newInstall();
	}

	@Test
	public void addedPersonGetsItsFilesAndCanBeTheDefault() throws Exception
	{
		CL_BeanUser bpDefault = CL_Users.getDefaultUser();
		assertEquals(1, bpDefault.getID());
		assertEquals("001", bpDefault.getTri());

		CL_BeanUser bp = new CL_BeanUser();
		bp.setName("Ann");
		bp.setDateNaissance("12/05/1990");
		bp.setTri("ANN");
		CL_Users.addRecord(bp);
		// addRecord sets the new id on the bean: 2, after the shipped 1.
		assertEquals(2, bp.getID());
		// Each person gets four files named after its tri, such as XML/PERF_ANN.XML.
		for (String s : new String[] {"PERF", "MEAS", "REPORTPERF", "REPORTMEAS"})
			assertTrue(s, new File(CL_Path.getDefault() + "XML/" + s + "_ANN.XML").exists());
		assertEquals(2, CL_Users.selectAll().size());
		assertEquals("Ann", CL_Users.selectAll().get(1).getName());
		assertEquals("12/05/1990", CL_Users.selectAll().get(1).getDateNaissance());
		assertTrue(CL_Performances.selectAll("ANN").isEmpty());
		assertTrue(CL_Measurements.selectAll("ANN").isEmpty());
		// Still the shipped default until chosen
		assertEquals(1, CL_Users.getDefaultUser().getID());

		// The add dialog refuses a tri in use (ID 0); the update dialog allows a person its own
		assertTrue(CL_Users.existTri("ANN", 0));
		// existTri(tri, id) is true when a person other than id has the tri. "001" belongs to
		// person 1, so it is in use for person 2. "ANN" is person 2's own.
		assertTrue(CL_Users.existTri("001", 2));
		assertFalse(CL_Users.existTri("ANN", 2));
		assertFalse(CL_Users.existTri("XYZ", 0));

		// Chosen as default in the persons dialog: one selected person, whose files get the new data
		CL_Users.setUserByID(2);
		// The current person is taken again from the new default. The record added next then goes
		// to ANN's file, not 001's.
		CL_Application.m_bp = CL_Users.getDefaultUser();
		assertEquals("ANN", CL_Application.m_bp.getTri());
		assertEquals(1, CL_Users.selectAll().stream().filter(CL_BeanUser::getIsSelected).count());
		CL_Performances.addRecord(new CL_BeanPerformance(0, "05/03/2026", "08:00", 10, 3600, 0, 0, 0, 3, 10, 12, 1, ""));
		assertEquals(1, CL_Performances.selectAll("ANN").size());
		assertTrue(CL_Performances.selectAll("001").isEmpty());
	}
}
