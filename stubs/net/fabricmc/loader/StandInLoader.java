// Stand-in for Fabric Loader: a system class loader that runs the game and the mod through Mixin.
package net.fabricmc.loader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import net.fabricmc.api.ModInitializer;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.IConsumer;

public class StandInLoader extends ClassLoader {
    private static Mod mod;
    private static IMixinTransformer transformer;

    public StandInLoader(ClassLoader parent) { super(parent); }

    public static void main(String[] args) throws Exception {
        start();
        // Runs only the "main" entrypoints; Fabric Loader also runs the "server" or "client" ones
        // for the running side.
        for (String entrypoint : mod.entrypoints.get("main")) {
            ((ModInitializer) getSystemClassLoader().loadClass(entrypoint).getConstructor().newInstance()).onInitialize();
        }
        if (args.length > 0) getSystemClassLoader().loadClass(args[0]).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
    }

    private static synchronized void start() {
        if (mod != null) return;
        mod = new Gson().fromJson(new InputStreamReader(getSystemResourceAsStream("fabric.mod.json")), Mod.class);
        MixinBootstrap.init();
        mod.mixins.forEach(Mixins::addConfiguration);
    }

    static class Mod {
        Map<String, List<String>> entrypoints;
        List<String> mixins;
    }

    protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Only net.minecraft and net.ixlefen classes pass through Mixin here, and others go to the
        // parent; Fabric's class loader can transform other game and mod classes too.
        if (!name.matches("net\\.(minecraft|ixlefen)\\..*")) return super.loadClass(name, resolve);
        Class<?> loaded = findLoadedClass(name);
        if (loaded != null) return loaded;
        try {
            start();
            byte[] bytes = transformer.transformClassBytes(name, name, getResourceAsStream(name.replace('.', '/') + ".class").readAllBytes());
            return defineClass(name, bytes, 0, bytes.length);
        } catch (Exception e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    public static class Service extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
        private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();

        record Key(String name) implements IPropertyKey {}

        public String getName() { return "StandInLoader"; }
        public boolean isValid() { return true; }
        public void wire(Phase phase, IConsumer<Phase> gotoPhase) { gotoPhase.accept(Phase.DEFAULT); }
        /**
         * Returns null, whereas Fabric's Mixin service returns itself as the class provider.
         */
        public IClassProvider getClassProvider() { return null; }
        public Service getBytecodeProvider() { return this; }
        public ITransformerProvider getTransformerProvider() { return null; }
        public IClassTracker getClassTracker() { return null; }
        public IMixinAuditTrail getAuditTrail() { return null; }
        public List<String> getPlatformAgents() { return List.of(); }
        public ContainerHandleVirtual getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
        public InputStream getResourceAsStream(String name) { return getSystemResourceAsStream(name); }

        public void offer(IMixinInternal internal) {
            if (internal instanceof IMixinTransformerFactory factory) transformer = factory.createTransformer();
            super.offer(internal);
        }

        public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }
        public ClassNode getClassNode(String name, boolean transform) throws IOException { return getClassNode(name, transform, 0); }

        public ClassNode getClassNode(String name, boolean transform, int readerFlags) throws IOException {
            ClassNode node = new ClassNode();
            new ClassReader(name).accept(node, readerFlags);
            return node;
        }

        public IPropertyKey resolveKey(String name) { return new Key(name); }
        public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
        public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
        public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) PROPERTIES.getOrDefault(key, defaultValue); }
        public String getPropertyString(IPropertyKey key, String defaultValue) { return getProperty(key, defaultValue); }
    }
}
