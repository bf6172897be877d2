// Stands in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;

/**
 * Minecraft's Player is abstract and a LivingEntity.
 */
public class Player extends Entity {
    public Player(EntityType<?> type, ServerLevel level) { super(type, level); }
}
