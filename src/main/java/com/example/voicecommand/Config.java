package com.example.voicecommand;

import java.io.*;
import java.nio.file.*;
import java.util.Properties;
import java.util.function.Supplier;

public class Config {
    public static final Config INSTANCE = new Config();
    private static final Path FILE = Path.of("config", "voicecommand.properties");

    // Read on each get(), so a value set after register() counts too.
    final Properties values = new Properties();

    // Each flag is on by default.
    public final Supplier<Boolean> enabled = () -> flag("enabled");
    // Every Nth swear runs the cursed lottery instead of one spawn; zero or below turns it off.
    public final Supplier<Integer> lotteryEveryN = () -> Integer.parseInt(values.getProperty("lotteryEveryN", "10"));
    public final Supplier<Boolean> showSwearCount = () -> flag("showSwearCount");
    public final Supplier<Boolean> showStreak = () -> flag("showStreak");

    // A missing file, or a key missing from it, keeps the default.
    public static void register() {
        if (!Files.exists(FILE)) return;
        try (Reader reader = Files.newBufferedReader(FILE)) {
            INSTANCE.values.load(reader);
        } catch (IOException e) {
            VoiceCommandMod.LOGGER.error("[VoiceMod] Could not read {}: {}", FILE, e.getMessage());
        }
    }

    private boolean flag(String key) {
        return Boolean.parseBoolean(values.getProperty(key, "true"));
    }
}
