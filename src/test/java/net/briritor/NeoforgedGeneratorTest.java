/*
 * Checks that after NeoforgedGenerator is built and the registration event is posted, /neoforge
 * generate admits the singleplayer owner at level 0 and a level-4 player, but not another level-0
 * player or a player-less level-2 source.
 */
package net.briritor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.tree.CommandNode;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import org.junit.Test;

public class NeoforgedGeneratorTest {
    /**
     * Starts at level 4; mayGenerate tests whatever requirement this node holds after the static
     * block has run.
     */
    static final CommandNode<CommandSourceStack> GENERATE = new CommandNode<>(source -> source.hasPermission(4));

    // The game's part: FML constructs the mod, NeoForge registers /neoforge generate and posts the event.
    static {
        // Must precede the post below, matching FML's order.
        new NeoforgedGenerator(null);
        var dispatcher = new CommandDispatcher<CommandSourceStack>();
        var neoforge = new CommandNode<CommandSourceStack>(source -> true);
        neoforge.addChild("generate", GENERATE);
        dispatcher.getRoot().addChild("neoforge", neoforge);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    static boolean mayGenerate(ServerPlayer player, int level) {
        // The owner is always Alex, so only a player named Alex passes isSingleplayerOwner.
        return GENERATE.getRequirement().test(new CommandSourceStack(new MinecraftServer("Alex"), player, level));
    }

    public static void main(String[] args) {
        for (String name : args) System.out.println(name + " may generate: " + mayGenerate(new ServerPlayer(name), 0));
    }

    @Test
    public void ownerAndThoseAllowedBeforeMayGenerate() {
        assertTrue(mayGenerate(new ServerPlayer("Alex"), 0));
        assertTrue(mayGenerate(new ServerPlayer("Op"), 4));
        assertFalse(mayGenerate(new ServerPlayer("Steve"), 0));
        // There is no player, and level 2 is below the starting 4.
        assertFalse(mayGenerate(null, 2));
    }
}
