package com.quaravex.slotmania777.anim;

/**
 * A point on a path along which a view is moved.
 */
public class PathPoint {
	public float mX;
	public float mY;
}
