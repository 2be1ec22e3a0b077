// Stand-in for a Bukkit server, written from UltMannequin's calls; not a real server.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Zombie;

public class ZombieImpl extends LivingEntityImpl implements Zombie {
    private boolean baby, shouldBurnInDay = true;

    public ZombieImpl(Location location) {
        super(EntityType.ZOMBIE, location);
    }

    @Override
    public void setBaby(boolean baby) { this.baby = baby; }
    @Override
    public void setShouldBurnInDay(boolean burn) { this.shouldBurnInDay = burn; }
}
