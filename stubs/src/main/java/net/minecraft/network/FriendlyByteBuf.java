// Stands in for Minecraft's FriendlyByteBuf: the strings written, read back in order.
package net.minecraft.network;

import java.util.*;

public class FriendlyByteBuf {
    private final Deque<String> strings = new ArrayDeque<>();
    public void m_130070_(String text) { strings.add(text); }
    public String m_130277_() { return strings.remove(); }
}
