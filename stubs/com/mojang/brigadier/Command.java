// Stand-in: Brigadier is served by no registry here.
package com.mojang.brigadier;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
public interface Command<S> { int run(CommandContext<S> c) throws CommandSyntaxException; }
