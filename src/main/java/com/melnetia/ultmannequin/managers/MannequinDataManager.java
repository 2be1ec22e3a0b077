/*
 * Indexes mannequins by their entity UUID across three maps: the data, the entity, and an
 * owner-to-ids index. registerMannequin fills all three and removeMannequin clears all three, so
 * lookups, owner counts and owner lists stay consistent. The getters that return collections build
 * new lists, so callers can iterate over them while mannequins are being removed.
 */
package com.melnetia.ultmannequin.managers;

import com.melnetia.ultmannequin.UltMannequin;
import com.melnetia.ultmannequin.data.MannequinData;
import com.melnetia.ultmannequin.entity.MannequinEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class MannequinDataManager {
    private final UltMannequin plugin;
    private final Map<UUID, MannequinData> mannequins;           // mannequinId -> data
    private final Map<UUID, MannequinEntity> entities;           // mannequinId -> entity
    private final Map<UUID, Set<UUID>> ownerMap;                 // ownerId -> set of mannequinIds

    public MannequinDataManager(UltMannequin plugin) {
        this.plugin = plugin;
        this.mannequins = new HashMap<>();
        this.entities = new HashMap<>();
        this.ownerMap = new HashMap<>();
    }

    /**
     * The entity's UUID is the key in both maps; an owner's id set is created with that owner's
     * first mannequin.
     */
    public void registerMannequin(MannequinEntity entity, MannequinData data) {
        UUID mid = entity.getUniqueId();
        UUID oid = data.getOwnerId();

        mannequins.put(mid, data);
        entities.put(mid, entity);

        // maintain owner -> mannequinIds index
        ownerMap.computeIfAbsent(oid, k -> new HashSet<>()).add(mid);
    }

    /**
     * An unknown id is a no-op. An owner whose set becomes empty is dropped from the index, so
     * their count then comes from the missing-key branch as 0. The entity's own remove is called
     * only if an entity was tracked.
     */
    public void removeMannequin(UUID mannequinId) {
        MannequinData data = mannequins.remove(mannequinId);
        MannequinEntity entity = entities.remove(mannequinId);

        if (data != null) {
            Set<UUID> owned = ownerMap.get(data.getOwnerId());
            if (owned != null) {
                owned.remove(mannequinId);
                if (owned.isEmpty()) ownerMap.remove(data.getOwnerId());
            }
        }

        if (entity != null) {
            entity.remove();
        }
    }

    public void removeAllMannequins() {
        // The keys are copied first because removeMannequin changes the map, and iterating over it
        // directly would throw ConcurrentModificationException.
        new ArrayList<>(mannequins.keySet()).forEach(this::removeMannequin);
    }

    public MannequinData getMannequinData(UUID id) {
        return mannequins.get(id);
    }

    public MannequinEntity getMannequinEntity(UUID id) {
        return entities.get(id);
    }

    public boolean isMannequin(UUID id) {
        return mannequins.containsKey(id);
    }

    public int getPlayerMannequinCount(UUID playerId) {
        Set<UUID> owned = ownerMap.get(playerId);
        return owned != null ? owned.size() : 0;
    }

    /**
     * Ids with no data are filtered out, and an unknown player gets an empty list. The order
     * follows the HashSet and is not fixed.
     */
    public List<MannequinData> getPlayerMannequins(UUID playerId) {
        Set<UUID> owned = ownerMap.get(playerId);
        if (owned == null) return Collections.emptyList();
        return owned.stream()
                .map(mannequins::get)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public Collection<MannequinEntity> getAllEntities() {
        return new ArrayList<>(entities.values());
    }

    public int getMannequinCount() {
        return mannequins.size();
    }

    public Collection<MannequinData> getAllMannequins() {
        return new ArrayList<>(mannequins.values());
    }
}
