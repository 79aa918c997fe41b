// Stand-in for Minecraft's ComponentSerialization (not the game): components saved as their JSON text.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public class ComponentSerialization {
    /**
     * The codec writes a string holding JSON, so NBT sees a string tag, while the game's codec
     * writes a map for styled or translated text.
     */
    public static final Codec<Component> CODEC = Codec.STRING.comapFlatMap(ComponentSerialization::read, c -> toJson(c).toString());

    private static DataResult<Component> read(String json) {
        try {
            return DataResult.success(fromJson(JsonParser.parseString(json)));
        } catch (RuntimeException e) {
            return DataResult.error(() -> "Invalid component " + json + ": " + e.getMessage());
        }
    }

    public static JsonElement toJson(Component component) {
        JsonObject obj = new JsonObject();
        MutableComponent c = component instanceof MutableComponent m ? m : component.copy();
        if (c.getKey() == null) {
            obj.addProperty("text", c.getText());
        } else {
            obj.addProperty("translate", c.getKey());
            JsonArray with = new JsonArray();
            for (Object arg : c.getArgs()) {
                if (arg instanceof Component a) with.add(toJson(a));
                else with.add(String.valueOf(arg));
            }
            obj.add("with", with);
        }
        // Only colour, bold and italic are written, since this stub's style holds nothing else,
        // while the game's also keeps underline, events, font and more.
        Style style = c.getStyle();
        if (style.getColor() != null) obj.addProperty("color", style.getColor().serialize());
        if (style.isBold()) obj.addProperty("bold", true);
        if (style.isItalic()) obj.addProperty("italic", true);
        if (!c.getSiblings().isEmpty()) {
            JsonArray extra = new JsonArray();
            c.getSiblings().forEach(s -> extra.add(toJson(s)));
            obj.add("extra", extra);
        }
        return obj;
    }

    public static MutableComponent fromJson(JsonElement json) {
        if (json.isJsonPrimitive()) return Component.literal(json.getAsString());
        JsonObject obj = json.getAsJsonObject();
        MutableComponent c;
        if (obj.has("translate")) {
            JsonArray with = obj.has("with") ? obj.getAsJsonArray("with") : new JsonArray();
            Object[] args = new Object[with.size()];
            for (int i = 0; i < args.length; i++) args[i] = fromJson(with.get(i));
            c = Component.translatable(obj.get("translate").getAsString(), args);
        } else {
            c = Component.literal(obj.get("text").getAsString());
        }
        Style style = Style.EMPTY;
        if (obj.has("color")) style = style.withColor(TextColor.parseColor(obj.get("color").getAsString()));
        if (obj.has("bold")) style = style.withBold(obj.get("bold").getAsBoolean());
        if (obj.has("italic")) style = style.withItalic(obj.get("italic").getAsBoolean());
        c.setStyle(style);
        if (obj.has("extra")) obj.getAsJsonArray("extra").forEach(e -> c.append(fromJson(e)));
        return c;
    }
}
