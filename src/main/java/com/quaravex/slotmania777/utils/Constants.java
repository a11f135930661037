package com.quaravex.slotmania777.utils;

public class Constants {

	/**
	 * @return an int from min to max, both included
	 */
	public static int randInt(int min, int max) {
		return Random.random.nextInt((max - min) + 1) + min;
	}
}
