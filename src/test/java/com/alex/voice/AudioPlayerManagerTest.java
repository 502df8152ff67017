/*
 * Tests AudioPlayerManager against a local HTTP server that serves a generated WAV clip and counts
 * requests per path. Each test calls play() with a URL or a file path and an Events listener, then
 * runs the main looper until the expected callbacks arrive. It then checks the cache file, the
 * player's data source, its playing state and the order of events. The tests cover download and
 * cache reuse, progress and completion, a cut-off download, a local file and the loss of audio
 * focus. The player is a shared instance that is released after each test.
 */
package com.alex.voice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.alex.voice.cache.CacheManager;
import com.alex.voice.listener.PlayerListener;
import com.alex.voice.player.SMediaPlayer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Plays voice clips served from this machine. Robolectric's ShadowMediaPlayer stands in for the
 * decoder: every data source is a 2 second clip, played on the main looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerManagerTest {
    /**
     * The clip is 44 header bytes plus 16000 data bytes, 16044 in total.
     */
    private static final byte[] CLIP = wav(16000);

    private HttpServer server;
    /**
     * Written by the server's threads and read by the test thread, hence the concurrent map and
     * counters.
     */
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    private final Events events = new Events();
    private final AudioPlayerManager player = AudioPlayerManager.getInstance();

    @Before
    public void startServer() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Port 0 asks for a free port; url() reads the port that was actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            OutputStream body = exchange.getResponseBody();
            if (path.startsWith("/broken")) {
                // Promises the whole clip, sends a part and drops the connection.
                exchange.sendResponseHeaders(200, CLIP.length);
                body.write(CLIP, 0, 1000);
                body.flush();
            } else {
                exchange.sendResponseHeaders(200, CLIP.length);
                body.write(CLIP);
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        player.release();
        server.stop(0);
    }

    @Test
    public void downloadsTheClipIntoTheCacheAndPlaysIt() throws Exception {
        String url = url("/clip.wav");
        player.play(url, events);
        // Loading ends with the player prepared but not started; resume() is what starts it.
        waitFor(() -> events.loaded == 1);

        File cached = CacheManager.getInstance().getCache(url);
        assertArrayEquals(CLIP, Files.readAllBytes(cached.toPath()));
        // The player is expected to play the cached file rather than stream the URL.
        assertEquals(DataSource.toDataSource(cached.getPath()), shadow().getDataSource());
        assertFalse(player.isPlaying());
        player.resume();
        assertTrue(player.isPlaying());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadow().getState());
    }

    @Test
    public void secondPlayUsesTheCacheWithoutDownloading() {
        String url = url("/again.wav");
        player.play(url, events);
        waitFor(() -> events.loaded == 1);
        player.play(url, events);
        waitFor(() -> events.loaded == 2);

        // One server hit over two plays shows that the second play read the cache.
        assertEquals(1, hits.get("/again.wav").get());
        assertEquals(DataSource.toDataSource(CacheManager.getInstance().getCache(url).getPath()),
                shadow().getDataSource());
    }

    @Test
    public void listenersHearProgressLoadStartAndCompletion() {
        player.play(url("/events.wav"), events);
        waitFor(() -> events.loaded == 1);
        player.resume();
        // Advancing the looper clock by 1000 ms moves playback halfway through the 2000 ms clip;
        // the next 1000 ms reaches its end.
        idle(Duration.ofMillis(1000));
        assertTrue(player.isPlaying());
        assertTrue(player.getMediaPlayer().getCurrentPosition() >= 1000);
        idle(Duration.ofMillis(1000));

        assertTrue(events.log.toString(), events.log.get(0).startsWith("Loading"));
        // The tail of the log must be exactly the last progress report at 100, then LoadSuccess
        // with the 2000 ms duration, then completion, with nothing in between.
        assertEquals("Loading 100", events.log.get(events.log.size() - 3));
        assertEquals("[LoadSuccess 2000, onCompletion]",
                events.log.subList(events.log.size() - 2, events.log.size()).toString());
        assertFalse(player.isPlaying());
        assertTrue(player.getMediaPlayer().isCompleted());
        // resume after the end plays the clip again from the start
        player.resume();
        assertTrue(player.isPlaying());
    }

    @Test
    public void aFailedDownloadIsAnErrorAndLeavesNoCache() {
        Events heard = new Events();
        player.play(url("/broken.wav"), heard);
        waitFor(() -> heard.loaded + heard.errors > 0);
        // The extra 100 ms gives any late callback a chance to arrive, so the counts below would
        // catch a second error or a late success.
        idle(Duration.ofMillis(100));

        assertEquals(0, heard.loaded);
        assertEquals(1, heard.errors);
        assertNull(CacheManager.getInstance().getCache(url("/broken.wav")));
        // Nothing was cached, so the next play asks the server again.
        Events again = new Events();
        player.play(url("/broken.wav"), again);
        waitFor(() -> again.errors == 1);
        // Two hits: the failed download left no cache, so each play went to the server.
        assertEquals(2, hits.get("/broken.wav").get());
    }

    @Test
    public void aLocalFileIsPlayedWithoutDownload() throws Exception {
        // EditCompanyInfoActivity hands over the path of a clip it has just recorded.
        File recorded = new File(RuntimeEnvironment.getApplication().getCacheDir(), "recorded.wav");
        Files.write(recorded.toPath(), CLIP);
        player.play(recorded.getPath(), events);
        waitFor(() -> events.loaded == 1);

        assertEquals(DataSource.toDataSource(recorded.getPath()), shadow().getDataSource());
        // An empty map means the server received no request at all.
        assertTrue(hits.isEmpty());
    }

    @Test
    public void losingAudioFocusPausesAndTellsTheListener() {
        player.play(url("/focus.wav"), events);
        waitFor(() -> events.loaded == 1);
        player.resume();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.AUDIO_SERVICE);
        // Sends the transient focus loss (-2) straight to the listener the player registered with
        // the AudioManager.
        shadowOf(audio).getLastAudioFocusRequest().listener
                .onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);

        assertFalse(player.isPlaying());
        assertEquals("onAudioFocusChange -2", events.log.get(events.log.size() - 1));
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private ShadowMediaPlayer shadow() {
        return Shadow.extract(player.getMediaPlayer());
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main looper until the condition holds (download callbacks arrive on it). */
    private static void waitFor(BooleanSupplier condition) {
        // The loop fails after ten seconds instead of hanging when a callback never comes.
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            // Runs the tasks already posted to the main looper, then sleeps briefly so the
            // download thread can make progress before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A mono 8 kHz 16-bit WAV file with the given number of data bytes (silence). */
    private static byte[] wav(int dataBytes) {
        // The 44-byte header, little-endian as WAV requires. The RIFF size is the file length
        // minus 8; for 16000 data bytes that is 36 + 16000 = 16036. The byte rate is 8000 samples
        // × 2 bytes = 16000.
        ByteBuffer b = ByteBuffer.allocate(44 + dataBytes).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataBytes).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(dataBytes);
        return b.array();
    }

    /**
     * Counts loads and errors for waitFor and logs every callback as text, so tests can check both
     * the number and the order of events.
     */
    private static class Events implements PlayerListener {
        final List<String> log = new ArrayList<>();
        int loaded;
        int errors;

        @Override
        public void LoadSuccess(SMediaPlayer mediaPlayer) {
            loaded++;
            log.add("LoadSuccess " + mediaPlayer.getDuration());
        }

        @Override
        public void Loading(SMediaPlayer mediaPlayer, int status) {
            log.add("Loading " + status);
        }

        @Override
        public void onError(Exception e) {
            errors++;
            log.add("onError " + e);
        }

        @Override
        public void onCompletion(SMediaPlayer mediaPlayer) {
            log.add("onCompletion");
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            log.add("onAudioFocusChange " + focusChange);
        }
    }
}
