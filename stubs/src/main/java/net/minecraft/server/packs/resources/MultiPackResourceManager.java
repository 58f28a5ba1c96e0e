// Stand-in for Minecraft's MultiPackResourceManager: packs as root folders holding data/<ns>/....
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;

public class MultiPackResourceManager implements ResourceManager {
    private final PackType type;
    private final List<Path> packRoots;

    public MultiPackResourceManager(PackType type, List<Path> packRoots) {
        this.type = type;
        this.packRoots = List.copyOf(packRoots);
    }

    private Path typeRoot(Path packRoot) {
        return packRoot.resolve(type.getDirectory());
    }

    @Override
    public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new TreeMap<>();
        for (Path root : packRoots) {
            for (String namespace : namespacesOf(root)) {
                Path dir = typeRoot(root).resolve(namespace).resolve(path);
                if (!Files.isDirectory(dir)) continue;
                try (Stream<Path> files = Files.walk(dir)) {
                    // Files ending in .mcmeta are listed too, unlike Minecraft, which leaves pack
                    // metadata files out of listings.
                    files.filter(Files::isRegularFile).sorted().forEach(file -> {
                        String relative = typeRoot(root).resolve(namespace).relativize(file).toString().replace('\\', '/');
                        ResourceLocation id = ResourceLocation.tryParse(namespace + ":" + relative);
                        if (id != null && filter.test(id)) out.put(id, new Resource(file));
                    });
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return out;
    }

    private Set<String> namespacesOf(Path root) {
        Set<String> out = new LinkedHashSet<>();
        Path dir = typeRoot(root);
        if (!Files.isDirectory(dir)) return out;
        try (Stream<Path> list = Files.list(dir)) {
            list.filter(Files::isDirectory).forEach(p -> out.add(p.getFileName().toString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }
}
