/* Stand-in for LitePal (org.litepal): the where(...) query, written from this app's callers. */
package org.litepal;

import org.litepal.crud.TableMapper;

import java.util.List;

/** Conditions from {@link LitePal#where}: a where clause with "?" marks, then one value per mark. */
public class Query {

    private final String[] mConditions;

    Query(String[] conditions) {
        mConditions = conditions;
    }

    /** The matching rows of type, in insertion order. */
    public <T> List<T> find(Class<T> type) {
        return TableMapper.find(type, mConditions, 0);
    }
}
