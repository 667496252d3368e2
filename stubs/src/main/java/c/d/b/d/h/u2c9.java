// Stand-in for the Play Games SnapshotsClient: saved games by name (bytes and a description), kept in memory.
package c.d.b.d.h;

import java.util.HashMap;
import java.util.Map;

public final class u2c9 {
    private final Map<String, byte[]> contents = new HashMap<>();
    private final Map<String, String> descriptions = new HashMap<>();

    /** Saves the snapshot, replacing one of the same name. */
    public synchronized void save(String name, byte[] data, String description) {
        // Writes only to memory and at once; Play Games snapshots are opened and committed through
        // tasks and stored in the player's cloud storage.
        contents.put(name, data.clone());
        descriptions.put(name, description);
    }

    /** The saved bytes, or null if nothing is saved under the name. */
    public synchronized byte[] load(String name) {
        byte[] data = contents.get(name);
        return data == null ? null : data.clone();
    }

    /** The saved description, or null. */
    public synchronized String getDescription(String name) {
        return descriptions.get(name);
    }
}
