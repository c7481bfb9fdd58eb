/*
 * Writes rows into the user and address tables through SQLiteUtil with bound arguments and reads
 * them back as column-to-value maps. A constraint failure must come back as false, not as an
 * exception. Deleting a user must also delete that user's address.
 */
package com.renvibex.ken_util.save_and_load.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SQLiteUtilTest {

    @Test
    public void rowsWrittenWithBoundArgsAreQueriedBack() {
        SQLiteUtil db = SQLiteUtil.getInstance(RuntimeEnvironment.getApplication());
        db.execSQL("insert into user (name, password) values (?, ?)", new Object[]{"ken", "pw1"});
        db.execSQL("insert into user (name, password) values (?, ?)", new Object[]{"ann", "pw2"});
        // queryOneRow returns a single row as a map keyed by column name.
        assertEquals("pw2", db.queryOneRow("select password from user where name = ?", new String[]{"ann"}).get("password"));
        // A null argument array runs the query without bindings. Ordering by id puts "ken",
        // inserted first, at index 0.
        List<Map<String, Object>> rows = db.queryMany("select name from user order by id", null);
        assertEquals(2, rows.size());
        assertEquals("ken", rows.get(0).get("name"));
        // a NOT NULL column left empty is reported as a failure, not thrown
        assertFalse(db.execSQL("insert into user (name) values (?)", new Object[]{"bad"}));
        // deleting a user takes its addresses with it
        assertTrue(db.execSQL("insert into address (uid, image, name, phone) values ((select id from user where name = ?), ?, ?, ?)",
                new Object[]{"ken", 0, "home", "123"}));
        // The one address row points to ken through the uid subquery. Deleting ken drops the
        // address count from 1 to 0.
        db.execSQL("delete from user where name = ?", new Object[]{"ken"});
        assertEquals(0, db.queryMany("select id from address", null).size());
    }
}
