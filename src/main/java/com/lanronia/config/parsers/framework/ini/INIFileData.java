package com.lanronia.config.parsers.framework.ini;

import antlr.CommonASTWithHiddenTokens;
import antlr.CommonHiddenStreamToken;
import antlr.collections.AST;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Flattens the parser's AST into ordered maps; insertion order of sections and keys follows the
 * file, and a repeated key or section overwrites the earlier value while keeping its first
 * position.
 */
public class INIFileData implements IINIFileData {
	
	private CommonASTWithHiddenTokens ast;
	
	private LinkedHashMap<String, LinkedHashMap<String, String>> mapSectionKeys 
		= new LinkedHashMap<String, LinkedHashMap<String, String>>();
	
	/**
	 * When false, section and key names are stored and looked up in lower case, so "[Main]" and
	 * "main" address the same section.
	 */
	private boolean isCaseSensitive=false;

	public INIFileData(CommonASTWithHiddenTokens ast) {
		this.ast = ast;
		extractData();
	}
	
	public INIFileData(CommonASTWithHiddenTokens ast, boolean isCaseSensitive) {
		this.isCaseSensitive=isCaseSensitive;
		this.ast = ast;
		extractData();
	}
	
	/**
	 * This method builds a Map to hold the key-value pairs found in the ini file
	 * being parsed.
	 * 
	 * This method has to navigate around the ast to get the data out
	 */
	private void extractData()
	{
		// A null or childless tree yields an empty map rather than an error.
		if (ast == null || ast.getNumberOfChildren() <= 0)
			return;
		
		// go through all the sections
		for (AST section= ast.getFirstChild(); section!= null; section= section.getNextSibling())
		{
			// Sections with no keys still get an empty key map, so they appear in getSections().
			LinkedHashMap<String, String> keyMap= new LinkedHashMap<String, String>();
			if (section.getNumberOfChildren() > 0)
			{
				AST key;
				// go through all the keys in the section
				for (key= section.getFirstChild(); key!= null; key= key.getNextSibling())
				{
					AST valueNode= key.getFirstChild();
					AST lastNode= null;
					// A key written as "name=" with nothing after it keeps a null value, which
					// getKeyData returns as-is.
					String value= null;
					// The value node is a child of the key, and the value is broken up into multiple tokens so
					// need to gather together all the tokens children of the Value node

					if (valueNode != null)
					{
						StringBuilder buffer= new StringBuilder();
						while (valueNode != null)
						{
							CommonASTWithHiddenTokens cvn= (CommonASTWithHiddenTokens) valueNode;
							// Whitespace hidden by the token filter is put back before each value
							// token, so "a  b" keeps both spaces rather than becoming "ab".
							buffer.append(appendHiddenBefore(cvn.getHiddenBefore()));
							buffer.append(valueNode.getText());
							lastNode= valueNode;
							valueNode= valueNode.getNextSibling();
						}
						// Only the last token's trailing hidden text is added; earlier tokens'
						// trailing text is the next token's leading text and would be doubled.
						buffer.append(appendHiddenAfter(lastNode));
						value= buffer.toString();
					}
					keyMap.put(isCaseSensitive?key.getText():key.getText().toLowerCase(), value);
				}
			}
			
			// keep alist of sections and this section's keys in the map
			mapSectionKeys.put(isCaseSensitive?section.getText():section.getText().toLowerCase(), keyMap);
		}
	}
	
	/**
	 * Walks the hidden-before chain back to its start, recursing first, so text comes out in file
	 * order.
	 */
	private StringBuilder appendHiddenBefore(CommonHiddenStreamToken hiddenBefore)
	{
		if (hiddenBefore != null)
		{
			StringBuilder buffer= appendHiddenBefore(hiddenBefore.getHiddenBefore());
			buffer.append(hiddenBefore.getText());
			return buffer;
		}
		return new StringBuilder();
	}
	
	private StringBuilder appendHiddenAfter(AST value)
	{
		CommonHiddenStreamToken hiddenAfter= ((CommonASTWithHiddenTokens) value).getHiddenAfter();
		StringBuilder buffer= new StringBuilder();
		while (hiddenAfter != null)
		{
			buffer.append(hiddenAfter.getText());
			hiddenAfter= hiddenAfter.getHiddenAfter();
		}
		return buffer;
	}

	/**
	 * The live key set of the map is returned, not a copy.
	 */
	public Set<String> getSections() {
		return mapSectionKeys.keySet();
	}

	public Set<String> getKeys(String sectionName) throws NoSuchSectionException {
		
		// Lower-cases the argument to match how names were stored; a null name throws
		// NullPointerException here.
		if(isCaseSensitive==false)
			sectionName=sectionName.toLowerCase();
		
		if (mapSectionKeys.containsKey(sectionName)) {
			return mapSectionKeys.get(sectionName).keySet();
		}
		
		throw new NoSuchSectionException(sectionName);
	}

	public String getKeyData(String sectionName, String keyName)
			throws NoSuchKeyException, NoSuchSectionException 
	{
		
		if(isCaseSensitive==false)
		{
			sectionName=sectionName.toLowerCase();
			keyName=keyName.toLowerCase();
		}
		
		if (mapSectionKeys.containsKey(sectionName)) {
			HashMap<String, String> mapKeys = mapSectionKeys.get(sectionName);

			// A key present with a null value returns null instead of throwing, unlike a missing
			// key.
			if (mapKeys.containsKey(keyName)) {
				return mapKeys.get(keyName);
			} else {
				throw new NoSuchKeyException(keyName);
			}
		}
		
		throw new NoSuchSectionException(sectionName);
	}

	public AST getAST()
	{
		return ast;
	}
}
