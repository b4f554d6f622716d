package com.lanronia.config.parsers.framework.ini;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Encapsulates the retrieval of localized messages from a common
 * property file.
 * 
 */
public final class INIFileResourceBundle {

	/**
	 * Resource bundle base name.
	 */
	private static final String INIFILE_RESOURCE_BASE_NAME =
			"com/lanronia/config/parsers/framework/ini/INIFileResources"; //$NON-NLS-1$

    /**
     * Regular ctor.
     */
    private INIFileResourceBundle() {
        // no-op.
    }
    
	/**
	 * Retrieval facade.
	 */
	private static final ResourceBundle BUNDLE =
		ResourceBundle.getBundle(INIFILE_RESOURCE_BASE_NAME);

	/**
	 * Retrieve the message for the specified key.
	 * 
	 * @param key The key.
	 * @return The message.
	 */
	public static String getString(String key) {
		// Throws MissingResourceException when the key is absent from the bundle.
		return  BUNDLE.getString(key);
	}

	/**
	 * Format the message corresponding to <code>key</code> with <code>arguments</code>
	 * 
	 * @param key message key.
	 * @param arguments substitution values.
	 * @return formatted message.
	 */
	public static String formatString(String key, Object[] arguments) {
		// Arguments are substituted into {0}, {1}... placeholders, e.g. line and column for
		// "InvalidSectionHeader".
		return MessageFormat.format(getString(key), arguments);
	}
}
