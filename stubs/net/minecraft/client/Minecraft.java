// Stand-in for the Minecraft client; main plays the game from standard input.
package net.minecraft.client;

import com.mojang.brigadier.CommandDispatcher;
import java.nio.file.Path;
import java.util.Scanner;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import studio.brironex.studio.ScreenshotStudio;

public class Minecraft {
	public Level level;
	public Entity player;
	public final Gui gui = new Gui();
	Entity camera;
	boolean paused;
	ServerData server;

	public static class Gui { public final Hud hud = new Hud(); Object screen; public Object screen() { return screen; } }
	public static class Hud { boolean hidden; public boolean isHidden() { return hidden; } public void toggle() { hidden = !hidden; } }
	public static class ServerData { public final String ip; ServerData(String ip) { this.ip = ip; } }
	public static class IntegratedServer { public Path getWorldPath(LevelResource resource) { return Path.of("saves/world"); } }

	public ServerData getCurrentServer() { return server; }
	/**
	 * Non-null whenever no remote server is set, even with no world, unlike the real client.
	 */
	public IntegratedServer getSingleplayerServer() { return server == null ? new IntegratedServer() : null; }
	public boolean isPaused() { return paused; }
	public Entity getCameraEntity() { return camera; }
	public void setCameraEntity(Entity entity) { camera = entity; }

	void join(String dimension, String ip) {
		level = new Level(new Level.ResourceKey(dimension));
		camera = player = new Entity(level, 0, 64, 0);
		server = ip == null ? null : new ServerData(ip);
	}

	/**
	 * Unlike the real launcher, plays a script from standard input: slash lines run commands, tick
	 * n fires n tick events, five numbers move the player and tick once, and ticked lines print
	 * the camera's eye, rotation and HUD state.
	 */
	public static void main(String[] args) {
		var client = new Minecraft();
		new ScreenshotStudio().onInitializeClient();
		var dispatcher = new CommandDispatcher<FabricClientCommandSource>();
		ClientCommandRegistrationCallback.EVENT.listeners.forEach(listener -> listener.accept(dispatcher, null));
		client.join("minecraft:overworld", null);
		for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
			String line = in.nextLine();
			String[] w = line.split(" ");
			int ticks = 0;
			if (line.startsWith("/")) dispatcher.execute(line.substring(1), new FabricClientCommandSource(client));
			else switch (w[0]) {
				case "tick" -> ticks = Integer.parseInt(w[1]);
				case "pause" -> client.paused = !client.paused;
				case "screen" -> client.gui.screen = client.gui.screen == null ? "screen" : null;
				case "join" -> client.join(w[1], w.length > 2 ? w[2] : null);
				case "leave" -> client.level = null;
				default -> {
					client.player.setPos(Double.parseDouble(w[0]), Double.parseDouble(w[1]), Double.parseDouble(w[2]));
					client.player.setYRot(Float.parseFloat(w[3]));
					client.player.setXRot(Float.parseFloat(w[4]));
					ticks = 1;
				}
			}
			for (int i = 0; i < ticks; i++) ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.accept(client));
			var eye = client.camera.getEyePosition();
			if (ticks > 0) System.out.printf("%.2f %.2f %.2f %.1f %.1f %s%n", eye.x, eye.y, eye.z, client.camera.getYRot(), client.camera.getXRot(), client.gui.hud.isHidden() ? "hidden" : "shown");
		}
	}
}
