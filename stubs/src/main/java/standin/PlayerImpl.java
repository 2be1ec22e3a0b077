// Stand-in for a Bukkit server, written from UltMannequin's calls; not a real server.
package standin;

import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class PlayerImpl extends LivingEntityImpl implements Player {
    private final String name;
    private final PrintStream out;
    private final PlayerInventoryImpl inventory = new PlayerInventoryImpl();
    private GameMode gameMode = GameMode.SURVIVAL;
    private InventoryView openView;
    private ItemStack cursor;

    public PlayerImpl(String name, Location location, PrintStream out) {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.out = out;
    }

    @Override
    public String getName() { return name; }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    @Override
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode mode) { this.gameMode = mode; }
    @Override
    public PlayerInventoryImpl getInventory() { return inventory; }
    /**
     * Null when no view is open, whereas Bukkit then returns the player's own crafting view.
     */
    @Override
    public InventoryView getOpenInventory() { return openView; }
    public ItemStack getItemOnCursor() { return cursor; }
    public void setItemOnCursor(ItemStack item) { this.cursor = item; }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        openView = () -> inventory;
        return openView;
    }

    @Override
    public void closeInventory() {
        if (openView == null) return;
        ((PluginManagerImpl) Bukkit.getServer().getPluginManager())
                .callEvent(new InventoryCloseEvent(this, openView.getTopInventory()));
        openView = null;
    }
}
