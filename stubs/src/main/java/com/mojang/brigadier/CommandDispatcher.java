// Stand-in for Brigadier's CommandDispatcher (not the library): registers, parses, runs and completes commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

public class CommandDispatcher<S> {
    private static final BuiltInExceptions ERRORS = CommandSyntaxException.BUILT_IN_EXCEPTIONS;
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        List<ParseResults.Node<S>> nodes = parse.nodes();
        if (parse.reader().canRead()) {
            if (parse.exceptions().size() == 1) throw parse.exceptions().values().iterator().next();
            throw (nodes.isEmpty() ? ERRORS.dispatcherUnknownCommand() : ERRORS.dispatcherUnknownArgument()).createWithContext(parse.reader());
        }
        Command<S> command = nodes.isEmpty() ? null : nodes.get(nodes.size() - 1).node().getCommand();
        if (command == null) throw ERRORS.dispatcherUnknownCommand().createWithContext(parse.reader());
        // Only the last node's command runs, once; Brigadier also follows redirects and forks and
        // reports results to a consumer, none of which happens here.
        return command.run(context(parse, parse.reader().getString()));
    }

    public ParseResults<S> parse(String command, S source) {
        return parseNodes(root, new StringReader(command), source, List.of());
    }

    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, S source, List<ParseResults.Node<S>> nodes) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        List<ParseResults<S>> potentials = new ArrayList<>();
        for (CommandNode<S> child : node.getRelevantNodes(original)) {
            if (!child.canUse(source)) continue;
            StringReader reader = new StringReader(original);
            Object value;
            try {
                value = child.parse(reader);
                if (reader.canRead() && reader.peek() != ' ') throw ERRORS.dispatcherExpectedArgumentSeparator().createWithContext(reader);
            } catch (CommandSyntaxException | RuntimeException e) {
                errors.put(child, e instanceof CommandSyntaxException c ? c : ERRORS.dispatcherParseException().createWithContext(reader, e.getMessage()));
                continue;
            }
            List<ParseResults.Node<S>> parsed = new ArrayList<>(nodes);
            parsed.add(new ParseResults.Node<>(child, reader.getCursor(), value));
            if (reader.canRead(2)) {
                reader.skip();
                potentials.add(parseNodes(child, reader, source, parsed));
            } else {
                potentials.add(new ParseResults<>(source, parsed, reader, Map.of()));
            }
        }
        // Prefer a parse that read all input, then one without errors; ties keep the first.
        return potentials.stream().min(Comparator.<ParseResults<S>, Boolean>comparing(p -> p.reader().canRead())
            .thenComparing(p -> !p.exceptions().isEmpty())).orElseGet(() -> new ParseResults<>(source, nodes, original, errors));
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        return getCompletionSuggestions(parse, parse.reader().getString().length());
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse, int cursor) {
        CommandNode<S> parent = root;
        int start = 0;
        for (ParseResults.Node<S> node : parse.nodes()) {
            if (node.end() >= cursor) break;
            parent = node.node();
            start = node.end() + 1;
        }
        String truncated = parse.reader().getString().substring(0, cursor);
        CommandContext<S> context = context(parse, truncated);
        List<Suggestion> all = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            try {
                // Each child's future is joined at once, and any exception drops that child, while
                // Brigadier catches only CommandSyntaxException and combines the futures without
                // waiting.
                if (child.canUse(parse.source())) all.addAll(child.listSuggestions(context, new SuggestionsBuilder(truncated, start)).join().getList());
            } catch (Exception ignored) {
            }
        }
        // The merged suggestions carry text only, with none of the replacement ranges Brigadier
        // keeps.
        return CompletableFuture.completedFuture(Suggestions.create(all));
    }

    private static <S> CommandContext<S> context(ParseResults<S> parse, String input) {
        return new CommandContext<>(parse.source(), input, parse.nodes().stream().filter(n -> n.value() != null)
            .collect(Collectors.toMap(n -> n.node().getName(), ParseResults.Node::value, (a, b) -> b)));
    }
}
