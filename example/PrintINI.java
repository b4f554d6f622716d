import com.lanronia.config.parsers.framework.ini.IINIFileData;
import com.lanronia.config.parsers.framework.ini.INIFileParseErrorCallback;
import com.lanronia.config.parsers.framework.ini.INIFileReader;

/**
 * Parses the INI file named on the command line with an error callback set, so mistakes are
 * reported and skipped, then prints each section with its keys and values.
 */
public class PrintINI {

	public static void main(String[] args) throws Exception {
		INIFileReader reader = new INIFileReader();
		reader.setCallback(new INIFileParseErrorCallback() {
			public void reportSectionError(String message) {
				System.out.println("skipped section: " + message);
			}

			public void reportKeyError(String message) {
				System.out.println("skipped key: " + message);
			}
		});

		IINIFileData data = reader.parseFile(args[0]);
		for (String section : data.getSections()) {
			System.out.println("[" + section + "]");
			for (String key : data.getKeys(section)) {
				System.out.println("  " + key + " = " + data.getKeyData(section, key));
			}
		}
	}
}
