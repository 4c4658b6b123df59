/*
 * Records the player's eye position and view angles on every unpaused client tick, saves the path
 * as JSON in the config directory, and replays it by making an invisible armor stand the camera
 * entity. The /studio commands only set flags or call stop, and the end-of-tick handler does the
 * sampling, starts playback and advances it one frame per tick. stop clears every mode and
 * restores the earlier camera and HUD state. It runs before each mode switch and whenever the
 * world or dimension changes.
 */
package studio.brironex.studio;

import com.google.gson.GsonBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.io.BufferedWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.Vec3;

import org.slf4j.LoggerFactory;

public final class ScreenshotStudio implements ClientModInitializer {
	/**
	 * Coordinates are the eye position, not the feet, so playback must subtract the eye height.
	 */
	public record Frame(double x, double y, double z, float yaw, float pitch) {}

	private final List<Frame> frames = new ArrayList<>();
	/**
	 * oldHud holds whether the HUD was hidden before playback, so stop can put it back.
	 */
	private boolean recording, playing, pendingPlay, oldHud;
	/**
	 * Index of the next frame to replay.
	 */
	private int cursor;
	private ArmorStand camera;
	private Entity previousCamera;
	/**
	 * dimension and world are captured when recording starts, and both play and tick compare
	 * against them.
	 */
	private String dimension = "";
	private String world = "";
	private final Path file = FabricLoader.getInstance().getConfigDir().resolve("screenshot-studio-camera.json");

	/**
	 * Gives the server address in multiplayer or the absolute save path in singleplayer, so the
	 * same dimension id in two worlds does not match.
	 */
	private String world(Minecraft client) {
		if (client.getCurrentServer() != null) return client.getCurrentServer().ip;
		if (client.getSingleplayerServer() != null) return "local:" + client.getSingleplayerServer().getWorldPath(LevelResource.ROOT).toAbsolutePath().normalize();
		return "unknown";
	}

	@Override
	public void onInitializeClient() {
		ClientTickEvents.END_CLIENT_TICK.register(this::tick);
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, access) -> {
			LiteralArgumentBuilder<FabricClientCommandSource> root = LiteralArgumentBuilder.literal("studio");
			root.then(LiteralArgumentBuilder.<FabricClientCommandSource>literal("record").executes(context -> { Minecraft c = context.getSource().getClient(); stop(c); frames.clear(); recording = true; dimension = c.level.dimension().identifier().toString(); world = world(c); context.getSource().sendFeedback(Component.literal("Camera recording started (maximum 2 minutes).")); return 1; }));
			root.then(LiteralArgumentBuilder.<FabricClientCommandSource>literal("stop").executes(context -> { stop(context.getSource().getClient()); export(); context.getSource().sendFeedback(Component.literal("Camera stopped. Saved " + frames.size() + " frames.")); return 1; }));
			// Playback only sets pendingPlay, and tick switches the camera on its next run.
			root.then(LiteralArgumentBuilder.<FabricClientCommandSource>literal("play").executes(context -> { Minecraft c = context.getSource().getClient(); if (frames.size() < 2 || !dimension.equals(c.level.dimension().identifier().toString()) || !world.equals(world(c))) { context.getSource().sendError(Component.literal("Record a path in this world first.")); return 0; } stop(c); pendingPlay = true; return 1; }));
			root.then(LiteralArgumentBuilder.<FabricClientCommandSource>literal("export").executes(context -> { export(); context.getSource().sendFeedback(Component.literal("Saved config/screenshot-studio-camera.json")); return 1; }));
			dispatcher.register(root);
		});
	}

	/**
	 * Only the dimension and frames are written, not the world key. Exceptions are logged and not
	 * rethrown.
	 */
	private void export() {
		try {
			Files.createDirectories(file.getParent());
			try (BufferedWriter writer = Files.newBufferedWriter(file)) {
				new GsonBuilder().setPrettyPrinting().create().toJson(Map.of("dimension", dimension, "frames", frames), writer);
			}
		} catch (Exception e) {
			LoggerFactory.getLogger("Screenshot Studio").warn("Cannot export camera path", e);
		}
	}

	private void stop(Minecraft client) {
		recording = false;
		pendingPlay = false;
		if (playing) {
			// Falls back to the player if the earlier camera entity is gone or belongs to another
			// level.
			client.setCameraEntity(client.level != null && previousCamera != null && previousCamera.level() == client.level ? previousCamera : client.player);
			// Toggles only when the current hidden state differs from the saved one.
			if (client.gui.hud.isHidden() != oldHud) client.gui.hud.toggle();
		}
		playing = false;
		camera = null;
	}

	private void tick(Minecraft client) {
		if (client.level == null || client.player == null) {
			stop(client);
			return;
		}
		if ((playing || recording) && (!dimension.equals(client.level.dimension().identifier().toString()) || !world.equals(world(client)))) {
			stop(client);
			return;
		}
		// Paused ticks neither add frames nor advance playback.
		if (client.isPaused()) return;
		if (recording) {
			Vec3 eye = client.player.getEyePosition();
			frames.add(new Frame(eye.x, eye.y, eye.z, client.player.getYRot(), client.player.getXRot()));
			// 2400 ticks = 2 minutes
			if (frames.size() >= 2400) { stop(client); export(); }
		}
		// Runs in the same tick as the first replayed frame.
		if (pendingPlay) {
			pendingPlay = false;
			playing = true;
			cursor = 0;
			previousCamera = client.getCameraEntity();
			// The stand starts at the player's feet and is not added to the level, and it is made
			// invisible and gravity-free.
			camera = new ArmorStand(client.level, client.player.getX(), client.player.getY(), client.player.getZ());
			camera.setInvisible(true);
			camera.setNoGravity(true);
			oldHud = client.gui.hud.isHidden();
			if (!oldHud) client.gui.hud.toggle();
			client.setCameraEntity(camera);
		}
		if (playing) {
			// Opening any screen or playing past the last frame ends playback.
			if (client.gui.screen() != null || cursor >= frames.size()) {
				stop(client);
				return;
			}
			Frame f = frames.get(cursor++);
			// Copying the current pose into the previous pose lets rendering interpolate between
			// consecutive frames.
			camera.setOldPosAndRot();
			// For example, a recorded eye y of 70.0 and an eye height of 1.0 put the stand at y
			// 69.0, so its eye lands on the recorded point.
			camera.setPos(f.x, f.y - camera.getEyeHeight(), f.z);
			camera.setYRot(f.yaw);
			camera.setXRot(f.pitch);
			// first frame: no interpolation from the spawn position
			if (cursor == 1) camera.setOldPosAndRot();
		}
	}
}
