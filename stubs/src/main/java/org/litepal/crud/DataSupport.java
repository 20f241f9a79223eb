/* Stand-in for LitePal (org.litepal): base class of the stored models, written from this app's callers. */
package org.litepal.crud;

/**
 * Base class of a model stored in its own table (see {@link TableMapper}). An instance remembers
 * the id of its row once saved or read back, so {@link #save} updates that row and
 * {@link #delete} removes it.
 */
public class DataSupport {

    /** Row id; 0 while the object has no row. Transient so JSON and serialized copies leave it out. */
    transient long mBaseObjId;

    /** Inserts the object as a new row, or updates its row when it already has one. */
    public void save() {
        TableMapper.save(this);
    }

    /**
     * Removes the object's row; afterwards the object counts as unsaved.
     *
     * @return the number of rows removed (0 when the object had no row)
     */
    public int delete() {
        return TableMapper.delete(this);
    }
}
