// Stand-in for Fabric (host program, not rebuilt): only what the mod and the stand-in server call.

package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender { }
