/*
 * Part of the API stand-in: reads its small data files (zones, banners, news, staff accounts)
 * from the folder named by the system property apistub.data (default: stubs/apistub).
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

class Data {

    static JsonArray array(String name) {
        try {
            String text = new String(Files.readAllBytes(Paths.get(System.getProperty("apistub.data", "stubs/apistub"), name)), StandardCharsets.UTF_8);
            return new JsonParser().parse(text).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
