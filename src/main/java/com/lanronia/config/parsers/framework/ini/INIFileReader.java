/*
 * Parses INI text from a string or a file into an IINIFileData, with names either case-sensitive
 * or lowercased. Each parse wires a fresh lexer, a filter that hides whitespace and a parser, then
 * wraps the parser's tree in an INIFileData. The reader is the parser's error callback only when a
 * user callback is set. Then errors are printed, forwarded and parsing goes on; otherwise the
 * first error ends the parse as a ParseException.
 */
package com.lanronia.config.parsers.framework.ini;

import antlr.CommonASTWithHiddenTokens;
import antlr.RecognitionException;
import antlr.TokenStreamException;
import antlr.TokenStreamHiddenTokenFilter;

import com.lanronia.config.parsers.framework.ParseException;
import com.lanronia.config.parsers.framework.ini.generated.INIFileLexer;
import com.lanronia.config.parsers.framework.ini.generated.INIFileParser;
import com.lanronia.config.parsers.framework.ini.generated.INIFileParserTokenTypes;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

public class INIFileReader implements INIFileParseErrorCallback {

	private INIFileParser parser = null;
	
	private INIFileParseErrorCallback callback = null;

	/**
	 * Sets the callback.
	 */
	public void setCallback(INIFileParseErrorCallback callback) {
		// Read only when a parse starts, so it must be set before parseString or parseFile to take
		// effect.
		this.callback = callback;
	}

	public IINIFileData parseString(String inputString) throws ParseException, IOException {
		// The one-argument forms default to case-insensitive lookups, where INIFileData lowercases
		// section and key names.
		return parse(new StringReader(inputString), false);
	}

	public IINIFileData parseFile(String filename) throws ParseException, IOException {
		return parse(new FileReader(filename), false);
	}
	
	public IINIFileData parseString(String inputString,boolean isCaseSensitive) throws ParseException, IOException {
		return parse(new StringReader(inputString), isCaseSensitive);
	}

	public IINIFileData parseFile(String filename,boolean isCaseSensitive) throws ParseException, IOException {
		return parse(new FileReader(filename), isCaseSensitive);
	}

	private IINIFileData parse(Reader in,boolean isCaseSensitive) throws ParseException, IOException {
		INIFileLexer lexer = new INIFileLexer(in);
		// INIFileData follows hidden-token links on each token, so tokens must be of this type.
		lexer.setTokenObjectClass("antlr.CommonHiddenStreamToken"); //$NON-NLS-1$

		TokenStreamHiddenTokenFilter filter = new TokenStreamHiddenTokenFilter(lexer);
		// Whitespace is hidden rather than dropped, which lets INIFileData put spaces back inside
		// values.
		filter.hide(INIFileParserTokenTypes.WS);

		parser = new INIFileParser(lexer,filter);
		parser.setErrorCallback(callback != null ? this : null);
		// INIFileData casts every node to this class to read its hidden tokens.
		parser.setASTNodeClass("antlr.CommonASTWithHiddenTokens"); //$NON-NLS-1$

		
		try {
			parser.start();
		} catch (RecognitionException e) {
			in.close();
			throw new ParseException(e.getLocalizedMessage(), e);
		} catch (TokenStreamException e) {
			in.close();
			throw new ParseException(e.getLocalizedMessage(), e);
		}

		IINIFileData retObj=null;
		
		if(parser != null)
		{
			// getAST returns the INIFILE root that start leaves behind; the cast relies on the
			// node class set above.
			retObj = new INIFileData((CommonASTWithHiddenTokens)parser.getAST(),isCaseSensitive);
		}
		
		// Closed here on success; the catches above close it before a ParseException.
		in.close();
		return retObj;
	}

	public void reportSectionError(String message) {
		
		System.err.println(message);
		
		if ( callback != null ) {
			callback.reportSectionError(message);
		}
	}

	public void reportKeyError(String message) {
		
		System.err.println(message);
		
		if ( callback != null ) {
			callback.reportKeyError(message);
		}
	}
}
