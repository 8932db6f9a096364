// Stand-in for a mod loader's mixin start: a Java agent that applies, with the served Mixin, the
// configs that fabric.mod.json lists (or, with the argument "neoforge", META-INF/neoforge.mods.toml)
// to classes as the system class loader loads them.
package standin.agent;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent {
    static Instrumentation instrumentation;
    private static final ThreadLocal<Boolean> BUSY = ThreadLocal.withInitial(() -> false);
    private static final String[] SKIP = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/", "com/google/", "org/junit/", "org/apache/", "org/slf4j/", "org/opentest4j/",
            "org/apiguardian/", "net/jodah/", "standin/agent/"};

    private MixinAgent() {}

    public static void premain(String args, Instrumentation inst) throws Exception {
        instrumentation = inst;
        MixinBootstrap.init();
        for (String config : configs("neoforge".equals(args))) Mixins.addConfiguration(config);
        // The side is always CLIENT here, whereas a mod loader sets it from the side the game runs
        // on.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((AgentService) MixinService.getService()).transformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || BUSY.get() || skipped(name)) return null;
                BUSY.set(true);
                try {
                    String dotted = name.replace('/', '.');
                    byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    // The JVM would swallow this and load the class unpatched: fail loudly instead.
                    System.err.println("[mixin agent] failed on " + name);
                    t.printStackTrace();
                    return new byte[0];
                } finally {
                    BUSY.set(false);
                }
            }
        });
    }

    private static boolean skipped(String name) {
        for (String prefix : SKIP) if (name.startsWith(prefix)) return true;
        return false;
    }

    /** The mixin configs the mod's loader file lists. */
    static List<String> configs(boolean neoforge) throws Exception {
        List<String> out = new ArrayList<>();
        if (neoforge) {
            // Any config line anywhere in the file matches here, whereas NeoForge reads only the
            // config keys inside [[mixins]] tables.
            Matcher m = Pattern.compile("(?m)^\\s*config\\s*=\\s*\"([^\"]+)\"").matcher(read("META-INF/neoforge.mods.toml"));
            while (m.find()) out.add(m.group(1));
            return out;
        }
        for (JsonElement e : JsonParser.parseString(read("fabric.mod.json")).getAsJsonObject().getAsJsonArray("mixins")) {
            // An object entry's environment field is ignored, so client-only and server-only
            // configs both load, whereas Fabric skips entries for the other side.
            out.add(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
        }
        return out;
    }

    private static String read(String resource) throws Exception {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException("no " + resource + " on the class path");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
