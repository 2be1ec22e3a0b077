/*
 * Handles the /mannequin command and its tab completion. onCommand sends the lowercased first
 * argument to one cmd method per subcommand. Player subcommands first call requirePlayer, then
 * getNearestOwnedMannequin to pick the target. Equipment edits are written both to the
 * MannequinData and to the zombie's equipment, so the stored record and the live entity agree.
 * Admin subcommands check ultmannequin.admin and also run from the console. onTabComplete offers
 * the same subcommand names, filtered by what has been typed so far.
 */
package com.melnetia.ultmannequin.commands;

import com.melnetia.ultmannequin.UltMannequin;
import com.melnetia.ultmannequin.data.MannequinData;
import com.melnetia.ultmannequin.data.PlayerMannequinTracker;
import com.melnetia.ultmannequin.entity.MannequinEntity;
import com.melnetia.ultmannequin.entity.MannequinSpawner;
import com.melnetia.ultmannequin.gui.GUIManager;
import com.melnetia.ultmannequin.managers.MannequinDataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * One instance serves both command execution and tab completion, so the helpers built in the
 * constructor are shared by every invocation.
 */
public class MannequinCommand implements CommandExecutor, TabCompleter {

    private final UltMannequin     plugin;
    /**
     * The spawner, tracker and GUI manager are created once here and reused for every sender,
     * rather than built per command.
     */
    private final MannequinSpawner spawner;
    private final PlayerMannequinTracker tracker;
    private final GUIManager       guiManager;

    /**
     * PREFIX ends with a reset code so the text after it uses the default colour, while ERR and OK
     * end with a colour code that the appended message inherits.
     */
    private static final String PREFIX = "§8[§6UltMannequin§8] §r";
    private static final String ERR    = "§8[§6UltMannequin§8] §c";
    private static final String OK     = "§8[§6UltMannequin§8] §a";

