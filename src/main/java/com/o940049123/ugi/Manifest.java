/*
 * Holds the constant string for one Android permission name.
 */
package com.o940049123.ugi;

public final class Manifest {
	public static final class permission{
		public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
	}
}
