import com.lanronia.config.parsers.framework.ini.IINIFileData;
import com.lanronia.config.parsers.framework.ini.INIFileParseErrorCallback;
import com.lanronia.config.parsers.framework.ini.INIFileReader;

/**
 * Parses the INI file named on the command line with an error callback set, so mistakes are
 * reported and skipped, then prints each section with its keys and values.
 */
public class PrintINI {

	/**
	 * A static field, because the anonymous callback below cannot assign to a local variable of
	 * main.
	 */
	private static int skipped = 0;

	public static void main(String[] args) throws Exception {
		INIFileReader reader = new INIFileReader();
		// The reader prints each mistake to standard error; the callback only counts them.
		reader.setCallback(new INIFileParseErrorCallback() {
			public void reportSectionError(String message) {
				skipped++;
			}

			public void reportKeyError(String message) {
				skipped++;
			}
		});

		// With no argument this throws before anything is parsed.
		IINIFileData data = reader.parseFile(args[0]);
		for (String section : data.getSections()) {
			System.out.println("[" + section + "]");
			for (String key : data.getKeys(section)) {
				System.out.println("  " + key + " = " + data.getKeyData(section, key));
			}
		}
		// This counts bad sections and bad keys together.
		System.out.println(skipped + " mistake(s) skipped");
	}
}
