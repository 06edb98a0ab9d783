package de.valnonia.TANE.util;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * A sorted set that is itself comparable: sets compare element by element in their order, and a
 * set that is a prefix of another comes first. Two sets with the same elements compare 0.
 */
public class ComparableSet<T> extends TreeSet<T> implements Comparable<ComparableSet<T>>
{
	private static final long serialVersionUID = 1L;

	@SuppressWarnings("unchecked")
	@Override
	public int compareTo(ComparableSet<T> o)
	{
		Iterator<T> mine = iterator();
		Iterator<T> other = o.iterator();
		while (mine.hasNext() && other.hasNext())
		{
			int cmp = ((Comparable<T>) mine.next()).compareTo(other.next());
			if (cmp != 0)
			{
				return cmp;
			}
		}
		return Boolean.compare(mine.hasNext(), other.hasNext());
	}

	/**
	 * Returns the elements joined by commas, e.g. "A, B"
	 */
	public String serializeWithoutBrackets()
	{
		StringBuilder sb = new StringBuilder();
		for (T element : this)
		{
			if (sb.length() > 0)
			{
				sb.append(", ");
			}
			sb.append(element);
		}
		return sb.toString();
	}
}
