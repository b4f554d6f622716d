package com.lanronia.config.parsers.framework;

/**
 * Checked; thrown when the input cannot be parsed, wrapping the parser's or lexer's exception.
 */
public class ParseException extends Exception {

	/**
	 * The cause keeps the line and column, which the message may lack.
	 */
	public ParseException(String message, Throwable cause) {
		super(message, cause);
	}

}
