// Stand-in for Fabric (host program, not rebuilt): only what the mod and the stand-in server call.

package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;

/**
 * Loader: reads fabric.mod.json from the classpath and creates the entrypoints it names. Each boot
 * loads the mod's packages (those of its entrypoints) in a class loader of their own, so a server
 * started again begins from fresh static state, as a new process would.
 */
public final class FabricLoader {
    private static FabricLoader instance;
    private final EnvType env;
    private final JsonObject entrypoints;
    private final ClassLoader mods;

    private FabricLoader(EnvType env) {
        this.env = env;
        try (InputStream in = FabricLoader.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) throw new IllegalStateException("fabric.mod.json introuvable sur le classpath");
            // Only one fabric.mod.json on the classpath is read, while Fabric reads the metadata
            // of every mod.
            entrypoints = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("entrypoints");
        } catch (IOException e) { throw new IllegalStateException(e); }
        List<String> packages = new ArrayList<>();
        for (String k : entrypoints.keySet()) for (JsonElement e : entrypoints.getAsJsonArray(k)) {
            String n = e.getAsString(); packages.add(n.substring(0, n.lastIndexOf('.') + 1));
        }
        mods = new ClassLoader(FabricLoader.class.getClassLoader()) {
            @Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (packages.stream().noneMatch(name::startsWith)) return super.loadClass(name, resolve);
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    if (c != null) return c;
                    try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                        if (in == null) throw new ClassNotFoundException(name);
                        byte[] b = in.readAllBytes();
                        return defineClass(name, b, 0, b.length);
                    } catch (IOException e) { throw new ClassNotFoundException(name, e); }
                }
            }
        };
    }

    public static FabricLoader getInstance() { return instance; }
    public static void boot(EnvType env) { instance = new FabricLoader(env); }
    public EnvType getEnvironmentType() { return env; }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (entrypoints.has(key)) for (JsonElement e : entrypoints.getAsJsonArray(key)) {
            // Only a no-argument constructor is tried here; Fabric's default adapter also accepts
            // static field and method references.
            try { out.add(type.cast(modClass(e.getAsString()).getDeclaredConstructor().newInstance())); }
            catch (ReflectiveOperationException ex) { throw new IllegalStateException("Entrypoint " + e.getAsString(), ex); }
        }
        return out;
    }
    public Class<?> modClass(String name) throws ClassNotFoundException { return Class.forName(name, true, mods); }
}
