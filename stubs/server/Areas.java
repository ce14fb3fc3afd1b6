/*
 * Part of the freight server stand-in (see FreightServer): the names of GB/T 2260 area codes, read from the
 * app's own area list (src/main/assets/area.json, the file AddressDialogMy reads; another path with
 * -Dserver.areas=...). Format: [["11北京市",[["01市辖区",["01东城区",...]]]]], each entry its own two code
 * digits then its name; full code = parent digits + own digits, padded with 0 to 6. Installs Biz.areaNames.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class Areas implements FreightServer.Module {

    @Override
    public void register(FreightServer s) {
        String file = System.getProperty("server.areas", "src/main/assets/area.json");
        try {
            Map<String, String> names = new HashMap<>();
            add(names, JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonArray(), "");
            Biz.areaNames = names::get;
        } catch (IOException | RuntimeException e) {
            System.err.println("[server] no area names (" + file + "): " + e);
        }
    }

    /** Entries are "CCname" (areas) or ["CCname", [children]] (provinces, cities). */
    private static void add(Map<String, String> names, JsonArray entries, String parent) {
        for (JsonElement e : entries) {
            String label = e.isJsonArray() ? e.getAsJsonArray().get(0).getAsString() : e.getAsString();
            String digits = parent + label.substring(0, 2);
            names.put((digits + "0000").substring(0, 6), label.substring(2));
            if (e.isJsonArray()) add(names, e.getAsJsonArray().get(1).getAsJsonArray(), digits);
        }
    }
}
