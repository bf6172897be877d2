// Stands in for Minecraft's Entity: an id, a type, a level and a position.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.server.level.ServerLevel;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private final ServerLevel level;
    private double x, y, z;
    float yaw;

    public Entity(EntityType<?> type, ServerLevel level) { this.type = type; this.level = level; }
    public UUID m_20148_() { return uuid; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public float m_146908_() { return yaw; }
    /**
     * Only stores the coordinates; Minecraft's setPos also moves the entity's bounding box.
     */
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public EntityType<?> m_6095_() { return type; }
    public ServerLevel m_9236_() { return level; }
}
