// Stand-in for Minecraft's GameRules (not the game): the rules of a world; here mobGriefing.
package net.minecraft.world.level;

import java.util.Map;
import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final Key<BooleanValue> RULE_MOBGRIEFING = new Key<>("mobGriefing");
    private final Map<Key<?>, Value<?>> rules = Map.of(RULE_MOBGRIEFING, new BooleanValue(true));
    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> key) { return (T) rules.get(key); }
    public boolean getBoolean(Key<BooleanValue> key) { return getRule(key).get(); }
    public record Key<T extends Value<T>>(String id) {}
    public abstract static class Value<T extends Value<T>> {}
    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;
        BooleanValue(boolean value) {
            this.value = value;
        }
        public boolean get() { return value; }
        /**
         * Only stores the value in this stub, unlike Minecraft, whose rule also runs its change
         * callback with the server.
         */
        public void set(boolean value, MinecraftServer server) { this.value = value; }
    }
}
