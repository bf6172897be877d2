// Stands in for Forge's SubscribeEvent: marks the methods that register() binds.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface SubscribeEvent {}
