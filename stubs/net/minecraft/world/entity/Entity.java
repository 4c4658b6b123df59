// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
	final Level level;
	double x, y, z;
	float yRot, xRot;

	public Entity(Level level, double x, double y, double z) { this.level = level; setPos(x, y, z); }

	public Level level() { return level; }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public float getYRot() { return yRot; }
	public float getXRot() { return xRot; }
	public void setYRot(float yRot) { this.yRot = yRot; }
	public void setXRot(float xRot) { this.xRot = xRot; }
	public double getEyeHeight() { return 1.62; }
	public Vec3 getEyePosition() { return new Vec3(x, y + getEyeHeight(), z); }
	public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
	/**
	 * These three do nothing here, while the real entity stores its old position, invisibility and
	 * gravity flags.
	 */
	public void setOldPosAndRot() {}
	public void setInvisible(boolean invisible) {}
	public void setNoGravity(boolean noGravity) {}
}
