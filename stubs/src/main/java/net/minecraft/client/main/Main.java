// Stand-in for the game's client main with its integrated server. It loads the mods as Fabric
// Loader does (or, with the argument "neoforge", as NeoForge does), lets one player join, then reads
// the player's actions from standard input, one a line, and prints what the game shows.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.multiplayer.ClientCommonPacketListenerImpl;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.Connection;
import net.minecraft.network.DisconnectionDetails;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class Main {
    private static PrintStream out = System.out;

    public final boolean neoforge;
    public final Minecraft client;
    public final MinecraftServer server = new MinecraftServer();
    private final List<ModMenuApi> modMenus = new ArrayList<>();
    private final List<ModContainer> containers = new ArrayList<>();
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    private Connection connection;
    private ServerPlayer player;
    private int mouseX = -1;
    private int mouseY = -1;

    public static void main(String[] args) throws Exception {
        Main game = start(args.length > 0 && args[0].equals("neoforge"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && game.command(line)) { }
    }

    /** What the game shows as it happens. */
    public static void event(String text) { out.println(text); }

    public static void setOut(PrintStream stream) { out = stream; }

    public static Main start(boolean neoforge) throws Exception {
        return new Main(neoforge);
    }

    private Main(boolean neoforge) throws Exception {
        this.neoforge = neoforge;
        if (neoforge) {
            NeoForge.EVENT_BUS = BusBuilder.builder().build();
            IEventBus modBus = BusBuilder.builder().build();
            Set<String> namespaces = loadNeoForgeMods(modBus);
            KeyMapping[] keys = modBus.post(new RegisterKeyMappingsEvent()).keys();
            modBus.post(new RegisterPayloadHandlersEvent());
            client = new Minecraft(() -> namespaces, "en_us", keys);
        } else {
            FabricLoader loader = FabricLoader.getInstance();
            loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
            modMenus.addAll(loader.getEntrypoints("modmenu", ModMenuApi.class));
            client = new Minecraft(() -> Set.of("minecraft"), "en_us");
        }
        join();
    }

    /** As NeoForge does: every @Mod class of the mods.toml's mod, the client ones too, built with its bus and container. */
    private Set<String> loadNeoForgeMods(IEventBus modBus) throws Exception {
        URL toml = ClassLoader.getSystemResource("META-INF/neoforge.mods.toml");
        Matcher modId = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(
                new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
        Map<String, ModContainer> byId = new HashMap<>();
        while (modId.find()) byId.put(modId.group(1), new ModContainer(modId.group(1), modBus));
        containers.addAll(byId.values());
        Path root = toml.getProtocol().equals("jar")
                ? FileSystems.newFileSystem(toml.toURI(), Map.of()).getPath("/")
                : Path.of(toml.toURI()).getParent().getParent();
        List<Path> classes;
        try (Stream<Path> files = Files.walk(root)) {
            classes = files.filter(p -> p.toString().endsWith(".class")).sorted().toList();
        }
        for (Path file : classes) {
            if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("Lnet/neoforged/fml/common/Mod;")) continue;
            String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
            Class<?> type = Class.forName(name);
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null || (mod.dist().length > 0 && !List.of(mod.dist()).contains(Dist.CLIENT))) continue;
            ModContainer container = byId.get(mod.value());
            Constructor<?> constructor = type.getConstructors()[0];
            Object[] args = new Object[constructor.getParameterCount()];
            for (int i = 0; i < args.length; i++) {
                Class<?> param = constructor.getParameterTypes()[i];
                args[i] = param == IEventBus.class ? modBus : param == ModContainer.class ? container : Dist.CLIENT;
            }
            constructor.newInstance(args);
        }
        Set<String> namespaces = new java.util.HashSet<>(byId.keySet());
        namespaces.add("minecraft");
        return namespaces;
    }

    public void join() {
        connection = new Connection();
        player = new ServerPlayer(server, "Player", hands);
        Level level = new Level(server, true);
        client.setConnection(new ClientCommonPacketListenerImpl(client, connection), level,
                new LocalPlayer(level, player.getUUID(), hands));
        server.getPlayerList().placeNewPlayer(connection, player, new CommonListenerCookie("Player"));
    }

    public void leave() {
        ClientCommonPacketListenerImpl listener = client.getConnection();
        if (listener == null) return;
        player.disconnect();
        server.getPlayerList().remove(player);
        connection.disconnect();
        listener.onDisconnect(new DisconnectionDetails(Component.literal("Disconnected")));
        if (neoforge) NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        client.setConnection(null, null, null);
    }

    public ServerPlayer player() { return player; }

    /** One game tick: the server's, then the client's. */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            // Both sides run one after the other on this single thread, server first, whereas the
            // game's integrated server ticks on its own thread alongside the client.
            server.tickServer(() -> true);
            client.tick();
            if (neoforge) NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        }
    }

    /** "fishing_rod", "enchanted bow", "none". */
    public static ItemStack parseItem(String spec) {
        String[] words = spec.trim().split("\\s+");
        boolean enchanted = words[0].equals("enchanted");
        String name = words[words.length - 1];
        if (name.equals("none")) return ItemStack.EMPTY;
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(name));
        // The item registry here returns null for an unknown id, whereas the game's item registry
        // would return air instead of failing.
        if (item == null) throw new IllegalArgumentException("unknown item " + name);
        ItemStack stack = new ItemStack(item);
        stack.setEnchanted(enchanted);
        return stack;
    }

    private Screen screen() { return client.gui.screen(); }

    /** Runs one action; false after quit. */
    public boolean command(String line) {
        String[] words = line.trim().split("\\s+", 2);
        String arg = words.length > 1 ? words[1] : "";
        try {
            switch (words[0]) {
                case "" -> { }
                case "hold" -> hands[0] = parseItem(arg);
                case "offhand" -> hands[1] = parseItem(arg);
                case "use" -> {
                    if (screen() == null) KeyMapping.click(InputConstants.Type.MOUSE.getOrCreate(1));
                }
                case "tick" -> tick(arg.isEmpty() ? 1 : Integer.parseInt(arg));
                case "loot" -> {
                    server.nextCatches.clear();
                    Matcher m = Pattern.compile("(enchanted\\s+)?\\S+").matcher(arg);
                    while (m.find()) server.nextCatches.add(parseItem(m.group()));
                }
                case "key" -> key(arg);
                case "screen" -> printScreen();
                case "click" -> click(arg);
                case "mouse" -> {
                    String[] xy = arg.split("\\s+");
                    mouseX = Integer.parseInt(xy[0]);
                    mouseY = Integer.parseInt(xy[1]);
                }
                case "drag" -> {
                    String[] xy = arg.split("\\s+");
                    drag(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]), Integer.parseInt(xy[2]));
                }
                case "scroll" -> { if (screen() != null) screen().mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(arg)); }
                case "type" -> {
                    if (screen() != null) arg.codePoints().forEach(c -> screen().charTyped(new CharacterEvent(c, 0)));
                }
                case "modmenu" -> modMenu();
                case "leave" -> leave();
                case "join" -> { if (client.getConnection() == null) join(); }
                case "quit" -> { return false; }
                default -> event("unknown action: " + words[0]);
            }
        } catch (RuntimeException e) {
            event("could not " + line + ": " + e.getMessage());
        }
        return true;
    }

    private void key(String name) {
        int code = switch (name.toLowerCase()) {
            case "escape", "esc" -> InputConstants.KEY_ESCAPE;
            case "enter" -> InputConstants.KEY_ENTER;
            case "backspace" -> InputConstants.KEY_BACKSPACE;
            default -> {
                if (name.length() != 1) throw new IllegalArgumentException("unknown key " + name);
                yield Character.toUpperCase(name.charAt(0));
            }
        };
        if (screen() != null) screen().keyPressed(new KeyEvent(code, 0, 0));
        else KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(code));
    }

    private void printScreen() {
        if (screen() == null) {
            event("no screen");
            return;
        }
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        screen().extractRenderState(g, mouseX, mouseY, 0);
        for (String line : g.lines()) event("  " + line);
    }

    private void click(String label) {
        if (screen() == null) return;
        for (AbstractWidget widget : screen().children()) {
            if (widget.visible && widget.getMessage().getString().toLowerCase().startsWith(label.toLowerCase())) {
                MouseButtonEvent at = new MouseButtonEvent(widget.getX() + widget.getWidth() / 2.0,
                        widget.getY() + widget.getHeight() / 2.0, new MouseButtonInfo(0, 0));
                screen().mouseClicked(at, false);
                if (screen() != null) screen().mouseReleased(at);
                return;
            }
        }
        event("no widget " + label);
    }

    private void drag(int x, int y, int toY) {
        if (screen() == null) return;
        MouseButtonInfo left = new MouseButtonInfo(0, 0);
        screen().mouseClicked(new MouseButtonEvent(x, y, left), false);
        screen().mouseDragged(new MouseButtonEvent(x, toY, left), 0, toY - y);
        screen().mouseReleased(new MouseButtonEvent(x, toY, left));
    }

    /** Mod Menu's (or, on NeoForge, the mods list's) Config button. */
    private void modMenu() {
        Screen parent = screen();
        for (ModMenuApi api : modMenus) client.gui.setScreen(api.getModConfigScreenFactory().create(parent));
        for (ModContainer container : containers) {
            container.getCustomExtension(IConfigScreenFactory.class)
                    .ifPresent(factory -> client.gui.setScreen(factory.createScreen(container, parent)));
        }
    }
}
