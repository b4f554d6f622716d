/*
 * Query interface over parsed INI content: the section names, the keys of one section, one key's
 * value text and the syntax tree; unknown names throw.
 */
package com.lanronia.config.parsers.framework.ini;

import antlr.collections.AST;

import java.util.Set;

public interface IINIFileData {

	Set<String> getSections();

	Set<String> getKeys(String sectionName) throws NoSuchSectionException;

	String getKeyData(String sectionName, String keyName)
			throws NoSuchKeyException, NoSuchSectionException;
	
	AST getAST();
	
}
