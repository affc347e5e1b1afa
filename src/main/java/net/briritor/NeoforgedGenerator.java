/*
 * Widens who may run the generate subcommand of the neoforge command. When commands are
 * registered, it finds that node in the Brigadier tree and swaps its requirement predicate by
 * reflection. The new predicate first defers to the old one, then also admits a player who owns a
 * singleplayer server. The constructor's registration on the NeoForge game bus is what lets the
 * handler fire at all.
 */
package net.briritor;

import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.lang.reflect.Field;
import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("forgedgenerator")
public class NeoforgedGenerator {
    public static final Logger LOGGER = LogManager.getLogger();

    public NeoforgedGenerator(IEventBus eventBus) {
        NeoForge.EVENT_BUS.register(this);
    }

    /**
     * Lowest priority makes this handler run after other subscribers to the event, so nodes they
     * add are already in the tree.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onRegisterCommands(RegisterCommandsEvent e) {
        RootCommandNode<CommandSourceStack> root = e.getDispatcher().getRoot();

        CommandNode<CommandSourceStack> neoforgeCommand = root.getChild("neoforge");

        // With no neoforge node there is nothing to patch, so the tree is left unchanged.
        if (neoforgeCommand == null) return;

        CommandNode<CommandSourceStack> generateCommand = neoforgeCommand.getChild("generate");
        if (generateCommand != null) {
            try {
                // Brigadier keeps the requirement in a private final field, so replace it via reflection
                Field requirementField = CommandNode.class.getDeclaredField("requirement");
                requirementField.setAccessible(true);

                // The old predicate is read before the field is overwritten, so the lambda wraps
                // it instead of calling itself.
                Predicate<CommandSourceStack> originalRequirement = generateCommand.getRequirement();

                // A source that passes the original test is admitted at once. Otherwise a player
                // is admitted only on a singleplayer server whose owner profile matches theirs.
                // Console sources and dedicated servers end in false.
                Predicate<CommandSourceStack> newRequirement = source -> {
                    if (originalRequirement != null && originalRequirement.test(source)) return true;
                    MinecraftServer server = source.getServer();
                    if (server == null || !server.isSingleplayer()) return false;
                    ServerPlayer player = source.getPlayer();
                    return player != null && server.isSingleplayerOwner(player.getGameProfile());
                };

                requirementField.set(generateCommand, newRequirement);

                LOGGER.info("Successfully patched /neoforge generate for singleplayer!");
            } catch (Exception ex) {
                // A failed field lookup or write propagates out of the handler instead of being
                // swallowed.
                throw new RuntimeException("Failed to patch command requirement", ex);
            }
        } else {
            LOGGER.info("Generate command not found!");
        }
    }
}
