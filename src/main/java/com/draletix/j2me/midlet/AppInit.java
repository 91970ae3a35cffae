/*
 * Keeps the running MIDlet in a static field so any class can read its JAD or manifest properties.
 * Call init before any getter, or the getter throws NullPointerException.
 */
package com.draletix.j2me.midlet;

import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet's own properties, as its JAD or manifest gives them.
 */
public final class AppInit {

	private static MIDlet midlet;

	public static void init(MIDlet m) {
		midlet = m;
	}

	public static String getServerUrl() {
		return midlet.getAppProperty("Ad-Server-URL");
	}

	public static String getGameId() {
		return midlet.getAppProperty("Game-Id");
	}

	public static String getAppName() {
		return midlet.getAppProperty("MIDlet-Name");
	}

	public static String getVersion() {
		return midlet.getAppProperty("MIDlet-Version");
	}
}
