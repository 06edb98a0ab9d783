/*
 * Stand-in for the original TANE command-line tools tanemem, tane and taneg3 (outside code that no
 * registry serves), run by the scripts in stubs/utilities. It reads the CSV file, finds every
 * minimal FD X->A with at most <stoplevel> attributes in X, exact or (taneg3) with a g3 error of
 * at most the tolerance, prints them and writes output/TaneOutput.xml with the attributes named by
 * column number from 1.
 */
package tane;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tane {

	public static void main(String[] args) throws IOException {
		boolean approximate = args[0].equals("taneg3");
		if (args.length != (approximate ? 6 : 5)) {
			System.err.println("usage: " + args[0] + " <stoplevel> <rows> <columns> <csv file>" + (approximate ? " <error>" : ""));
			System.exit(1);
		}
		long start = System.currentTimeMillis();
		int stoplevel = Integer.parseInt(args[1]);
		int rows = Integer.parseInt(args[2]);
		int columns = Integer.parseInt(args[3]);
		double error = approximate ? Double.parseDouble(args[5]) : 0;
		List<String[]> data = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get(args[4]))) {
			data.add(line.split(",", -1));
			if (data.get(data.size() - 1).length != columns) {
				System.err.println("line " + data.size() + " does not hold " + columns + " columns");
				System.exit(1);
			}
		}
		if (data.size() != rows) {
			System.err.println(args[4] + " holds " + data.size() + " rows, not " + rows);
			System.exit(1);
		}

		List<long[]> fds = new ArrayList<>();
		for (int k = 0; k <= Math.min(stoplevel, columns - 1); k++) {
			// every left side of k attributes, as a bit mask, in increasing order
			for (long lhs = (1L << k) - 1; lhs < 1L << columns;) {
				for (int a = 0; a < columns; a++) {
					if ((lhs & 1L << a) == 0 && isMinimal(fds, lhs, a) && removedRows(data, lhs, a) <= error * rows) {
						fds.add(new long[] {lhs, a});
						System.out.println(attributes(lhs, "", " ") + "-> " + (a + 1));
					}
				}
				if (lhs == 0) {
					break;
				}
				long lowest = lhs & -lhs, higher = lhs + lowest;
				lhs = (((higher ^ lhs) >>> 2) / lowest) | higher;
			}
		}
		write(args[4], fds, System.currentTimeMillis() - start);
	}

	private static boolean isMinimal(List<long[]> fds, long lhs, int a) {
		for (long[] fd : fds) {
			if (fd[1] == a && (fd[0] & ~lhs) == 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The fewest rows to remove for lhs->a to hold: in each group of equal lhs values, all rows
	 * but those with the most frequent value of a
	 */
	private static int removedRows(List<String[]> data, long lhs, int a) {
		Map<List<String>, Map<String, Integer>> groups = new HashMap<>();
		for (String[] row : data) {
			List<String> key = new ArrayList<>();
			for (int b = 0; b < row.length; b++) {
				if ((lhs & 1L << b) != 0) {
					key.add(row[b]);
				}
			}
			groups.computeIfAbsent(key, k -> new HashMap<>()).merge(row[a], 1, Integer::sum);
		}
		int kept = 0;
		for (Map<String, Integer> counts : groups.values()) {
			kept += counts.values().stream().max(Integer::compare).get();
		}
		return data.size() - kept;
	}

	private static String attributes(long set, String before, String after) {
		StringBuilder sb = new StringBuilder();
		for (int b = 0; b < 64; b++) {
			if ((set & 1L << b) != 0) {
				sb.append(before).append(b + 1).append(after);
			}
		}
		return sb.toString();
	}

	private static void write(String file, List<long[]> fds, long millis) throws IOException {
		new File("output").mkdirs();
		PrintWriter out = new PrintWriter("output/TaneOutput.xml", "UTF-8");
		out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		out.println("<?xml-stylesheet type=\"text/xsl\" href=\"transform.xsl\" ?>");
		out.println("<configuration><schema><tableInfo><table name=\"" + file + "\"><fds>");
		for (long[] fd : fds) {
			out.println("<fd><lhs>" + attributes(fd[0], "<attribute>", "</attribute>") + "</lhs><rhs>" + attributes(1L << fd[1], "<attribute>", "</attribute>") + "</rhs></fd>");
		}
		out.println("</fds></table></tableInfo></schema>");
		out.println("<time><hours>" + millis / 3600000 + "</hours><minutes>" + millis / 60000 % 60 + "</minutes><seconds>"
				+ millis / 1000 % 60 + "</seconds><milliseconds>" + millis % 1000 + "</milliseconds></time></configuration>");
		out.close();
	}
}
