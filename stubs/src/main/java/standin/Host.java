// Stand-in for a Bukkit server, written from UltMannequin's calls; not a real server.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.attribute.Attribute;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityResurrectEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.EntityTeleportEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads plug-ins from their plugin.yml into one world named "world", then takes console lines that
 * stand for what players, the console and the game do (the README lists them).
 */
public class Host implements Server {
    private static final String[] SLOTS = {"helmet", "chestplate", "leggings", "boots", "mainhand", "offhand"};

    private final File dir;
    private final PrintStream out;
    private final PluginManagerImpl pluginManager;
    private final BukkitSchedulerImpl scheduler = new BukkitSchedulerImpl();
    private final WorldImpl world;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, PlayerImpl> players = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) { out.println("[console] " + message); }

        @Override
        public boolean hasPermission(String node) { return true; }

        @Override
        public String getName() { return "CONSOLE"; }
    };

    /** dir is the working directory that holds plugins/NAME/; out takes everything printed. */
    public Host(File dir, PrintStream out) {
        this.dir = dir;
        this.out = out;
        this.pluginManager = new PluginManagerImpl(out);
        this.world = new WorldImpl("world", out);
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host(new File("."), System.out);
        for (String jar : args) {
            host.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Host.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            host.run(line);
        }
        host.stop();
    }

    @Override
    public PluginManagerImpl getPluginManager() { return pluginManager; }

    @Override
    public BukkitSchedulerImpl getScheduler() { return scheduler; }

    @Override
    public PluginCommand getPluginCommand(String name) { return commands.get(name); }

    public WorldImpl getWorld() { return world; }

    /** Reads plugin.yml through the loader, creates the main class and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IllegalArgumentException("No plugin.yml");
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(dir, "plugins/" + name), out);
        ((Map<String, Object>) description.getOrDefault("commands", Map.of()))
                .keySet().forEach(command -> commands.put(command, new PluginCommand(command, plugin)));
        ((Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of()))
                .forEach((node, permission) -> pluginManager.addPermission(node, String.valueOf(permission.get("default"))));
        plugins.add(plugin);
        out.println("[" + name + "] Enabling " + name + " v" + description.get("version"));
        plugin.onEnable();
        return plugin;
    }

    /** Disables the plug-ins, then ends their tasks and drops their listeners. */
    public void stop() {
        for (JavaPlugin plugin : plugins) {
            out.println("[" + plugin.getName() + "] Disabling " + plugin.getName());
            plugin.onDisable();
            scheduler.cancelTasks(plugin);
            pluginManager.unregisterEvents(plugin);
        }
        plugins.clear();
    }

    /** One console line. */
    public void run(String line) {
        line = line.stripLeading();
        String[] w = line.trim().split(" +");
        try {
            switch (w[0]) {
                case "" -> { }
                case "join" -> join(w[1], location(w, 2, new Location(world, 0, 64, 0)));
                case "op" -> player(w[1]).setOp(true);
                case "perm" -> player(w[1]).setPermission(w[2], Boolean.parseBoolean(w[3]));
                case "gamemode" -> player(w[1]).setGameMode(GameMode.valueOf(w[2].toUpperCase()));
                case "move" -> player(w[1]).teleport(location(w, 2, player(w[1]).getLocation()));
                case "hold" -> player(w[1]).getInventory().setItemInMainHand(
                        new ItemStack(Material.valueOf(w[2].toUpperCase()), w.length > 3 ? Integer.parseInt(w[3]) : 1));
                case "combust", "target", "teleport", "vehicle" -> engineEvent(w[0], w[1]);
                case "entities" -> world.getEntities().forEach(e -> out.println(describe(e)));
                case "tick" -> {
                    for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) scheduler.tick();
                }
                case "stop" -> stop();
                default -> {
                    if (w[0].startsWith("/")) command(console, line.substring(1));
                    else act(player(w[0]), w, line.substring(w[0].length()).stripLeading());
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace(out);
        }
    }

    private void act(PlayerImpl p, String[] w, String rest) {
        switch (w[1].startsWith("/") ? "/" : w[1]) {
            case "/" -> command(p, rest.substring(1));
            case "tab" -> tab(p, rest.substring(rest.indexOf('/') + 1));
            case "rightclick" -> pluginManager.callEvent(new PlayerInteractEntityEvent(p, nearestZombie(p), EquipmentSlot.HAND));
            case "hit" -> hit(p, nearestZombie(p), Double.parseDouble(w[2]));
            case "push" -> push(p, nearestZombie(p));
            case "click" -> click(p, Integer.parseInt(w[2]));
            case "drag" -> drag(p, w);
            case "close" -> p.closeInventory();
            case "view" -> view(p);
            default -> out.println("Unknown line: " + w[0] + " " + rest);
        }
    }

    private PlayerImpl player(String name) {
        PlayerImpl p = players.get(name);
        if (p == null) throw new IllegalArgumentException("No player named " + name);
        return p;
    }

    private void join(String name, Location location) {
        PlayerImpl p = new PlayerImpl(name, location, out);
        players.put(name, p);
        world.addPlayer(p);
        out.println(name + " joined the game");
    }

    /** x y z from w[i] on, and yaw pitch after them; what is left out comes from base. */
    private Location location(String[] w, int i, Location base) {
        Location l = base.clone();
        if (w.length > i + 2) {
            l = new Location(world, Double.parseDouble(w[i]), Double.parseDouble(w[i + 1]), Double.parseDouble(w[i + 2]), l.getYaw(), l.getPitch());
        }
        if (w.length > i + 4) {
            l.setYaw(Float.parseFloat(w[i + 3]));
            l.setPitch(Float.parseFloat(w[i + 4]));
        }
        return l;
    }

    private void command(CommandSender sender, String text) {
        String[] parts = text.trim().split(" +");
        PluginCommand command = commands.get(parts[0].toLowerCase());
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        // Only the executor is run: the command's plugin.yml permission is not tested, and a false
        // return sends no usage text, both of which Bukkit's PluginCommand does.
        command.getExecutor().onCommand(sender, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    /** Prints the suggestions for the last word; with no space after the label, the labels. */
    private void tab(CommandSender sender, String text) {
        String[] parts = text.split(" ", -1);
        PluginCommand command = commands.get(parts[0].toLowerCase());
        List<String> suggestions = parts.length == 1
                ? commands.keySet().stream().filter(c -> c.startsWith(parts[0])).toList()
                : command != null && command.getExecutor() instanceof TabCompleter completer
                ? completer.onTabComplete(sender, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length))
                : List.of();
        out.println("Suggestions: " + String.join(" ", suggestions));
    }

    private ZombieImpl nearestZombie(PlayerImpl p) {
        return world.getEntities().stream().filter(e -> e instanceof ZombieImpl).map(e -> (ZombieImpl) e)
                .min(Comparator.comparingDouble(z -> z.getLocation().distance(p.getLocation())))
                .orElseThrow(() -> new IllegalStateException("No zombie in the world"));
    }

    /** As the game runs an attack: damage, then at 0 health the resurrect check, else death. */
    private void hit(PlayerImpl p, ZombieImpl z, double damage) {
        if (pluginManager.callEvent(new EntityDamageByEntityEvent(p, z, damage)).isCancelled()) return;
        // Damage is taken from health exactly as given, with no armour or effect reduction, which
        // the game would apply first.
        if (z.getHealth() > damage) {
            z.setHealth(z.getHealth() - damage);
            return;
        }
        z.setHealth(0);
        EntityEquipmentImpl equipment = z.getEquipment();
        boolean inMainHand = isTotem(equipment.getItemInMainHand());
        EntityResurrectEvent resurrect = new EntityResurrectEvent(z);
        resurrect.setCancelled(!inMainHand && !isTotem(equipment.getItemInOffHand()));
        if (!pluginManager.callEvent(resurrect).isCancelled()) {
            if (inMainHand) equipment.setItemInMainHand(null);
            else equipment.setItemInOffHand(null);
            // The totem only restores 1 health here, whereas the game also clears the entity's
            // effects and gives it regeneration, absorption and fire resistance.
            z.setHealth(1);
            out.println(z.getType() + " " + z.getUniqueId() + " used a totem of undying");
            return;
        }
        // Every non-air equipment item drops whatever its drop chance, and no loot-table items are
        // added, whereas in the game each slot drops only by its chance.
        List<ItemStack> drops = new ArrayList<>();
        for (ItemStack item : equipment.getContents()) {
            if (item != null && item.getType() != Material.AIR) drops.add(item);
        }
        EntityDeathEvent death = pluginManager.callEvent(new EntityDeathEvent(z, drops));
        z.remove();
        out.println(z.getType() + " " + z.getUniqueId() + " died, dropping " + death.getDrops().size()
                + " item(s) and " + death.getDroppedExp() + " exp");
    }

    private static boolean isTotem(ItemStack item) {
        return item != null && item.getType() == Material.TOTEM_OF_UNDYING;
    }

    /** Moves the zombie one block straight away from the player, or along their facing when they stand on it. */
    private void push(PlayerImpl p, ZombieImpl z) {
        double dx = z.getLocation().getX() - p.getLocation().getX();
        double dz = z.getLocation().getZ() - p.getLocation().getZ();
        double length = Math.hypot(dx, dz);
        if (length < 1e-6) {
            double yaw = Math.toRadians(p.getLocation().getYaw());
            dx = -Math.sin(yaw);
            dz = Math.cos(yaw);
            length = 1;
        }
        z.teleport(z.getLocation().add(dx / length, 0, dz / length));
    }

    /** Unless the click is cancelled, the cursor and that slot swap. */
    private void click(PlayerImpl p, int raw) {
        InventoryImpl top = openView(p);
        if (!pluginManager.callEvent(new InventoryClickEvent(p, top, raw)).isCancelled()) {
            // This is always a swap, whereas the game merges the cursor stack into a slot that
            // holds the same kind of item.
            p.setItemOnCursor(put(p, top, raw, p.getItemOnCursor()));
        }
    }

    /** Unless the drag is cancelled, the cursor stack is shared out evenly over the slots. */
    private void drag(PlayerImpl p, String[] w) {
        InventoryImpl top = openView(p);
        ItemStack cursor = p.getItemOnCursor();
        if (cursor == null) throw new IllegalStateException(p.getName() + " has nothing on the cursor");
        Set<Integer> raws = new LinkedHashSet<>();
        for (int i = 2; i < w.length; i++) raws.add(Integer.parseInt(w[i]));
        if (pluginManager.callEvent(new InventoryDragEvent(p, top, raws)).isCancelled()) return;
        int each = cursor.getAmount() / raws.size();
        for (int raw : raws) {
            ItemStack part = cursor.clone();
            part.setAmount(each);
            put(p, top, raw, part);
        }
        cursor.setAmount(cursor.getAmount() - each * raws.size());
        p.setItemOnCursor(cursor.getAmount() > 0 ? cursor : null);
    }

    private InventoryImpl openView(PlayerImpl p) {
        InventoryView view = p.getOpenInventory();
        if (view == null) throw new IllegalStateException(p.getName() + " has no open view");
        return (InventoryImpl) view.getTopInventory();
    }

    /** Puts an item in a raw slot of the view and gives back what was there; past the top lies the player's own inventory. */
    private ItemStack put(PlayerImpl p, InventoryImpl top, int raw, ItemStack item) {
        Inventory inventory = raw < top.getSize() ? top : p.getInventory();
        int slot = raw < top.getSize() ? raw : raw - top.getSize();
        ItemStack old = inventory.getItem(slot);
        inventory.setItem(slot, item);
        return old;
    }

    private void view(PlayerImpl p) {
        InventoryImpl top = openView(p);
        out.println("View: " + top.getTitle());
        for (int i = 0; i < top.getSize(); i++) {
            if (top.getItem(i) != null) out.println("  " + i + ": " + describe(top.getItem(i)));
        }
        out.println("  cursor: " + describe(p.getItemOnCursor()));
    }

    /** The game fires one of its own events at an entity. */
    private void engineEvent(String kind, String id) {
        Entity e = world.getEntities().stream().filter(x -> x.getUniqueId().toString().startsWith(id)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No entity " + id));
        Event event = switch (kind) {
            case "combust" -> new EntityCombustEvent(e);
            case "target" -> new EntityTargetEvent(null, e);
            case "teleport" -> new EntityTeleportEvent(e);
            default -> new VehicleEnterEvent(e);
        };
        out.println(kind + " " + (pluginManager.callEvent(event).isCancelled() ? "cancelled" : "not cancelled"));
    }

    private static String describe(ItemStack item) {
        if (item == null || item.getType() == Material.AIR) return "-";
        ItemMeta meta = item.getItemMeta();
        return item.getType() + " x" + item.getAmount()
                + (meta.hasDisplayName() ? " \"" + meta.getDisplayName() + "\"" : "")
                + (meta.hasLore() ? " " + meta.getLore() : "");
    }

    private static String describe(Entity e) {
        StringBuilder s = new StringBuilder(e.getType() + " " + e.getUniqueId() + " at " + e.getLocation());
        if (e instanceof LivingEntityImpl living) {
            s.append(" health ").append(living.getHealth()).append('/')
                    .append(living.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
        }
        s.append(" name \"").append(e.getCustomName()).append(e.isCustomNameVisible() ? "\" shown" : "\" hidden");
        if (e instanceof LivingEntityImpl living) {
            ItemStack[] items = living.getEquipment().getContents();
            for (int i = 0; i < items.length; i++) s.append(' ').append(SLOTS[i]).append('=').append(describe(items[i]));
        }
        return s.toString();
    }
}