    public MannequinCommand(UltMannequin plugin) {
        this.plugin      = plugin;
        this.spawner     = new MannequinSpawner(plugin);
        this.tracker     = new PlayerMannequinTracker(plugin);
        this.guiManager  = new GUIManager(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Every branch of onCommand returns true, so Bukkit never prints the usage text itself;
        // all feedback comes from these methods.
        if (args.length == 0) { sendHelp(sender); return true; }

        // Lowercasing lets "SPAWN" or "Spawn" reach the same case; only this first argument picks
        // the subcommand.
        switch (args[0].toLowerCase()) {
            case "spawn"       -> { return cmdSpawn(sender); }
            case "remove"      -> { return cmdRemove(sender); }
            case "gui"         -> { return cmdGui(sender); }
            case "equip"       -> { return cmdEquip(sender, args); }
            case "clear"       -> { return cmdClear(sender, args); }
            case "ai"          -> { return cmdAI(sender, args); }
            case "stats"       -> { return cmdStats(sender); }
            case "reset"       -> { return cmdReset(sender, args); }
            case "tp"          -> { return cmdTp(sender); }
            case "name"        -> { return cmdName(sender, args); }
            case "removeall"   -> { return cmdRemoveAll(sender); }
            case "reload"      -> { return cmdReload(sender); }
            case "list"        -> { return cmdList(sender); }
            default            -> { sender.sendMessage(ERR + "Unknown subcommand. Type /mannequin for help."); return true; }
        }
    }

    // ─────────────────────────────────────────────────────────────────
    //  SUBCOMMANDS
    // ─────────────────────────────────────────────────────────────────

    private boolean cmdSpawn(CommandSender sender) {
        Player p = requirePlayer(sender);
        if (p == null) return true;
        // Spawn is the only player subcommand that checks a permission node here.
        if (!p.hasPermission("ultmannequin.spawn")) { p.sendMessage(ERR + "No permission."); return true; }
        // The limit test is done by the tracker; the configured maximum is read again only to show
        // it in the message.
        if (!tracker.canSpawnMannequin(p)) {
            p.sendMessage(ERR + "Mannequin limit reached (" + plugin.getConfigManager().getMaxMannequinsPerPlayer() + ").");
            return true;
        }
        // The new mannequin is placed at the player's exact current location.
        spawner.spawnMannequin(p, p.getLocation());
        p.sendMessage(OK + "Mannequin spawned! Right-click it to manage.");
        return true;
    }

    private boolean cmdRemove(CommandSender sender) {
        Player p = requirePlayer(sender);
        if (p == null) return true;
        MannequinData data = getNearestOwnedMannequin(p);
        if (data == null) { p.sendMessage(ERR + "No mannequin nearby that you own."); return true; }
        // The same id is removed from both the data manager and the damage tracker, so no damage
        // totals stay behind for an id that no longer has a mannequin.
        plugin.getMannequinDataManager().removeMannequin(data.getMannequinId());
        plugin.getDamageTrackerManager().removeMannequin(data.getMannequinId());
        p.sendMessage(OK + "Mannequin removed.");
        return true;
    }

    private boolean cmdGui(CommandSender sender) {
        Player p = requirePlayer(sender);
        if (p == null) return true;
        MannequinData data = getNearestOwnedMannequin(p);
        if (data == null) { p.sendMessage(ERR + "No mannequin nearby that you own."); return true; }
        guiManager.openMainGUI(p, data);
        return true;
    }

    private boolean cmdEquip(CommandSender sender, String[] args) {
        Player p = requirePlayer(sender);
        if (p == null) return true;
        if (args.length < 2) { p.sendMessage(PREFIX + "Usage: /mannequin equip <helmet|chestplate|leggings|boots|mainhand|offhand>"); return true; }
        MannequinData data = getNearestOwnedMannequin(p);
        if (data == null) { p.sendMessage(ERR + "No mannequin nearby."); return true; }
        // The entity is looked up by the same id as the data, so the edits below reach both the
        // stored record and the live zombie.
        MannequinEntity ent = plugin.getMannequinDataManager().getMannequinEntity(data.getMannequinId());

        // The held stack is cloned, so the mannequin gets its own copy and the player keeps the
        // item. With an empty hand Bukkit returns an air stack, so the slot is set to air and the
        // message reports AIR.
        ItemStack held = p.getInventory().getItemInMainHand().clone();
        switch (args[1].toLowerCase()) {
            case "helmet"     -> { data.setHelmet(held); ent.getZombie().getEquipment().setHelmet(held); }
            case "chestplate" -> { data.setChestplate(held); ent.getZombie().getEquipment().setChestplate(held); }
            case "leggings"   -> { data.setLeggings(held); ent.getZombie().getEquipment().setLeggings(held); }
            case "boots"      -> { data.setBoots(held); ent.getZombie().getEquipment().setBoots(held); }
            case "mainhand"   -> { data.setMainHand(held); ent.getZombie().getEquipment().setItemInMainHand(held); }
            case "offhand"    -> {
                // The offhand is refused while vulnerable mode is on, because the message says the
                // totem system controls that slot.
                if (data.isVulnerableMode()) { p.sendMessage(ERR + "Cannot set offhand while vulnerable mode is active (managed by totem system)."); return true; }
                data.setOffHand(held); ent.getZombie().getEquipment().setItemInOffHand(held);
            }
            default -> { p.sendMessage(ERR + "Invalid slot."); return true; }
        }
        // The slot name is echoed exactly as typed, not lowercased.
        p.sendMessage(OK + "Equipped " + held.getType().name() + " to " + args[1] + ".");
        return true;
    }

    private boolean cmdClear(CommandSender sender, String[] args) {
        Player p = requirePlayer(sender);
        if (p == null) return true;
        if (args.length < 2) { p.sendMessage(PREFIX + "Usage: /mannequin clear <helmet|chestplate|leggings|boots|mainhand|offhand|all>"); return true; }
        MannequinData data = getNearestOwnedMannequin(p);
        if (data == null) { p.sendMessage(ERR + "No mannequin nearby."); return true; }
        MannequinEntity ent = plugin.getMannequinDataManager().getMannequinEntity(data.getMannequinId());

        switch (args[1].toLowerCase()) {
            case "helmet"     -> { data.setHelmet(null); ent.getZombie().getEquipment().setHelmet(null); }
            case "chestplate" -> { data.setChestplate(null); ent.getZombie().getEquipment().setChestplate(null); }
            case "leggings"   -> { data.setLeggings(null); ent.getZombie().getEquipment().setLeggings(null); }
            case "boots"      -> { data.setBoots(null); ent.getZombie().getEquipment().setBoots(null); }
            case "mainhand"   -> { data.setMainHand(null); ent.getZombie().getEquipment().setItemInMainHand(null); }
            // The stored offhand is always cleared, but the entity's offhand is left alone during
            // vulnerable mode, so whatever that mode placed there stays.
            case "offhand"    -> { data.setOffHand(null); if (!data.isVulnerableMode()) ent.getZombie().getEquipment().setItemInOffHand(null); }
            case "all"        -> {
                // After the stored inventory is reset, each entity slot is blanked one by one,
                // with the same vulnerable-mode exception for the offhand.
                data.resetInventory();
                ent.getZombie().getEquipment().setHelmet(null);
                ent.getZombie().getEquipment().setChestplate(null);
                ent.getZombie().getEquipment().setLeggings(null);
                ent.getZombie().getEquipment().setBoots(null);
                ent.getZombie().getEquipment().setItemInMainHand(null);
                if (!data.isVulnerableMode()) ent.getZombie().getEquipment().setItemInOffHand(null);
            }
            default -> { p.sendMessage(ERR + "Invalid slot."); return true; }
        }
        p.sendMessage(OK + "Cleared " + args[1] + ".");
        return true;
    }

    private boolean cmdAI(CommandSender sender, String[] args) {
        Player p = requirePlayer(sender);
        if (p == null) return true;
        // Three arguments are needed: the subcommand, the AI type and the on/off value.
        if (args.length < 3) { p.sendMessage(PREFIX + "Usage: /mannequin ai look <on|off>"); return true; }
        MannequinData data = getNearestOwnedMannequin(p);
        if (data == null) { p.sendMessage(ERR + "No mannequin nearby."); return true; }
        // Only "on", in any case, enables the option; any other word, such as "yes" or "true",
        // turns it off.
        boolean enable = args[2].equalsIgnoreCase("on");
        if (args[1].equalsIgnoreCase("look")) {
            data.setLookAtPlayerEnabled(enable);
            p.sendMessage(OK + "Look-at-player: " + (enable ? "§aON" : "§cOFF"));
        } else {
            p.sendMessage(ERR + "Unknown AI type. Use: look");
        }
        return true;
    }

    private boolean cmdStats(CommandSender sender) {
        Player p = requirePlayer(sender);
        if (p == null) return true;
        MannequinData data = getNearestOwnedMannequin(p);
        if (data == null) { p.sendMessage(ERR + "No mannequin nearby."); return true; }
        // The total, hit count and average are fetched separately from the damage tracker by
        // mannequin id.
        double total = plugin.getDamageTrackerManager().getTotalDamage(data.getMannequinId());
        int    hits  = plugin.getDamageTrackerManager().getHitCount(data.getMannequinId());
        double avg   = plugin.getDamageTrackerManager().getAverageDamage(data.getMannequinId());
        p.sendMessage("§8───────────────────────────");
        p.sendMessage("§6§lMannequin Statistics");
        // Two decimal places are shown; for example, a total of 7.5 prints as 7.50.
        p.sendMessage("§7Total Damage : §e" + String.format("%.2f", total));
        p.sendMessage("§7Total Hits   : §e" + hits);
        p.sendMessage("§7Avg Damage   : §e" + String.format("%.2f", avg));
        // Totem counts come from the mannequin's own data, not from the damage tracker.
        p.sendMessage("§7Totems Stored: §e" + data.getTotemCount());
        p.sendMessage("§7Totems Popped: §c" + data.getTotemsPopped());
        // The same string is sent before and after the block, so the statistics appear framed.
        p.sendMessage("§8───────────────────────────");
        return true;
    }

    private boolean cmdReset(CommandSender sender, String[] args) {
        Player p = requirePlayer(sender);
        if (p == null) return true;
        if (args.length < 2) { p.sendMessage(PREFIX + "Usage: /mannequin reset <damage|equipment|all>"); return true; }
        MannequinData data = getNearestOwnedMannequin(p);
        if (data == null) { p.sendMessage(ERR + "No mannequin nearby."); return true; }
        switch (args[1].toLowerCase()) {
            case "damage"    -> {
                plugin.getDamageTrackerManager().resetDamage(data.getMannequinId());
                p.sendMessage(OK + "Damage stats reset.");
            }
            case "equipment" -> {
                // The data is emptied first and then synced, because syncEquipmentToEntity only
                // blanks slots and reads just the vulnerable flag from the data.
                data.resetInventory(); syncEquipmentToEntity(data);
                p.sendMessage(OK + "Equipment cleared.");
            }
            case "all"       -> {
                // A full reset restores defaults using the configured look-at-player default, then
                // clears damage, syncs equipment and turns vulnerable mode off on the entity when
                // it exists.
                data.resetToDefaults(plugin.getConfigManager().isLookAtPlayerEnabledByDefault());
                plugin.getDamageTrackerManager().resetDamage(data.getMannequinId());
                syncEquipmentToEntity(data);
                MannequinEntity ent = plugin.getMannequinDataManager().getMannequinEntity(data.getMannequinId());
                if (ent != null) ent.setVulnerableMode(false, 0);
                p.sendMessage(OK + "Full reset done.");
            }
            // An unknown reset type only prints the hint and changes nothing.
            default -> p.sendMessage(ERR + "Use: damage, equipment, or all");
        }
        return true;
    }

    private boolean cmdTp(CommandSender sender) {
        Player p = requirePlayer(sender);
        if (p == null) return true;
        MannequinData data = getNearestOwnedMannequin(p);
        if (data == null) { p.sendMessage(ERR + "No mannequin nearby."); return true; }
        MannequinEntity ent = plugin.getMannequinDataManager().getMannequinEntity(data.getMannequinId());
        // When no live entity exists for the data, the command ends silently without a message.
        if (ent == null) return true;
        // The zombie and its locked position move; this method does not update any location stored
        // in the data.
        ent.teleport(p.getLocation());
        p.sendMessage(OK + "Mannequin teleported to your location.");
        return true;
    }

    private boolean cmdName(CommandSender sender, String[] args) {
        Player p = requirePlayer(sender);
        if (p == null) return true;
        if (args.length < 2) { p.sendMessage(PREFIX + "Usage: /mannequin name <text>"); return true; }
        MannequinData data = getNearestOwnedMannequin(p);
        if (data == null) { p.sendMessage(ERR + "No mannequin nearby."); return true; }
        MannequinEntity ent = plugin.getMannequinDataManager().getMannequinEntity(data.getMannequinId());
        if (ent == null) return true;
        // Every argument after "name" is joined with single spaces, then & codes become colour
        // codes. For example, "/mannequin name &aBob the Dummy" gives "&aBob the Dummy", which
        // shows as green "Bob the Dummy".
        String name = ChatColor.translateAlternateColorCodes('&', String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
        // The name goes only to the entity; it is not written to MannequinData here.
        ent.updateDisplayName(name);
        p.sendMessage(OK + "Name set to: " + name);
        return true;
    }

    private boolean cmdRemoveAll(CommandSender sender) {
        if (!sender.hasPermission("ultmannequin.admin")) { sender.sendMessage(ERR + "No permission."); return true; }
        // The count is read before removal, so the message reports how many mannequins existed.
        int count = plugin.getMannequinDataManager().getMannequinCount();
        plugin.getMannequinDataManager().removeAllMannequins();
        sender.sendMessage(OK + "Removed " + count + " mannequin(s).");
        return true;
    }

    private boolean cmdReload(CommandSender sender) {
        if (!sender.hasPermission("ultmannequin.admin")) { sender.sendMessage(ERR + "No permission."); return true; }
        plugin.reloadPluginConfig();
        sender.sendMessage(OK + "Config reloaded.");
        return true;
    }

    private boolean cmdList(CommandSender sender) {
        if (!sender.hasPermission("ultmannequin.admin")) { sender.sendMessage(ERR + "No permission."); return true; }
        Collection<MannequinData> all = plugin.getMannequinDataManager().getAllMannequins();
        if (all.isEmpty()) { sender.sendMessage(PREFIX + "No active mannequins."); return true; }
        sender.sendMessage("§8──── §6Active Mannequins §8────");
        for (MannequinData d : all) {
            // Each line shows the owner, the first 8 characters of the id's string form (the part
            // before the first hyphen in the standard UUID format), the spawn world and the totem
            // count.
            sender.sendMessage("§7• §e" + d.getOwnerName() + " §7| ID: §f" + d.getMannequinId().toString().substring(0, 8) +
                    " §7| World: §f" + d.getSpawnLocation().getWorld().getName() +
                    " §7| Totems: §e" + d.getTotemCount());
        }
        return true;
    }

    // ─────────────────────────────────────────────────────────────────
    //  HELPERS
    // ─────────────────────────────────────────────────────────────────

    private Player requirePlayer(CommandSender sender) {
        // A null return tells the caller to stop. The error has already been sent, so callers just
        // return true.
        if (sender instanceof Player p) return p;
        sender.sendMessage(ERR + "Only players can use this command.");
        return null;
    }

    /**
     * Finds the nearest mannequin owned by the player.
     * If multiple mannequins belong to player, returns the closest one.
     */
    private MannequinData getNearestOwnedMannequin(Player player) {
        MannequinDataManager dm = plugin.getMannequinDataManager();
        // Only mannequins owned by this player are considered; there is no distance cut-off, so
        // "nearby" in the callers' messages means nearest, at any range.
        List<MannequinData> owned = dm.getPlayerMannequins(player.getUniqueId());
        if (owned.isEmpty()) return null;
        // With a single owned mannequin, it is returned without checking for a live entity, so
        // callers that need the entity must still handle a missing one.
        if (owned.size() == 1) return owned.get(0);

        // Return nearest
        MannequinData closest = null;
        double bestDist = Double.MAX_VALUE;
        for (MannequinData d : owned) {
            MannequinEntity ent = dm.getMannequinEntity(d.getMannequinId());
            // Mannequins without a live entity, or in another world, are skipped. If every one is
            // skipped, closest stays null and the callers report that none is nearby.
            if (ent == null || !ent.getZombie().getWorld().equals(player.getWorld())) continue;
            double dist = ent.getZombie().getLocation().distance(player.getLocation());
            // The strict comparison keeps the first of two equal distances. For example, with
            // entities 5 and 12 blocks away, the one at 5 is returned.
            if (dist < bestDist) { bestDist = dist; closest = d; }
        }
        return closest;
    }

    /**
     * Despite its name, this method sets every entity slot to null rather than copying values from
     * the data. It is used only after the data's inventory has been emptied.
     */
    private void syncEquipmentToEntity(MannequinData data) {
        MannequinEntity ent = plugin.getMannequinDataManager().getMannequinEntity(data.getMannequinId());
        if (ent == null) return;
        ent.getZombie().getEquipment().setHelmet(null);
        ent.getZombie().getEquipment().setChestplate(null);
        ent.getZombie().getEquipment().setLeggings(null);
        ent.getZombie().getEquipment().setBoots(null);
        ent.getZombie().getEquipment().setItemInMainHand(null);
        // The offhand is kept during vulnerable mode, the same rule used in cmdClear.
        if (!data.isVulnerableMode()) ent.getZombie().getEquipment().setItemInOffHand(null);
    }

    private void sendHelp(CommandSender s) {
        s.sendMessage("§8══════ §6UltMannequin Help §8══════");
        s.sendMessage("§e/mannequin spawn §7- Spawn a mannequin");
        s.sendMessage("§e/mannequin remove §7- Remove nearest mannequin");
        s.sendMessage("§e/mannequin gui §7- Open management GUI");
        s.sendMessage("§e/mannequin equip <slot> §7- Equip held item");
        s.sendMessage("§e/mannequin clear <slot|all> §7- Clear equipment");
        s.sendMessage("§e/mannequin ai look <on|off> §7- Toggle look-at-player");
        s.sendMessage("§e/mannequin stats §7- View statistics");
        s.sendMessage("§e/mannequin reset <damage|equipment|all> §7- Reset options");
        s.sendMessage("§e/mannequin tp §7- Teleport mannequin to you");
        s.sendMessage("§e/mannequin name <text> §7- Set display name");
        // Admin lines are shown only to senders who hold the admin node, matching the checks
        // inside those subcommands.
        if (s.hasPermission("ultmannequin.admin")) {
            s.sendMessage("§c/mannequin removeall §7- Remove all mannequins");
            s.sendMessage("§c/mannequin list §7- List all mannequins");
            s.sendMessage("§c/mannequin reload §7- Reload config");
        }
        s.sendMessage("§8════════════════════════════");
    }

    // ─────────────────────────────────────────────────────────────────
    //  TAB COMPLETER
    // ─────────────────────────────────────────────────────────────────

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        if (args.length == 1) {
            // The first-word list mirrors the dispatcher's cases; the admin-only names are added
            // just for permitted senders.
            completions.addAll(Arrays.asList("spawn","remove","gui","equip","clear","ai","stats","reset","tp","name"));
            if (sender.hasPermission("ultmannequin.admin"))
                completions.addAll(Arrays.asList("removeall","list","reload"));
        } else if (args.length == 2) {
            switch (args[0].toLowerCase()) {
                // equip and clear share one slot list; only clear also takes "all".
                case "equip","clear" -> {
                    completions.addAll(Arrays.asList("helmet","chestplate","leggings","boots","mainhand","offhand"));
                    if (args[0].equalsIgnoreCase("clear")) completions.add("all");
                }
                case "ai"            -> completions.add("look");
                case "reset"         -> completions.addAll(Arrays.asList("damage","equipment","all"));
            }
        } else if (args.length == 3 && args[0].equalsIgnoreCase("ai")) {
            // Suggestions stop after the third word for ai, and after the second word for every
            // other subcommand.
            completions.addAll(Arrays.asList("on", "off"));
        }
        // The candidates are filtered by the word currently being typed, ignoring case. Typing
        // "re" keeps remove and reset, plus removeall and reload for admins. When the current word
        // is still blank, every candidate is kept.
        String typed = args[args.length - 1].toLowerCase();
        completions.removeIf(c -> !c.toLowerCase().startsWith(typed));
        return completions;
    }
}
