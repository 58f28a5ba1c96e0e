/*
 * Boots a client-side host with the mod and its integrations, starts a world at a fixed seed and
 * day time, and joins the player. It then reads standard input line by line and runs each
 * non-blank line as a command. Each command is echoed first, then its success and failure messages
 * are printed. The server stops when input ends.
 */
import host.Host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;

/** Boots the mod in the stand-in host, joins a player and runs each line of standard input as a server command. */
public final class Example {
    public static void main(String[] args) throws IOException {
        Path run = Path.of("run");
        Host host = Host.boot(Dist.CLIENT, Set.of("exposure", "jade", "ae2", "cloth_config"), run.resolve("config"));
        host.startServer(20240601L, 13000L, run.resolve("world"));
        host.join();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // Blank lines are neither echoed nor run.
            if (line.isBlank()) continue;
            System.out.println("> /" + line.strip());
            // 4 is the highest operator permission level. The returned source gathers the messages
            // printed below.
            CommandSourceStack source = host.command(line.strip(), 4);
            for (Component c : source.getSuccessMessages()) System.out.println(c.getString());
            for (Component c : source.getFailureMessages()) System.out.println(c.getString());
        }
        host.stopServer();
    }
}
