/*
 * Unchecked error for a missing section; its message binds the section name into a localized
 * template.
 */
package com.lanronia.config.parsers.framework.ini;

import java.util.NoSuchElementException;

public class NoSuchSectionException extends NoSuchElementException {

	/**
	 * Constructor
	 * 
	 * @param sectionName
	 */
	public NoSuchSectionException(String sectionName) {
		super(Messages.bind(
						Messages.NoSuchSectionException_1, 
						sectionName) );
	}

}
