// Stands in for Minecraft's EntityType: creates plain entities of its id.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

public record EntityType<T extends Entity>(ResourceLocation id) {
    public T m_20615_(ServerLevel level) { return (T) new Entity(this, level); }
    public String m_20675_() { return "entity." + id.namespace() + "." + id.path(); }
}
