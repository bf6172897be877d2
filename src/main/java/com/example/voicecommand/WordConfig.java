/*
 * Keeps the trigger words, each mapped to a list of mob ids, and the mobs that isOnTopMob answers
 * for, all read from a JSON file by load(); the getters give nothing until load() has run. A
 * failed load leaves the word map empty but keeps the onTopMobs of the previous load.
 */
package com.example.voicecommand;

import com.google.gson.Gson;

import java.nio.file.*;
import java.util.*;

public class WordConfig {
    private static final Path FILE = Path.of("config", "voicecommand-words.json");

    // Trigger words are matched without regard to case.
    private static final Map<String, List<String>> words = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private static List<String> onTopMobs = List.of();

    // The file, as Gson reads it.
    private static class WordFile {
        Map<String, List<String>> words = Map.of();
        List<String> onTopMobs = List.of();
    }

    // A first start writes the bundled default to edit; an unreadable file leaves no words.
    public static void load() {
        words.clear();
        try {
            if (!Files.exists(FILE)) {
                Files.createDirectories(FILE.getParent());
                Files.copy(WordConfig.class.getResourceAsStream("/voicecommand-words.json"), FILE);
            }
            WordFile file = new Gson().fromJson(Files.readString(FILE), WordFile.class);
            words.putAll(file.words);
            onTopMobs = file.onTopMobs;
        } catch (Exception e) {
            VoiceCommandMod.LOGGER.error("[VoiceMod] Could not load {}: {}", FILE, e.toString());
        }
    }

    /**
     * A live view: a later load() changes what a caller holding it sees.
     */
    public static Set<String> getWords() { return words.keySet(); }

    public static List<String> getMobsForWord(String word) { return words.getOrDefault(word, List.of()); }

    public static List<String> getAllMobs() {
        // Each mob id appears once, in the order it is first met as the words are walked in
        // case-insensitive order.
        return words.values().stream().flatMap(List::stream).distinct().toList();
    }

    public static boolean isOnTopMob(String mob) { return onTopMobs.contains(mob); }
}
