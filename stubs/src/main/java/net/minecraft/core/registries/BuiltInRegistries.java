// Stands in for Minecraft's BuiltInRegistries: the entity types, by id.
package net.minecraft.core.registries;

import java.util.HashMap;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public class BuiltInRegistries {
    public static final EntityTypes f_256780_ = new EntityTypes();

    public static class EntityTypes extends HashMap<ResourceLocation, EntityType<?>> {
        EntityTypes() {
            // Only these twenty types are registered here, while Minecraft's registry holds every
            // entity type, the player among them.
            for (String path : ("zombie skeleton creeper spider cave_spider enderman witch slime silverfish phantom"
                    + " blaze ghast husk drowned stray pillager vindicator zombie_villager lightning_bolt tnt").split(" ")) {
                ResourceLocation id = new ResourceLocation("minecraft", path);
                put(id, new EntityType<>(id));
            }
        }
        public boolean m_7804_(ResourceLocation id) { return containsKey(id); }
        public EntityType<?> m_7745_(ResourceLocation id) { return get(id); }
    }
}
