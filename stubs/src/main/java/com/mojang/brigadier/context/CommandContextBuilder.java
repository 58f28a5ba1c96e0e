// Stand-in for Brigadier's CommandContextBuilder: the context collected while parsing, and where suggestions apply.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandContextBuilder<S> {
    private final Map<String, ParsedArgument<S, ?>> arguments = new LinkedHashMap<>();
    private final List<ParsedCommandNode<S>> nodes = new ArrayList<>();
    private final CommandNode<S> rootNode;
    private final S source;
    private Command<S> command;
    private StringRange range;

    public CommandContextBuilder(CommandNode<S> rootNode, S source, int start) {
        this.rootNode = rootNode;
        this.source = source;
        this.range = StringRange.at(start);
    }

    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> copy = new CommandContextBuilder<>(rootNode, source, range.getStart());
        copy.arguments.putAll(arguments);
        copy.nodes.addAll(nodes);
        copy.command = command;
        copy.range = range;
        return copy;
    }

    public S getSource() { return source; }
    public StringRange getRange() { return range; }

    public CommandContextBuilder<S> withArgument(String name, ParsedArgument<S, ?> argument) {
        arguments.put(name, argument);
        return this;
    }

    public CommandContextBuilder<S> withCommand(Command<S> command) {
        this.command = command;
        return this;
    }

    public CommandContextBuilder<S> withNode(CommandNode<S> node, StringRange range) {
        nodes.add(new ParsedCommandNode<>(node, range));
        this.range = StringRange.encompassing(this.range, range);
        return this;
    }

    public CommandContext<S> build(String input) {
        // input is ignored; Brigadier's built context also keeps the input, with the parsed nodes
        // and range.
        return new CommandContext<>(source, Map.copyOf(arguments), command);
    }

    // The node whose children complete the text at cursor (the end of input), and where the completed word starts.
    public SuggestionContext<S> findSuggestionContext(int cursor) {
        // Only the last node is checked; Brigadier searches every node for the one spanning cursor
        // and throws if cursor lies before the range.
        if (nodes.isEmpty()) return new SuggestionContext<>(rootNode, range.getStart());
        ParsedCommandNode<S> last = nodes.get(nodes.size() - 1);
        if (range.getEnd() < cursor) return new SuggestionContext<>(last.getNode(), last.getRange().getEnd() + 1);
        return new SuggestionContext<>(nodes.size() > 1 ? nodes.get(nodes.size() - 2).getNode() : rootNode, last.getRange().getStart());
    }

    public record SuggestionContext<S>(CommandNode<S> parent, int startPos) {
    }
}
