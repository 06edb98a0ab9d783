package de.valnonia.TANE;

import de.valnonia.TANE.util.ComparableSet;
import de.valnonia.TANE.util.EquivalenceClass;
import de.valnonia.TANE.util.FunctionalDependency;
import de.valnonia.TANE.util.ObjectStore;
import de.valnonia.TANE.util.StrippedPartition;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The TANE algorithm: finds every minimal non-trivial functional dependency X->A that holds in
 * the selected table, levelwise over attribute sets, with stripped partitions kept in memory or,
 * to save memory, in an ObjectStore file.
 */
public class TANEjava
{
	/**
	 * An attribute set of a level with its stripped partition, its error (rows in classes less
	 * the number of classes) and its right-hand side candidates C+.
	 */
	private static class Node
	{
		BitSet set;
		StrippedPartition partition;
		int error;
		BitSet cplus;
	}

	private DatabaseConnection db_connection;
	private String taneResultFile = null;
	private boolean TANEdisk = false;
	private String tempFolder = "temp/";
	private int stoplevel = Integer.MAX_VALUE;
	private boolean consoleOutput = false;

	private String[] attributes;
	private ObjectStore store = null;
	// class number of each row in the first partition of a product, -1 for none; reset after each product
	private int[] rowClass;
	// left sides found so far, by right-hand side
	private List<List<BitSet>> foundLhs;

	public TANEjava(DatabaseConnection db_connection)
	{
		this.db_connection = db_connection;
	}

	public void setTaneResultFile(String taneResultFile)
	{
		this.taneResultFile = taneResultFile;
	}

	public void setTANEdisk(boolean TANEdisk)
	{
		this.TANEdisk = TANEdisk;
	}

	public void setTempFolder(String tempFolder)
	{
		this.tempFolder = tempFolder;
	}

	/**
	 * Left sides hold at most stoplevel attributes
	 */
	public void setStoplevel(int stoplevel)
	{
		this.stoplevel = stoplevel;
	}

	public void setConsoleOutput(boolean consoleOutput)
	{
		this.consoleOutput = consoleOutput;
	}

	/**
	 * Finds the functional dependencies of the selected table and writes them to the result file
	 * @return the minimal non-trivial dependencies, each with a single attribute on its right side
	 * @throws Exception
	 */
	public ComparableSet<FunctionalDependency> getFD() throws Exception
	{
		long start = System.currentTimeMillis();
		ComparableSet<FunctionalDependency> result = new ComparableSet<FunctionalDependency>();
		attributes = db_connection.getTableColumns().toArray(new String[0]);
		int rows = db_connection.getTable_rows();
		rowClass = new int[rows];
		Arrays.fill(rowClass, -1);
		foundLhs = new ArrayList<List<BitSet>>();
		for (int i = 0; i < attributes.length; i++)
		{
			foundLhs.add(new ArrayList<BitSet>());
		}
		if (TANEdisk)
		{
			new File(tempFolder).mkdirs();
			store = new ObjectStore(new File(tempFolder, "partitions.dat").getPath(), "rw");
		}
		try
		{
			// the empty set: one class of all rows, every attribute a candidate
			Node empty = new Node();
			empty.set = new BitSet();
			empty.error = rows > 1 ? rows - 1 : 0;
			empty.cplus = new BitSet();
			empty.cplus.set(0, attributes.length);
			Map<BitSet, Node> previous = new HashMap<BitSet, Node>();
			previous.put(empty.set, empty);

			List<Node> level = firstLevel();
			for (int l = 1; !level.isEmpty(); l++)
			{
				if (consoleOutput)
				{
					System.out.println("TANE-java level " + l + ": " + level.size() + " attribute sets");
				}
				computeDependencies(level, previous, result);
				if (l > stoplevel)
				{
					break;
				}
				prune(level, result);
				previous = new HashMap<BitSet, Node>();
				for (Node x : level)
				{
					previous.put(x.set, x);
				}
				level = nextLevel(level, previous);
			}
		}
		finally
		{
			if (store != null)
			{
				store.closeAndDelete();
				store = null;
			}
		}
		writeResult(result, System.currentTimeMillis() - start);
		return result;
	}

