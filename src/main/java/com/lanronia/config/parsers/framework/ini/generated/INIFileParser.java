/*
 * Recursive-descent parser with one token of lookahead that builds a tree rooted at an INIFILE
 * node. Each child of that root is a SECTION node named by its header, and each section's children
 * are KEY nodes. Each key's children are the VALUE tokens of its line. start drives
 * compilationUnit, which parses sections in turn and skips blank statement ends; each rule leaves
 * its tree in returnAST for the caller to attach. A bad header is skipped up to the next bracket
 * and a bad key line up to its line end. With an error callback set, each error is reported and
 * parsing continues; otherwise the exception propagates.
 */
package com.lanronia.config.parsers.framework.ini.generated;

import antlr.ASTFactory;
import antlr.ASTPair;
import antlr.LLkParser;
import antlr.NoViableAltException;
import antlr.ParserSharedInputState;
import antlr.RecognitionException;
import antlr.SemanticException;
import antlr.Token;
import antlr.TokenBuffer;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.TokenStreamHiddenTokenFilter;
import antlr.collections.AST;
import antlr.collections.impl.ASTArray;
import antlr.collections.impl.BitSet;

import com.lanronia.config.parsers.framework.ini.INIFileParseErrorCallback;
import com.lanronia.config.parsers.framework.ini.INIFileResourceBundle;

import org.apache.log4j.Logger;

public class INIFileParser extends LLkParser       implements INIFileParserTokenTypes
{

	/**
	 * Used only to log a token-stream failure hit while skipping bad input.
	 */
	private static final Logger LOG = Logger.getLogger(INIFileParser.class);
	/**
	 * Kept only so error messages can quote the lexer's current line and column.
	 */
	private INIFileLexer lexer;
	private INIFileParseErrorCallback errorCallback;
	
	/**
	 * Tokens are read through the whitespace filter rather than straight from the lexer, with one
	 * token of lookahead.
	 */
	public INIFileParser(INIFileLexer lexer,TokenStreamHiddenTokenFilter filter)
	{
		this(filter);
		this.lexer = lexer;
	}
	
	public void setErrorCallback(INIFileParseErrorCallback errorCallback)
	{
		this.errorCallback=errorCallback;
	}
	
	private void consumeSectionStatement(RecognitionException e) throws RecognitionException
	{
		// Recovery from a bad header stops at the next opening bracket, so the broken section's
		// key lines are discarded with it.
		BitSet stopAtSet = new BitSet();
		stopAtSet.add(LBRACKET);

		consumeErrors(stopAtSet);
		
		if (errorCallback != null)
		{
			errorCallback.reportSectionError(
				e != null ? e.toString() : 
				INIFileResourceBundle.formatString(
						"InvalidSectionHeader", 
						new Object[] {String.valueOf(lexer.getLine()), String.valueOf(lexer.getColumn())}));
		} else
		{
			throw e;
		}
	}
	
	/**
	 * Skips to the next statement end; keyValue then matches it, so one bad key line does not
	 * abort the whole section.
	 */
	private void consumeKeyStatement(RecognitionException e) throws RecognitionException
	{
		BitSet stopAtSet = new BitSet();
		stopAtSet.add(STATEMENT_END);

		consumeErrors(stopAtSet);
		
		if (errorCallback != null)
		{
			errorCallback.reportKeyError(e.toString());
		} else
		{
			throw e;
		}
	}
	
	/**
	 * consumeUntil stops at a token in the set or at end of input; a stream failure there is
	 * logged and swallowed, so the error is still reported or rethrown.
	 */
	private void consumeErrors(BitSet stopAtSet)
	{
		try 
		{
			consumeUntil(stopAtSet);
		} catch (TokenStreamException tse)
		{
			LOG.error(tse.getLocalizedMessage(),tse);
		}
	}
	
protected INIFileParser(TokenBuffer tokenBuf, int k) {
  super(tokenBuf,k);
  tokenNames = _tokenNames;
  buildTokenTypeASTClassMap();
  astFactory = new ASTFactory(getTokenTypeToASTClassMap());
}

public INIFileParser(TokenBuffer tokenBuf) {
  this(tokenBuf,1);
}

protected INIFileParser(TokenStream lexer, int k) {
  super(lexer,k);
  tokenNames = _tokenNames;
  buildTokenTypeASTClassMap();
  astFactory = new ASTFactory(getTokenTypeToASTClassMap());
}

public INIFileParser(TokenStream lexer) {
  this(lexer,1);
}

public INIFileParser(ParserSharedInputState state) {
  super(state,1);
  tokenNames = _tokenNames;
  buildTokenTypeASTClassMap();
  astFactory = new ASTFactory(getTokenTypeToASTClassMap());
}

	public final void start() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST start_AST = null;
		
