/*
 * Holds localized templates for the two not-found exceptions; NLS fills these static string fields
 * from the messages bundle when the class loads.
 */
package com.lanronia.config.parsers.framework.ini;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.lanronia.config.parsers.framework.ini.messages"; //$NON-NLS-1$

	public static String NoSuchKeyException_1;

	public static String NoSuchSectionException_1;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
		// prevent instantiation
	}
}
