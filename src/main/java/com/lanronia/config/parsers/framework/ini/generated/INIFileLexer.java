package com.lanronia.config.parsers.framework.ini.generated;

import antlr.CharBuffer;
import antlr.CharScanner;
import antlr.CharStreamException;
import antlr.CharStreamIOException;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.TokenStreamIOException;
import antlr.TokenStreamRecognitionException;

import java.io.Reader;

/**
 * Splits INI text into the tokens of INIFileParserTokenTypes. Comments and line continuations are
 * skipped; whitespace is returned as WS for the reader's filter to hide.
 */
public class INIFileLexer extends CharScanner implements INIFileParserTokenTypes, TokenStream
{

	/**
	 * Characters that end a NAME token.
	 */
	private static final String NAME_ENDS = "[]= \t\r\n;#\\\""; //$NON-NLS-1$

	public INIFileLexer(Reader in)
	{
		super(new CharBuffer(in));
	}

	/**
	 * Returns the next token that is not skipped, made by makeToken so it has the token object
	 * class set by the caller, with its text, line and column.
	 */
	public Token nextToken() throws TokenStreamException
	{
		try
		{
			for (;;)
			{
				// Clears the text so skipped comments and continuations never leak into the next
				// token.
				resetText();
				int type = matchToken();
				if (type != Token.SKIP)
				{
					Token token = makeToken(type);
					token.setText(getText());
					return token;
				}
			}
		} catch (RecognitionException e)
		{
			throw new TokenStreamRecognitionException(e);
		} catch (CharStreamIOException e)
		{
			throw new TokenStreamIOException(e.io);
		} catch (CharStreamException e)
		{
			throw new TokenStreamException(e.getMessage());
		}
	}

	private int matchToken() throws RecognitionException, CharStreamException
	{
		switch (LA(1))
		{
		case EOF_CHAR:
			return Token.EOF_TYPE;
		case '[':
			consume();
			return LBRACKET;
		case ']':
			consume();
			return RBRACKET;
		case '=':
			consume();
			return ASSIGN;
		case '\r':
		case '\n':
			matchLineEnd();
			return STATEMENT_END;
		case ' ':
		case '\t':
			// A run of spaces and tabs becomes one WS token.
			do
			{
				consume();
			} while (LA(1) == ' ' || LA(1) == '\t');
			return WS;
		case ';':
		case '#':
			// A comment runs to the line end, which is left for STATEMENT_END.
			while (!isLineEnd(LA(1)))
			{
				consume();
			}
			return Token.SKIP;
		case '\\':
			consume();
			// A backslash right before a line end continues the statement on the next line.
			if (LA(1) == '\r' || LA(1) == '\n')
			{
				matchLineEnd();
				return Token.SKIP;
			}
			// A backslash not before a line end, as in a Windows path, is its own token.
			return BACKSLASH;
		case '"':
			// The quotes stay in the token text, and ';' or '#' inside them do not start a
			// comment.
			match('"');
			while (LA(1) != '"' && !isLineEnd(LA(1)))
			{
				consume();
			}
			// Fails on a quote left open at the line end.
			match('"');
			return DOUBLE_QUOTED_LITERAL;
		default:
			do
			{
				consume();
			} while (LA(1) != EOF_CHAR && NAME_ENDS.indexOf(LA(1)) < 0);
			return NAME;
		}
	}

	/**
	 * Matches "\n", "\r\n" or "\r" and counts the line.
	 */
	private void matchLineEnd() throws RecognitionException, CharStreamException
	{
		if (LA(1) == '\r')
		{
			consume();
			// "\r\n" counts as one line, not two.
			if (LA(1) == '\n')
			{
				consume();
			}
		} else
		{
			match('\n');
		}
		// Advances the line count that token positions and error messages use.
		newline();
	}

	private static boolean isLineEnd(char c)
	{
		// End of input counts as a line end, so the comment and quote loops stop there.
		return c == '\r' || c == '\n' || c == EOF_CHAR;
	}
}
