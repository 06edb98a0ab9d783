/*
 * Runs TANEjava on the EMPLOYEE table in memory, with a stop level of 1, and in disk mode, and
 * compares the dependencies found with lists made by hand. It also checks the XML result file and
 * tests minimalCover on a small set. Each run opens and closes its own connection through
 * OracleStandIn.
 */
package de.valnonia.TANE;

import static org.junit.Assert.assertEquals;

import de.valnonia.TANE.util.ComparableSet;
import de.valnonia.TANE.util.FunctionalDependency;

import java.io.File;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;
import org.junit.Test;

public class TANEjavaTest
{
	// the minimal FDs of the example table, found by hand
	private static final String LEVEL_ONE = "[[DEPT]->[CITY], [EMAIL]->[CITY], [EMAIL]->[DEPT], [EMAIL]->[ID], "
			+ "[EMAIL]->[NAME], [ID]->[CITY], [ID]->[DEPT], [ID]->[EMAIL], [ID]->[NAME]]";
	/**
	 * ALL adds five dependencies with two-attribute left sides to the nine of LEVEL_ONE, giving 14
	 * in all.
	 */
	private static final String ALL = "[[CITY, NAME]->[DEPT], [CITY, NAME]->[EMAIL], [CITY, NAME]->[ID], "
			+ "[DEPT]->[CITY], [DEPT, NAME]->[EMAIL], [DEPT, NAME]->[ID], [EMAIL]->[CITY], [EMAIL]->[DEPT], "
			+ "[EMAIL]->[ID], [EMAIL]->[NAME], [ID]->[CITY], [ID]->[DEPT], [ID]->[EMAIL], [ID]->[NAME]]";

	/**
	 * Runs TANE-java on the example table the way the FDs vorschlagen button does
	 */
	private ComparableSet<FunctionalDependency> run(boolean disk, String tempFolder, int stoplevel) throws Exception
	{
		DatabaseConnection db = OracleStandIn.connect();
		db.setTable("EMPLOYEE");
		TANEjava tane = new TANEjava(db);
		tane.setTaneResultFile("output/TanejavaOutput.xml");
		tane.setTANEdisk(disk);
		tane.setTempFolder(tempFolder);
		tane.setStoplevel(stoplevel);
		tane.setConsoleOutput(true);
		ComparableSet<FunctionalDependency> fds = tane.getFD();
		db.closeConnection();
		return fds;
	}

	@Test
	public void findsTheExactDependenciesAndWritesThem() throws Exception
	{
		// Stop level 4 never stops the loop here, because no left side in ALL has more than two
		// attributes.
		assertEquals(ALL, run(false, "temp/", 4).toString());
		Document doc = new SAXBuilder().build("output/TanejavaOutput.xml");
		// There is one fd element for each of the 14 dependencies. fd[1] is the first one written,
		// so its left side follows the iteration order of the result.
		assertEquals(14, XPath.newInstance("//fd").selectNodes(doc).size());
		assertEquals("EMPLOYEE", XPath.newInstance("//table/@name").valueOf(doc));
		assertEquals("CITY NAME", XPath.newInstance("//fd[1]/lhs").valueOf(doc).trim().replaceAll("\\s+", " "));
	}

	@Test
	public void stopLevelCutsLongerLeftSides() throws Exception
	{
		// At stop level 1, getFD computes level 2's dependencies and then breaks before pruning.
		// DEPT->CITY is still found, and so are the single-attribute key dependencies from pruning
		// level 1. The CITY, NAME and DEPT, NAME dependencies are never output.
		assertEquals(LEVEL_ONE, run(false, "temp/", 1).toString());
	}

	@Test
	public void diskModeFindsTheSameAndLeavesNoFile() throws Exception
	{
		// nanoTime gives each run a new folder. getFD creates it with mkdirs, and closeAndDelete
		// is expected to leave it empty.
		File temp = new File("target/tane-temp-" + System.nanoTime());
		assertEquals(ALL, run(true, temp.getPath() + "/", 4).toString());
		assertEquals(0, temp.list().length);
	}

	@Test
	public void minimalCoverDropsTransitiveFdAndExtraneousAttribute() throws Exception
	{
		ComparableSet<FunctionalDependency> F = new ComparableSet<FunctionalDependency>();
		// Each letter is one attribute. {A,B}->D shrinks to A->D because the closure of {A}
		// already reaches D through A->B. A->C is then dropped because A->B and B->C imply it.
		// E->FG splits into E->F and E->G.
		String[][] fds = {{"A", "B"}, {"B", "C"}, {"A", "C"}, {"AB", "D"}, {"E", "FG"}};
		for (String[] fd : fds)
		{
			FunctionalDependency dep = new FunctionalDependency();
			for (char x : fd[0].toCharArray())
			{
				dep.addX("" + x);
			}
			for (char y : fd[1].toCharArray())
			{
				dep.addY("" + y);
			}
			F.add(dep);
		}
		String before = F.toString();
		assertEquals("[[A]->[B], [A]->[D], [B]->[C], [E]->[F], [E]->[G]]", TANEjava.minimalCover(F).toString());
		// minimalCover builds new FunctionalDependency objects, so removing attributes must leave
		// F unchanged.
		assertEquals(before, F.toString());
	}
}
