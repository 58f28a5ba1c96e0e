// Stand-in for Minecraft's Language: en_us translations from every assets/<ns>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Language {
    private static final Logger LOGGER = LoggerFactory.getLogger(Language.class);
    private static Language instance;
    private final Map<String, String> entries;

    protected Language(Map<String, String> entries) {
        this.entries = entries;
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = loadDefault();
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }

    // Namespaces: the known ones plus every folder under an assets/ directory on the classpath.
    private static Language loadDefault() {
        // Reads en_us.json from many namespaces, unlike Minecraft's default language, which reads
        // only the minecraft namespace's file.
        ClassLoader loader = Language.class.getClassLoader();
        Set<String> namespaces = new LinkedHashSet<>(Set.of("minecraft", "exposure", "exposure_space"));
        Map<String, String> entries = new HashMap<>();
        try {
            // Only directory entries of the classpath are listed; a namespace inside a jar is
            // found only when it is in the fixed set above.
            for (URL url : Collections.list(loader.getResources("assets"))) {
                if ("file".equals(url.getProtocol())) {
                    try (DirectoryStream<Path> dirs = Files.newDirectoryStream(Path.of(url.toURI()))) {
                        dirs.forEach(p -> namespaces.add(p.getFileName().toString()));
                    }
                }
            }
            for (String ns : namespaces) {
                for (URL url : Collections.list(loader.getResources("assets/" + ns + "/lang/en_us.json"))) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                            // A key defined in several files keeps the value read last.
                            entries.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The first failure ends all loading, but entries read before it are kept.
            LOGGER.warn("Could not load the language files: {}", e.toString());
        }
        return new Language(entries);
    }
}
