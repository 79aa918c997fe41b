// Stand-in for NeoForge's FML Mixin bootstrap (not the game): a Java agent that applies the mixin configs named in every neoforge.mods.toml.
package net.neoforged.fml.loading.mixin;

import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public class MixinAgent {
    // Stand-in: every failure inside the transformer (the JVM would swallow them); tests assert it stays empty.
    public static final List<Throwable> FAILURES = Collections.synchronizedList(new ArrayList<>());
    private static final String[] SKIP = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/",
            "org/junit/", "org/opentest4j/", "org/apiguardian/", "org/apache/", "com/google/", "org/joml/", "org/slf4j/",
            "net/neoforged/fml/loading/mixin/"};
    private static final ThreadLocal<Boolean> BUSY = ThreadLocal.withInitial(() -> false);

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        for (String config : configs()) Mixins.addConfiguration(config);
        // The side is always CLIENT here, to match FMLEnvironment.dist; NeoForge takes it from the
        // running dist.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        StandInMixinService service = (StandInMixinService) MixinService.getService();
        service.gotoPhase(MixinEnvironment.Phase.INIT);
        service.gotoPhase(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = service.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || BUSY.get()) return null;
                for (String prefix : SKIP) if (name.startsWith(prefix)) return null;
                BUSY.set(true);
                try {
                    byte[] out = transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    System.err.println("Mixin failed on " + name + ": " + t);
                    t.printStackTrace();
                    FAILURES.add(t);
                    return null;
                } finally {
                    BUSY.set(false);
                }
            }
        });
    }

    // The `config = "..."` of each [[mixins]] entry of every META-INF/neoforge.mods.toml on the classpath.
    static List<String> configs() throws Exception {
        List<String> configs = new ArrayList<>();
        // Reads the file line by line: only a double-quoted config at the start of a line, under a
        // header written exactly [[mixins]], is found, whereas NeoForge parses the file as TOML.
        Pattern config = Pattern.compile("^\\s*config\\s*=\\s*\"([^\"]+)\"");
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            String section = "";
            try (InputStream in = url.openStream()) {
                for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\R")) {
                    if (line.trim().startsWith("[")) section = line.trim();
                    Matcher m = config.matcher(line);
                    if (section.equals("[[mixins]]") && m.find()) configs.add(m.group(1));
                }
            }
        }
        return configs;
    }
}
