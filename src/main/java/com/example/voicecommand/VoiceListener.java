/*
 * Listens to the microphone on a background thread and hands each keyword that pocketsphinx spots
 * to the consumer set by setOnWordDetected. start() runs listen(), which loads the native library
 * through JNA, writes WordConfig's words into a temporary keyword file, builds a decoder on that
 * file and feeds it audio in a loop that ends only on an error. The words are read once, as
 * listen() begins, so WordConfig must be loaded before start().
 */
package com.example.voicecommand;

import com.sun.jna.*;

import java.nio.*;
import java.nio.file.*;
import java.util.function.Consumer;

import javax.sound.sampled.*;

public class VoiceListener {
    /**
     * Holds both the acoustic model, in its en-us subfolder, and the pronunciation dictionary.
     */
    private static final String MODEL = "/usr/share/pocketsphinx/model/en-us";
    private Consumer<String> onWordDetected;

    // The part of pocketsphinx's C API that keyword spotting uses.
    interface PocketSphinx extends Library {
        Pointer ps_args();
        Pointer cmd_ln_parse_r(Pointer config, Pointer args, int argc, String[] argv, int strict);
        Pointer ps_init(Pointer config);
        int ps_start_utt(Pointer decoder);
        int ps_process_raw(Pointer decoder, short[] data, long samples, int noSearch, int fullUtt);
        String ps_get_hyp(Pointer decoder, Pointer score);
        int ps_end_utt(Pointer decoder);
    }

    public void setOnWordDetected(Consumer<String> onWordDetected) { this.onWordDetected = onWordDetected; }

    public void start() {
        Thread thread = new Thread(this::listen, "VoiceListener");
        // A daemon thread lets the game exit.
        thread.setDaemon(true);
        thread.start();
    }

    // A missing library, model or microphone ends the listener, not the game.
    private void listen() {
        try {
            // Native.load throws UnsatisfiedLinkError, a LinkageError, when no pocketsphinx
            // library is found, and the outer catch takes it.
            PocketSphinx sphinx = Native.load("pocketsphinx", PocketSphinx.class);
            Path keywords = Files.write(Files.createTempFile("voicecommand", ".kws"),
                    WordConfig.getWords().stream().map(word -> word.toLowerCase() + " /1e-10/").toList());
            String[] args = {"-hmm", MODEL + "/en-us", "-dict", MODEL + "/cmudict-en-us.dict",
                    "-kws", keywords.toString(), "-logfn", "/dev/null"};
            Pointer decoder = sphinx.ps_init(sphinx.cmd_ln_parse_r(null, sphinx.ps_args(), args.length, args, 1));
            if (decoder == null) throw new IllegalStateException("No speech model in " + MODEL);
            AudioFormat format = new AudioFormat(16000, 16, 1, true, false);
            TargetDataLine microphone = AudioSystem.getTargetDataLine(format);
            microphone.open(format);
            microphone.start();
            // Some devices give only silence to reads of over 4096 bytes.
            byte[] bytes = new byte[4096];
            // Half the byte count, since each 16-bit sample takes two bytes.
            short[] samples = new short[2048];
            sphinx.ps_start_utt(decoder);
            while (true) {
                // Blocks until all 4096 bytes are read: that is 2048 samples, or 128 ms at 16000
                // samples a second.
                microphone.read(bytes, 0, bytes.length);
                ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
                // The two trailing zeros keep the search running as each block arrives and treat
                // the block as part of an ongoing utterance.
                sphinx.ps_process_raw(decoder, samples, samples.length, 0, 0);
                String heard = sphinx.ps_get_hyp(decoder, null);
                if (heard == null) continue;
                // A new utterance after each keyword, so none is heard twice.
                sphinx.ps_end_utt(decoder);
                sphinx.ps_start_utt(decoder);
                for (String triggerWord : heard.split(" ")) {
                    try {
                        // The consumer runs on this listener thread; an exception from it is
                        // logged, and the remaining words still go through.
                        onWordDetected.accept(triggerWord);
                    } catch (Exception e) {
                        VoiceCommandMod.LOGGER.error("[VoiceMod] Error handling '{}'", triggerWord, e);
                    }
                }
            }
        } catch (Exception | LinkageError e) {
            VoiceCommandMod.LOGGER.error("[VoiceMod] Voice listener stopped: {}", e.toString());
        }
    }
}