	/**
	 * Returns a minimal cover of F: the same closure, single attributes on the right sides, no
	 * extraneous left attribute and no redundant dependency. F itself stays unchanged.
	 */
	public static ComparableSet<FunctionalDependency> minimalCover(ComparableSet<FunctionalDependency> F)
	{
		List<FunctionalDependency> cover = new ArrayList<FunctionalDependency>();
		for (FunctionalDependency fd : F)
		{
			for (String a : fd.getY())
			{
				FunctionalDependency single = new FunctionalDependency();
				single.addX(fd.getX());
				single.addY(a);
				cover.add(single);
			}
		}
		for (FunctionalDependency fd : cover)
		{
			for (String b : new ArrayList<String>(fd.getX()))
			{
				Set<String> rest = new HashSet<String>(fd.getX());
				rest.remove(b);
				if (closure(rest, cover).containsAll(fd.getY()))
				{
					fd.getX().remove(b);
				}
			}
		}
		for (Iterator<FunctionalDependency> it = cover.iterator(); it.hasNext();)
		{
			FunctionalDependency fd = it.next();
			List<FunctionalDependency> others = new ArrayList<FunctionalDependency>(cover);
			others.remove(fd);
			if (closure(fd.getX(), others).containsAll(fd.getY()))
			{
				it.remove();
			}
		}
		ComparableSet<FunctionalDependency> result = new ComparableSet<FunctionalDependency>();
		result.addAll(cover);
		return result;
	}

	private static Set<String> closure(Set<String> attributes, List<FunctionalDependency> fds)
	{
		Set<String> closure = new HashSet<String>(attributes);
		boolean changed = true;
		while (changed)
		{
			changed = false;
			for (FunctionalDependency fd : fds)
			{
				if (closure.containsAll(fd.getX()) && closure.addAll(fd.getY()))
				{
					changed = true;
				}
			}
		}
		return closure;
	}

	/**
	 * Reads the table once and builds the partition of each single attribute
	 */
	private List<Node> firstLevel() throws Exception
	{
		List<Map<Object, EquivalenceClass>> columns = new ArrayList<Map<Object, EquivalenceClass>>();
		for (int i = 0; i < attributes.length; i++)
		{
			columns.add(new HashMap<Object, EquivalenceClass>());
		}
		ResultSet rs = db_connection.getTableData();
		for (int row = 0; rs.next(); row++)
		{
			for (int i = 0; i < attributes.length; i++)
			{
				columns.get(i).computeIfAbsent(rs.getObject(i + 1), v -> new EquivalenceClass()).add(row);
			}
		}
		rs.getStatement().close();
		List<Node> level = new ArrayList<Node>();
		for (int i = 0; i < attributes.length; i++)
		{
			BitSet set = new BitSet();
			set.set(i);
			level.add(node(set, encode(columns.get(i).values())));
		}
		return level;
	}

	/**
	 * C+(X) is the intersection of C+(X\{B}); X\{A}->A holds when both sides have the same error
	 */
	private void computeDependencies(List<Node> level, Map<BitSet, Node> previous,
			ComparableSet<FunctionalDependency> result)
	{
		for (Node x : level)
		{
			x.cplus = new BitSet();
			x.cplus.set(0, attributes.length);
			for (int b = x.set.nextSetBit(0); b >= 0; b = x.set.nextSetBit(b + 1))
			{
				x.cplus.and(previous.get(without(x.set, b)).cplus);
			}
		}
		for (Node x : level)
		{
			BitSet candidates = (BitSet) x.set.clone();
			candidates.and(x.cplus);
			for (int a = candidates.nextSetBit(0); a >= 0; a = candidates.nextSetBit(a + 1))
			{
				BitSet lhs = without(x.set, a);
				if (previous.get(lhs).error == x.error)
				{
					output(lhs, a, result);
					x.cplus.clear(a);
					x.cplus.and(x.set);
				}
			}
		}
	}

