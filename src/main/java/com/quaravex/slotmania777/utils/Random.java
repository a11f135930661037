/*
 * Shares one generator seeded with the current wall-clock milliseconds.
 */
package com.quaravex.slotmania777.utils;

import java.util.Date;

public class Random {
	public static java.util.Random random = new java.util.Random(new Date().getTime());	
}
