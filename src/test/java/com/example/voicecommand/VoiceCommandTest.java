/*
 * Runs the mod inside the server and player that Game builds, one test after another in the set
 * order, and each test relies on the mobs, chat lines and config that the earlier ones left. say()
 * passes a word to the listener as if the player spoke it, ticks the server eight times and
 * describes the newest mob by its type and position.
 */
package com.example.voicecommand;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.*;
import standin.Game;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class VoiceCommandTest {
    static final Path WORDS = Path.of("config/voicecommand-words.json");
    static List<String> chat;
    static List<Entity> mobs;

    @BeforeAll
    static void start() {
        Game.start();
        chat = Game.player.messages;
        mobs = Game.player.m_9236_().entities;
    }

    static String say(String word) {
        VoiceCommandListener.getInstance().onWordDetectedForPlayer(word, Game.player);
        for (int i = 0; i < 8; i++) Game.server.tick();
        Entity mob = mobs.get(mobs.size() - 1);
        return mob.m_6095_().m_20675_() + List.of(mob.m_20185_(), mob.m_20186_(), mob.m_20189_());
    }

    @Test @Order(1)
    void heardWordSpawnsMob() throws Exception {
        // Ticks every 50 ms until a first mob exists, giving up after 400 tries, about 20 seconds.
        for (int i = 0; i < 400 && mobs.isEmpty(); i++, Thread.sleep(50)) Game.server.tick();
        assertEquals("Swear #1 - You said 'damn'", chat.get(0));
        assertTrue(say("").matches("entity.minecraft.(zombie|skeleton|creeper)\\[0.0, 65.0, 8.0]"));
    }

    @Test @Order(2)
    void editedWordFileAndOnTopMob() throws Exception {
        // Gson reads the single quotes. "Boom" here matches "BOOM" below because word keys ignore
        // case, and tnt, listed in onTopMobs, is expected at the player's own position.
        Files.writeString(WORDS, "{'words':{'Boom':['tnt'],'rats':['husk']},'onTopMobs':['tnt']}");
        WordConfig.load();
        Files.delete(WORDS);
        assertEquals("entity.minecraft.tnt[0.0, 64.0, 0.0]", say("BOOM"));
    }

    @Test @Order(3)
    void killMessageOnlyForSpokenMob() {
        // Game.kill posts the player's death caused by the given entity: first the spoken tnt,
        // then the player itself, and the last chat line must still be the tnt message.
        Game.kill(mobs.get(mobs.size() - 1));
        Game.kill(Game.player);
        say("");
        assertEquals("Killed by your own mouth! (Tnt)", chat.get(chat.size() - 1));
    }

    @Test @Order(4)
    void lotteryOnThirdSwearAndDisabled() {
        int mobCount = mobs.size(), lines = chat.size();
        Config.INSTANCE.values.put("enabled", "false");
        say("rats");
        Config.INSTANCE.values.putAll(Map.of("enabled", "true", "lotteryEveryN", "3"));
        say("rats");
        int count = mobs.size() - mobCount;
        assertTrue(count > 2 && count < 6);
        // One line per mob is expected between the announcement and "Good luck...": with four
        // mobs, the second line sits five lines after the first.
        assertEquals(List.of("*** CURSED LOTTERY! " + count + " mobs incoming! ***", "Good luck..."),
                List.of(chat.get(lines), chat.get(lines + count + 1)));
    }
}
