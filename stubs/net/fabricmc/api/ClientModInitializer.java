// Stand-in for Fabric (host program, not rebuilt): only what the mod and the stand-in server call.

package net.fabricmc.api;

public interface ClientModInitializer { void onInitializeClient(); }
