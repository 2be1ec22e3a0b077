// Stand-in for a Bukkit server, written from UltMannequin's calls; not a real server.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;

public class ArmorStandImpl extends LivingEntityImpl implements ArmorStand {
    private boolean visible = true, marker, small;

    public ArmorStandImpl(Location location) {
        super(EntityType.ARMOR_STAND, location);
    }

    @Override
    public boolean isVisible() { return visible; }
    @Override
    public void setVisible(boolean visible) { this.visible = visible; }
    /**
     * Marker and small are only recorded here and nothing reads them back, whereas in the game
     * they change the stand's size and hitbox.
     */
    @Override
    public void setMarker(boolean marker) { this.marker = marker; }
    @Override
    public void setSmall(boolean small) { this.small = small; }
}
