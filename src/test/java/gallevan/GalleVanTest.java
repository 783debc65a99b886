/*
 * Tests that GalleVan.Convert reads a log line by line through the converter held in the static
 * GalleVan.Converter field, so each test sets that field before calling Convert. Calls go
 * StartConversion, then ConvertLine with zero-based indices, then EndConversion.
 */
package gallevan;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class GalleVanTest {

    @TempDir
    Path dir;

    @Test
    public void ConvertWritesTheLogThroughThePlugin() throws Exception {
        // Loads the converter from a Groovy script; the check below expects its output beside the
        // log, with ".txt" appended.
        GalleVan.Converter = (GalleVanConverter)GalleVan.LoadGroovyClass("converter.groovy");
        Path log = Files.write(dir.resolve("a.log"), List.of("first", "second", "third"));
        GalleVan.Convert(log.toString());
        assertEquals(List.of("first", "second", "third"), Files.readAllLines(dir.resolve("a.log.txt")));
    }

    /** Records each call; answers StartConversion with start, and ConvertLine false on stopAt. */
    static class Recorder implements GalleVanConverter {
        List<String> calls = new ArrayList<>();
        boolean start;
        /**
         * Index at which ConvertLine answers false; -1 never matches because indices start at 0.
         */
        int stopAt;
        Recorder(boolean start, int stopAt) { this.start = start; this.stopAt = stopAt; }
        public boolean StartConversion(String fileName) { calls.add("start"); return start; }
        public boolean ConvertLine(int ln, String strLine) { calls.add(ln + ":" + strLine); return ln != stopAt; }
        public boolean EndConversion() { calls.add("end"); return true; }
    }

    @Test
    public void ConvertStopsWhereTheConverterSays() throws Exception {
        Path log = Files.write(dir.resolve("b.log"), List.of("x", "y", "z"));

        Recorder skip = new Recorder(false, -1);
        GalleVan.Converter = skip;
        GalleVan.Convert(log.toString());
        // A false start means no line is read and EndConversion is not called.
        assertEquals(List.of("start"), skip.calls);

        Recorder stop = new Recorder(true, 1);
        GalleVan.Converter = stop;
        GalleVan.Convert(log.toString());
        // Stopping at index 1 ends after "y", so "z" is skipped, yet EndConversion still runs.
        assertEquals(List.of("start", "0:x", "1:y", "end"), stop.calls);
    }
}
