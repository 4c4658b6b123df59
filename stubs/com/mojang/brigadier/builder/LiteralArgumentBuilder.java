// Stand-in for Brigadier's LiteralArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import java.util.HashMap;

public class LiteralArgumentBuilder<S> {
	public final HashMap<String, LiteralArgumentBuilder<S>> children = new HashMap<>();
	public final String name;
	public Command<S> command;

	LiteralArgumentBuilder(String name) { this.name = name; }

	public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

	/**
	 * A same-named child replaces the earlier one, where Brigadier merges them.
	 */
	public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) { children.put(child.name, child); return this; }

	public LiteralArgumentBuilder<S> executes(Command<S> command) { this.command = command; return this; }
}
