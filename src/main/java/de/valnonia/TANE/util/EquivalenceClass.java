/*
 * Serializable list of Integer values that adds nothing to ArrayList.
 */
package de.valnonia.TANE.util;

import java.util.ArrayList;

public class EquivalenceClass extends ArrayList<Integer> {

	private static final long serialVersionUID = 1L;
	
}
