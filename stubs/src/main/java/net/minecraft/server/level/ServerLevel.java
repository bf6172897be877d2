// Stands in for Minecraft's ServerLevel: the entities added to the world.
package net.minecraft.server.level;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.world.entity.Entity;

public class ServerLevel {
    public final List<Entity> entities = new CopyOnWriteArrayList<>();
    public boolean m_7967_(Entity entity) { return entities.add(entity); }
}
