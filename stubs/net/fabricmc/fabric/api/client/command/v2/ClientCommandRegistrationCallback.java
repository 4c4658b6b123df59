// Stand-in for Fabric API's client command registration.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import java.util.function.BiConsumer;
import net.fabricmc.fabric.api.event.Event;

public interface ClientCommandRegistrationCallback {
	/**
	 * Listeners here are BiConsumers, not callbacks.
	 */
	Event<BiConsumer<CommandDispatcher<FabricClientCommandSource>, Object>> EVENT = new Event<>();
}
