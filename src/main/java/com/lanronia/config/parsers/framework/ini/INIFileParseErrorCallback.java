/*
 * Receives error messages for bad section headers and for bad key lines.
 */
package com.lanronia.config.parsers.framework.ini;

public interface INIFileParseErrorCallback {
	
	public abstract void reportSectionError(String message);

	public abstract void reportKeyError(String message);

}
