/* Stand-in for LitePal (org.litepal): entry point of the small ORM over Android SQLite, written from this app's callers. */
package org.litepal;

import android.content.Context;

import org.litepal.crud.TableMapper;
import org.litepal.crud.async.FindExecutor;
import org.litepal.crud.async.FindMultiExecutor;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Static access to the model tables (one table per model class, see {@link TableMapper}).
 * Conditions are a where clause with "?" marks followed by one value per mark.
 */
public class LitePal {

    private static final String[] NO_CONDITIONS = new String[0];

    private LitePal() {
    }

    /** Opens the database file "litepal.db" of the given context's app. */
    public static void initialize(Context context) {
        TableMapper.open(context);
    }

    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    public static <T> List<T> findAll(Class<T> type) {
        return TableMapper.find(type, NO_CONDITIONS, 0);
    }

    /** The first stored row of type (or null), found in the background and delivered on the main thread. */
    public static <T> FindExecutor<T> findFirstAsync(final Class<T> type) {
        return new FindExecutor<>(new Callable<T>() {
            @Override
            public T call() {
                List<T> rows = TableMapper.find(type, NO_CONDITIONS, 1);
                return rows.isEmpty() ? null : rows.get(0);
            }
        });
    }

    /** All stored rows of type, found in the background and delivered on the main thread. */
    public static <T> FindMultiExecutor<T> findAllAsync(final Class<T> type) {
        return new FindMultiExecutor<>(new Callable<List<T>>() {
            @Override
            public List<T> call() {
                return findAll(type);
            }
        });
    }

    public static int count(Class<?> type) {
        return TableMapper.count(type);
    }

    /** Removes all rows of type; returns how many. */
    public static int deleteAll(Class<?> type) {
        return TableMapper.deleteAll(type);
    }
}
