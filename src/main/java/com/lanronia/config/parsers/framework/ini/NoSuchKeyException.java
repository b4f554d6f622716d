/*
 * Unchecked error for a missing key; its message binds the key name into a localized template.
 */
package com.lanronia.config.parsers.framework.ini;

import java.util.NoSuchElementException;

public class NoSuchKeyException extends NoSuchElementException {

	/**
	 * Constructor
	 * 
	 * @param keyName
	 */
	public NoSuchKeyException(String keyName) {
		super(Messages.bind(
						Messages.NoSuchKeyException_1, 
						keyName) );
	}

}
