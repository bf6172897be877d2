// Stands in for Forge's LivingDeathEvent: who died, and of what.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

public record LivingDeathEvent(Entity getEntity, DamageSource getSource) {}
