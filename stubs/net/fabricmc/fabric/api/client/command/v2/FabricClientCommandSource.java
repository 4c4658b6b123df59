// Stand-in for Fabric API's client command source.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public record FabricClientCommandSource(Minecraft getClient) {
	/**
	 * Prints to standard output, not chat.
	 */
	public void sendFeedback(Component message) { System.out.println(message.text()); }

	public void sendError(Component message) { System.out.println(message.text()); }
}
