// Stand-in for Minecraft's EntityDataManager: an entity's synced values; a change notifies the entity.
package net.minecraft.network.datasync;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.entity.Entity;

public class EntityDataManager {
    private static int nextId;
    private final Entity entity;
    private final Map<DataParameter<?>, Object> entries = new LinkedHashMap<>();

    public EntityDataManager(Entity entity) {
        this.entity = entity;
    }

    /**
     * clazz is ignored and one counter numbers keys across all classes, whereas Minecraft numbers
     * them per class and throws past 254.
     */
    public static <T> DataParameter<T> func_187226_a(Class<? extends Entity> clazz, DataSerializer<T> serializer) {
        return new DataParameter<>(nextId++, serializer);
    }

    /**
     * Registering a key a second time overwrites it, whereas Minecraft throws.
     */
    public <T> void func_187214_a(DataParameter<T> key, T value) {
        entries.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T func_187225_a(DataParameter<T> key) {
        return (T) entries.get(key);
    }

    public <T> void func_187227_b(DataParameter<T> key, T value) {
        if (!Objects.equals(entries.get(key), value)) {
            entries.put(key, value);
            entity.func_184206_a(key);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void copyFrom(EntityDataManager other) {
        for (Map.Entry<DataParameter<?>, Object> e : other.entries.entrySet()) {
            func_187227_b((DataParameter) e.getKey(), e.getValue());
        }
    }
}