	/**
	 * Deletes the sets with no candidates left, and the keys after giving their dependencies
	 */
	private void prune(List<Node> level, ComparableSet<FunctionalDependency> result)
	{
		for (Iterator<Node> it = level.iterator(); it.hasNext();)
		{
			Node x = it.next();
			if (x.cplus.isEmpty())
			{
				it.remove();
			}
			else if (x.error == 0)
			{
				BitSet rhs = (BitSet) x.cplus.clone();
				rhs.andNot(x.set);
				for (int a = rhs.nextSetBit(0); a >= 0; a = rhs.nextSetBit(a + 1))
				{
					if (isMinimal(x.set, a))
					{
						output(x.set, a, result);
					}
				}
				it.remove();
			}
		}
	}

	/**
	 * True when no dependency found so far has a part of lhs as its left side and a on its right
	 */
	private boolean isMinimal(BitSet lhs, int a)
	{
		for (BitSet found : foundLhs.get(a))
		{
			BitSet outside = (BitSet) found.clone();
			outside.andNot(lhs);
			if (outside.isEmpty())
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Joins the sets that differ only in their last attribute, where every subset is in the level
	 */
	private List<Node> nextLevel(List<Node> level, Map<BitSet, Node> current) throws Exception
	{
		Map<BitSet, List<Node>> blocks = new LinkedHashMap<BitSet, List<Node>>();
		for (Node y : level)
		{
			blocks.computeIfAbsent(without(y.set, y.set.length() - 1), k -> new ArrayList<Node>()).add(y);
		}
		List<Node> next = new ArrayList<Node>();
		for (List<Node> block : blocks.values())
		{
			for (int i = 0; i < block.size(); i++)
			{
				// read from disk once for all the sets it is joined with
				int[] first = null;
				for (int j = i + 1; j < block.size(); j++)
				{
					BitSet x = (BitSet) block.get(i).set.clone();
					x.or(block.get(j).set);
					boolean subsetsInLevel = true;
					for (int b = x.nextSetBit(0); b >= 0 && subsetsInLevel; b = x.nextSetBit(b + 1))
					{
						subsetsInLevel = current.containsKey(without(x, b));
					}
					if (subsetsInLevel)
					{
						if (first == null)
						{
							first = load(block.get(i).partition);
						}
						next.add(node(x, product(first, load(block.get(j).partition))));
					}
				}
			}
		}
		return next;
	}

	/**
	 * The stripped partition of the union of both sets
	 */
	private int[] product(int[] first, int[] second)
	{
		int classes = 0;
		for (int i = 0; i < first.length; i += first[i] + 1, classes++)
		{
			for (int k = i + 1; k <= i + first[i]; k++)
			{
				rowClass[first[k]] = classes;
			}
		}
		EquivalenceClass[] parts = new EquivalenceClass[classes];
		List<EquivalenceClass> result = new ArrayList<EquivalenceClass>();
		for (int i = 0; i < second.length; i += second[i] + 1)
		{
			for (int k = i + 1; k <= i + second[i]; k++)
			{
				int c = rowClass[second[k]];
				if (c >= 0)
				{
					if (parts[c] == null)
					{
						parts[c] = new EquivalenceClass();
					}
					parts[c].add(second[k]);
				}
			}
			for (int k = i + 1; k <= i + second[i]; k++)
			{
				int c = rowClass[second[k]];
				if (c >= 0 && parts[c] != null)
				{
					result.add(parts[c]);
					parts[c] = null;
				}
			}
		}
		// only the rows of the first partition were set
		for (int i = 0; i < first.length; i += first[i] + 1)
		{
			for (int k = i + 1; k <= i + first[i]; k++)
			{
				rowClass[first[k]] = -1;
			}
		}
		return encode(result);
	}

	/**
	 * Flattens the classes of two or more rows, each as its size followed by its rows
	 */
	private static int[] encode(Collection<EquivalenceClass> classes)
	{
		int size = 0;
		for (EquivalenceClass c : classes)
		{
			size += c.size() > 1 ? c.size() + 1 : 0;
		}
		int[] elements = new int[size];
		int i = 0;
		for (EquivalenceClass c : classes)
		{
			if (c.size() > 1)
			{
				elements[i++] = c.size();
				for (int row : c)
				{
					elements[i++] = row;
				}
			}
		}
		return elements;
	}

	private Node node(BitSet set, int[] elements) throws IOException
	{
		Node x = new Node();
		x.set = set;
		x.error = elements.length;
		for (int i = 0; i < elements.length; i += elements[i] + 1)
		{
			x.error -= 2;
		}
		x.partition = new StrippedPartition();
		x.partition.setElements(elements);
		if (store != null)
		{
			store.addObject(x.partition);
		}
		return x;
	}

	private int[] load(StrippedPartition partition) throws Exception
	{
		if (store == null)
		{
			return partition.getElements();
		}
		int[] elements = store.getObject(partition).getElements();
		partition.setElements(null);
		return elements;
	}

	private static BitSet without(BitSet set, int attribute)
	{
		BitSet result = (BitSet) set.clone();
		result.clear(attribute);
		return result;
	}

	private void output(BitSet lhs, int a, ComparableSet<FunctionalDependency> result)
	{
		FunctionalDependency fd = new FunctionalDependency();
		for (int b = lhs.nextSetBit(0); b >= 0; b = lhs.nextSetBit(b + 1))
		{
			fd.addX(attributes[b]);
		}
		fd.addY(attributes[a]);
		result.add(fd);
		foundLhs.get(a).add(lhs);
		if (consoleOutput)
		{
			System.out.println("FD found: " + fd);
		}
	}

	private void writeResult(ComparableSet<FunctionalDependency> fds, long millis) throws Exception
	{
		AbstractDatabaseConnector con = db_connection.getDBConnection();
		try (BufferedWriter output = new BufferedWriter(new FileWriter(taneResultFile)))
		{
			output.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			output.write("<?xml-stylesheet type=\"text/xsl\" href=\"transform.xsl\" ?>\n");
			output.write("<configuration>\n\t<dbConfig>\n");
			output.write("\t\t<dbUrl>" + con.getConnection().getMetaData().getURL() + "</dbUrl>\n");
			output.write("\t\t<username>" + db_connection.getUsername() + "</username>\n");
			output.write("\t\t<driverClassName>" + con.getDriverClassName() + "</driverClassName>\n");
			File driverFile = new File(con.getConnection().getClass().getProtectionDomain().getCodeSource().getLocation().getFile());
			output.write("\t\t<driverFileName>" + driverFile.getAbsolutePath() + "</driverFileName>\n");
			output.write("\t</dbConfig>\n");
			output.write("\t<schema name=\"" + db_connection.getUsername().toUpperCase() + "\">\n\t\t<tableInfo>\n");
			output.write("\t\t\t<table name=\"" + db_connection.getTable().toUpperCase() + "\">\n\t\t\t\t<fds>\n");
			for (FunctionalDependency fd : fds)
			{
				output.write("\t\t\t\t\t<fd>\n");
				writeAttributes(output, "lhs", fd.getX());
				writeAttributes(output, "rhs", fd.getY());
				output.write("\t\t\t\t\t</fd>\n");
			}
			output.write("\t\t\t\t</fds>\n\t\t\t</table>\n\t\t</tableInfo>\n\t</schema>\n");
			output.write("\t<time>\n\t\t<hours>" + millis / 3600000 + "</hours>\n");
			output.write("\t\t<minutes>" + millis / 60000 % 60 + "</minutes>\n");
			output.write("\t\t<seconds>" + millis / 1000 % 60 + "</seconds>\n");
			output.write("\t\t<milliseconds>" + millis % 1000 + "</milliseconds>\n\t</time>\n");
			output.write("</configuration>\n");
		}
	}

	private static void writeAttributes(BufferedWriter output, String side, ComparableSet<String> attributes) throws IOException
	{
		output.write("\t\t\t\t\t\t<" + side + ">\n");
		for (String attribute : attributes)
		{
			output.write("\t\t\t\t\t\t\t<attribute>" + attribute + "</attribute>\n");
		}
		output.write("\t\t\t\t\t\t</" + side + ">\n");
	}
}
