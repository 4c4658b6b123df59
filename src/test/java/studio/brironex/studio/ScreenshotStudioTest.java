/*
 * Drives the stub client end to end. Each test feeds a script of commands and player moves through
 * standard input, captures what the client prints, and checks the printed lines and the saved
 * camera file. play clears the static tick and command listener lists and deletes the file before
 * each run, because both would otherwise carry over from one test to the next.
 */
package studio.brironex.studio;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import org.junit.Test;

public class ScreenshotStudioTest {
	private static final Path FILE = Path.of("config/screenshot-studio-camera.json");

	private static String play(String... lines) throws Exception {
		ClientTickEvents.END_CLIENT_TICK.listeners.clear();
		ClientCommandRegistrationCallback.EVENT.listeners.clear();
		Files.deleteIfExists(FILE);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
		System.setOut(new PrintStream(printed));
		Minecraft.main(null);
		System.setOut(out);
		return printed.toString();
	}

	@Test
	public void recordAndStopSaveUnpausedEyes() throws Exception {
		assertTrue(play("/studio record", "1 64 2 90 10", "pause", "5 64 5 0 0", "pause", "3 64 2 45 -5", "/studio stop").endsWith("Saved 2 frames.\n"));
		// Saved frames hold the eye position, so y 64 plus the 1.62 eye height gives 65.62, and
		// the move made while paused is not among the two frames.
		assertTrue(Files.readString(FILE).replaceAll("\\s", "").contains("65.62,\"z\":2.0,\"yaw\":45.0,\"pitch\":-5.0}]"));
	}

	@Test
	public void playNeedsTwoFramesHereAndHidesTheHud() throws Exception {
		String out = play("/studio record", "1 64 2 90 10", "/studio play", "3 64 2 45 -5", "/studio stop", "7 64 7 0 0", "/studio play", "tick 1", "tick 1", "tick 1", "join minecraft:the_nether", "/studio play");
		assertTrue(out.contains("first.\n3.00"));
		assertTrue(out.endsWith("10.0 hidden\n3.00 65.62 2.00 45.0 -5.0 hidden\n7.00 65.62 7.00 0.0 0.0 shown\nRecord a path in this world first.\n"));
	}

	@Test
	public void exportSavesAndRecordingEndsAt2400() throws Exception {
		assertTrue(play("/studio record", "tick 3", "/studio export").endsWith("camera.json\n"));
		assertTrue(Files.readString(FILE).contains("minecraft:overworld"));
		play("/studio record", "tick 2401");
		// Splitting on yaw gives one more piece than there are frames, so 2401 pieces means
		// recording stopped at 2400 frames.
		assertTrue(Files.readString(FILE).split("yaw").length == 2401);
	}
}
