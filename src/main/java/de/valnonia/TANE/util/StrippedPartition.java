package de.valnonia.TANE.util;

/**
 * A stripped partition: its equivalence classes flattened into one int array, each class as its
 * size followed by its row numbers. On disk only the position and the number of elements stay.
 */
public class StrippedPartition {

	private int[] elements = null;
	private int noofelements = 0;
	private long position = -1;

	public int[] getElements() {
		return elements;
	}

	/**
	 * A null array frees the elements but keeps their number.
	 */
	public void setElements(int[] elements) {
		this.elements = elements;
		if (elements != null) {
			noofelements = elements.length;
		}
	}

	public int getNoofelements() {
		return noofelements;
	}

	public long getPosition() {
		return position;
	}

	public void setPosition(long position) {
		this.position = position;
	}
}
