/*
 * Tests the INI reader end to end, parsing strings and temp files and checking the resulting
 * sections, keys, values and tree through IINIFileData. Without a callback each test expects the
 * first syntax error to surface as a ParseException, caught by parseFails. With the recorder
 * callback set, the tests instead check which parts are skipped and which messages arrive. JUnit
 * builds a new instance for each test method, so the shared reported list starts empty in every
 * test.
 */
package com.lanronia.config.parsers.framework.ini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import antlr.collections.AST;

import com.lanronia.config.parsers.framework.ParseException;
import com.lanronia.config.parsers.framework.ini.generated.INIFileParserTokenTypes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class INIFileReaderTest {

	/**
	 * Each entry is prefixed with "section: " or "key: " so one assertion checks both the kind and
	 * the order of reports.
	 */
	private final List<String> reported = new ArrayList<String>();

	private final INIFileParseErrorCallback recorder = new INIFileParseErrorCallback() {
		public void reportSectionError(String message) {
			reported.add("section: " + message);
		}

		public void reportKeyError(String message) {
			reported.add("key: " + message);
		}
	};

	/**
	 * Copies the Iterable into a list so its order can be compared with Arrays.asList through
	 * equals.
	 */
	private static List<String> list(Iterable<String> names) {
		List<String> result = new ArrayList<String>();
		for (String name : names) {
			result.add(name);
		}
		return result;
	}

	/**
	 * Parses with no callback set, so an error must throw; fail throws AssertionError, so the
	 * return after it only satisfies the compiler.
	 */
	private static ParseException parseFails(String text) throws IOException {
		try {
			new INIFileReader().parseString(text);
		} catch (ParseException e) {
			return e;
		}
		fail("no ParseException for " + text);
		return null;
	}

	// Job 1
	@Test
	public void parsesSectionsKeysAndValuesInFileOrder() throws Exception {
		// Default parsing folds case: sections come back lower-cased, lookups match in any case,
		// and the later "Name=again" replaces the value of "name" without adding a key. Values
		// keep inner runs of spaces and any later '=' ("1=2"), and an empty value reads as null.
		IINIFileData data = new INIFileReader().parseString(
				"[Main]\nname=value\nother=a  b\nName=again\n\n[Second]\nx=1=2\nk=\n");
		assertEquals(Arrays.asList("main", "second"), list(data.getSections()));
		assertEquals(Arrays.asList("name", "other"), list(data.getKeys("Main")));
		assertEquals("again", data.getKeyData("MAIN", "NAME"));
		assertEquals("a  b", data.getKeyData("main", "other"));
		assertEquals("1=2", data.getKeyData("second", "x"));
		assertNull(data.getKeyData("second", "k"));
	}

	// Job 2
	@Test
	public void parsesAFileAndFailsOnAMissingOne() throws Exception {
		// A missing file must raise IOException rather than ParseException.
		File file = File.createTempFile("ini", ".ini");
		file.deleteOnExit();
		Files.write(file.toPath(), "[a]\nk=v\n".getBytes("UTF-8"));
		assertEquals("v", new INIFileReader().parseFile(file.getPath()).getKeyData("A", "K"));
		try {
			new INIFileReader().parseFile(file.getPath() + ".missing");
			fail();
		} catch (IOException expected) {
		}
	}

	// Job 3
	@Test
	public void caseSensitiveParsingKeepsNamesApart() throws Exception {
		// Passing true keeps case, so "Main" and "main" are two sections, and a lookup in the
		// wrong case throws instead of matching.
		IINIFileData data = new INIFileReader().parseString("[Main]\nKey=1\n[main]\nkey=2\n", true);
		assertEquals(Arrays.asList("Main", "main"), list(data.getSections()));
		assertEquals("1", data.getKeyData("Main", "Key"));
		assertEquals("2", data.getKeyData("main", "key"));
		try {
			data.getKeyData("Main", "key");
			fail();
		} catch (NoSuchKeyException expected) {
		}
	}

	// Job 4
	@Test
	public void missingSectionOrKeyIsNamedInTheMessage() throws Exception {
		IINIFileData data = new INIFileReader().parseString("[a]\nk=v\n");
		try {
			data.getKeys("zz");
			fail();
		} catch (NoSuchSectionException e) {
			// The message must equal the bound bundle text and also contain the missing name.
			assertEquals(Messages.bind(Messages.NoSuchSectionException_1, "zz"), e.getMessage());
			assertTrue(e.getMessage().contains("zz"));
		}
		try {
			data.getKeyData("a", "nokey");
			fail();
		} catch (NoSuchKeyException e) {
			assertEquals(Messages.bind(Messages.NoSuchKeyException_1, "nokey"), e.getMessage());
			assertTrue(e.getMessage().contains("nokey"));
		}
	}

	// Job 5
	@Test
	public void syntaxErrorsThrowWithoutACallback() throws Exception {
		assertEquals(INIFileResourceBundle.formatString("InvalidSectionHeader", new Object[] {"1", "3"}),
				parseFails("k=v\n[a]\n").getMessage());
		assertEquals("expecting right brace (]), found 'b'", parseFails("[a b]\nk=v\n").getMessage());
	}

	// Job 6
	@Test
	public void badSectionsAreReportedAndSkippedWithACallback() throws Exception {
		INIFileReader reader = new INIFileReader();
		reader.setCallback(recorder);
		// Both bad sections are dropped along with their keys, the stray "k=v" and "[a b]" with
		// x=1, so only section c survives, and two reports arrive in input order.
		IINIFileData data = reader.parseString("k=v\n[a b]\nx=1\n[c]\ny=2\n");
		assertEquals(Arrays.asList("c"), list(data.getSections()));
		assertEquals("2", data.getKeyData("c", "y"));
		assertEquals(2, reported.size());
		assertEquals("section:  Invalid section header at line 1, column 3", reported.get(0));
		assertEquals("section: line 2:4: expecting right brace (]), found 'b'", reported.get(1));
	}

	@Test
	public void aBadKeyLineIsReportedAndTheRestOfItsSectionRead() throws Exception {
		INIFileReader reader = new INIFileReader();
		reader.setCallback(recorder);
		// A bad key line costs only that line: k2 in the same section and all of section b are
		// still read, while the same text without a callback throws.
		IINIFileData data = reader.parseString("[a]\nk1=v1\nbad line\nk2=v2\n[b]\nk3=v3\n");
		assertEquals(" ( INI File ( a ( k1 v1 ) ( k2 v2 ) ) ( b ( k3 v3 ) ) )", data.getAST().toStringTree());
		assertEquals(Arrays.asList("key: line 3:5: expecting assignment operator (=), found 'line'"), reported);
		assertEquals("expecting assignment operator (=), found 'line'",
				parseFails("[a]\nk1=v1\nbad line\nk2=v2\n").getMessage());
	}

	@Test
	public void theReaderPrintsErrorsAndForwardsThemToTheCallback() throws Exception {
		INIFileReader reader = new INIFileReader();
		reader.setCallback(recorder);
		// System.err is swapped to capture what the reader prints and is restored in finally so a
		// failure cannot leave later tests writing into the buffer.
		PrintStream stderr = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed, true));
		try {
			reader.parseString("[a]\nbad\nk=v\n");
		} finally {
			System.setErr(stderr);
		}
		String message = "line 2:4: expecting assignment operator (=), found '\n'";
		assertEquals(message + System.lineSeparator(), printed.toString());
		assertEquals(Arrays.asList("key: " + message), reported);
	}

	// Job 7
	@Test
	public void theTreeHasSectionKeyAndValueNodes() throws Exception {
		// The comment line and the blank line leave no node, so the root's first child is the
		// section.
		AST root = new INIFileReader().parseString("; settings\n\n[a]\nk=v w\n").getAST();
		assertEquals(INIFileParserTokenTypes.INIFILE, root.getType());
		assertEquals(" ( INI File ( a ( k v w ) ) )", root.toStringTree());
		AST section = root.getFirstChild();
		assertEquals(INIFileParserTokenTypes.SECTION, section.getType());
		assertEquals(INIFileParserTokenTypes.KEY, section.getFirstChild().getType());
		assertEquals(INIFileParserTokenTypes.VALUE, section.getFirstChild().getFirstChild().getType());
	}

	// Job 8
	@Test
	public void lexerSkipsCommentsAndContinuationsAndKeepsOtherText() throws Exception {
		// Traced: ";note # more" and "# line" are skipped, a lone \r ends a line, backslashes not
		// before a line end stay in the value, quotes and the ; and # inside them are kept, and
		// the two continuations join "a", "b" and "\tc" into "ab\tc".
		IINIFileData data = new INIFileReader().parseString(
				"[s]\r\nc=v;note # more\r\n# line\rpath=C:\\dir\\f.txt\rq=\"a;b#c\"\nlong=a\\\r\nb\\\n\tc\n");
		assertEquals(Arrays.asList("c", "path", "q", "long"), list(data.getKeys("s")));
		assertEquals("v", data.getKeyData("s", "c"));
		assertEquals("C:\\dir\\f.txt", data.getKeyData("s", "path"));
		assertEquals("\"a;b#c\"", data.getKeyData("s", "q"));
		assertEquals("ab\tc", data.getKeyData("s", "long"));
	}

	@Test
	public void lexerCountsLinesAndFailsOnAnOpenQuote() throws Exception {
		ParseException e = parseFails("[s]\r\na=x\\\n y\rq=\"open\n");
		assertEquals("expecting '\"', found '\\n'", e.getMessage());
		assertTrue(e.getCause().toString(), e.getCause().toString().startsWith("line 4:"));
	}

	// Job 9
	@Test
	public void resourceBundleFormatsMessages() {
		// getString returns the raw pattern; formatString fills {0} and {1} from the array in
		// order.
		assertEquals("Invalid section header at line {0}, column {1}",
				INIFileResourceBundle.getString("InvalidSectionHeader"));
		assertEquals("Invalid section header at line 3, column 7",
				INIFileResourceBundle.formatString("InvalidSectionHeader", new Object[] {"3", "7"}));
	}
}
