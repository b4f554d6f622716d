/*
 * Numeric token types shared by the parser and the reader's whitespace filter. The parser's range
 * checks and token set rely on SECTION through SINGLE_LINE_COMMENT being consecutive.
 */
package com.lanronia.config.parsers.framework.ini.generated;

public interface INIFileParserTokenTypes {
	int EOF = 1;
	int NULL_TREE_LOOKAHEAD = 3;
	int SECTION = 4;
	int KEY = 5;
	int INIFILE = 6;
	int VALUE = 7;
	int STATEMENT_END = 8;
	int LBRACKET = 9;
	int RBRACKET = 10;
	int NAME = 11;
	int ASSIGN = 12;
	int MAIN = 13;
	int DOUBLE_QUOTED_LITERAL = 14;
	int HASH = 15;
	int NEW_LINE = 16;
	int WS = 17;
	int BACKSLASH = 18;
	int STATEMENT_CONTINUATION = 19;
	int SPACE = 20;
	int SINGLE_LINE_COMMENT = 21;
}
