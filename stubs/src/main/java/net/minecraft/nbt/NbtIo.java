// Stand-in for Minecraft's NbtIo (not the game): binary NBT files.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class NbtIo {
    public static void write(CompoundTag tag, Path path) throws IOException {
        if (path.getParent() != null) Files.createDirectories(path.getParent());
        try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(path))) {
            out.writeByte(Tag.TAG_COMPOUND);
            out.writeUTF("");
            writePayload(tag, out);
        }
    }

    public static CompoundTag read(Path path) throws IOException {
        if (!Files.exists(path)) return null;
        try (DataInputStream in = new DataInputStream(Files.newInputStream(path))) {
            if (in.readByte() != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a named compound tag");
            in.readUTF();
            return (CompoundTag) readPayload(Tag.TAG_COMPOUND, in);
        }
    }

    private static void writePayload(Tag tag, DataOutput out) throws IOException {
        if (tag instanceof CompoundTag compound) {
            for (String key : compound.getAllKeys()) {
                out.writeByte(compound.get(key).getId());
                out.writeUTF(key);
                writePayload(compound.get(key), out);
            }
            out.writeByte(Tag.TAG_END);
        } else if (tag instanceof ListTag list) {
            out.writeByte(list.getElementType());
            out.writeInt(list.size());
            for (Tag element : list) writePayload(element, out);
        } else if (tag instanceof NumericTag n) {
            switch (n.getId()) {
                case Tag.TAG_BYTE -> out.writeByte(n.getAsByte());
                case Tag.TAG_INT -> out.writeInt(n.getAsInt());
                case Tag.TAG_LONG -> out.writeLong(n.getAsLong());
                case Tag.TAG_FLOAT -> out.writeFloat(n.getAsFloat());
                default -> out.writeDouble(n.getAsDouble());
            }
        } else {
            out.writeUTF(tag.getAsString());
        }
    }

    /**
     * Nesting depth is unbounded here; the game's reader fails beyond 512 levels.
     */
    private static Tag readPayload(byte type, DataInput in) throws IOException {
        return switch (type) {
            case Tag.TAG_BYTE -> ByteTag.valueOf(in.readByte());
            case Tag.TAG_INT -> IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG -> LongTag.valueOf(in.readLong());
            case Tag.TAG_FLOAT -> FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE -> DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_STRING -> StringTag.valueOf(in.readUTF());
            case Tag.TAG_LIST -> {
                byte elementType = in.readByte();
                ListTag list = new ListTag();
                for (int i = in.readInt(); i > 0; i--) list.add(readPayload(elementType, in));
                yield list;
            }
            case Tag.TAG_COMPOUND -> {
                CompoundTag compound = new CompoundTag();
                for (byte t = in.readByte(); t != Tag.TAG_END; t = in.readByte()) compound.put(in.readUTF(), readPayload(t, in));
                yield compound;
            }
            // Short, array and end tags are rejected here, though the game's reader supports every
            // NBT type.
            default -> throw new IOException("Unsupported tag type " + type);
        };
    }
}
