// Stand-in for Minecraft's armor stand.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ArmorStand extends Entity {
	public ArmorStand(Level level, double x, double y, double z) { super(level, x, y, z); }

	/**
	 * Always the full-size value here; Minecraft gives small armor stands a lower eye height.
	 */
	@Override
	public double getEyeHeight() { return 1.7775; }
}