		compilationUnit();
		// The tree from compilationUnit and a node for the end-of-input token become siblings, so
		// the returned root is the INIFILE node with the end-of-input node as its next sibling.
		astFactory.addASTChild(currentAST, returnAST);
		AST tmp_AST = null;
		tmp_AST = astFactory.create(LT(1));
		astFactory.addASTChild(currentAST, tmp_AST);
		match(Token.EOF_TYPE);
		start_AST = (AST)currentAST.root;
		returnAST = start_AST;
	}
	
	public final void compilationUnit() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST compilationUnit_AST = null;
		
		{       
		_loop28:
		do {
			if ((LA(1)==LBRACKET)) {
				section();
				astFactory.addASTChild(currentAST, returnAST);
			}
			else if ((LA(1)==STATEMENT_END)) {
				// Blank and comment lines before the first section are matched but kept out of the tree.
				match(STATEMENT_END);
			}
			else {
				// LBRACKET and STATEMENT_END are tested first, so this range catches any other
				// token where a section should begin; end of input lies outside it and ends the
				// loop.
				if ( (LA(1)>=SECTION && LA(1)<=SINGLE_LINE_COMMENT)) {
					{
						// matchNot consumes the stray token, which the range test shows is not end
						// of input; the rest is then skipped to the next bracket.
						matchNot(EOF);
						                        consumeSectionStatement(new SemanticException(
						                                                INIFileResourceBundle.formatString(
						                                                                    "InvalidSectionHeader", 
						                                                                    new Object[] {
						                                                                                  String.valueOf(lexer.getLine()),
						                                                                                  String.valueOf(lexer.getColumn())
						                                                                                  }
						                                                                    )
						                                                    ));
						
						
					}
				}
			else {
				break _loop28;
			}
			}
		} while (true);
		}
		compilationUnit_AST = (AST)currentAST.root;
		// The sections are wrapped under an INIFILE root with the text "INI File"; with no valid
		// sections the root is left childless, which INIFileData treats as empty.
		compilationUnit_AST=(AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(INIFILE,"INI File")).add(compilationUnit_AST));
		currentAST.root = compilationUnit_AST;
		currentAST.child = compilationUnit_AST!=null &&compilationUnit_AST.getFirstChild()!=null ?
			compilationUnit_AST.getFirstChild() : compilationUnit_AST;
		currentAST.advanceChildToEnd();
		compilationUnit_AST = (AST)currentAST.root;
		returnAST = compilationUnit_AST;
	}
	
	public final void section() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST section_AST = null;
		AST sh_AST = null;
		AST sb_AST = null;
		
		try {      // for error handling
			sectionHeader();
			sh_AST = (AST)returnAST;
			sectionBody();
			sb_AST = (AST)returnAST;
			section_AST = (AST)currentAST.root;
			// The header's SECTION node becomes the root and the body's KEY trees become its
			// children; a section without keys stays a bare node and gives an empty key map in
			// INIFileData.
			section_AST=(AST)astFactory.make( (new ASTArray(2)).add(sh_AST).add(sb_AST));
			currentAST.root = section_AST;
			currentAST.child = section_AST!=null &&section_AST.getFirstChild()!=null ?
				section_AST.getFirstChild() : section_AST;
			currentAST.advanceChildToEnd();
		}
		catch (RecognitionException e) {
			// This also receives key errors that keyValue rethrows when no callback is set; those
			// skip ahead to the next bracket and are rethrown again. section_AST is still null
			// here, so the caller gets null.
			consumeSectionStatement(e);
		}
		returnAST = section_AST;
	}
	
	public final void sectionHeader() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST sectionHeader_AST = null;
		
		// A header is an opening bracket, one name and a closing bracket, then at least one
		// statement end or end of input; only the name node is kept in the tree.
		match(LBRACKET);
		sectionName();
		astFactory.addASTChild(currentAST, returnAST);
		match(RBRACKET);
		statementEnds();
		sectionHeader_AST = (AST)currentAST.root;
		returnAST = sectionHeader_AST;
	}
	
	public final void sectionBody() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST sectionBody_AST = null;
		
		{       
		_loop19:
		do {
			if ((LA(1)==NAME)) {
				keyValue();
				astFactory.addASTChild(currentAST, returnAST);
			}
			else {
				break _loop19;
			}
			
		} while (true);
		}
		sectionBody_AST = (AST)currentAST.root;
		returnAST = sectionBody_AST;
	}
	
	public final void sectionName() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST sectionName_AST = null;
		Token  n = null;
		AST n_AST = null;
		
		n = LT(1);
		n_AST = astFactory.create(n);
		// The name token becomes the root and is retyped SECTION, so its text is the section name
		// that INIFileData stores.
		astFactory.makeASTRoot(currentAST, n_AST);
		match(NAME);
		n_AST.setType(SECTION);
		sectionName_AST = (AST)currentAST.root;
		returnAST = sectionName_AST;
	}
	
	public final void statementEnds() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST statementEnds_AST = null;
		
		// Any token after a header other than a statement end or end of input fails here, which
		// sends control to the recovery in section.
		switch ( LA(1)) {
		case EOF:
		{
			AST tmp_AST = null;
			tmp_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp_AST);
			match(EOF);
			statementEnds_AST = (AST)currentAST.root;
			break;
		}
		case STATEMENT_END:
		{
			{
			int _cnt25=0;
			_loop25:
			do {
				if ((LA(1)==STATEMENT_END)) {
					AST tmp_AST = null;
					tmp_AST = astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp_AST);
					match(STATEMENT_END);
				}
				else {
					if ( _cnt25>=1 ) { break _loop25; } else {throw new NoViableAltException(LT(1), getFilename());}
				}
				
				_cnt25++;
			} while (true);
			}
			statementEnds_AST = (AST)currentAST.root;
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		returnAST = statementEnds_AST;
	}
	
	public final void keyValue() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST keyValue_AST = null;
		Token  n = null;
		AST n_AST = null;
		AST v_AST = null;
		
		try {      // for error handling
			n = LT(1);
			n_AST = astFactory.create(n);
			astFactory.makeASTRoot(currentAST, n_AST);
			match(NAME);
			// The key's NAME node is the root, retyped KEY; the assignment sign is matched but not
			// kept.
			n_AST.setType(KEY);
			match(ASSIGN);
			{
			// Any token except a statement end or end of input starts a value; for input like k=
			// the key gets no children and INIFileData stores its value as null.
			switch ( LA(1)) {
			case SECTION:
			case KEY:
			case INIFILE:
			case VALUE:
			case LBRACKET:
			case RBRACKET:
			case NAME:
			case ASSIGN:
			case MAIN:
			case DOUBLE_QUOTED_LITERAL:
			case HASH:
			case NEW_LINE:
			case WS:
			case BACKSLASH:
			case STATEMENT_CONTINUATION:
			case SPACE:
			case SINGLE_LINE_COMMENT:
			{
				value();
				v_AST = (AST)returnAST;
				astFactory.addASTChild(currentAST, returnAST);
				v_AST.setType(VALUE);
				break;
			}
			case STATEMENT_END:
			case EOF:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			statementEnds();
			keyValue_AST = (AST)currentAST.root;
		}
		catch (RecognitionException e) {
			consumeKeyStatement(e);
			statementEnds();
		}
		returnAST = keyValue_AST;
	}
	
	public final void value() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST value_AST = null;
		Token  s = null;
		AST s_AST = null;
		
		{
		int _cnt32=0;
		_loop32:
		do {
			// Every token up to the next statement end or end of input joins the value, brackets
			// and later assignment signs included. Each becomes a VALUE sibling under the key, and
			// INIFileData joins their text back together with the hidden whitespace between them.
			if ((_tokenSet_0.member(LA(1)))) {
				s = LT(1);
				s_AST = astFactory.create(s);
				astFactory.addASTChild(currentAST, s_AST);
				match(_tokenSet_0);
				s_AST.setType(VALUE);
			}
			else {
				if ( _cnt32>=1 ) { break _loop32; } else {throw new NoViableAltException(LT(1), getFilename());}
			}
			
			_cnt32++;
		} while (true);
		}
		value_AST = (AST)currentAST.root;
		returnAST = value_AST;
	}
	
	
	/**
	 * Indexed by token type for error messages, so entry 9 names LBRACKET; the order must follow
	 * INIFileParserTokenTypes.
	 */
	public static final String[] _tokenNames = {
		"<0>",
		"EOF",
		"<2>",
		"NULL_TREE_LOOKAHEAD",
		"SECTION",
		"KEY",
		"INIFILE",
		"value",
		"STATEMENT_END",
		"left brace ([)",
		"right brace (])",
		"name",
		"assignment operator (=)",
		"MAIN",
		"DOUBLE_QUOTED_LITERAL",
		"hash (#)",
		"newline",
		"whitespace",
		"backslash",
		"line continuation (backslash, newline)",
		"SPACE",
		"comment"
	};
	
	/**
	 * No per-type node classes are registered, so nodes are created with the class set through
	 * setASTNodeClass.
	 */
	protected void buildTokenTypeASTClassMap() {
		tokenTypeToASTClassMap = null;
	};
	
	// every token type from SECTION to SINGLE_LINE_COMMENT except STATEMENT_END
	private static final long[] mk_tokenSet_0() {
		long[] data = { 4194032L, 0L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_0 = new BitSet(mk_tokenSet_0());
	
}
